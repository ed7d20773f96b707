/*
 * Checks the main screen's pager: five fragment pages in a fixed order, with the home page at
 * index 2 selected at start. It also checks that a navigation link with a tab parameter opens a
 * new MainActivity on the requested page.
 */
package cn.com.norronix.jiashan;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.HomeFragment;
import cn.com.norronix.jiashan.fragment.MeFragment;
import cn.com.norronix.jiashan.fragment.NewsFragment;
import cn.com.norronix.jiashan.fragment.PolicyFragment;
import cn.com.norronix.jiashan.fragment.ServiceFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void mainScreenShowsFiveTabsWithHomeFirstAndATabLinkSelectsItsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        Class<?>[] order = {PolicyFragment.class, NewsFragment.class, HomeFragment.class, ServiceFragment.class, MeFragment.class};
        // getItem is asked for each position and compared by type only, so this pins down the
        // adapter's page order.
        for (int i = 0; i < order.length; i++) {
            assertTrue(order[i].isInstance(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        }

        ARouter.getInstance().build(Uri.parse("ep-rs://public/navigation?tab=2")).navigation(main);
        Intent intent = Routes.awaitStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity linked = Routes.open(MainActivity.class, intent);
        // tab=2 is expected to select pager index 1, the news page in the order above, and not
        // index 2.
        assertEquals(1, ((ViewPager) linked.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
