/*
 * Follows StartActivity on a first launch to the guide screen, then through the guide's enter
 * button to the main screen, and checks that a second launch skips the guide.
 */
package cn.com.norronix.jiashan;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.activity.StartActivity;
import cn.com.norronix.jiashan.fragment.overt.GuideFragment;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void firstLaunchShowsTheGuideOnceThenTheMainScreen() {
        // StartActivity starts the guide, which is hosted in SimpleActivity, and finishes itself.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        SimpleActivity guide = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(start.isFinishing());
        assertTrue(guide.getCurrentFragment() instanceof GuideFragment);

        Routes.click(guide, R.id.enterTv);
        Intent main = Routes.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // By now the guide is expected to be recorded as seen, so this launch goes straight to the
        // main screen with the from_start extra set.
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = Routes.awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_start", false));
    }
}
