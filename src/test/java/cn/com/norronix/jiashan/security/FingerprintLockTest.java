/*
 * Robolectric tests of the fingerprint lock screen. Before each test the app is signed in, the
 * fingerprint switch is saved on, and the reader shadow reports hardware with one enrolled finger.
 * Tests then fire success or failure through the shadow and follow the screens that result. Locks
 * signs in, launches, saves gestures and reports login state, while Routes opens the intents that
 * were started. The outcomes covered are success, fallback to the gesture lock, logout after
 * failures, cancel, and a reader with no finger enrolled.
 */
package cn.com.norronix.jiashan.security;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.FingerprintLockActivity;
import cn.com.norronix.jiashan.activity.GestureLockActivity;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.usercenter.LoginFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.store.PreferenceStores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The fingerprint reader is Robolectric's FingerprintManager shadow under the FingerprintIdentify
 * stand-in. ARouter keeps the Application of the JVM's first test: navigation() without a context
 * (the lock interceptors', the fallback to the gesture lock) starts there, so that test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class FingerprintLockTest {
    @Rule
    public final Server server = new Server();

    /**
     * The FingerprintManager shadow set up before each test; tests call it to report a match, a
     * failure or the number of enrolled fingers.
     */
    private ShadowFingerprintManager reader;

    @Before
    public void signedInWithTheFingerprintLockOn() {
        // The before-step runs for every test, so each one begins signed in, even after an earlier
        // test logged out.
        Locks.signIn("13800000001", "123456");
        PreferenceStores.booleanPreference("gesture_fingerprint_switch").save(true);
        reader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        reader.setIsHardwareDetected(true);
        // One enrolled finger, so the lock asks for a finger; the second test drops this to zero
        // to reach the no-finger message.
        reader.setDefaultFingerprints(1);
    }

    /**
     * Opens the lock from an explicit intent rather than through the launch, then idles so its
     * dialog is up before prompt() reads it.
     */
    private static FingerprintLockActivity openLock() {
        FingerprintLockActivity lock = Routes.open(FingerprintLockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerprintLockActivity.class));
        Routes.idle();
        return lock;
    }

    private static String prompt() {
        // Reads the prompt from the latest dialog; this throws NullPointerException if no dialog
        // has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.promptTv)).getText().toString();
    }

    @Test
    public void a_aFingerUnlocksTheLaunchAndWrongOnesFallBackToTheGestureLock() {
        Intent intent = Locks.launch();
        // On launch with the fingerprint switch on, the fingerprint lock is what starts.
        assertEquals(FingerprintLockActivity.class.getName(), Locks.startedClass(intent));
        FingerprintLockActivity lock = Routes.open(FingerprintLockActivity.class, intent);
        Routes.idle();
        assertEquals("请验证指纹", prompt());
        reader.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), Locks.startedClass(Routes.awaitStarted()));
        assertTrue(lock.isFinishing());
        assertFalse(App.getInstance().isNeedAppUnlock());

        // A saved gesture gives the lock a fallback, so the failures below go to the gesture lock
        // instead of logging out.
        Locks.saveGesture(0, 4, 8);
        FingerprintLockActivity again = openLock();
        reader.authenticationFails();
        assertEquals("指纹检验失败，请重试", prompt());
        reader.authenticationFails();
        reader.authenticationFails();
        // The third failure in a row starts the gesture lock while the user stays signed in.
        assertEquals(GestureLockActivity.class.getName(), Locks.startedClass(Routes.awaitStarted()));
        assertTrue(Locks.loggedIn());
        assertTrue(again.isFinishing());
    }

    @Test
    public void b_withoutAGestureFailuresLogOutCancelClosesAllAndAMissingReaderIsToldNotCrashed() {
        FingerprintLockActivity lock = openLock();
        reader.authenticationFails();
        reader.authenticationFails();
        reader.authenticationFails();
        // Without a saved gesture, three failures show this toast, log the user out and open
        // login.
        assertEquals("指纹检验失败，请稍后重试!", ShadowToast.getTextOfLatestToast());
        assertFalse(Locks.loggedIn());
        SimpleActivity login = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(login.getCurrentFragment() instanceof LoginFragment);
        assertTrue(lock.isFinishing());

        Locks.signIn("13800000001", "123456");
        // MainActivity is built so the test can check that cancel finishes it too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FingerprintLockActivity cancelled = openLock();
        // submitBtn is the dialog's cancel; without a gesture it logs out and closes both screens.
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        assertFalse(Locks.loggedIn());
        assertTrue(cancelled.isFinishing());
        assertTrue(main.isFinishing());

        reader.setDefaultFingerprints(0);
        // Zero enrolled fingers: setup takes the activity through creation, where the toast is
        // shown, and the test checks it finishes without a crash.
        ActivityController<FingerprintLockActivity> noFinger = Robolectric.buildActivity(FingerprintLockActivity.class).setup();
        assertEquals("请先去系统设置中录入指纹", ShadowToast.getTextOfLatestToast());
        noFinger.get().onBackPressed();
        noFinger.pause().stop().destroy();
        assertTrue(noFinger.get().isFinishing());
    }

    @Test
    public void c_cancellingWithAGestureLeavesThisScreenForTheGestureLock() {
        // With a saved gesture, cancel keeps the login and leaves this screen for the gesture
        // lock.
        Locks.saveGesture(0, 4, 8);
        FingerprintLockActivity lock = openLock();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        Routes.idle();
        assertTrue(Locks.loggedIn());
        assertTrue(lock.isFinishing());
    }
}
