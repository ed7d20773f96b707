/*
 * Robolectric tests of the pay-password screens: a first password set with an SMS code, a reset
 * through the forget route after each wrong entry, a change that needs the old password, and the
 * messages when the network is gone. Screens are reached by navigation from a built MainActivity.
 * The Server rule decides which screen opens, supplies the codes read through lastSms, and is
 * taken offline on demand. Because the requests finish asynchronously, checks wait through
 * Routes.until on a toast, a title or a view's visibility instead of asserting at once.
 */
package cn.com.norronix.jiashan.security;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.user.PayPasswordChangeFragment;
import cn.com.norronix.jiashan.fragment.user.PayPasswordInitFragment;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    @Rule
    public final Server server = new Server();

    /** Settings, then 支付密码: the screen the server's isSet chooses. */
    private static SimpleActivity openFromSettings(String mobile, String password) {
        Locks.signIn(mobile, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting")).navigation(main);
        SimpleActivity settings = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // The fragment that opens depends on the server: these tests expect
        // PayPasswordInitFragment for 13800000001 and PayPasswordChangeFragment for 13800000003.
        Routes.click(settings, R.id.paypasswordCtv);
        return Routes.open(SimpleActivity.class, Routes.awaitStarted());
    }

    /**
     * Sets the text directly, with no key events, before the next click reads the field.
     */
    private static void type(SimpleActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String title(SimpleActivity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Waits, through Routes.until, for the latest toast to have exactly this text, since the
     * message appears only after a response.
     */
    private static void toast(String text) {
        Routes.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 获取验证码, confirmed in the dialog; returns the code the server sent. */
    private String requestCode(SimpleActivity screen, String mobile, int sendType) {
        // The previous code is kept so the wait below ends only on a newly sent code, not one left
        // from an earlier request; the set screen uses sendType 9 and the forget screen 7.
        String before = server.lastSms(mobile, sendType);
        Routes.click(screen, R.id.tv_getCode);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog names the signed-in mobile, so a wrong user would fail here before any code
        // is sent.
        assertEquals("确定向您的手机号：" + mobile + "发送验证码", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Routes.until(() -> server.lastSms(mobile, sendType) != null && !server.lastSms(mobile, sendType).equals(before));
        return server.lastSms(mobile, sendType);
    }

    @Test
    public void aFirstPayPasswordIsSetWithACodeSentToTheMobile() {
        SimpleActivity screen = openFromSettings("13800000001", "123456");
        assertTrue(screen.getCurrentFragment() instanceof PayPasswordInitFragment);
        Routes.until(() -> "设置支付密码".equals(title(screen)));
        type(screen, R.id.et_code, requestCode(screen, "13800000001", 9));
        Routes.click(screen, R.id.btn);
        // ll_step2 becomes visible only once the code is accepted, so the password fields are
        // typed after this wait.
        Routes.until(() -> screen.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE);
        type(screen, R.id.et_payPassword, "135790");
        type(screen, R.id.et_payPasswordAgain, "135790");
        Routes.click(screen, R.id.btn);
        toast("支付密码设置成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aForgottenPayPasswordIsResetAfterEachWrongEntryIsTold() {
        Locks.signIn("13800000003", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://service/ForgetPaymentPassword")).navigation(main);
        SimpleActivity forget = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.until(() -> "忘记支付密码".equals(title(forget)));
        // An empty code is refused on the client, before any code is requested.
        Routes.click(forget, R.id.btn);
        toast(forget.getString(R.string.please_input_verify_code));
        String code = requestCode(forget, "13800000003", 7);
        // Picks a code that surely differs from the one sent: 111111 when the server sent 000000,
        // otherwise 000000.
        type(forget, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        Routes.click(forget, R.id.btn);
        toast("验证码错误或已失效");
        // A fresh code is requested for the second try instead of reusing the first.
        type(forget, R.id.et_code, requestCode(forget, "13800000003", 7));
        Routes.click(forget, R.id.btn);
        Routes.until(() -> forget.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE);

        // Each click moves one step further: 1234 is too short for six digits, then the empty
        // confirm field is asked for, then the mismatch 246811 is refused while the screen stays
        // open, and only the matching 246810 finishes it.
        type(forget, R.id.et_payPassword, "1234");
        Routes.click(forget, R.id.btn);
        toast(forget.getString(R.string.please_input_six_number_password));
        type(forget, R.id.et_payPassword, "246810");
        Routes.click(forget, R.id.btn);
        toast(forget.getString(R.string.please_input_new_paypassword_again));
        type(forget, R.id.et_payPasswordAgain, "246811");
        Routes.click(forget, R.id.btn);
        toast("两次输入的密码不一致");
        assertFalse(forget.isFinishing());
        type(forget, R.id.et_payPasswordAgain, "246810");
        Routes.click(forget, R.id.btn);
        toast("支付密码设置成功");
        assertTrue(forget.isFinishing());
    }

    @Test
    public void changingThePayPasswordNeedsAllThreeFieldsAndTheOldOne() {
        SimpleActivity screen = openFromSettings("13800000003", "abc12345");
        assertTrue(screen.getCurrentFragment() instanceof PayPasswordChangeFragment);
        // Each empty field is named in turn, old, then new, then its repeat, before anything is
        // sent.
        Routes.click(screen, R.id.btn_submit);
        toast(screen.getString(R.string.please_input_old_paypassword));
        type(screen, R.id.et_oldPass, "112233");
        Routes.click(screen, R.id.btn_submit);
        toast(screen.getString(R.string.please_input_new_paypassword));
        type(screen, R.id.et_newPass, "332211");
        Routes.click(screen, R.id.btn_submit);
        toast(screen.getString(R.string.please_input_new_paypassword_again));
        type(screen, R.id.et_newPassCheck, "332211");
        // The wrong old password 112244 is set only once all three fields are filled, so the
        // server's refusal is reached; 112233 then succeeds.
        type(screen, R.id.et_oldPass, "112244");
        Routes.click(screen, R.id.btn_submit);
        toast("原支付密码不正确");
        assertFalse(screen.isFinishing());
        type(screen, R.id.et_oldPass, "112233");
        Routes.click(screen, R.id.btn_submit);
        toast("支付密码修改成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineTheCodeCheckIsReportedAsAFailure() {
        SimpleActivity screen = setScreenWithCode();
        server.offline();
        // Clearing earlier toasts keeps the wait from matching a message left over from before
        // going offline.
        ShadowToast.reset();
        Routes.click(screen, R.id.btn);
        toast("网络连接失败，请检查网络设置");
        // A failed check keeps the second step hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_step2).getVisibility());
    }

    @Test
    public void offlineSettingThePayPasswordIsReportedAsAFailure() {
        SimpleActivity screen = setScreenWithCode();
        // The code is checked while online, so only setting the password meets the offline server.
        Routes.click(screen, R.id.btn);
        Routes.until(() -> screen.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE);
        type(screen, R.id.et_payPassword, "135790");
        type(screen, R.id.et_payPasswordAgain, "135790");
        server.offline();
        ShadowToast.reset();
        Routes.click(screen, R.id.btn);
        toast("网络连接失败，请检查网络设置");
        assertFalse(screen.isFinishing());
    }

    /** 张三's 设置支付密码 screen with the code the server sent typed in. */
    private SimpleActivity setScreenWithCode() {
        SimpleActivity screen = openFromSettings("13800000001", "123456");
        Routes.until(() -> "设置支付密码".equals(title(screen)));
        type(screen, R.id.et_code, requestCode(screen, "13800000001", 9));
        return screen;
    }
}
