/*
 * Robolectric tests of changing the registered mobile, from account settings. A code is requested
 * for the new number, then the login password and that code are submitted. Success finishes the
 * screen and updates the stored user, and a freshly built Me tab shows the change. expectToast
 * clears earlier toasts, taps the given button, and waits for one exact message. This lets the
 * refusal test walk through the order in which each button checks its fields.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.Accounts.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {
    @Rule
    public final Server server = new Server();

    /** Logged in: Me tab, 账户设置, 修改注册手机号. */
    private static SimpleActivity openChangeMobile(String mobile) {
        // Every account used by these tests logs in with the same password.
        SimpleActivity accountSet = Accounts.loginAndOpenFromMeTab(mobile, "123456", R.id.htv_setting);
        Routes.click(accountSet, R.id.htv_changeMobile);
        return Routes.open(SimpleActivity.class, Routes.awaitStarted());
    }

    private static String text(SimpleActivity screen, int id) {
        return ((HorEditTextView) screen.findViewById(id)).getText();
    }

    private static void expectToast(SimpleActivity screen, int button, String message) {
        ShadowToast.reset();
        Routes.click(screen, button);
        Routes.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mobileIsChangedAndTheMeTabShowsIt() {
        SimpleActivity screen = openChangeMobile("13800000002");
        assertEquals("李四", text(screen, R.id.htv_name));
        // The name, masked ID number and old mobile are filled in from the logged-in user.
        assertEquals("3304************45", text(screen, R.id.htv_shbzh));
        assertEquals("13800000002", text(screen, R.id.htv_oldMobile));

        fill(screen, R.id.htv_newMobile, "13900000088");
        Routes.click(screen, R.id.tv_getCode);
        // lastSms takes a mobile and a number; these tests use 3 for this flow, 4 for changing the
        // password, 5 for resetting it and 1 for registering. The code goes to the new number.
        Routes.until(() -> server.lastSms("13900000088", 3) != null);
        fill(screen, R.id.htv_pwd, "123456");
        // The code is read back from the Server rule, not typed in.
        fill(screen, R.id.htv_code, server.lastSms("13900000088", 3));
        Routes.click(screen, R.id.bt_doit);
        Routes.until(screen::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The stored user takes the new mobile as soon as the change succeeds.
        assertEquals("13900000088", Accounts.user().getMobile());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Routes.click(main, R.id.table_4);
        // The greeting masks the new mobile, keeping its first three and last four digits.
        assertEquals("欢迎您，139****0088", ((TextView) main.findViewById(R.id.tv_userName_noCard)).getText().toString());
    }

    @Test
    public void emptyFieldsATakenMobileAndAWrongPasswordAreRefused() {
        SimpleActivity screen = openChangeMobile("13800000001");
        // Both buttons check the new mobile first.
        expectToast(screen, R.id.tv_getCode, "请输入新手机号码");
        expectToast(screen, R.id.bt_doit, "请输入新手机号码");
        fill(screen, R.id.htv_newMobile, "13800000002");
        // Only the code request refuses a number that another account already holds; submitting
        // moves on to the password check instead.
        expectToast(screen, R.id.tv_getCode, "该手机号已被其他账号绑定");
        expectToast(screen, R.id.bt_doit, "请输入登录密码");
        fill(screen, R.id.htv_pwd, "654321");
        expectToast(screen, R.id.bt_doit, "请输入验证码");
        fill(screen, R.id.htv_code, "000000");
        // With a wrong password and a made-up code, the password error is reported rather than the
        // code error.
        expectToast(screen, R.id.bt_doit, "登录密码不正确");
        fill(screen, R.id.htv_pwd, "123456");
        fill(screen, R.id.htv_newMobile, "13900000088");
        // With the right password and a free number, the made-up code is refused, and the stored
        // mobile stays unchanged.
        expectToast(screen, R.id.bt_doit, "验证码错误或已失效");
        assertFalse(screen.isFinishing());
        assertEquals("13800000001", Accounts.user().getMobile());
    }
}
