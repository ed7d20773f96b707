package cn.com.norronix.jiashan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.com.norronix.jiashan.utils.SPUtil;

/**
 * The start command (README): starts the stub server, launches the app from the manifest's launcher activity as Android
 * would, lets its timer run, follows it to the screens it opens and writes a PNG of each to
 * target/screens/. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Server.start();
        Activity start = launch();
        save(start, "1-start.png");
        Activity guide = follow();
        save(guide, "2-guide.png");

        // the next launch, once the guide has been seen
        SPUtil.saveSp(RuntimeEnvironment.getApplication(), SPUtil.GUIDE, "true");
        launch();
        save(follow(), "3-main.png");
    }

    private Activity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launcher).setup().get();
    }

    private Activity follow() throws ClassNotFoundException {
        Intent intent = Routes.awaitStarted();
        Activity activity = Routes.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        Routes.idle();
        return activity;
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name).getAbsolutePath());
    }
}
