/*
 * Tests MainActivity's home tab against the Server stub. It covers the list's contents and layout,
 * where its entries navigate, the login and authentication gates on recommended services, the
 * toolbar fading with scroll, a MinFragment page surviving recreation, and the offline case.
 * Shared helpers log a user in through App's "user" tag, read ARouter's raw URI from started
 * intents, wait until the home list has loaded, scroll an item on screen, and find the nth item of
 * a type. Navigation is mostly checked on the intents that Routes.awaitStarted returns;
 * Routes.open builds the target screen only where its content matters.
 */
package cn.com.norronix.jiashan.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.activity.RsWebActivity;
import cn.com.norronix.jiashan.api.model.ReadMore;
import cn.com.norronix.jiashan.api.model.Unit_1s;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.com.norronix.jiashan.multitype.model.Banners;
import cn.com.norronix.jiashan.multitype.model.HospitalTypes;
import cn.com.norronix.jiashan.multitype.model.NewsBean;
import cn.dalnedex.android.library.BaseActivity;
import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final Server server = new Server();

    /**
     * Stores a user with an access token and the given authlevel under App's "user" tag. It is
     * returned so a test can change it or log it out later.
     */
    public static User user(String authlevel) {
        User user = new User();
        user.setAccess_token("token");
        user.setAuthlevel(authlevel);
        App.getInstance().setTag("user", user);
        return user;
    }

    /**
     * ARouter puts the navigated URI in the RAW_URI extra. The target route is that URI's
     * fragment_path query parameter, such as "/public/login".
     */
    public static String fragmentPath(Intent intent) {
        return Uri.parse(intent.getStringExtra(ARouter.RAW_URI)).getQueryParameter("fragment_path");
    }

    /**
     * Fails unless the intent opens RsWebActivity, then returns the page address from the raw
     * URI's url parameter.
     */
    public static String webUrl(Intent intent) {
        assertEquals(RsWebActivity.class.getName(), intent.getComponent().getClassName());
        return Uri.parse(intent.getStringExtra(ARouter.RAW_URI)).getQueryParameter("url");
    }

    static RecyclerView loadedHome(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        // Loading is taken as finished once a ReadMore item ends the list; an empty list never
        // qualifies.
        Routes.until(() -> {
            List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
            return !items.isEmpty() && items.get(items.size() - 1) instanceof ReadMore;
        });
        Routes.idle();
        return list;
    }

    /** Brings the list item at position on screen and returns its view. */
    public static View item(RecyclerView list, int position) {
        // Scrolling alone does not lay the item out. Idling lets the RecyclerView bind the holder;
        // without it, findViewHolderForAdapterPosition can return null and reading itemView
        // throws.
        list.scrollToPosition(position);
        Routes.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int indexOf(RecyclerView list, Class<?> type, int nth) {
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            // nth counts down only on items of the type, because && skips the decrement otherwise.
            // The post-decrement compares before lowering the value: with nth 2, the first two
            // matches take it to 1 and then 0, and the third match returns its index.
            if (type.isInstance(items.get(i)) && nth-- == 0) {
                return i;
            }
        }
        // If fewer than nth+1 items match, the test fails and names the missing type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int alpha(Toolbar toolbar) {
        // The unsigned shift leaves just the top byte, which is the alpha: 0x80FFFFFF gives 128. A
        // signed shift would give a negative number for any alpha above 127.
        return ((ColorDrawable) toolbar.getBackground()).getColor() >>> 24;
    }

    @Test
    public void homeTabShowsTheCatalogAndNewsAndItsEntriesOpenTheirLinks() {
        User user = user("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedHome(main);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // The stub's data gives three banners first and the four core entries second, followed by
        // six recommended services and five news rows.
        assertEquals(3, ((Banners) items.get(0)).banners.size());
        List<String> names = new ArrayList<>();
        ((Unit_1s) items.get(1)).getUnit1s().forEach(u -> names.add(u.getName()));
        assertEquals(java.util.Arrays.asList("社保服务", "医保服务", "就业服务", "便民服务"), names);
        assertEquals(6, items.stream().filter(i -> i instanceof Unit_2).count());
        assertEquals(5, items.stream().filter(i -> i instanceof NewsBean).count());

        // the four core entries share the row, each with its label under its icon
        ViewGroup row = item(list, 1).findViewById(R.id.linearLayout);
        assertEquals(4, row.getChildCount());
        for (int i = 0; i < 4; i++) {
            View entry = row.getChildAt(i);
            // Each entry takes a quarter of the row, within one pixel for rounding. A 1081-pixel
            // row gives 270, so an entry of 270 or 271 passes.
            assertEquals(row.getWidth() / 4, entry.getWidth(), 1);
            assertEquals(names.get(i), ((TextView) entry.findViewById(R.id.tv_name)).getText().toString());
            assertTrue(entry.findViewById(R.id.tv_name).getTop() >= entry.findViewById(R.id.iv_icon).getBottom());
        }
        View service = item(list, indexOf(list, Unit_2.class, 0));
        TextView label = service.findViewById(R.id.tv_name);
        assertEquals("养老金发放查询", label.getText().toString());
        assertTrue(label.getWidth() > 0 && label.getTop() >= service.findViewById(R.id.iv_icon).getBottom());

        // a recommended service the user may use opens its page
        service.performClick();
        // A user at authlevel 2 passes this service's checks, so its page opens directly.
        assertTrue(webUrl(Routes.awaitStarted()).contains("yljff.html"));

        // a news row opens its article, a banner its link
        item(list, indexOf(list, NewsBean.class, 0)).performClick();
        assertTrue(webUrl(Routes.awaitStarted()).contains("newsDetail?postId="));
        ((ConvenientBanner<?>) item(list, 0)).getViewPager().getChildAt(0).performClick();
        assertEquals("/realName/ssnLoss", fragmentPath(Routes.awaitStarted()));

        // search bar, message menu, read more
        Routes.click(main, R.id.searchRl);
        assertEquals("/public/searchContent", fragmentPath(Routes.awaitStarted()));
        Toolbar toolbar = ((View) list.getParent()).findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.msgMenu, 0);
        assertEquals("/user/messageCenter", fragmentPath(Routes.awaitStarted()));
        // Logging out first shows that Read more works without a user. It starts MainActivity
        // again, and the new instance is expected on page 1 of its ViewPager.
        user.logOut();
        item(list, indexOf(list, ReadMore.class, 0)).performClick();
        Intent more = Routes.awaitStarted();
        assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
        MainActivity news = Routes.open(MainActivity.class, more);
        assertEquals(1, ((ViewPager) news.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void recommendedServicesAskForLoginThenForTheCitizenCard() {
        // A User without a token is treated as logged out, so the first click below goes to login.
        User user = new User();
        App.getInstance().setTag("user", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedHome(main);
        // 养老金发放查询: permissions=login,realName
        item(list, indexOf(list, Unit_2.class, 0)).performClick();
        assertEquals("/public/login", fragmentPath(Routes.awaitStarted()));

        // Levels 1 and 3 both get the citizen card dialog, while level 2 passes further down.
        for (String level : new String[]{"1", "3"}) {
            user(level);
            Dialog before = ShadowDialog.getLatestDialog();
            item(list, indexOf(list, Unit_2.class, 0)).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Comparing against the dialog shown before the click proves this click showed a new
            // one, not the loop's earlier dialog.
            assertTrue(dialog != before && dialog.isShowing());
            assertEquals("您当前未进行实名认证，请先关联市民卡完成相关认证后，再进行相关查询",
                    ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
            // The positive button leads to account authentication and dismisses the dialog.
            dialog.findViewById(R.id.tv_pos).performClick();
            assertEquals("/user/accountAuth", fragmentPath(Routes.awaitStarted()));
            assertTrue(!dialog.isShowing());
        }

        // 社保卡挂失 asks for nothing here: the route's own interceptors decide
        user("2");
        Routes.idle();
        item(list, indexOf(list, Unit_2.class, 2)).performClick();
        assertEquals("/realName/ssnLoss", fragmentPath(Routes.awaitStarted()));
        // No further activity start is queued on main after the ssnLoss one.
        assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void toolbarFadesInWithScrollingAndStaysOpaqueFurtherDown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = loadedHome(main);
        Toolbar toolbar = ((View) list.getParent()).findViewById(R.id.toolbar);
        // Alpha runs from 0 at the top to 255 at a scroll offset of 338 pixels. For example, 169
        // pixels gives 169*255/338, which is 127 in integer division.
        assertEquals(0, alpha(toolbar));
        list.scrollBy(0, 169);
        Routes.idle();
        assertEquals(169 * 255 / 338, alpha(toolbar));
        list.scrollBy(0, 300);
        Routes.idle();
        // At 469 pixels the offset is past 338, and alpha stays capped at 255 instead of rising
        // further.
        assertTrue(list.computeVerticalScrollOffset() > 338);
        assertEquals(255, alpha(toolbar));
        // An oversized upward scroll stops at the top, which brings alpha back to 0.
        list.scrollBy(0, -10000);
        Routes.idle();
        assertEquals(0, alpha(toolbar));
    }

    /** A hospital-type page (MinFragment) outlives its activity's recreation, with its rows. */
    @Test
    public void aHospitalTypePageIsRecreatedWithItsHospitals() {
        AddressInfo hospital = new AddressInfo();
        hospital.title = "嘉善县第一人民医院";
        List<AddressInfo> hospitals = new ArrayList<>();
        hospitals.add(hospital);
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        // MinFragment gets its data through its constructor. The recreate below then checks that
        // the hospital row is still there on the rebuilt page.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MinFragment(new HospitalTypes.HospitalType("定点医院", hospitals), host.get()))
                .commitNow();
        host.recreate();
        MinFragment page = (MinFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("嘉善县第一人民医院", ((AddressInfo) ((MultiTypeAdapter) list.getAdapter()).getItems().get(0)).title);
    }

    @Test
    public void offlineTheHomeTabStaysEmptyWithAMessage() {
        server.offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        Routes.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // With no response, nothing is added to the list, so the adapter stays empty after the
        // failure toast.
        assertEquals(0, home.adapter.getItemCount());
        assertTrue(server.unhandled().isEmpty());
    }
}
