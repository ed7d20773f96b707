/*
 * Robolectric tests of the two-step forgotten-password screen in a SimpleActivity. In step one,
 * tv_getCode and the AlertDialog's positive button ask the Server rule to send an SMS code, which
 * the test reads back with server.lastSms and types in; btn then checks the code and reveals
 * ll_step2. Step two takes the new password twice and, on success, finishes the screen, after
 * which the account logs in with it. Each validation rule is checked through its toast. Going
 * offline before either step's request must report a network failure without moving forward.
 */
package cn.com.norronix.jiashan.fragment.overt;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetLoginPasswordTest {
    @Rule
    public final Server server = new Server();

    /** Nothing in the app routes here: it is reached by its ep-rs:// link from server data. */
    private static SimpleActivity open() {
        // ARouter navigates from a built MainActivity, and the intent it starts is opened as the
        // screen under test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://public/login/forgetloginpassword")).navigation(main);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(screen.getCurrentFragment() instanceof ForgetLoginPasswordFragment);
        return screen;
    }

    private static void type(SimpleActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** 获取验证码 and the confirmation dialog's 确定. */
    private static void requestCode(SimpleActivity screen) {
        // tv_getCode shows a confirmation dialog, and its positive button sends the request.
        Routes.click(screen, R.id.tv_getCode);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void expectToast(SimpleActivity screen, String message) {
        // Resetting first keeps a toast with the same text left from an earlier step from
        // satisfying the wait.
        ShadowToast.reset();
        Routes.click(screen, R.id.btn);
        Routes.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeCheckedThenTheNewPasswordIsSetAndLogsIn() {
        SimpleActivity screen = open();
        type(screen, R.id.et_mobile, "13800000003");
        requestCode(screen);
        // Waits until server.lastSms returns a code for this mobile.
        Routes.until(() -> server.lastSms("13800000003", 5) != null);
        type(screen, R.id.et_code, server.lastSms("13800000003", 5));
        Routes.click(screen, R.id.btn);
        // A correct code reveals step two.
        Routes.until(() -> screen.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE);

        type(screen, R.id.et_password, "newpass3");
        type(screen, R.id.et_passwordAgain, "newpass3");
        Routes.click(screen, R.id.btn);
        // Success finishes the screen with this toast.
        Routes.until(screen::isFinishing);
        assertEquals("密码设置成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());

        // The new password must work for a real login that returns 王五.
        Accounts.loginAs("13800000003", "newpass3");
        assertEquals("王五", Accounts.user().getName());
    }

    @Test
    public void mobileCodeAndPasswordRulesAreEnforced() {
        SimpleActivity screen = open();
        ShadowToast.reset();
        Routes.click(screen, R.id.tv_getCode);
        // An empty mobile and a ten-digit mobile each get their own toast.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_mobile, "1380000000");
        Routes.click(screen, R.id.tv_getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_mobile, "13800000003");
        requestCode(screen);
        Routes.until(() -> server.lastSms("13800000003", 5) != null);
        // Changing the mobile after a code was sent is refused first; restoring it moves on to the
        // empty-code rule.
        type(screen, R.id.et_mobile, "13800000001");
        expectToast(screen, "手机号码已修改，请重新获取验证码");
        type(screen, R.id.et_mobile, "13800000003");
        expectToast(screen, "请输入验证码");
        // A wrong code is refused, and step two stays hidden.
        type(screen, R.id.et_code, "000000");
        expectToast(screen, "验证码错误或已失效");
        assertFalse(screen.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE);

        type(screen, R.id.et_code, server.lastSms("13800000003", 5));
        Routes.click(screen, R.id.btn);
        Routes.until(() -> screen.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE);
        // Five characters fall short of the six-character minimum, and each later rule is reached
        // only once the one before it passes.
        type(screen, R.id.et_password, "12345");
        expectToast(screen, "请输入至少6位的新密码");
        type(screen, R.id.et_password, "newpass3");
        expectToast(screen, "请再次输入新的登录密码");
        type(screen, R.id.et_passwordAgain, "newpass4");
        expectToast(screen, "两次输入的密码不一致");

        // Back on step two returns to step one instead of closing the screen.
        screen.onBackPressed();
        assertTrue(screen.findViewById(R.id.ll_step1).getVisibility() == View.VISIBLE);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void offlineTheCodeCheckIsReportedAsAFailure() {
        // The Server goes offline after the code is typed, so the code check fails and step two
        // stays GONE.
        SimpleActivity screen = openWithCode();
        server.offline();
        expectToast(screen, "网络连接失败，请检查网络设置");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_step2).getVisibility());
    }

    @Test
    public void offlineTheNewPasswordIsReportedAsAFailure() {
        SimpleActivity screen = openWithCode();
        Routes.click(screen, R.id.btn);
        Routes.until(() -> screen.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE);
        type(screen, R.id.et_password, "newpass3");
        type(screen, R.id.et_passwordAgain, "newpass3");
        // The Server goes offline only after step two shows, so the password request fails and the
        // screen stays open.
        server.offline();
        expectToast(screen, "网络连接失败，请检查网络设置");
        assertFalse(screen.isFinishing());
    }

    /** The screen with 王五's mobile and the code the server sent to it typed in. */
    private SimpleActivity openWithCode() {
        // Shared setup for both offline tests: the code is typed in but not yet submitted.
        SimpleActivity screen = open();
        type(screen, R.id.et_mobile, "13800000003");
        requestCode(screen);
        Routes.until(() -> server.lastSms("13800000003", 5) != null);
        type(screen, R.id.et_code, server.lastSms("13800000003", 5));
        return screen;
    }
}
