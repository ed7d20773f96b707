/*
 * Robolectric tests of the services tab of MainActivity. Each test builds the activity, switches
 * tabs with Routes.click on R.id.table_3, and reads the ServiceFragment's RecyclerView, whose
 * MultiTypeAdapter items mix Title headings with Unit_2 entries. User state is set before a click,
 * either with HomeFragmentTest.user or by tagging an empty User on App. The expected outcome of
 * tapping a gated entry depends on that state. The per-test Server rule backs the loads; its
 * offline() and unhandled() calls drive the failure test.
 */
package cn.com.norronix.jiashan.fragment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.multitype.model.Title;
import me.drakeet.multitype.MultiTypeAdapter;

import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.fragmentPath;
import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.item;
import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.loadedHome;
import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.user;
import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.webUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    @Rule
    public final Server server = new Server();

    /**
     * Builds a fresh MainActivity, opens the services tab and picks the fragment by exact class,
     * so a subclass would not match. findFirst().get() throws NoSuchElementException if none was
     * added. The list is returned only after Routes.until sees at least one adapter item, so
     * callers can index into it.
     */
    private static RecyclerView loadedServices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Routes.click(main, R.id.table_3);
        ServiceFragment services = (ServiceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == ServiceFragment.class).findFirst().get();
        RecyclerView list = services.getView().findViewById(R.id.recyclerView);
        Routes.until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Scans the items in list order and returns the index of the first Unit_2 with this name;
     * Title rows fail the instanceof check and are skipped. A missing name fails the test with an
     * AssertionError naming it, instead of handing item() a bad index.
     */
    private static int position(RecyclerView list, String name) {
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Unit_2 && name.equals(((Unit_2) items.get(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void serviceTabShowsTitledGridsAndATapOpensTheLink() {
        user("2");
        RecyclerView list = loadedServices();
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        List<String> titles = new ArrayList<>();
        items.stream().filter(i -> i instanceof Title).forEach(t -> titles.add(((Title) t).title));
        // The filter keeps list order, so the headings must appear in exactly this order.
        assertEquals(java.util.Arrays.asList("社保服务", "医保服务", "就业服务", "便民服务"), titles);
        // The list opens with a heading that is directly followed by its first entry.
        assertTrue(items.get(0) instanceof Title && items.get(1) instanceof Unit_2);
        // Finds the 医保服务 heading and checks that the item at its index + 1 is 医保账户查询, the first
        // entry of that group.
        assertEquals("医保账户查询", ((Unit_2) items.get(items.indexOf(items.stream()
                .filter(i -> i instanceof Title && "医保服务".equals(((Title) i).title)).findFirst().get()) + 1)).getName());

        View cell = item(list, position(list, "医保账户查询"));
        assertEquals("医保账户查询", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        // A cell must be a third of the list width, give or take one pixel for integer division;
        // for a 1080 px list that is 360 px.
        assertEquals(list.getWidth() / 3, cell.getWidth(), 1);
        cell.performClick();
        // The intent returned by Routes.awaitStarted is passed to webUrl, and its web URL must
        // name the linked page.
        assertTrue(webUrl(Routes.awaitStarted()).contains("yibaozhanghu.html"));
    }

    @Test
    public void gatedServicesAskForLoginThenForTheCitizenCard() {
        // With an empty User tagged, the gated entry is expected to route to /public/login.
        App.getInstance().setTag("user", new User());
        RecyclerView list = loadedServices();
        item(list, position(list, "缴费记录查询")).performClick();
        assertEquals("/public/login", fragmentPath(Routes.awaitStarted()));

        // User 3 turns the same click into a dialog; the same list is reused without reloading.
        user("3");
        item(list, position(list, "缴费记录查询")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_neg must close the dialog without starting anything.
        dialog.findViewById(R.id.tv_neg).performClick();
        assertTrue(!dialog.isShowing());
        // After Routes.idle, a second click must build a new dialog rather than reshow the old
        // one, as the identity check below requires.
        Routes.idle();
        item(list, position(list, "缴费记录查询")).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        // tv_pos of the new dialog leads to the account auth route.
        again.findViewById(R.id.tv_pos).performClick();
        assertEquals("/user/accountAuth", fragmentPath(Routes.awaitStarted()));
    }

    @Test
    public void offlineAFailedMenuLoadIsHandled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedHome(main);
        // The Server goes offline only after the home tab has loaded, so only the tab switch's
        // menu request fails.
        server.offline();
        Routes.click(main, R.id.table_3);
        // Ten idle passes give the failed request's callbacks time to run before the check.
        for (int i = 0; i < 10; i++) {
            Routes.idle();
        }
        // Passes only if the Server rule recorded no unhandled failures.
        assertTrue(server.unhandled().isEmpty());
    }
}
