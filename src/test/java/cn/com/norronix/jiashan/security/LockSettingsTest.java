package cn.com.norronix.jiashan.security;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.user.FingerprintGestureLockFragment;
import cn.com.norronix.jiashan.fragment.user.GesturePasswordFragment;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.store.PreferenceStores;
import cn.dalnedex.android.library.tool.objectify.StringPreferenceLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The fingerprint reader is Robolectric's FingerprintManager shadow under the FingerprintIdentify stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
    @Rule
    public final Server server = new Server();

    /**
     * The shadow of the application's FingerprintManager: tests switch its hardware flag and call
     * authenticationSucceeds to answer an open fingerprint dialog.
     */
    private ShadowFingerprintManager reader;
    private MainActivity main;

    /**
     * Runs before every test, so each one starts signed in as 13800000001 with hardware and one
     * finger enrolled; a test may override this, as the third turns the hardware off.
     */
    @Before
    public void signedInWithAFingerEnrolled() {
        Locks.signIn("13800000001", "123456");
        reader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** ButterKnife's click guard is static: its re-enabling post must run before the next test. */
    @After
    public void idle() {
        Routes.idle();
    }

    /**
     * Asserts the fragment here, so a misrouted navigation fails at once and not later as a
     * missing view.
     */
    private SimpleActivity openLockSettings() {
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting/fingerprint_gesture")).navigation(main);
        SimpleActivity settings = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(settings.getCurrentFragment() instanceof FingerprintGestureLockFragment);
        return settings;
    }

    /**
     * The test expects start_protect after a fingerprint is set up and no_protect after the
     * gesture is turned off.
     */
    private static String protectType() {
        return new StringPreferenceLoader(RuntimeEnvironment.getApplication(), "protect_type").load();
    }

    private static boolean shown(SimpleActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * getCurrent picks the state the drawable shows now, so comparing constant states tells a
     * selected icon from an unselected one.
     */
    private static Drawable icon(SimpleActivity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable().getCurrent();
    }

    /**
     * Runs pending main-thread work first, so a dialog opened by a posted action is already the
     * latest one.
     */
    private static Dialog latestDialog() {
        Routes.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startProtectionWithAFingerprint() {
        SimpleActivity settings = openLockSettings();
        // fingerprintCtv stays hidden until the second protection type, tvLock2, is chosen.
        assertFalse(shown(settings, R.id.fingerprintCtv));
        Routes.click(settings, R.id.tvLock2);
        assertTrue(shown(settings, R.id.fingerprintCtv));
        // the chosen type stands out from the others
        assertNotSame(icon(settings, R.id.ivLock1).getConstantState(), icon(settings, R.id.ivLock2).getConstantState());
        assertNotEquals(((TextView) settings.findViewById(R.id.tvLock1)).getCurrentTextColor(),
                ((TextView) settings.findViewById(R.id.tvLock2)).getCurrentTextColor());
        Routes.click(settings, R.id.fingerprintCtv);
        assertTrue(latestDialog().isShowing());
        // The success goes to the dialog's registered callback; idle lets its posted handling run
        // before the toast and preferences are read.
        reader.authenticationSucceeds();
        Routes.idle();
        assertEquals(settings.getString(R.string.prompt_fingerprint_set_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Locks.fingerprintOn());
        assertEquals("start_protect", protectType());
    }

    @Test
    public void theGestureIsCheckedBeforeAddingAFingerprintOrTurningProtectionOff() throws Exception {
        // With gesture 0-4-8 saved, enabling the fingerprint first shows a gesture pad; drawing
        // the saved pattern replaces it with the fingerprint dialog, the one holding promptTv.
        Locks.saveGesture(0, 4, 8);
        SimpleActivity settings = openLockSettings();
        Routes.click(settings, R.id.tvLock2);
        assertTrue(shown(settings, R.id.modifyGestureCtv));

        Routes.click(settings, R.id.fingerprintCtv);
        Locks.draw(latestDialog().findViewById(R.id.gestureLockView), 0, 4, 8);
        Dialog finger = latestDialog();
        assertTrue(finger.findViewById(R.id.promptTv) != null && finger.isShowing());
        reader.authenticationSucceeds();
        Routes.idle();
        assertTrue(Locks.fingerprintOn());

        // turning the fingerprint off asks for it again
        Routes.click(settings, R.id.fingerprintCtv);
        assertTrue(latestDialog().isShowing());
        reader.authenticationSucceeds();
        Routes.idle();
        // Turning the fingerprint off leaves the gesture switch on, so each lock is switched
        // separately.
        assertFalse(Locks.fingerprintOn());
        assertTrue(Locks.gestureOn());

        // tvLock1 asks for the gesture before protection is removed: the wrong pattern 2-4-6
        // leaves it on, and the saved 0-4-8 turns it off, stores no_protect and hides gestureCtv.
        Routes.click(settings, R.id.tvLock1);
        GestureLockView pad = latestDialog().findViewById(R.id.gestureLockView);
        Locks.draw(pad, 2, 4, 6);
        assertTrue(Locks.gestureOn());
        Locks.draw(pad, 0, 4, 8);
        Routes.idle();
        assertFalse(Locks.gestureOn());
        assertEquals("no_protect", protectType());
        assertFalse(shown(settings, R.id.gestureCtv));
    }

    @Test
    public void theGestureSwitchAsksForThePatternOrTheFingerAndAMissingReaderIsTold() {
        Locks.saveGesture(0, 4, 8);
        SimpleActivity settings = openLockSettings();
        Routes.click(settings, R.id.tvLock2);
        Routes.click(settings, R.id.gestureCtv);
        SimpleActivity gesture = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(gesture.getCurrentFragment() instanceof GesturePasswordFragment);
        // Drawing the saved pattern on GesturePasswordFragment finishes that screen and turns the
        // gesture switch, set by saveGesture, off.
        Locks.draw(gesture.findViewById(R.id.gestureLockView), 0, 4, 8);
        assertTrue(gesture.isFinishing());
        assertFalse(Locks.gestureOn());

        // with the fingerprint on, turning the gesture on asks for the finger first
        PreferenceStores.booleanPreference("gesture_fingerprint_switch").save(true);
        Routes.click(settings, R.id.gestureCtv);
        assertTrue(latestDialog().isShowing());
        reader.authenticationSucceeds();
        SimpleActivity draw = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(draw.getCurrentFragment() instanceof GesturePasswordFragment);

        PreferenceStores.booleanPreference("gesture_fingerprint_switch").save(false);
        // With the fingerprint switch off and no hardware, tapping fingerprintCtv only toasts that
        // the device is unsupported and leaves the switch off.
        reader.setIsHardwareDetected(false);
        Routes.click(settings, R.id.fingerprintCtv);
        assertEquals("当前设备不支持指纹识别", ShadowToast.getTextOfLatestToast());
        assertFalse(Locks.fingerprintOn());
    }

    @Test
    public void theFingerprintDialogSurvivesARotation() {
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting/fingerprint_gesture")).navigation(main);
        // Built through an ActivityController rather than Routes.open so that recreate can be
        // called on it later.
        ActivityController<SimpleActivity> settings = Robolectric.buildActivity(SimpleActivity.class, Routes.awaitStarted()).setup();
        Routes.click(settings.get(), R.id.tvLock2);
        Routes.click(settings.get(), R.id.fingerprintCtv);
        assertTrue(latestDialog().isShowing());
        // After recreation the latest dialog is the one shown again, and it still reads 请验证指纹, so
        // the fingerprint prompt came back, not another dialog.
        settings.recreate();
        Dialog again = latestDialog();
        assertTrue(again.isShowing());
        assertEquals("请验证指纹", ((TextView) again.findViewById(R.id.promptTv)).getText().toString());
    }
}
