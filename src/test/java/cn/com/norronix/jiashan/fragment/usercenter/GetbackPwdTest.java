/*
 * Robolectric tests of the two-step password reset reached from the login screen. Step one takes a
 * mobile and continues only if the server knows it. Step two shows the code field and asks for the
 * ID number, the new password twice and the code. onStep2 tells the steps apart by whether the
 * code field is visible. Back from step two returns to step one, and a second back closes the
 * screen.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.Accounts.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetbackPwdTest {
    @Rule
    public final Server server = new Server();

    /** The login screen's 忘记密码. */
    private static SimpleActivity openGetbackPwd() {
        // Routes.openFromMeTab with bt_login opens the login screen, and 忘记密码 on it starts this
        // screen.
        SimpleActivity login = Routes.openFromMeTab(R.id.bt_login);
        Routes.click(login, R.id.tv_forPwd);
        return Routes.open(SimpleActivity.class, Routes.awaitStarted());
    }

    private static boolean onStep2(SimpleActivity screen) {
        return screen.findViewById(R.id.het_code).getVisibility() == View.VISIBLE;
    }

    private static void expectToast(SimpleActivity screen, String message) {
        ShadowToast.reset();
        Routes.click(screen, R.id.bt_doit);
        Routes.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordIsResetAndTheNewOneLogsIn() {
        SimpleActivity screen = openGetbackPwd();
        fill(screen, R.id.het_mobile, "13800000002");
        Routes.click(screen, R.id.bt_doit);
        // Moving to step two waits for the server to confirm the mobile.
        Routes.until(() -> onStep2(screen));

        Routes.click(screen, R.id.tv_getCode);
        Routes.until(() -> server.lastSms("13800000002", 5) != null);
        // The ID number has to match the account being reset.
        fill(screen, R.id.het_shbzh, "330421199002022345");
        fill(screen, R.id.het_password, "newpass1");
        fill(screen, R.id.het_password2, "newpass1");
        fill(screen, R.id.het_code, server.lastSms("13800000002", 5));
        Routes.click(screen, R.id.bt_doit);
        // The screen finishes only after the reset succeeds, and logging in with the new password
        // confirms it.
        Routes.until(screen::isFinishing);
        assertEquals("密码重置成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());

        Accounts.loginAs("13800000002", "newpass1");
        assertEquals("李四", Accounts.user().getName());
    }

    @Test
    public void eachStepRefusesWhatItMustAndBackReturnsToStepOne() {
        SimpleActivity screen = openGetbackPwd();
        // A number with one digit too few gets the same message as an empty field.
        fill(screen, R.id.het_mobile, "1380000000");
        expectToast(screen, "请输入注册手机号码");
        fill(screen, R.id.het_mobile, "13900000099");
        // A well-formed but unregistered number is refused, and the screen stays on step one.
        expectToast(screen, "该手机号未注册");
        assertFalse(onStep2(screen));

        fill(screen, R.id.het_mobile, "13800000002");
        Routes.click(screen, R.id.bt_doit);
        Routes.until(() -> onStep2(screen));
        expectToast(screen, "请输入社会保障号");
        fill(screen, R.id.het_shbzh, "330421198001011234");
        expectToast(screen, "请输入新登录密码");
        fill(screen, R.id.het_password, "newpass1");
        expectToast(screen, "请再次输入新登录密码");
        fill(screen, R.id.het_password2, "newpass1");
        expectToast(screen, "请输入验证码");
        fill(screen, R.id.het_code, "000000");
        // With every field filled and a made-up code, the ID mismatch is reported rather than a
        // code error.
        expectToast(screen, "社会保障号码与账号不符");
        assertFalse(screen.isFinishing());

        // Back works on the spot, with no idling: the first press only returns to step one.
        screen.onBackPressed();
        assertFalse(onStep2(screen));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
