/*
 * Robolectric tests of the public message list screen, which is reached from the message center.
 * Each test starts from openList, which logs in through MessageCenterTest.centerIntent, taps the
 * public-message row, opens the activity that was started, and polls until the first page has
 * rows. The static helpers map message indices to ListView children by allowing for header views,
 * footer views and the first visible position. pullDown and more drive the list's refresh and
 * load-more controls directly. The Server rule answers every request and can be switched offline
 * within a test.
 */
package cn.com.norronix.jiashan.fragment.user.message;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.api.model.Message;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagePublicTest {
    /**
     * A fresh Server is set up around each test, and some tests call offline() and unhandled() on
     * it.
     */
    @Rule
    public final Server server = new Server();

    /** Logged in: home, message icon, 新闻通知; waits for the first page. */
    private static SimpleActivity openList() {
        SimpleActivity center = Routes.open(SimpleActivity.class, MessageCenterTest.centerIntent("13800000001", "123456"));
        Routes.click(center, R.id.rl_msgPub);
        SimpleActivity list = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // The first page arrives asynchronously, so the helper polls on count instead of idling
        // once; returning earlier would hand tests an empty list.
        Routes.until(() -> count(list) > 0);
        return list;
    }

    static ListView listView(SimpleActivity screen) {
        return screen.findViewById(R.id.xlistView);
    }

    /** Messages in the list (without the list's header and footer). */
    static int count(SimpleActivity screen) {
        ListView lv = listView(screen);
        // getCount includes header and footer views, so 12 positions with one header and one
        // footer give 10 messages.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The row on screen showing message i. */
    static View row(SimpleActivity screen, int i) {
        ListView lv = listView(screen);
        // getChildAt only indexes children currently laid out, so the header offset is added and
        // the first visible position subtracted; with one header and no scroll, message 0 is child
        // 1, and a row scrolled off screen gives null.
        return lv.getChildAt(lv.getHeaderViewsCount() + i - lv.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * This simulates a drag: a down event at y=10, moves 10 ms apart down to y=500, then an up at
     * 100 ms; the test below depends on this 490-pixel pull making the list reload from page one.
     */
    static void pullDown(ListView lv) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 60, 200, 500};
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
    }

    /** The list's "查看更多" footer. */
    static TextView more(ListView lv) {
        // The last adapter position is the footer. Its view is fetched through getView with no
        // view to recycle, and this assumes the footer is a ViewGroup whose first child is the
        // text view.
        return (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
    }

    @Test
    public void aTappedMessageShowsItsUrlOpensItsDetailAndIsMarkedRead() {
        SimpleActivity list = openList();
        View first = row(list, 0);
        assertEquals("养老金调整到账通知", text(first, R.id.tv_title));
        assertEquals("2024-07-20 09:10", text(first, R.id.tv_createTime));
        // Before the tap, the first message shows its unread dot.
        assertTrue(shown(first, R.id.v_red));

        // The click toasts the message's link before starting the detail activity, and that toast
        // is checked before the new screen is opened.
        first.performClick();
        assertEquals("http://203.0.113.10:17613/demo_rs/#/newsDetail?postId=n001", ShadowToast.getTextOfLatestToast());
        SimpleActivity detail = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertEquals("养老金调整到账通知", ((TextView) detail.findViewById(R.id.tv_msgTitle)).getText().toString());
        assertEquals("2024-07-20 09:10", ((TextView) detail.findViewById(R.id.tv_msgTime)).getText().toString());
        assertEquals("2024年基本养老金调整已发放到位，请注意查收。", ((TextView) detail.findViewById(R.id.tv_msg)).getText().toString());
        // Idling after the detail screen opens lets the list rebind. Only the tapped row loses its
        // dot, and row 1 keeps its dot.
        Routes.idle();
        assertFalse(shown(row(list, 0), R.id.v_red));
        assertTrue(shown(row(list, 1), R.id.v_red));
    }

    @Test
    public void loadMoreAppendsAfterAFullPageAndPullingDownStartsAgainFromPageOne() {
        SimpleActivity list = openList();
        ListView lv = listView(list);
        // A full first page holds 10 messages, so the footer stays visible to offer more.
        assertEquals(10, count(list));
        assertEquals(View.VISIBLE, more(lv).getVisibility());
        more(lv).performClick();
        // Page two holds a single message, so the count goes from 10 to 11.
        Routes.until(() -> count(list) == 11);
        // a page of 1 is the last one
        assertEquals(View.GONE, more(lv).getVisibility());
        // getItem takes adapter positions, which count header views, so position 11 is the
        // appended message and not the tenth one.
        assertEquals("社保缴费基数调整", ((Message) lv.getAdapter().getItem(11)).getTitle());

        pullDown(lv);
        // A pull-down replaces the list with page one instead of adding to it, so the count falls
        // back to 10 and the footer shows again.
        Routes.until(() -> count(list) == 10);
        assertEquals(View.VISIBLE, more(lv).getVisibility());
        assertEquals("养老金调整到账通知", text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void batchDeleteNeedsATickAndDeletesOnlyTheTickedMessages() {
        SimpleActivity list = openList();
        // iv_plus opens the ll_select menu, which holds the delete and read-all entries.
        Routes.click(list, R.id.iv_plus);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_select).getVisibility());
        // Choosing delete closes the menu and enters selection mode, which shows the bottom bar
        // and a checkbox on each row.
        Routes.click(list, R.id.tv_delete);
        Routes.idle();
        assertEquals(View.GONE, list.findViewById(R.id.ll_select).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_bottom).getVisibility());
        assertTrue(shown(row(list, 0), R.id.checkbox));

        // The reset means the next assertion can only see the toast raised by this delete click
        // with nothing ticked.
        ShadowToast.reset();
        Routes.click(list, R.id.bt_delete);
        assertEquals("请选择需要删除的消息", ShadowToast.getTextOfLatestToast());

        // select all, then cancel: the mode ends and no tick is left
        Routes.click(list, R.id.cb_chooseAll);
        // Idling lets the adapter redraw every row as ticked; row 2 is checked as a sample.
        Routes.idle();
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.checkbox)).isChecked());
        Routes.click(list, R.id.tv_cancel);
        Routes.idle();
        assertFalse(shown(row(list, 0), R.id.checkbox));
        assertEquals(View.GONE, list.findViewById(R.id.rl_bottom).getVisibility());

        Routes.click(list, R.id.tv_delete);
        Routes.idle();
        // When the mode is entered again, no tick carries over from the cancelled select-all.
        assertFalse(((CheckBox) row(list, 2).findViewById(R.id.checkbox)).isChecked());
        row(list, 0).findViewById(R.id.checkbox).performClick();
        Routes.idle();
        row(list, 1).findViewById(R.id.checkbox).performClick();
        Routes.idle();
        // Ticking two rows by hand does not tick the select-all box.
        assertFalse(((CheckBox) list.findViewById(R.id.cb_chooseAll)).isChecked());
        Routes.click(list, R.id.bt_delete);
        // Polling on the count waits for the delete request and the list refresh. Afterwards the
        // mode has ended, with no row checkbox and no bottom bar.
        Routes.until(() -> count(list) == 9);
        assertEquals("资格认证提醒", text(row(list, 0), R.id.tv_title));
        assertFalse(shown(row(list, 0), R.id.checkbox));
        assertEquals(View.GONE, list.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void readAllClearsEveryDotAndALongPressOffersToDeleteOne() {
        SimpleActivity list = openList();
        Routes.click(list, R.id.iv_plus);
        Routes.click(list, R.id.tv_readAll);
        // Read-all goes through the server, so the test waits for the first row's dot to clear
        // before checking the other rows.
        Routes.until(() -> !shown(row(list, 0), R.id.v_red));
        // The bound stops one short of the child count, because row adds the header offset to each
        // index and would otherwise step past the last laid-out child.
        for (int i = 0; i < listView(list).getChildCount() - 1; i++) {
            assertFalse(shown(row(list, i), R.id.v_red));
        }

        // back leaves the single-delete mode before it leaves the screen
        row(list, 0).performLongClick();
        Routes.idle();
        assertTrue(shown(row(list, 0), R.id.rlDeleteOne));
        // The activity must not be finishing after back, because the first back only hides the
        // row's delete button.
        list.onBackPressed();
        Routes.idle();
        assertFalse(list.isFinishing());
        assertFalse(shown(row(list, 0), R.id.rlDeleteOne));

        row(list, 0).performLongClick();
        Routes.idle();
        // Deleting the first message is confirmed by waiting until another message's title reaches
        // the top row.
        row(list, 0).findViewById(R.id.rlDeleteOne).performClick();
        Routes.until(() -> "社保卡线上挂失开通".equals(text(row(list, 0), R.id.tv_title)));
        assertFalse(shown(row(list, 0), R.id.rlDeleteOne));
    }

    @Test
    public void offlineAFailedBatchDeleteReloadsAndLeavesTheSelection() {
        SimpleActivity list = openList();
        Routes.click(list, R.id.iv_plus);
        Routes.click(list, R.id.tv_delete);
        Routes.click(list, R.id.cb_chooseAll);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_bottom).getVisibility());
        // The server goes offline only after selection mode is set up, so only the delete request
        // fails.
        server.offline();
        Routes.click(list, R.id.bt_delete);
        // Even when the delete fails, the mode ends and the bottom bar hides.
        Routes.until(() -> list.findViewById(R.id.rl_bottom).getVisibility() == View.GONE);
        // The Server rule recorded no request it could not handle during the failed delete.
        assertTrue(server.unhandled().isEmpty());
    }
}
