package cn.com.norronix.jiashan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RsMapActivityTest {
    @Rule
    public final Server server = new Server();

    static void wait(int n) throws Exception { for (int i = 0; i < n; i++) { Routes.idle(); Thread.sleep(100); } }

    static String markers(BaiduMap map) {
        int m = 0, o = 0;
        for (Overlay x : map.getOverlays()) { if (x instanceof Marker) m++; else o++; }
        return "markers " + m + " others " + o;
    }

    @Test
    public void explore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.8400);
        here.setLongitude(120.9200);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://public/rsMap")).navigation(main);
        Intent intent = Routes.awaitStarted();
        System.out.println("INTENT " + intent);
        RsMapActivity map = Routes.open(RsMapActivity.class, intent);
        wait(20);
        RecyclerView rv = map.findViewById(R.id.recyclerView);
        BaiduMap bm = ((TextureMapView) map.findViewById(R.id.textureMapView)).getMap();
        System.out.println("M1 list " + rv.getAdapter().getItemCount() + " " + markers(bm) + " toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) map.findViewById(R.id.searchEt)).setText("医院");
        wait(20);
        System.out.println("M2 list " + rv.getAdapter().getItemCount() + " " + markers(bm));
        Routes.click(map, R.id.filterView);
        wait(3);
        android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView popup = (RecyclerView) pw.getContentView();
        System.out.println("POP showing " + pw.isShowing() + " children " + popup.getChildCount() + " w " + popup.getWidth());
        for (int i = 0; i < popup.getChildCount(); i++) if ("定点药店".contentEquals(((TextView) popup.getChildAt(i)).getText())) popup.getChildAt(i).performClick();
        wait(20);
        System.out.println("FILTER list " + rv.getAdapter().getItemCount() + " " + markers(bm) + " showing " + pw.isShowing() + " text " + ((TextView) map.findViewById(R.id.filterView)).getText() + " et " + ((EditText) map.findViewById(R.id.searchEt)).getText());
        System.out.println("M3 toggle " + ((TextView) map.findViewById(R.id.toggleTv)).getText() + " list vis " + map.findViewById(R.id.listContainer).getVisibility());
        Routes.click(map, R.id.toolbar);
        System.out.println("M4 toggle " + ((TextView) map.findViewById(R.id.toggleTv)).getText() + " list vis " + map.findViewById(R.id.listContainer).getVisibility());
        Marker first = null;
        for (Overlay x : bm.getOverlays()) if (x instanceof Marker) { first = (Marker) x; break; }
        bm.performMarkerClick(first);
        System.out.println("M5 name " + ((TextView) map.findViewById(R.id.nameTv)).getText() + " bottom " + map.findViewById(R.id.bottomFl).getVisibility());
        Routes.click(map, R.id.seeDetailTv);
        Intent detail = Routes.awaitStarted();
        System.out.println("M6 " + detail + " " + detail.getExtras());
        rv.getLayoutManager().findViewByPosition(0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).performClick();
        Intent detail2 = Routes.awaitStarted();
        System.out.println("M7 " + detail2 + " " + detail2.getExtras());
    }
}
