package cn.com.norronix.jiashan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {
    @Rule
    public final Server server = new Server();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    File qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File f = folder.newFile();
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.setProperty("scanner.image", qr("http://www.portal-service.example:8386/jsrs/x.html").getPath());
        ARouter.getInstance().build(Uri.parse("ep-rs://public/scan")).navigation(main);
        Intent intent = Routes.awaitStarted();
        ScanActivity scan = Routes.open(ScanActivity.class, intent);
        ShadowActivity.PermissionsRequest req = shadowOf(scan).getLastRequestedPermission();
        System.out.println("REQ " + req.requestCode + " " + java.util.Arrays.toString(req.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Routes.idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("VIEW " + view + " toast " + ShadowToast.getTextOfLatestToast());

        System.setProperty("scanner.image", qr("社保卡号：A1234567").getPath());
        ScanActivity scan2 = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Routes.idle();
        System.out.println("TEXT " + ShadowToast.getTextOfLatestToast() + " next " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity scan3 = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowActivity.PermissionsRequest req3 = shadowOf(scan3).getLastRequestedPermission();
        scan3.onRequestPermissionsResult(req3.requestCode, req3.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Routes.idle();
        System.out.println("DENY " + ShadowToast.getTextOfLatestToast() + " fin " + scan3.isFinishing());
    }
}
