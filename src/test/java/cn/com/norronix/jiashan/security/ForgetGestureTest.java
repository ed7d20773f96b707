/*
 * Robolectric tests of resetting a forgotten gesture. openForget walks from the lock settings,
 * through changing the gesture, to the forget screen. A code is then requested by SMS, read from
 * the Server rule, and typed in. A right code leads to drawing a new pattern twice; a missing or
 * wrong code is refused and the screen stays.
 */
package cn.com.norronix.jiashan.security;

import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.user.ForgetGesturePwdFragment;
import cn.com.norronix.jiashan.fragment.user.GesturePasswordFragment;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetGestureTest {
    /**
     * "13800000001" is shown masked on the forget screen as "138****0001", with the first three
     * and last four digits kept.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public final Server server = new Server();

    /** Lock settings, modify the gesture, then 忘记手势密码 on the old-pattern screen. */
    private static SimpleActivity openForget() {
        Locks.signIn(MOBILE, "123456");
        Locks.saveGesture(0, 4, 8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Navigates by URI with MainActivity as the context, opening the fingerprint and gesture
        // settings.
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting/fingerprint_gesture")).navigation(main);
        SimpleActivity settings = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.click(settings, R.id.modifyGestureCtv);
        SimpleActivity old = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.click(old, R.id.forgetTv);
        SimpleActivity forget = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // Tapping forget finishes the old-pattern screen, so it is no longer below the reset
        // screen.
        assertTrue(old.isFinishing());
        assertTrue(forget.getCurrentFragment() instanceof ForgetGesturePwdFragment);
        return forget;
    }

    /**
     * Types the code and taps next; the screen's response comes through toasts or started screens.
     */
    private static void next(SimpleActivity forget, String code) {
        ((EditText) forget.findViewById(R.id.verifyEt)).setText(code);
        Routes.click(forget, R.id.nextBt);
    }

    @Test
    public void aCodeSentToTheMobileLetsTheUserDrawANewPattern() throws Exception {
        SimpleActivity forget = openForget();
        assertEquals("验证码将发送至您的手机 138****0001", ((TextView) forget.findViewById(R.id.phoneTv)).getText().toString());
        Routes.click(forget, R.id.getVerifyCodeTv);
        // Waits for the Server rule to record an SMS for the mobile before the code is read.
        Routes.until(() -> server.lastSms(MOBILE, 4) != null);
        next(forget, server.lastSms(MOBILE, 4));

        SimpleActivity draw = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // A right code finishes the forget screen and starts the pattern screen asking for a new
        // gesture.
        assertTrue(forget.isFinishing());
        assertTrue(draw.getCurrentFragment() instanceof GesturePasswordFragment);
        assertEquals("请绘制新的手势密码", ((TextView) draw.findViewById(R.id.promptTv)).getText().toString());
        GestureLockView pad = draw.findViewById(R.id.gestureLockView);
        // Drawn twice, as entry and confirmation, so 6,3,0 replaces the saved 0,4,8.
        Locks.draw(pad, 6, 3, 0);
        Locks.draw(pad, 6, 3, 0);
        assertTrue(draw.isFinishing());
        assertEquals(Arrays.asList(6, 3, 0), Locks.savedGesture());
    }

    @Test
    public void aMissingOrWrongCodeIsRefused() {
        SimpleActivity forget = openForget();
        // An empty code gives the input-code prompt toast.
        next(forget, "");
        assertEquals(forget.getString(R.string.prompt_fail_input_verify_code), ShadowToast.getTextOfLatestToast());
        Routes.click(forget, R.id.getVerifyCodeTv);
        Routes.until(() -> server.lastSms(MOBILE, 4) != null);
        // Picks a code other than the one sent: if "000000" was sent, it types "111111", otherwise
        // "000000".
        next(forget, "000000".equals(server.lastSms(MOBILE, 4)) ? "111111" : "000000");
        Routes.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the forget screen stays open for another attempt.
        assertFalse(forget.isFinishing());
    }
}
