/*
 * Drives the scan screen end to end under Robolectric. inFrontOfTheCamera renders the given text
 * as a QR code into a PNG and puts that file's path in the scanner.image system property. answer
 * then replies to the screen's camera permission request, and each test checks what the scan
 * produced. A scanned web address leads to a VIEW intent for that address, other text to a toast,
 * and a refused camera to a toast and a finishing screen. System properties are JVM-wide, so
 * noPicture clears the property after every test to keep a later test from seeing the picture.
 */
package cn.com.norronix.jiashan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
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
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: the scanner decodes the picture's real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {
    @Rule
    public final Server server = new Server();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void noPicture() {
        System.clearProperty("scanner.image");
    }

    /** What the camera sees: a QR code of the text. */
    private void inFrontOfTheCamera(String text) throws Exception {
        // The UTF-8 hint lets ZXing encode the Chinese text of the second test. The 240 by 240
        // size matches the image filled below, so every module lookup stays in range.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black pixels and all others white, so the picture has full
                // contrast.
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile("code.png");
        ImageIO.write(image, "png", file);
        System.setProperty("scanner.image", file.getPath());
    }

    private static void answer(ScanActivity scan, int result) {
        // Takes the screen's most recent permission request and fails unless it asked for the
        // camera alone, so a request for more or other permissions breaks the test here.
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the application shadow keeps later permission checks in line with the
            // granted result passed to the callback. A denial instead relies on the caller having
            // denied the permission beforehand.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Replays the request with its own code and permissions, so the activity can match the
        // answer to the request it made.
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        Routes.idle();
    }

    @Test
    public void aScannedWebAddressOpensInTheBrowser() throws Exception {
        inFrontOfTheCamera("http://www.portal-service.example:8386/jsrs/guide.html?id=7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://public/scan")).navigation(main);
        ScanActivity scan = Routes.open(ScanActivity.class, Routes.awaitStarted());
        answer(scan, PackageManager.PERMISSION_GRANTED);

        Intent browser = Routes.awaitStarted();
        // Other screens may be started before the browser, so intents are taken until the first
        // ACTION_VIEW one.
        while (!Intent.ACTION_VIEW.equals(browser.getAction())) {
            browser = Routes.awaitStarted();
        }
        assertEquals(Uri.parse("http://www.portal-service.example:8386/jsrs/guide.html?id=7"), browser.getData());
        // Handing the address to the browser leaves the scan screen open.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void otherTextIsShownAndARefusedCameraClosesTheScreen() throws Exception {
        inFrontOfTheCamera("社保卡号：A1234567");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        answer(scan, PackageManager.PERMISSION_GRANTED);
        assertEquals("社保卡号：A1234567", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // Denying first means the new screen does not find the camera still granted from the first
        // half. It therefore asks again, and answer finds a request to reply to.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity refused = Robolectric.buildActivity(ScanActivity.class).setup().get();
        answer(refused, PackageManager.PERMISSION_DENIED);
        assertEquals("您拒绝了相机权限，请手动去开启", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }
}
