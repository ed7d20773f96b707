/*
 * Robolectric tests of the screen listing home dynamics the user has ignored, reached from
 * settings through homeManageCtv. The first test logs in through the Rs API, ignores two items,
 * then checks the list, a restore that removes its row, and a restore the server refuses because
 * the item was restored through the API in the meantime. The second test goes offline after
 * settings opens and expects the network toast when the list loads.
 */
package cn.com.norronix.jiashan.fragment.service;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManageHomeTest {
    @Rule
    public final Server server = new Server();

    /**
     * Idles first so pending binding and layout are done and the view holder exists.
     */
    private static TextView row(RecyclerView list, int position, int id) {
        Routes.idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void ignoredDynamicsAreListedAndUnIgnoringOneRemovesItsRow() {
        // The token from a real login is put on the user made by user("2"), so the app's requests
        // and the direct API calls below act for the same account.
        String token = Rs.main().login("13800000001", "123456", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "password")
                .blockingFirst().get("access_token").getAsString();
        User user = user("2");
        user.setAccess_token(token);
        // Two items are ignored up front; the list below shows them as 社保缴费 and 门诊结算128.50元, the
        // second being the d003 entry restored through the API later.
        Rs.main().ignoreDynamic(token, "P01", 2).blockingFirst();
        Rs.main().ignoreDynamic(token, "d003", 1).blockingFirst();

        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting")).navigation(RuntimeEnvironment.getApplication());
        SimpleActivity setting = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.click(setting, R.id.homeManageCtv);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(screen.getCurrentFragment() instanceof ManageHomeFragment);
        RecyclerView list = screen.findViewById(R.id.contentView);
        Routes.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("社保缴费", row(list, 0, R.id.nameTv).getText().toString());
        assertEquals("门诊结算128.50元", row(list, 1, R.id.nameTv).getText().toString());
        // Each ignored row offers 恢复接收, and clicking it restores that item.
        assertEquals("恢复接收", row(list, 0, R.id.statusTv).getText().toString());

        row(list, 0, R.id.statusTv).performClick();
        Routes.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("门诊结算128.50元", row(list, 0, R.id.nameTv).getText().toString());
        // The server also reports one ignore left, so the row removal matched a real delete.
        assertEquals(1, Rs.main().getIgnoredDynamicInfo(token).blockingFirst().body.size());

        // restored elsewhere meanwhile: the server's refusal is shown and the row stays
        Rs.main().deleteIgnoreDynamic(token, "d003", 1).blockingFirst();
        ShadowToast.reset();
        row(list, 0, R.id.statusTv).performClick();
        Routes.until(() -> "该忽略设置不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheListFailsWithAMessage() {
        user("2");
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting")).navigation(RuntimeEnvironment.getApplication());
        SimpleActivity setting = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // Offline only after settings is open, so just the list request fails.
        server.offline();
        ShadowToast.reset();
        Routes.click(setting, R.id.homeManageCtv);
        Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
    }
}
