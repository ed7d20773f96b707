/*
 * Tests InstitutionDetailFragment hosted in SimpleActivity, reached either from a row of
 * RsMapActivity's list or by an ARouter route carrying an AddressInfo. The first test grants
 * location, sets a last known GPS fix and waits for the map's list to hold ten rows before opening
 * the first. It then checks the fields shown at once, the server's picture and introduction with
 * its collapse to five lines, and the dial intent. The second test passes a place the server does
 * not know, then installs map apps one at a time to see which navigation URI the address opens.
 * The names sort "aMap…" before "navigation…", which fixes the run order.
 */
package cn.com.norronix.jiashan.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.activity.RsMapActivity;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics: the introduction's line count and the decoded picture are real. The map's list
 * opens the detail through ARouter without a context, so with the JVM's first App (ARouter keeps
 * it): that test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InstitutionDetailTest {
    /**
     * Expected opening of the first hospital's introduction. It is compared only as a prefix,
     * through startsWith.
     */
    private static final String INTRO = "嘉善县第一人民医院是一所集医疗、教学、科研、预防保健于一体的综合性医院。";

    @Rule
    public final Server server = new Server();

    private static String text(SimpleActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A PackageInfo with just a package name makes the package manager report the app as
     * installed, which decides the map link chosen below.
     */
    private static void installed(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void aMapRowOpensTheDetailFilledAtOnceThenByTheServer() {
        // Both location permissions are granted and a last known GPS position is set before the
        // map starts, so a position is available when the map builds its list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.9125);
        here.setLatitude(30.8412);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        RsMapActivity map = Robolectric.buildActivity(RsMapActivity.class).setup().get();
        RecyclerView list = map.findViewById(R.id.recyclerView);
        Routes.until(() -> list.getAdapter().getItemCount() == 10);
        Routes.click(map, R.id.toolbar);
        Routes.idle();
        // Name, level, address and phone are checked right after opening, from the row's data,
        // before waiting on the server's picture and introduction.
        list.getChildAt(0).performClick();

        SimpleActivity detail = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(detail.getCurrentFragment() instanceof InstitutionDetailFragment);
        assertEquals("嘉善县第一人民医院", text(detail, R.id.nameTv));
        assertEquals("等级：二级甲等", text(detail, R.id.levelTv));
        assertEquals("地址：中山西路1218号", text(detail, R.id.addressTv));
        assertEquals("电话：0573-84225000", text(detail, R.id.phoneTv));

        // the server's picture and introduction; a long one shows 5 lines until expanded
        Routes.until(() -> text(detail, R.id.introduceTv).startsWith(INTRO)
                && detail.findViewById(R.id.expandTv).getVisibility() == View.VISIBLE);
        // the stub's pictures are a colour with a white disc in the middle
        ImageView head = detail.findViewById(R.id.headIv);
        Routes.until(() -> head.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) head.getDrawable()).getBitmap();
        assertEquals(Color.WHITE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertNotEquals(Color.WHITE, picture.getPixel(2, 2));
        TextView intro = detail.findViewById(R.id.introduceTv);
        // Collapsed, the introduction is capped at five lines while its layout has more. The line
        // count is taken before expanding so the cap can be compared afterwards.
        assertEquals(5, intro.getMaxLines());
        int lines = intro.getLineCount();
        assertTrue(lines > 5);
        Routes.click(detail, R.id.expandTv);
        // Expanding raises maxLines to the full count, for example 7 for a seven-line text, and
        // hides the expand link.
        Routes.until(() -> intro.getMaxLines() == lines);
        assertEquals(View.GONE, detail.findViewById(R.id.expandTv).getVisibility());

        Routes.click(detail, R.id.phoneTv);
        Intent dial = Routes.awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialler, so no call permission is involved.
        assertEquals(Uri.parse("tel:0573-84225000"), dial.getData());
        Routes.idle();
    }

    @Test
    public void navigationPicksTheInstalledMapAppAndAnUnknownPlaceKeepsWhatTheListGave() {
        AddressInfo place = new AddressInfo();
        // A code the server has no institution for. The detail shows the failure toast and keeps
        // the name and address passed in the parcel.
        place.code = "X0001";
        place.title = "嘉善县某服务站";
        place.address = "某路1号";
        // Longitude comes first, then latitude. The URIs below put latitude first, as in
        // geo:30.84,120.93.
        place.location = new double[]{120.93, 30.84};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/institution/detail"))
                .withParcelable("data", place).navigation(main);
        SimpleActivity detail = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.until(() -> "未查询到该机构信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("嘉善县某服务站", text(detail, R.id.nameTv));
        // With no phone the row reads "暂无", and, as the click below shows, tapping it starts
        // nothing.
        assertEquals("电话：暂无", text(detail, R.id.phoneTv));
        assertEquals("", text(detail, R.id.introduceTv));
        assertEquals(View.GONE, detail.findViewById(R.id.expandTv).getVisibility());
        Routes.click(detail, R.id.phoneTv);
        Routes.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // no map app: any app for a geo: address
        Routes.click(detail, R.id.addressTv);
        Intent geo = Routes.awaitStarted();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The address is the q parameter of the geo URI, so any app that handles geo can show it.
        assertEquals("geo:30.84,120.93?q=某路1号", geo.getData().toString());

        // With only Gaode's package installed, the address opens an amapuri link whose dname is
        // the address.
        installed("com.autonavi.minimap");
        Routes.click(detail, R.id.addressTv);
        Uri gaode = Routes.awaitStarted().getData();
        assertEquals("amapuri", gaode.getScheme());
        assertEquals("某路1号", gaode.getQueryParameter("dname"));

        // With both packages installed, the baidumap link is chosen; its destination holds
        // latitude, longitude and the address as name.
        installed("com.baidu.BaiduMap");
        Routes.click(detail, R.id.addressTv);
        Uri baidu = Routes.awaitStarted().getData();
        assertEquals("baidumap", baidu.getScheme());
        assertEquals("latlng:30.84,120.93|name:某路1号", baidu.getQueryParameter("destination"));
        Routes.idle();
    }
}
