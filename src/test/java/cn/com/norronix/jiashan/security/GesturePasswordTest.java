/*
 * Robolectric tests of setting and changing the gesture from the fingerprint and gesture settings.
 * A new pattern is saved after it is drawn twice. When changing, wrong old patterns are counted
 * and the sixth starts a 30-second lockout. Wrong confirmations of the new pattern lock out the
 * same way. Time is moved with the shadow system clock, and the saved pattern and the on-screen
 * prompt are checked.
 */
package cn.com.norronix.jiashan.security;

import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.Arrays;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.user.FingerprintGestureLockFragment;
import cn.com.norronix.jiashan.fragment.user.GesturePasswordFragment;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {
    @Rule
    public final Server server = new Server();

    /**
     * Reads the pattern screen's prompt, which says whether the old, a new or the repeated pattern
     * is expected.
     */
    private static String prompt(SimpleActivity screen) {
        return ((TextView) screen.findViewById(R.id.promptTv)).getText().toString();
    }

    @Test
    public void aPatternDrawnTwiceIsSavedAndTurnsTheLockOn() throws Exception {
        Locks.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting/fingerprint_gesture")).navigation(main);
        SimpleActivity settings = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(settings.getCurrentFragment() instanceof FingerprintGestureLockFragment);
        // The second lock option is tapped before the gesture switch, which starts the pattern
        // screen.
        Routes.click(settings, R.id.tvLock2);
        Routes.click(settings, R.id.gestureCtv);

        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(screen.getCurrentFragment() instanceof GesturePasswordFragment);
        assertEquals("请绘制新的手势密码", prompt(screen));
        GestureLockView pad = screen.findViewById(R.id.gestureLockView);
        Locks.draw(pad, 0, 1, 2, 5);
        // The first draw is held and the prompt asks for the same pattern again.
        assertEquals("请再次绘制手势密码", prompt(screen));
        Locks.draw(pad, 0, 1, 2, 5);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.prompt_success_set_gesture_password), ShadowToast.getTextOfLatestToast());
        // Two matching draws save 0,1,2,5, turn the gesture lock on, show the success toast and
        // finish the screen.
        assertTrue(Locks.gestureOn());
        assertEquals(Arrays.asList(0, 1, 2, 5), Locks.savedGesture());
    }

    @Test
    @Config(instrumentedPackages = "cn.com.norronix.jiashan.widget.adapter") // its clock follows Robolectric's
    public void wrongOldPatternsAreCountedAndTheSixthLocksOutForThirtySeconds() throws Exception {
        Locks.signIn("13800000001", "123456");
        Locks.saveGesture(0, 1, 2, 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting/fingerprint_gesture")).navigation(main);
        SimpleActivity settings = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.click(settings, R.id.modifyGestureCtv);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertEquals("请绘制原手势密码", prompt(screen));
        GestureLockView pad = screen.findViewById(R.id.gestureLockView);

        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // the fake clock starts near 0, the adapter's "last lockout"
        ShadowToast.reset();
        for (int i = 0; i < 5; i++) {
            Locks.draw(pad, 6, 7, 8);
        }
        // Five wrong old patterns show no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        Locks.draw(pad, 6, 7, 8);
        // The sixth shows the lockout toast.
        assertEquals("输入5次错误!30秒后才能输入", ShadowToast.getTextOfLatestToast());
        Locks.draw(pad, 0, 1, 2, 5);
        // During the lockout even the right old pattern is refused with a wait toast, and the
        // prompt still asks for the old pattern.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请在"));
        assertEquals("请绘制原手势密码", prompt(screen));

        // 31 seconds passes the 30-second lockout, so the right old pattern is accepted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        Locks.draw(pad, 0, 1, 2, 5);
        assertEquals("请绘制新的手势密码", prompt(screen));
        Locks.draw(pad, 3, 4, 5);
        assertEquals("请再次绘制手势密码", prompt(screen));
        // wrong confirmations lock out too; what is drawn meanwhile must not end up in the pattern
        for (int i = 0; i < 6; i++) {
            Locks.draw(pad, 6, 7);
        }
        // Drawn while the confirmation lockout runs; only the draw after 31 more seconds completes
        // the change, and the saved pattern is still 3,4,5.
        Locks.draw(pad, 3, 4, 5);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        Locks.draw(pad, 3, 4, 5);
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList(3, 4, 5), Locks.savedGesture());
    }
}
