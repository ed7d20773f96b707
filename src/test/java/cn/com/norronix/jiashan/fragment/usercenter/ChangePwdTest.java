/*
 * Robolectric tests of changing the login password, from account settings. A code is sent to the
 * current mobile, then the old password, new password and code are submitted. Success finishes the
 * screen, and logging in with the new password proves the change. expectToast taps submit and
 * waits for one exact message, so refusals are checked in order, field by field.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.Accounts.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {
    @Rule
    public final Server server = new Server();

    /** Logged in: Me tab, 账户设置, 修改密码. */
    private static SimpleActivity openChangePwd() {
        SimpleActivity accountSet = Accounts.loginAndOpenFromMeTab("13800000001", "123456", R.id.htv_setting);
        Routes.click(accountSet, R.id.ttv_changePwd);
        return Routes.open(SimpleActivity.class, Routes.awaitStarted());
    }

    private static void expectToast(SimpleActivity screen, String message) {
        ShadowToast.reset();
        Routes.click(screen, R.id.bt_doit);
        Routes.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordIsChangedAndTheNewOneLogsIn() {
        SimpleActivity screen = openChangePwd();
        // The mobile field is filled in from the logged-in user, and the code is sent to that
        // number.
        assertEquals("13800000001", ((HorEditTextView) screen.findViewById(R.id.het_mobile)).getText());
        Routes.click(screen, R.id.tv_getCode);
        Routes.until(() -> server.lastSms("13800000001", 4) != null);
        fill(screen, R.id.het_oldPwd, "123456");
        fill(screen, R.id.het_newPwd, "changed1");
        fill(screen, R.id.het_code, server.lastSms("13800000001", 4));
        Routes.click(screen, R.id.bt_doit);
        Routes.until(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password is the check that the server stored it.
        Accounts.loginAs("13800000001", "changed1");
    }

    @Test
    public void emptyFieldsAWrongOldPasswordAndAWrongCodeAreRefused() {
        SimpleActivity screen = openChangePwd();
        expectToast(screen, "请输入原登录密码");
        fill(screen, R.id.het_oldPwd, "654321");
        expectToast(screen, "请输入新登录密码");
        fill(screen, R.id.het_newPwd, "changed1");
        expectToast(screen, "请输入验证码");
        fill(screen, R.id.het_code, "000000");
        // With a wrong old password and a made-up code, the old-password error is reported before
        // the code is checked.
        expectToast(screen, "原密码不正确");
        fill(screen, R.id.het_oldPwd, "123456");
        // Once the old password is right, the made-up code is refused.
        expectToast(screen, "验证码错误或已失效");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void offlineTheChangeIsReportedAsAFailure() {
        SimpleActivity screen = openChangePwd();
        fill(screen, R.id.het_oldPwd, "123456");
        fill(screen, R.id.het_newPwd, "changed1");
        fill(screen, R.id.het_code, "000000");
        // Going offline after every field is filled lets the local checks pass, so only the
        // request fails with the network message.
        server.offline();
        expectToast(screen, "网络连接失败，请检查网络设置");
        assertFalse(screen.isFinishing());
    }
}
