/*
 * Sends ARouter several kinds of links from a started main screen and checks where each one lands:
 * a known public route, an unknown route under the app scheme, a web address, an unregistered path
 * and an external view intent. Each navigation is asynchronous, so Routes.awaitStarted collects
 * the started intent before the next step.
 */
package cn.com.norronix.jiashan;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.activity.RsWebActivity;
import cn.com.norronix.jiashan.activity.StartActivity;
import cn.com.norronix.jiashan.fragment.overt.NotFoundFragment;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void linksOpenTheirScreensAndUnknownOnesTheNotFoundPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ARouter.getInstance().build(Uri.parse("ep-rs://public/notFound?title=建设中")).navigation(main);
        SimpleActivity building = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(building.getCurrentFragment() instanceof NotFoundFragment);
        assertEquals("建设中", ((TextView) building.findViewById(R.id.titleTv)).getText().toString());

        // A path the router does not know under the app's scheme still lands on the not-found
        // page.
        ARouter.getInstance().build(Uri.parse("ep-rs://nowhere/page?x=1")).navigation(main);
        SimpleActivity unknown = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(unknown.getCurrentFragment() instanceof NotFoundFragment);

        // A web address opens RsWebActivity, whose raw URI extra carries the original address as
        // its url query parameter.
        ARouter.getInstance().build(Uri.parse("https://example.org/page?a=1")).navigation(main);
        Intent web = Routes.awaitStarted();
        assertEquals(RsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/page?a=1",
                Uri.parse(web.getStringExtra(ARouter.RAW_URI)).getQueryParameter("url"));

        // A plain path with no route starts no activity and only shows a toast, so the test waits
        // for that toast instead.
        ARouter.getInstance().build("/public/nothing").navigation(main);
        Routes.until(() -> "页面地址错误！".equals(ShadowToast.getTextOfLatestToast()));

        Intent backToApp = new Intent(Intent.ACTION_VIEW, Uri.parse("ep-rs://app"));
        // StartActivity, when opened by a view intent for the app scheme, finishes itself right
        // away.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, backToApp).setup().get();
        assertTrue(start.isFinishing());
    }
}
