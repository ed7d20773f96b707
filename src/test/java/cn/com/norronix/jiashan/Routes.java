package cn.com.norronix.jiashan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cn.com.norronix.jiashan.activity.MainActivity;
import cn.dalnedex.android.library.SimpleActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * ARouter navigates asynchronously (interceptors on its own pool, then a post to the main looper):
 * the tests idle the main looper until the activity start shows up.
 */
public final class Routes {

    public static Intent awaitStarted() {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no activity was started");
    }

    public static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met; latest toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** ButterKnife lets a click through only after the looper has run since the last one. */
    public static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
    }

    /** The main screen's Me tab, then one of its rows that opens a fragment screen. */
    public static SimpleActivity openFromMeTab(int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.table_4);
        click(main, rowId);
        return open(SimpleActivity.class, awaitStarted());
    }

    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }
}
