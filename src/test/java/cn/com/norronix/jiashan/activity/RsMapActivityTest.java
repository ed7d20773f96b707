/*
 * Exercises RsMapActivity against the stub server with a faked device location. It covers how
 * nearby places reach the map as markers and the list, how search text, the category filter and
 * the list/map toggle change what is shown, and what appears when location is refused or unknown.
 * The helpers read the screen's state directly: overlays from the map object, titles from the list
 * adapter's items, and the chosen place from the detail screen's arguments. Results arrive from
 * network threads, so the tests wait with Routes.until.
 */
package cn.com.norronix.jiashan.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.fragment.InstitutionDetailFragment;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.dalnedex.android.library.SimpleActivity;
import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map opens the detail through ARouter without a context, so with the JVM's first App (ARouter
 * keeps it): the test that does so runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RsMapActivityTest {
    @Rule
    public final Server server = new Server();

    /** The device stands at the county's first hospital (120.9125, 30.8412). */
    private static void locatedAtTheHospital() {
        // Both location permissions are granted before the screen starts, and the last known GPS
        // location set here is the position the screen is expected to use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.9125);
        here.setLatitude(30.8412);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static RsMapActivity openFromLink() {
        // A main screen provides the navigation context; the link then starts RsMapActivity, which
        // is built from the captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://public/rsMap")).navigation(main);
        return Routes.open(RsMapActivity.class, Routes.awaitStarted());
    }

    private static BaiduMap map(RsMapActivity screen) {
        return ((TextureMapView) screen.findViewById(R.id.textureMapView)).getMap();
    }

    private static List<Marker> markers(RsMapActivity screen) {
        List<Marker> out = new ArrayList<>();
        // Only Marker overlays count as places; other overlays, such as the shapes drawn for the
        // user's position, are skipped.
        for (Overlay overlay : map(screen).getOverlays()) {
            if (overlay instanceof Marker) {
                out.add((Marker) overlay);
            }
        }
        return out;
    }

    private static List<String> listed(RsMapActivity screen) {
        List<String> out = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Titles come from the adapter's item list rather than from bound views, so they can be
        // read while the list container is hidden.
        for (Object row : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            out.add(((AddressInfo) row).title);
        }
        return out;
    }

    private static AddressInfo detailOf(Intent intent) {
        SimpleActivity detail = Routes.open(SimpleActivity.class, intent);
        assertTrue(detail.getCurrentFragment() instanceof InstitutionDetailFragment);
        // The fragment's arguments carry the chosen place as a parcelable under data, which is how
        // the test learns which place's detail opened.
        return detail.getCurrentFragment().getArguments().getParcelable("data");
    }

    @Test
    public void aMapLinkLocatesThenShowsNearbyPlacesAsMarkersAndListAndAMarkerOpensItsDetail() {
        locatedAtTheHospital();
        RsMapActivity screen = openFromLink();
        // Ten places come back for this location, and checking the first and last titles pins down
        // the order the screen lists them in.
        Routes.until(() -> listed(screen).size() == 10);
        assertEquals("嘉善县第一人民医院", listed(screen).get(0));
        assertEquals("西塘镇卫生院", listed(screen).get(9));
        assertEquals(10, markers(screen).size());
        // the user's own position: a halo and a white ring round a blue dot
        assertEquals(13, map(screen).getOverlays().size());
        // The camera is centred on the faked location's latitude, to within 1e-6.
        assertEquals(30.8412, map(screen).getMapStatus().target.latitude, 1e-6);

        Marker drugstore = null;
        // Each marker carries its AddressInfo as a serializable under data in its extra-info
        // bundle. The loop picks the drugstore marker by title and leaves drugstore null if no
        // title matches.
        for (Marker marker : markers(screen)) {
            if ("嘉善老百姓大药房（中山店）".equals(((AddressInfo) marker.getExtraInfo().getSerializable("data")).title)) {
                drugstore = marker;
            }
        }
        // Clicking the marker fills the bottom card with that place's name and address and shows
        // both the card and its navigation icon.
        map(screen).performMarkerClick(drugstore);
        assertEquals("嘉善老百姓大药房（中山店）", ((TextView) screen.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("中山东路216号", ((TextView) screen.findViewById(R.id.addressTv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottomFl).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.navigationIv).getVisibility());

        // The card's detail button starts the institution detail screen for the same place.
        Routes.click(screen, R.id.seeDetailTv);
        assertEquals("嘉善老百姓大药房（中山店）", detailOf(Routes.awaitStarted()).title);
    }

    @Test
    public void searchFilterAndToggleNarrowThePlaces() {
        locatedAtTheHospital();
        RsMapActivity screen = openFromLink();
        Routes.until(() -> listed(screen).size() == 10);

        ((EditText) screen.findViewById(R.id.searchEt)).setText("医院");
        // The keyword narrows the list and the markers together: two of the ten titles match it.
        Routes.until(() -> listed(screen).size() == 2);
        assertEquals("[嘉善县第一人民医院, 嘉善县中医医院]", listed(screen).toString());
        assertEquals(2, markers(screen).size());

        // a filter replaces the keyword: the two drugstores of any name
        Routes.click(screen, R.id.filterView);
        // The extra idle lets the popup finish showing before it is read back as the latest popup
        // window.
        Routes.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView choices = (RecyclerView) popup.getContentView();
        // The popup's rows are TextViews; clicking the row with the wanted label closes the popup
        // and copies the label onto the filter view.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if ("定点药店".contentEquals(((TextView) choices.getChildAt(i)).getText())) {
                choices.getChildAt(i).performClick();
            }
        }
        assertFalse(popup.isShowing());
        assertEquals("定点药店", ((TextView) screen.findViewById(R.id.filterView)).getText().toString());
        // The wait also checks the first title, so it cannot pass early on the earlier two-result
        // keyword list.
        Routes.until(() -> listed(screen).size() == 2 && listed(screen).get(0).contains("药"));
        assertEquals("[嘉善县医药药店（解放店）, 嘉善老百姓大药房（中山店）]", listed(screen).toString());

        // nothing found: an empty list and only the user's position on the map
        ((EditText) screen.findViewById(R.id.searchEt)).setText("游泳馆");
        Routes.until(() -> listed(screen).isEmpty());
        assertEquals(0, markers(screen).size());
        // 3 overlays are the full result's 13 minus its 10 markers.
        assertEquals(3, map(screen).getOverlays().size());

        ((EditText) screen.findViewById(R.id.searchEt)).setText("");
        // Clearing the search text brings back the filter's two results, so the filter stays in
        // force once the keyword is removed.
        Routes.until(() -> listed(screen).size() == 2);

        TextView toggle = screen.findViewById(R.id.toggleTv);
        // The list container starts hidden. One toolbar click shows it and switches the toggle
        // label to the map text, and a second click reverses both.
        assertEquals(View.GONE, screen.findViewById(R.id.listContainer).getVisibility());
        Routes.click(screen, R.id.toolbar);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listContainer).getVisibility());
        assertEquals(screen.getString(R.string.txt_map), toggle.getText().toString());
        // Idling lets the RecyclerView lay out its rows, so the first bound row can be read.
        Routes.idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("嘉善县医药药店（解放店）", ((TextView) list.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());

        Routes.click(screen, R.id.toolbar);
        assertEquals(View.GONE, screen.findViewById(R.id.listContainer).getVisibility());
        assertEquals(screen.getString(R.string.txt_list), toggle.getText().toString());
        Routes.idle();
    }

    @Test
    public void withoutALocationTheMapSaysWhyAndOffersTheSettings() {
        // location refused
        RsMapActivity refused = openFromLink();
        // The screen asks for permissions when it starts; answering with two denials drives the
        // refused path.
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Routes.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您拒绝了应用对定位权限的开启，请到系统设置中开启后再使用此功能！",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button opens this app's details page in the system settings.
        Intent settings = Routes.awaitStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:cn.com.norronix.jiashan"), settings.getData());
        assertTrue(listed(refused).isEmpty());

        // allowed, but the device has no fix
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With permissions granted but no last known location set, the screen shows a second,
        // different dialog and stays empty.
        RsMapActivity noFix = Robolectric.buildActivity(RsMapActivity.class).setup().get();
        Routes.idle();
        Dialog noFixDialog = ShadowDialog.getLatestDialog();
        assertTrue(noFixDialog != dialog && noFixDialog.isShowing());
        assertEquals("请确认当前测试手机网络是否通畅，尝试重新请求定位。",
                ((TextView) noFixDialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(listed(noFix).isEmpty());
    }

    @Test
    public void withoutAFixAnEmptyReplyDrawsNoUserDot() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Calling showEmpty directly with no known location draws no position shapes, so the map
        // has no overlays at all, unlike the 3 that an empty search leaves when a location is
        // known.
        RsMapActivity noFix = Robolectric.buildActivity(RsMapActivity.class).setup().get();
        Routes.idle();
        noFix.showEmpty();
        assertTrue(map(noFix).getOverlays().isEmpty());
    }
}
