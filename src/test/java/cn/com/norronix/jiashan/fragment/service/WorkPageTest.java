/*
 * Robolectric tests of the work-hall path: from the home list's 网上办事大厅 entry to the hall's
 * categories, then to a work page with one tab per subcategory, each tab a WorkListFragment whose
 * LoadMoreView pages rows 20 at a time. The second test opens a work page by route and calls
 * setItems directly to check how the list treats a later page with no body and a replacing page
 * zero. rows reads the MultiTypeAdapter's item list rather than child views, so counts don't
 * depend on layout.
 */
package cn.com.norronix.jiashan.fragment.service;

import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.fragment.HomeFragment;
import cn.com.norronix.jiashan.fragment.overt.WorkHallFragment;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.SimpleActivity;
import me.drakeet.multitype.MultiTypeAdapter;

import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.item;
import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkPageTest {
    @Rule
    public final Server server = new Server();

    private static List<?> rows(LoadMoreView view) {
        return ((MultiTypeAdapter) view.getRecyclerView().getAdapter()).getItems();
    }

    @Test
    public void workHallItemOpensItsWorkPageWithAPagedListPerCategory() {
        user("2");
        // MainActivity is built and set up directly, then its HomeFragment is found among the
        // support fragments.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        RecyclerView homeList = home.getView().findViewById(R.id.recyclerView);
        // Waits for the hall entry to load, then takes its adapter position with indexOf so the
        // matching row can be clicked.
        Routes.until(() -> ((MultiTypeAdapter) homeList.getAdapter()).getItems().stream()
                .anyMatch(i -> i instanceof Unit_2 && "网上办事大厅".equals(((Unit_2) i).getName())));
        List<?> items = ((MultiTypeAdapter) homeList.getAdapter()).getItems();
        int hall = items.indexOf(items.stream().filter(i -> i instanceof Unit_2
                && "网上办事大厅".equals(((Unit_2) i).getName())).findFirst().get());
        item(homeList, hall).performClick();

        SimpleActivity hallScreen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(hallScreen.getCurrentFragment() instanceof WorkHallFragment);
        RecyclerView hallList = hallScreen.findViewById(R.id.recyclerView);
        // The hall lists three categories, the first 我要办事.
        Routes.until(() -> hallList.getAdapter().getItemCount() == 3);
        Routes.idle();
        TextView first = hallList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTv);
        assertEquals("我要办事", first.getText().toString());
        hallList.findViewHolderForAdapterPosition(0).itemView.performClick();

        SimpleActivity page = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(page.getCurrentFragment() instanceof WorkPageFragment);
        assertEquals("我要办事", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        Routes.until(() -> tabs.getTabCount() > 0);
        // The tab count may be anything from 2 to 5, but every title must be the category name
        // plus its 1-based index; tab 0 reads 我要办事1.
        assertTrue(tabs.getTabCount() >= 2 && tabs.getTabCount() <= 5);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals("我要办事" + (i + 1), tabs.getTabAt(i).getText().toString());
        }

        ViewPager pager = page.findViewById(R.id.viewPager);
        // instantiateItem on the pager's adapter returns the fragment for page 0, whose
        // loadMoreView field is read directly.
        LoadMoreView list = ((WorkListFragment) pager.getAdapter().instantiateItem(pager, 0)).loadMoreView;
        Routes.until(() -> rows(list).size() == 20);
        assertEquals("我要办事1(测)1", ((Title) rows(list).get(0)).title);
        // scrolled to its end, the list loads the next page
        list.getRecyclerView().scrollToPosition(19);
        Routes.until(() -> rows(list).size() == 40);
        assertEquals("我要办事1(测)21", ((Title) rows(list).get(20)).title);

        // Selecting the second tab loads that tab's own first page, numbered from 1 again.
        tabs.getTabAt(1).select();
        LoadMoreView second = ((WorkListFragment) pager.getAdapter().instantiateItem(pager, 1)).loadMoreView;
        Routes.until(() -> rows(second).size() == 20);
        assertEquals("我要办事2(测)1", ((Title) rows(second).get(0)).title);
    }

    @Test
    public void aWorkListKeepsItsRowsOnAFirstPageWithoutBodyAndRedrawsWhenPageZeroReplacesThem() {
        user("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://realName/workPage?id=我要办事&title=我要办事")).navigation(main);
        SimpleActivity page = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        ViewPager pager = page.findViewById(R.id.viewPager);
        Routes.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        LoadMoreView list = ((WorkListFragment) pager.getAdapter().instantiateItem(pager, 0)).loadMoreView;
        Routes.until(() -> rows(list).size() == 20);

        // A page-1 result with a null body leaves the 20 rows in place rather than clearing them.
        list.setItems(1, null);
        assertEquals(20, rows(list).size());

        // A page-0 result replaces all rows: after idle exactly two children are drawn, and the
        // second, whose itemView is itself a TextView, reads 新2.
        list.setItems(0, Arrays.asList(new Title("1", "新1"), new Title("2", "新2")));
        Routes.idle();
        RecyclerView rows = list.getRecyclerView();
        assertEquals(2, rows.getChildCount());
        assertEquals("新2", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }
}
