package cn.com.norronix.jiashan.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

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
import cn.com.norronix.jiashan.activity.RsMapActivity;
import cn.dalnedex.android.library.SimpleActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class InstitutionDetailTest {
    @Rule
    public final Server server = new Server();

    static void wait(int n) throws Exception { for (int i = 0; i < n; i++) { Routes.idle(); Thread.sleep(100); } }
    static String t(SimpleActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void explore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.8412);
        here.setLongitude(120.9125);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        RsMapActivity map = Robolectric.buildActivity(RsMapActivity.class).setup().get();
        RecyclerView rv = map.findViewById(R.id.recyclerView);
        Routes.until(() -> rv.getAdapter().getItemCount() > 0);
        Routes.click(map, R.id.toolbar);
        wait(3);
        System.out.println("ROW " + ((TextView) rv.getChildAt(0).findViewById(R.id.nameTv)).getText() + " " + ((TextView) rv.getChildAt(0).findViewById(R.id.distanceTv)).getText());
        rv.getChildAt(0).performClick();
        SimpleActivity detail = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        System.out.println("D1 " + t(detail, R.id.nameTv) + " | " + t(detail, R.id.levelTv) + " | " + t(detail, R.id.addressTv) + " | " + t(detail, R.id.phoneTv) + " | " + t(detail, R.id.introduceTv));
        wait(20);
        System.out.println("D2 " + t(detail, R.id.phoneTv) + " | " + t(detail, R.id.introduceTv) + " expand " + detail.findViewById(R.id.expandTv).getVisibility() + " img " + ((ImageView) detail.findViewById(R.id.headIv)).getDrawable() + " toast " + ShadowToast.getTextOfLatestToast());
        android.graphics.drawable.Drawable d = ((ImageView) detail.findViewById(R.id.headIv)).getDrawable();
        android.graphics.Bitmap bm = ((android.graphics.drawable.BitmapDrawable) d).getBitmap(); System.out.println("PIX " + Integer.toHexString(bm.getPixel(bm.getWidth()/2, bm.getHeight()/2)) + " " + Integer.toHexString(bm.getPixel(2, 2)));
        System.out.println("IMG " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() + " lines " + ((TextView) detail.findViewById(R.id.introduceTv)).getLineCount() + " max " + ((TextView) detail.findViewById(R.id.introduceTv)).getMaxLines());
        if (detail.findViewById(R.id.expandTv).getVisibility() == 0) { Routes.click(detail, R.id.expandTv); wait(5); System.out.println("EXP max " + ((TextView) detail.findViewById(R.id.introduceTv)).getMaxLines() + " vis " + detail.findViewById(R.id.expandTv).getVisibility()); }
        Routes.click(detail, R.id.phoneTv);
        Intent dial = Routes.awaitStarted();
        System.out.println("D3 " + dial);
        Routes.click(detail, R.id.addressTv);
        Intent nav = Routes.awaitStarted();
        System.out.println("D4 " + nav);
        android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
        pi.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        Routes.click(detail, R.id.addressTv);
        Intent nav2 = Routes.awaitStarted();
        System.out.println("D5 " + nav2);
    }
}
