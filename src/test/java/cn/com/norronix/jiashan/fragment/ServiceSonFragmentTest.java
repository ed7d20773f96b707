package cn.com.norronix.jiashan.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.ReadMore;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.dalnedex.android.library.SimpleActivity;
import me.drakeet.multitype.MultiTypeAdapter;

import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.fragmentPath;
import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.item;
import static cn.com.norronix.jiashan.fragment.HomeFragmentTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceSonFragmentTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void coreEntryOpensTheServicesOfItsGroup() {
        // User 1 is set before the activity is built; with this user the first service later shows
        // the confirmation dialog.
        user("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        RecyclerView homeList = home.getView().findViewById(R.id.recyclerView);
        // Waits for more than one home row because the click goes to row 1; one more idle pass
        // runs before clicking that row's second child.
        Routes.until(() -> homeList.getAdapter().getItemCount() > 1);
        Routes.idle();
        ((android.view.ViewGroup) item(homeList, 1).findViewById(R.id.linearLayout)).getChildAt(1).performClick();

        // The started intent must open a SimpleActivity whose current fragment is
        // ServiceSonFragment, with the group name as its toolbar title.
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(screen.getCurrentFragment() instanceof ServiceSonFragment);
        assertEquals("医保服务", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Routes.until(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        ((MultiTypeAdapter) list.getAdapter()).getItems().forEach(u -> names.add(((Unit_2) u).getName()));
        // Every item is cast to Unit_2, so the group list must hold no Title rows; exactly these
        // four names, in this order, are expected.
        assertEquals(Arrays.asList("医保账户查询", "就诊记录查询", "定点医疗机构", "经办网点"), names);

        // its services are gated like the service tab's
        item(list, 0).performClick();
        // Item 0 is 医保账户查询, which shows a dialog for this user; its tv_pos button routes to
        // account auth.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_pos).performClick();
        assertEquals("/user/accountAuth", fragmentPath(Routes.awaitStarted()));
    }

    @Test
    public void offlineAFailedGroupLoadIsHandled() {
        server.offline();
        // Opens the group screen by its link alone, with no MainActivity, after going offline, so
        // the group load fails.
        ARouter.getInstance().build(Uri.parse("ep-rs://public/serviceSon?title=医保服务")).navigation(RuntimeEnvironment.getApplication());
        Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // Ten idle passes let the failed load finish before the unhandled check.
        for (int i = 0; i < 10; i++) {
            Routes.idle();
        }
        assertTrue(server.unhandled().isEmpty());
    }
}
