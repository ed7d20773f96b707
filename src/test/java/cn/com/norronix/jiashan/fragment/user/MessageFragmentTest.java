/*
 * Robolectric tests for the user message list. Each test logs in through Accounts and opens a
 * SimpleActivity hosting MessageFragment via openList, then reads rows through the recycler, item
 * and text helpers. The messages come from the Server rule, so the counts and titles asserted here
 * hold only for its data. One test taps a row and checks the detail screen that the tap starts;
 * the other long-presses a row and checks that the deletion is still there when a new list is
 * opened.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @Rule
    public final Server server = new Server();

    /**
     * The message list as an opened notification starts it when no list is open (see
     * PushReceiverTest): a SimpleActivity holding a MessageFragment.
     */
    private static SimpleActivity openList() {
        SimpleActivity list = Routes.open(SimpleActivity.class, SimpleActivity.newInstance(RuntimeEnvironment.getApplication(), MessageFragment.class));
        // More than one row in the adapter is the sign that the list has loaded, and the idle
        // afterwards lets pending work run before rows are read.
        Routes.until(() -> recycler(list).getAdapter().getItemCount() > 1);
        Routes.idle();
        return list;
    }

    private static RecyclerView recycler(SimpleActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    private static View item(SimpleActivity list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this only works for rows already on screen, which is why the tests read rows near the
        // top.
        return recycler(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheMessagesAndATappedOneOpensItsDetail() {
        Accounts.loginAs("13800000001", "123456");
        SimpleActivity list = openList();
        assertEquals(4, recycler(list).getAdapter().getItemCount());
        assertEquals("官方消息", text(item(list, 0), R.id.titleTv));
        assertEquals("缴费到账提醒", text(item(list, 1), R.id.titleTv));
        assertEquals("2024-06-25", text(item(list, 1), R.id.timeTv));

        item(list, 1).performClick();
        // The click's started intent is taken from Routes.awaitStarted and opened as the detail
        // SimpleActivity.
        SimpleActivity detail = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertEquals("缴费到账提醒", text(detail.getWindow().getDecorView(), R.id.titleTv));
        assertEquals("您2024年6月的职工养老保险费已到账。", text(detail.getWindow().getDecorView(), R.id.contentTv));
        assertEquals("2024-06-25 10:00:00", text(detail.getWindow().getDecorView(), R.id.timeTv));
    }

    @Test
    public void aLongPressDeletesTheMessage() {
        Accounts.loginAs("13800000001", "123456");
        SimpleActivity list = openList();
        item(list, 2).performLongClick();
        // The long press removes one of the four rows, so the count falls to 3 and the row that
        // was at position 3 moves up to position 2.
        Routes.until(() -> recycler(list).getAdapter().getItemCount() == 3);
        Routes.idle();
        assertEquals("家庭授权通知", text(item(list, 2), R.id.titleTv));

        // A newly opened list also has 3 rows, so the deletion outlived the first list's adapter.
        SimpleActivity again = openList();
        assertEquals(3, recycler(again).getAdapter().getItemCount());
    }
}
