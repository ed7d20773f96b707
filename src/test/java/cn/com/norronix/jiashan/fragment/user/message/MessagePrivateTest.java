/*
 * Robolectric tests for the private message list, opened from the message center as 张三 and built
 * on helpers shared with MessagePublicTest. A tapped title expands its text and clears the unread
 * dot, a second tap folds it again, and a pull-down refresh reloads the rows. headerText reads the
 * pull-down header so the refresh test can wait for the refresh to end. The last test sends raw
 * touch events that hold a title for a second, and checks that a long press neither opens nor
 * marks the message.
 */
package cn.com.norronix.jiashan.fragment.user.message;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.fragment.user.message.MessagePublicTest.count;
import static cn.com.norronix.jiashan.fragment.user.message.MessagePublicTest.listView;
import static cn.com.norronix.jiashan.fragment.user.message.MessagePublicTest.pullDown;
import static cn.com.norronix.jiashan.fragment.user.message.MessagePublicTest.row;
import static cn.com.norronix.jiashan.fragment.user.message.MessagePublicTest.shown;
import static cn.com.norronix.jiashan.fragment.user.message.MessagePublicTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagePrivateTest {
    @Rule
    public final Server server = new Server();

    /** Logged in as 张三: home, message icon, 我的私信; waits for the list. */
    private static SimpleActivity openList() {
        SimpleActivity center = Routes.open(SimpleActivity.class, MessageCenterTest.centerIntent("13800000001", "123456"));
        Routes.click(center, R.id.rl_msgPri);
        SimpleActivity list = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // Any row at all means the first load is done; the idle then lets pending work finish.
        Routes.until(() -> count(list) > 0);
        Routes.idle();
        return list;
    }

    @Test
    public void theListShowsMyPrivateMessagesAndATappedTitleOpensItsText() {
        SimpleActivity list = openList();
        assertEquals(3, count(list));
        View first = row(list, 0);
        assertEquals("缴费到账提醒", text(first, R.id.tv_title));
        // The list shows the creation time to the minute.
        assertEquals("2024-06-25 10:00", text(first, R.id.tv_createTime));
        assertEquals("家庭授权通知", text(row(list, 2), R.id.tv_title));
        // The content starts hidden, and only a tap on the title shows it.
        assertFalse(shown(first, R.id.tv_content));

        first.findViewById(R.id.tv_title).performClick();
        Routes.idle();
        assertTrue(shown(row(list, 0), R.id.tv_content));
        assertEquals("您2024年6月的职工养老保险费已到账。", text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void onlyUnreadMessagesHaveADotAndAnOpenedOneStaysReadAfterARefresh() {
        SimpleActivity list = openList();
        assertTrue(shown(row(list, 0), R.id.v_red));
        assertTrue(shown(row(list, 1), R.id.v_red));

        row(list, 0).findViewById(R.id.tv_title).performClick();
        Routes.idle();
        // Opening a message clears its dot right away, before any refresh.
        assertFalse(shown(row(list, 0), R.id.v_red));
        // a second tap folds it up again
        row(list, 0).findViewById(R.id.tv_title).performClick();
        Routes.idle();
        assertFalse(shown(row(list, 0), R.id.tv_content));

        // the server now reports it read
        pullDown(listView(list));
        // The header reads 正在刷新... while the refresh runs, and the wait ends once it reads
        // anything else.
        Routes.until(() -> !"正在刷新...".equals(headerText(list)));
        assertFalse(shown(row(list, 0), R.id.v_red));
        assertTrue(shown(row(list, 1), R.id.v_red));
    }

    /** The state line of the list's pull-down header. */
    private static String headerText(SimpleActivity list) {
        ListView lv = listView(list);
        // The header is the adapter's view at position 0. Its first child's text can hold several
        // lines, and only the first, the state line, is returned.
        ViewGroup header = (ViewGroup) lv.getAdapter().getView(0, null, lv);
        return ((TextView) header.getChildAt(0)).getText().toString().split("\n")[0];
    }

    @Test
    public void aLongPressOnATitleDoesNotOpenTheMessage() {
        SimpleActivity list = openList();
        View title = row(list, 0).findViewById(R.id.tv_title);
        // A DOWN and an UP event at the same point, with the looper moved on one second between
        // them, make a press longer than a tap, so it counts as a long press.
        long t = SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        title.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Routes.idle();
        assertFalse(shown(row(list, 0), R.id.tv_content));
        // After the long press the content is still hidden and the dot is still shown.
        assertTrue(shown(row(list, 0), R.id.v_red));
    }
}
