/*
 * Robolectric tests for the 经办网点 (service office) screen, reached from the main screen's service
 * tab. openOffices logs in, finds the catalogue cell by name, taps it and returns the
 * SimpleActivity hosting OperationNetWorkFragment. The rows sit in a RecyclerView inside a
 * LoadMoreView, and the list, name, rows and scrollToEnd helpers all read that view. rows is how
 * each test waits for an exact adapter count after a load. One test pages from 10 to 12 rows and
 * follows a row to its detail and dial intent; the other filters by keyword and type, including a
 * filter that matches nothing.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.fragment.ServiceFragment;
import cn.com.norronix.jiashan.fragment.user.jingbanwangdian.OperationNetWorkDetailsFragment;
import cn.com.norronix.jiashan.fragment.user.jingbanwangdian.OperationNetWorkFragment;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.SimpleActivity;
import me.drakeet.multitype.MultiTypeAdapter;

import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OperationNetworkTest {
    @Rule
    public final Server server = new Server();

    /** Logged in: the service tab's 经办网点 cell (its link comes from the server's catalogue). */
    private static SimpleActivity openOffices() {
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        // table_3 brings up the service tab. Its ServiceFragment is then found among the main
        // activity's fragments by exact class, so a subclass would not match.
        Routes.click(main, R.id.table_3);
        ServiceFragment services = (ServiceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == ServiceFragment.class).findFirst().get();
        RecyclerView catalogue = services.getView().findViewById(R.id.recyclerView);
        // The catalogue's items are read only once the adapter holds at least one item.
        Routes.until(() -> catalogue.getAdapter().getItemCount() > 0);
        List<?> cells = ((MultiTypeAdapter) catalogue.getAdapter()).getItems();
        int position = 0;
        // The scan stops at the first Unit_2 cell named 经办网点. If no such cell exists, the index
        // runs past the end and cells.get throws, which fails the test.
        while (!(cells.get(position) instanceof Unit_2 && "经办网点".equals(((Unit_2) cells.get(position)).getName()))) {
            position++;
        }
        item(catalogue, position).performClick();
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(screen.getCurrentFragment() instanceof OperationNetWorkFragment);
        return screen;
    }

    private static RecyclerView list(SimpleActivity screen) {
        // The rows are not in the layout directly: they are in the RecyclerView held by the
        // LoadMoreView with id loadView.
        return ((LoadMoreView) screen.findViewById(R.id.loadView)).getRecyclerView();
    }

    private static String name(SimpleActivity screen, int position) {
        return ((TextView) item(list(screen), position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static void rows(SimpleActivity screen, int count) {
        // The wait needs an exact count rather than a bound, because the filters below shrink the
        // list (12 to 3, then 0, then 3), and a bound could already be met by the stale count.
        Routes.until(() -> list(screen).getAdapter().getItemCount() == count);
    }

    /** Scrolls to the last row, which asks for the next page when the rows fill whole pages. */
    private static void scrollToEnd(SimpleActivity screen) {
        // The returned row view is unused; only reaching the last position matters here.
        item(list(screen), list(screen).getAdapter().getItemCount() - 1);
        Routes.idle();
    }

    @Test
    public void officesLoadMoreAndADetailDialsItsNumber() {
        SimpleActivity screen = openOffices();
        // The first page fills all 10 rows, so scrolling to the end asks for the next page, which
        // adds 2 rows for 12 in all.
        rows(screen, 10);
        assertEquals("嘉善县第一人民医院", name(screen, 0));
        scrollToEnd(screen);
        rows(screen, 12);
        assertEquals("嘉善县老百姓大药房魏塘店", name(screen, 11));

        item(list(screen), 0).performClick();
        SimpleActivity details = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(details.getCurrentFragment() instanceof OperationNetWorkDetailsFragment);
        assertEquals("医保定点机构详情", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("嘉善县罗星街道中山西路1218号", ((TextView) details.findViewById(R.id.tv_adress)).getText().toString());
        // Tapping the phone field starts an ACTION_DIAL intent with a tel: URI holding the
        // office's number, rather than placing a call.
        Routes.click(details, R.id.tv_phoneNo);
        Intent dial = Routes.awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0573-84225000", dial.getDataString());
    }

    @Test
    public void aKeywordOrTypeReloadsFromPageOneAndAnEmptyResultShowsThePlaceholder() {
        SimpleActivity screen = openOffices();
        rows(screen, 10);
        scrollToEnd(screen);
        rows(screen, 12);

        ((EditText) screen.findViewById(R.id.et_search)).setText("社区");
        // Setting the keyword alone triggers the reload, with no submit step, and the 12 rows
        // shrink to the 3 matches.
        rows(screen, 3);
        assertEquals("魏塘街道社区卫生服务中心", name(screen, 0));

        // rl_type opens the ll_dialog chooser. Picking tv2 closes it and shows that type's label
        // in tv_type.
        Routes.click(screen, R.id.rl_type);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_dialog).getVisibility());
        Routes.click(screen, R.id.tv2);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_dialog).getVisibility());
        assertEquals("社保经办机构", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
        // The keyword 社区 combined with this type matches nothing, so the list empties and the
        // iv_null placeholder shows.
        rows(screen, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_null).getVisibility());

        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        // Clearing the keyword keeps the chosen type, so the 3 rows are now that type's offices
        // and the placeholder hides again.
        rows(screen, 3);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_null).getVisibility());
        assertEquals("嘉善县社会保险事业管理中心", name(screen, 0));
    }
}
