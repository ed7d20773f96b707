/*
 * Tests MainActivity's "me" tab, opened by clicking table_4. It checks which of three panels shows
 * for no user, a user without a card and a user with one, and where the tab's rows lead. The user
 * is taken from App's "user" tag, set before the activity starts. Rows are judged by the screen,
 * intent or dialog they produce, with Routes returning the started intents. Logging out switches
 * back to the not-logged-in panel, and the stored user then reports not logged in.
 */
package cn.com.norronix.jiashan.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.activity.RsWebActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.usercenter.LoginFragment;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Rule
    public final Server server = new Server();

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void meTabShowsThePanelOfTheUserAndItsRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Routes.click(main, R.id.table_4);
        assertTrue(shown(main, R.id.rl_notLogin));

        // Without a user, the settings row leads to the login screen.
        Routes.click(main, R.id.htv_setting);
        SimpleActivity login = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(login.getCurrentFragment() instanceof LoginFragment);

        Routes.click(main, R.id.htv_zixun);
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals("0573-12333", ((TextView) dial.findViewById(R.id.tv_msg)).getText().toString());
        // The dialog shows the helpline number, and its positive button puts that number in an
        // ACTION_DIAL intent.
        dial.findViewById(R.id.tv_pos).performClick();
        Intent call = Routes.awaitStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:0573-12333"), call.getData());

        Routes.click(main, R.id.htv_aboutUs);
        Intent about = Routes.awaitStarted();
        assertEquals(RsWebActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(Uri.parse(about.getStringExtra(ARouter.RAW_URI)).getQueryParameter("url").contains("about_us?version=1.1"));

        Routes.click(main, R.id.htv_appVersion);
        // The wait needs a showing dialog other than the helpline one, so the version dialog must
        // be new. Its title is read from the alert's own title view.
        Routes.until(() -> ShadowDialog.getLatestDialog() != dial && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.text_version_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void panelsFollowTheLoggedInUserAndLogoutRedraws() {
        User user = new User();
        user.setAccess_token("token");
        user.setAuthlevel("1");
        user.setMobile("13800000002");
        App.getInstance().setTag("user", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Routes.click(main, R.id.table_4);
        assertTrue(shown(main, R.id.rl_noCard));
        // The mobile number keeps its first three and last four digits: 13800000002 becomes
        // 138****0002.
        assertEquals("欢迎您，138****0002", ((TextView) main.findViewById(R.id.tv_userName_noCard)).getText().toString());

        user.setAuthlevel("2");
        main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).forEach(f -> ((MeFragment) f).loadData());
        assertTrue(shown(main, R.id.rl_hasCard));

        Routes.click(main, R.id.ll_logOut);
        assertTrue(shown(main, R.id.rl_notLogin));
        assertTrue(!((User) App.getInstance().getTag("user")).isLogin());
    }
}
