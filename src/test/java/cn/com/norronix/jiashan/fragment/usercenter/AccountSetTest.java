/*
 * Robolectric test of the account settings screen and the user info screen, for a logged-in user.
 * openedPath clicks a row, takes the intent that click started, checks that it targets
 * SimpleActivity, and returns the fragment path carried in the route's raw URI. The same test then
 * opens user info from the Me tab. It checks each value shown, including the masked ID number and
 * mobile.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.widget.HorTextView;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountSetTest {
    @Rule
    public final Server server = new Server();

    private static String openedPath(SimpleActivity screen, int rowId) {
        Routes.click(screen, rowId);
        Intent started = Routes.awaitStarted();
        assertEquals(SimpleActivity.class.getName(), started.getComponent().getClassName());
        // The routing library puts the full route URI in the RAW_URI extra, and the fragment path
        // is its query parameter named by RouteUtil.KEY_FRAGMENT_PATH. Each call uses up one
        // started intent, so rows are checked one click at a time.
        return Uri.parse(started.getStringExtra(ARouter.RAW_URI)).getQueryParameter(RouteUtil.KEY_FRAGMENT_PATH);
    }

    private static String right(SimpleActivity screen, int id) {
        // HorTextView shows a label beside a value, and getTextRight reads the value side.
        return ((HorTextView) screen.findViewById(id)).getTextRight();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndUserInfoShowsTheUser() {
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        // table_4 is the Me tab, and htv_setting on it opens account settings.
        Routes.click(main, R.id.table_4);
        Routes.click(main, R.id.htv_setting);
        SimpleActivity accountSet = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(accountSet.getCurrentFragment() instanceof AccountSetFragment);
        assertEquals("/public/ChangePwd", openedPath(accountSet, R.id.ttv_changePwd));
        assertEquals("/public/ChangeMobile", openedPath(accountSet, R.id.htv_changeMobile));
        assertEquals("/user/setting/fingerprint_gesture", openedPath(accountSet, R.id.htv_zhiwen));

        // User info is opened from the main activity's Me tab, not from the settings screen.
        Routes.click(main, R.id.tv_detail);
        SimpleActivity info = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // The ID number keeps its first four and last two characters, with twelve masked between
        // them.
        assertEquals("3304************34", right(info, R.id.htv_shbzh));
        assertEquals("张三", right(info, R.id.htv_name));
        assertEquals("1980-01-01", right(info, R.id.htv_birthday));
        assertEquals("浙江省嘉兴市嘉善县罗星街道人民大道1号", right(info, R.id.htv_huji));
        assertEquals("浙江省嘉兴市嘉善县罗星街道人民大道1号", right(info, R.id.htv_tongxun));
        // The landline row shows a dash for this user.
        assertEquals("-", right(info, R.id.htv_gudingMobile));
        // The mobile keeps its first three and last four digits.
        assertEquals("138****0001", right(info, R.id.htv_mobile));
    }
}
