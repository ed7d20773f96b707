/*
 * Robolectric tests for changing the phone number of 李四, opened by an ep-rs ARouter link.
 * UpdatePhoneFragment shows one step at a time as a child fragment in R.id.container. The first
 * step shows the masked current phone, ValidSsnFragment checks name, social security number and
 * card, and UpdateFragment takes the new phone and its SMS code. child reads the current step, and
 * expectToast presses a button and waits for a given toast. The Server rule records the SMS sent,
 * which lastSms reads back.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.user.phone.UpdateFragment;
import cn.com.norronix.jiashan.fragment.user.phone.ValidSsnFragment;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneTest {
    @Rule
    public final Server server = new Server();

    /** Logged in as 李四, the phone change opened by its ep-rs link; the description step shows the masked phone. */
    private static SimpleActivity openUpdatePhone() {
        MainActivity main = Accounts.loginAs("13800000002", "123456");
        ARouter.getInstance().build(Uri.parse("ep-rs://user/updatePhone")).navigation(main);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(screen.getCurrentFragment() instanceof UpdatePhoneFragment);
        Routes.idle();
        // The current number 13800000002 appears masked as 138****0002, keeping the first three
        // and last four digits.
        assertTrue(((TextView) screen.findViewById(R.id.phoneTv)).getText().toString().contains("138****0002"));
        // The description step's submitBtn leads to ValidSsnFragment; later steps reuse the same
        // button id.
        Routes.click(screen, R.id.submitBtn);
        Routes.idle();
        assertTrue(child(screen) instanceof ValidSsnFragment);
        return screen;
    }

    private static Object child(SimpleActivity screen) {
        // Steps are children of the current fragment, so they are looked up in its child fragment
        // manager, not the activity's.
        return screen.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.container);
    }

    private static void set(SimpleActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void expectToast(SimpleActivity screen, int button, String message) {
        ShadowToast.reset();
        Routes.click(screen, button);
        Routes.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Uses 李四's own name, number and card. The wait ends only when UpdateFragment has replaced the
     * verification step.
     */
    private static void verifySsn(SimpleActivity screen) {
        set(screen, R.id.nameEt, "李四");
        set(screen, R.id.securityEt, "330421199002022345");
        set(screen, R.id.cardEt, "A40000002");
        Routes.click(screen, R.id.submitBtn);
        Routes.until(() -> child(screen) instanceof UpdateFragment);
    }

    @Test
    public void ownCardIsVerifiedThenTheNewPhoneIsBoundWithItsCode() {
        SimpleActivity screen = openUpdatePhone();
        verifySsn(screen);
        set(screen, R.id.phoneEt, "13900000077");
        Routes.click(screen, R.id.getVerifyCodeTv);
        // The code typed in is the one the Server recorded as sent to the new number, read once a
        // recorded SMS exists.
        Routes.until(() -> server.lastSms("13900000077", 3) != null);
        set(screen, R.id.verifyEt, server.lastSms("13900000077", 3));
        Routes.click(screen, R.id.submitBtn);
        Routes.until(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Success closes the screen with 修改成功, and the logged-in user now holds the new number.
        assertEquals("13900000077", Accounts.user().phone);
    }

    @Test
    public void badInputsAnotherCardAndAWrongCodeAreRefused() {
        SimpleActivity screen = openUpdatePhone();
        // The fields are checked in order: name, social security number, then card. Each toast
        // appears only once the fields before it are filled.
        expectToast(screen, R.id.submitBtn, "请输入姓名");
        set(screen, R.id.nameEt, "李四");
        expectToast(screen, R.id.submitBtn, "请输入社会保障号");
        set(screen, R.id.securityEt, "330421198001011234");
        expectToast(screen, R.id.submitBtn, "请输入社保卡号");
        set(screen, R.id.cardEt, "A40000001");
        // All three fields are filled, but the number and card given do not match 李四, so the match
        // check fails and the step does not advance.
        expectToast(screen, R.id.submitBtn, "姓名、社会保障号码与市民卡号不匹配");
        assertTrue(child(screen) instanceof ValidSsnFragment);

        verifySsn(screen);
        set(screen, R.id.phoneEt, "1390000007");
        // A 10-digit number fails the phone format check before any code is requested.
        expectToast(screen, R.id.getVerifyCodeTv, "请输入正确的手机号码");
        set(screen, R.id.phoneEt, "13800000001");
        // 13800000001 is the account other tests log in with, so binding it here is refused.
        expectToast(screen, R.id.getVerifyCodeTv, "该手机号已被其他账号绑定");
        set(screen, R.id.phoneEt, "13900000077");
        expectToast(screen, R.id.submitBtn, "请输入正确的验证码");
        set(screen, R.id.verifyEt, "000000");
        // With no code, the format check fails first. 000000 is well formed but is not the code
        // sent, so the server refuses it.
        expectToast(screen, R.id.submitBtn, "验证码错误或已失效");
        assertFalse(screen.isFinishing());
        // Nothing was saved: the screen is still open and the phone is still 13800000002.
        assertEquals("13800000002", Accounts.user().phone);
    }
}
