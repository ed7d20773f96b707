package cn.com.norronix.jiashan.fragment.auth;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.usercenter.BindsmCardFragment;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountAuthTest {
    @Rule
    public final Server server = new Server();

    /** Logged in: Me tab, 身份认证. */
    private static ActivityController<SimpleActivity> openAccountAuth(String mobile, String password) {
        // Logs in, then clicks table_4 and then htv_auth in that order; the intent started by the
        // second click is built and set up as the auth activity.
        MainActivity main = Accounts.loginAs(mobile, password);
        Routes.click(main, R.id.table_4);
        Routes.click(main, R.id.htv_auth);
        ActivityController<SimpleActivity> auth = Robolectric.buildActivity(SimpleActivity.class, Routes.awaitStarted()).setup();
        assertTrue(auth.get().getCurrentFragment() instanceof AccountAuthFragment);
        return auth;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(SimpleActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The rows' done (…_1) and not-done (…_0) panels: real-person row, then card row. */
    private static String rows(SimpleActivity screen) {
        return (shown(screen, R.id.ll_shiRen_1) ? "done" : shown(screen, R.id.ll_shiRen_0) ? "todo" : "-") + ","
                + (shown(screen, R.id.ll_shiMing_1) ? "done" : shown(screen, R.id.ll_shiMing_0) ? "todo" : "-");
    }

    /** 下一步 with the agreement ticked; the face page (its stand-in answers at once) opens the app's return link. */
    private static Intent faceCheck(ActivityController<RealPersonAuthActivity> face) {
        ((CheckBox) face.get().findViewById(R.id.cb_agreement)).setChecked(true);
        // The click happens with the box ticked; without the tick, next only toasts, as the second
        // test shows.
        Routes.click(face.get(), R.id.bt_next);
        Intent back = Routes.awaitStarted();
        // The link is compared with its query cleared, since the query carries the params and sign
        // values.
        assertEquals("jiashan://auth/user/realPersonAuth", back.getData().buildUpon().clearQuery().build().toString());
        // Resolving through the package manager checks that the manifest sends this link back to
        // RealPersonAuthActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        assertEquals(RealPersonAuthActivity.class.getName(), target.activityInfo.name);
        return back;
    }

    @Test
    public void realPersonAuthRaisesTheUserToLevelThree() {
        ActivityController<SimpleActivity> auth = openAccountAuth("13800000002", "123456");
        assertEquals("todo,todo", rows(auth.get()));
        Routes.click(auth.get(), R.id.rl_shiRen);
        Intent start = Routes.awaitStarted();
        assertEquals(RealPersonAuthActivity.class.getName(), start.getComponent().getClassName());
        // The auth screen is paused and stopped here, and restart().resume() later drives the
        // lifecycle path that refreshes its rows.
        auth.pause().stop();

        ActivityController<RealPersonAuthActivity> face = Robolectric.buildActivity(RealPersonAuthActivity.class, start).setup();
        // The face page is prefilled with the user's name and a masked id number.
        assertEquals("李四", ((HorEditTextView) face.get().findViewById(R.id.het_name)).getText());
        assertEquals("3304************45", ((HorEditTextView) face.get().findViewById(R.id.het_shbzh)).getText());
        // Delivering the return link to the same activity completes the check: 认证成功 is toasted,
        // the level becomes 3, and the activity finishes.
        face.newIntent(faceCheck(face));
        Routes.until(face.get()::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", Accounts.user().getAuthlevel());

        auth.restart().resume();
        assertEquals("done,todo", rows(auth.get()));
    }

    private static String tampered(String sign) {
        // Swaps only the first character: '0' becomes '1', and anything else becomes '0'. For
        // example, "5f2" gives "0f2" and "0f2" gives "1f2", so the length is kept and the result
        // always differs from the input.
        return (sign.charAt(0) == '0' ? "1" : "0") + sign.substring(1);
    }

    @Test
    public void rowsFollowTheLevelAndAFaceResultIsCheckedByTheServer() {
        ActivityController<SimpleActivity> auth = openAccountAuth("13800000002", "123456");
        User user = Accounts.user();
        Routes.click(auth.get(), R.id.rl_shiMing);
        // The card row is refused with a toast while the real-person check is not done, and the
        // same click starts the face activity.
        assertEquals("请先完成实人认证", ShadowToast.getTextOfLatestToast());
        Intent start = Routes.awaitStarted();
        assertEquals(RealPersonAuthActivity.class.getName(), start.getComponent().getClassName());

        ActivityController<RealPersonAuthActivity> face = Robolectric.buildActivity(RealPersonAuthActivity.class, start).setup();
        // Pressing next without the agreement ticked only toasts.
        Routes.click(face.get(), R.id.bt_next);
        assertEquals("请阅读并同意《实人认证用户许可协议》", ShadowToast.getTextOfLatestToast());
        Uri back = faceCheck(face).getData();
        // Rebuilds the return link with the same params but a tampered sign; the check must fail,
        // the activity stays open, and the level stays 1.
        face.newIntent(new Intent(Intent.ACTION_VIEW, back.buildUpon().clearQuery()
                .appendQueryParameter("params", back.getQueryParameter("params"))
                .appendQueryParameter("sign", tampered(back.getQueryParameter("sign"))).build()));
        Routes.until(() -> "认证结果校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(face.get().isFinishing());
        assertEquals("1", Accounts.user().getAuthlevel());

        // The level is set directly on the tagged user. At level 3 only the real-person row is
        // done, and the card row opens BindsmCardFragment.
        user.setAuthlevel("3");
        App.getInstance().setTag("user", user);
        auth.pause().resume();
        assertEquals("done,todo", rows(auth.get()));
        Routes.click(auth.get(), R.id.rl_shiRen);
        assertEquals("您已认证，无需重复认证", ShadowToast.getTextOfLatestToast());
        Routes.click(auth.get(), R.id.rl_shiMing);
        SimpleActivity bindScreen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(bindScreen.getCurrentFragment() instanceof BindsmCardFragment);

        // Level 2 marks both rows done, and the card row then answers 您已认证 instead of opening a
        // screen.
        user.setAuthlevel("2");
        App.getInstance().setTag("user", user);
        auth.pause().resume();
        assertEquals("done,done", rows(auth.get()));
        // The reset keeps the assertion below from passing on the earlier toast with the same
        // text.
        ShadowToast.reset();
        Routes.click(auth.get(), R.id.rl_shiMing);
        assertEquals("您已认证，无需重复认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAFaceResultIsReportedAsAFailure() {
        ActivityController<SimpleActivity> auth = openAccountAuth("13800000002", "123456");
        Routes.click(auth.get(), R.id.rl_shiRen);
        ActivityController<RealPersonAuthActivity> face = Robolectric.buildActivity(RealPersonAuthActivity.class, Routes.awaitStarted()).setup();
        Intent back = faceCheck(face);
        // The Server goes offline after the return link is built but before it is delivered, so
        // only the result check fails.
        server.offline();
        ShadowToast.reset();
        face.newIntent(back);
        Routes.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // On a failed check the face activity stays open.
        assertFalse(face.get().isFinishing());
    }
}
