/*
 * Robolectric tests for the message center reached from the home screen's message icon. The center
 * shows unread counts for public and private messages and opens a list for each. centerIntent logs
 * in, taps R.id.msgMenu and returns the started intent without opening it. A test can then open it
 * with Routes.open, build it with a controller to drive its lifecycle, or take the server offline
 * first. MessagePrivateTest reuses it, hence the package-level access.
 */
package cn.com.norronix.jiashan.fragment.user.message;

import org.robolectric.shadows.ShadowToast;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    @Rule
    public final Server server = new Server();

    /** Logged in, the home screen's message icon. */
    static Intent centerIntent(String mobile, String password) {
        MainActivity main = Accounts.loginAs(mobile, password);
        Routes.click(main, R.id.msgMenu);
        return Routes.awaitStarted();
    }

    @Test
    public void theCenterShowsTheUnreadCountsAndOpensBothLists() {
        SimpleActivity center = Routes.open(SimpleActivity.class, centerIntent("13800000001", "123456"));
        TextView pub = center.findViewById(R.id.tv_msgNumPub);
        TextView pri = center.findViewById(R.id.tv_msgNumPri);
        // The counts arrive later. The public badge turning visible is the sign they are in, and
        // only then is the private badge read.
        Routes.until(() -> pub.getVisibility() == View.VISIBLE);
        // For 13800000001, the center shows 11 unread public and 3 unread private messages.
        assertEquals("11", pub.getText().toString());
        assertEquals("3", pri.getText().toString());
        assertEquals(View.VISIBLE, pri.getVisibility());

        Routes.click(center, R.id.rl_msgPub);
        // Each row opens its own SimpleActivity with a different fragment. The center stays as the
        // second row is tapped.
        assertTrue(Routes.open(SimpleActivity.class, Routes.awaitStarted()).getCurrentFragment() instanceof MessagePublicFragment);
        Routes.click(center, R.id.rl_msgPri);
        assertTrue(Routes.open(SimpleActivity.class, Routes.awaitStarted()).getCurrentFragment() instanceof MessagePrivateFragment);
    }

    @Test
    public void aZeroCountHidesItsBadgeAndTheCountsAreReadAgainOnResume() {
        // 李四 has no private messages
        ActivityController<SimpleActivity> controller =
                Robolectric.buildActivity(SimpleActivity.class, centerIntent("13800000002", "123456")).setup();
        SimpleActivity center = controller.get();
        TextView pub = center.findViewById(R.id.tv_msgNumPub);
        Routes.until(() -> pub.getVisibility() == View.VISIBLE);
        assertEquals("11", pub.getText().toString());
        // A zero private count hides its badge entirely (GONE) instead of showing 0.
        assertEquals(View.GONE, center.findViewById(R.id.tv_msgNumPri).getVisibility());

        Routes.click(center, R.id.rl_msgPub);
        SimpleActivity list = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.click(list, R.id.iv_plus);
        // iv_plus opens the list's menu and tv_readAll marks every public message read. The wait
        // ends once the red dot on the list's child view 1 is gone.
        Routes.click(list, R.id.tv_readAll);
        ListView rows = list.findViewById(R.id.xlistView);
        Routes.until(() -> rows.getChildAt(1).findViewById(R.id.v_red).getVisibility() == View.GONE);
        // Pausing and resuming the center reads the counts again. With the public messages now
        // read, the public badge hides.
        controller.pause().resume();
        Routes.until(() -> pub.getVisibility() == View.GONE);
    }

    @Test
    public void offlineTheCountsFailWithAMessage() {
        Intent intent = centerIntent("13800000001", "123456");
        // The intent is taken while online, because logging in and reaching the icon need the
        // server. Only then does the server go offline, before the center opens.
        server.offline();
        ShadowToast.reset();
        Routes.open(SimpleActivity.class, intent);
        // The failed count request ends in the network error toast.
        Routes.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
    }
}
