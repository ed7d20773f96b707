/*
 * Robolectric tests of the gesture lock screen. The stored pattern unlocks the launch and leads to
 * MainActivity. A sixth wrong pattern logs the user out to login and marks the app as needing
 * unlock again. The forget link opens the reset screen. Locks handles sign-in, saving the pattern
 * and drawing on the pad.
 */
package cn.com.norronix.jiashan.security;

import android.content.Intent;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.GestureLockActivity;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.user.ForgetGesturePwdFragment;
import cn.com.norronix.jiashan.fragment.usercenter.LoginFragment;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ARouter keeps the Application of the JVM's first test: the lock interceptors' navigation()
 * without a context starts there, so the launch test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void a_theStoredPatternUnlocksTheLaunchAndTheMainScreenFollows() {
        Locks.signIn("13800000001", "123456");
        Locks.saveGesture(0, 4, 8);
        // Signed in with a saved gesture, the launch starts the gesture lock.
        Intent lock = Locks.launch();
        assertEquals(GestureLockActivity.class.getName(), Locks.startedClass(lock));
        GestureLockActivity screen = Routes.open(GestureLockActivity.class, lock);
        // Drawing the stored 0,4,8 starts MainActivity, finishes the lock and clears the need to
        // unlock.
        Locks.draw(screen.findViewById(R.id.gestureLockView), 0, 4, 8);
        assertEquals(MainActivity.class.getName(), Locks.startedClass(Routes.awaitStarted()));
        assertTrue(screen.isFinishing());
        assertFalse(App.getInstance().isNeedAppUnlock());
    }

    @Test
    public void b_sixWrongPatternsLogOutToLoginAndForgetOpensTheResetScreen() {
        Locks.signIn("13800000001", "123456");
        Locks.saveGesture(0, 4, 8);
        // The lock is opened directly here, not through the launch.
        GestureLockActivity screen = Routes.open(GestureLockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GestureLockActivity.class));
        // Forget starts the reset screen on top, but the lock stays open and the drawing below
        // still reaches it.
        Routes.click(screen, R.id.forgetTv);
        SimpleActivity forget = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(forget.getCurrentFragment() instanceof ForgetGesturePwdFragment);

        GestureLockView pad = screen.findViewById(R.id.gestureLockView);
        // 2,4,6 differs from the stored 0,4,8. Five misses keep the login and leave the screen
        // open.
        for (int i = 0; i < 5; i++) {
            Locks.draw(pad, 2, 4, 6);
        }
        assertTrue(Locks.loggedIn());
        assertFalse(screen.isFinishing());
        // The sixth miss shows the more-than-five toast, logs out, opens login, finishes the lock
        // and marks the app as needing unlock again.
        Locks.draw(pad, 2, 4, 6);
        assertEquals(screen.getString(R.string.prompt_fail_input_gesturelock_more_than_five), ShadowToast.getTextOfLatestToast());
        assertFalse(Locks.loggedIn());
        SimpleActivity login = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(login.getCurrentFragment() instanceof LoginFragment);
        assertTrue(screen.isFinishing());
        assertTrue(App.getInstance().isNeedAppUnlock());
    }
}
