/*
 * Checks RsWebActivity and the web pages embedded in the policy and news tabs, using Robolectric's
 * shadow WebView, which records loaded URLs, history and clients instead of rendering. Tests find
 * the WebView by a recursive search, call the WebViewClient and WebChromeClient hooks by hand, and
 * invoke the android script interface from a separate thread, as page scripts would. Each
 * navigation is collected with Routes.awaitStarted and opened as a new activity.
 */
package cn.com.norronix.jiashan.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.NewsFragment;
import cn.com.norronix.jiashan.fragment.PolicyFragment;
import cn.com.norronix.jiashan.fragment.overt.NotFoundFragment;
import cn.com.norronix.jiashan.fragment.real.others.OtherSwitchDialog;
import cn.com.norronix.jiashan.fragment.usercenter.LoginFragment;
import cn.com.norronix.jiashan.widget.util.web.AndroidInterface;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RsWebActivityTest {
    private static final String PAGE = "http://www.portal-service.example:8386/jsrs/page.html";

    @Rule
    public final Server server = new Server();

    /**
     * Depth-first search that returns the first WebView at or below root in child order, or null
     * when there is none or root is null.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView webView(RsWebActivity web) {
        // The screen's WebView sits somewhere inside the webLl container.
        return webView(web.findViewById(R.id.webLl));
    }

    private static AndroidInterface android(RsWebActivity web) {
        // The interface is looked up under the name android, the name page scripts use.
        return (AndroidInterface) shadowOf(webView(web)).getJavascriptInterface("android");
    }

    /** The page's script calls the interface on WebView's own JavaBridge thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // Joining the thread before idling ensures that any work the call posted to the main
        // looper runs before the test continues.
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        bridge.join();
        Routes.idle();
    }

    private static String urlOf(Intent intent) {
        return intent.getStringExtra("url");
    }

    @Test
    public void aboutUsShowsThePageWithItsTitleAndBackGoesThroughThePageHistoryFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Routes.click(main, R.id.table_4);
        Routes.click(main, R.id.htv_aboutUs);
        RsWebActivity web = Routes.open(RsWebActivity.class, Routes.awaitStarted());

        WebView page = webView(web);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("http://www.zjjiashan.lss.gov.cn:8386/jiashan//#/about_us?version=1.1", shadow.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getJavascriptInterface("android") instanceof AndroidInterface);
        assertEquals(View.VISIBLE, web.findViewById(R.id.toolbar).getVisibility());
        // The chrome client's title callback is invoked by hand, and the screen copies the title
        // into its toolbar.
        shadow.getWebChromeClient().onReceivedTitle(page, "关于我们");
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.title_root)).getText().toString());

        // Two history entries give the page one step back. The first back press goes back within
        // the page and keeps the screen open; the second finishes the screen.
        shadow.pushEntryToHistory("http://www.zjjiashan.lss.gov.cn:8386/jiashan//#/about_us?version=1.1");
        shadow.pushEntryToHistory("http://www.zjjiashan.lss.gov.cn:8386/jiashan//#/contact");
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void thePagesLinksAndScriptCallsOpenPagesRoutesAndLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse(PAGE + "?a=1")).navigation(main);
        RsWebActivity web = Routes.open(RsWebActivity.class, Routes.awaitStarted());
        WebView page = webView(web);
        // A link to a web address opens RsWebActivity loading exactly that address, query
        // included.
        assertEquals(PAGE + "?a=1", shadowOf(page).getLastLoadedUrl());

        // links followed inside the page
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, PAGE + "?next=1"));
        // Returning true means the WebView does not follow the link itself; a link on the same
        // site opens a new screen whose url extra is that link.
        assertEquals(PAGE + "?next=1", urlOf(Routes.awaitStarted()));
        // An app-scheme link goes through the router to the not-found page, as in the deep link
        // test.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ep-rs://public/notFound?title=建设中"));
        SimpleActivity building = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(building.getCurrentFragment() instanceof NotFoundFragment);
        // A tel link starts an activity whose data is that tel URI.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:0573-12333"));
        assertEquals(Uri.parse("tel:0573-12333"), Routes.awaitStarted().getData());

        // newHtml and newHtmlRemoveCls open another page; the second strips the named elements once loaded
        AndroidInterface android = android(web);
        fromPage(() -> android.newHtml(PAGE + "?new=1"));
        RsWebActivity second = Routes.open(RsWebActivity.class, Routes.awaitStarted());
        assertEquals(PAGE + "?new=1", shadowOf(webView(second)).getLastLoadedUrl());
        fromPage(() -> android.newHtmlRemoveCls(PAGE + "?bare=1", "header"));
        RsWebActivity bare = Routes.open(RsWebActivity.class, Routes.awaitStarted());
        assertEquals(PAGE + "?bare=1", shadowOf(webView(bare)).getLastLoadedUrl());
        // onPageFinished is called by hand; the screen then loads a javascript: URL that removes
        // elements with the class name given to newHtmlRemoveCls.
        shadowOf(webView(bare)).getWebViewClient().onPageFinished(webView(bare), PAGE + "?bare=1");
        String script = shadowOf(webView(bare)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("getElementsByClassName('header')"));

        AndroidInterface secondAndroid = android(second);
        // cleanWebCache clears the WebView cache, and close finishes the screen that owns this
        // interface.
        fromPage(secondAndroid::cleanWebCache);
        assertTrue(shadowOf(webView(second)).wasClearCacheCalled());
        fromPage(secondAndroid::close);
        assertTrue(second.isFinishing());

        // toLogin leaves the page for the login screen; logged in, changeUser offers the insured
        // persons and a choice reloads the page
        fromPage(android::toLogin);
        // toLogin finishes the page screen and starts the login screen, hosted in SimpleActivity.
        assertTrue(web.isFinishing());
        SimpleActivity login = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(login.getCurrentFragment() instanceof LoginFragment);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        Routes.click(login, R.id.bt_login);
        // Login counts as done once the User stored on the App under the user tag reports it is
        // logged in.
        Routes.until(() -> ((User) App.getInstance().getTag("user")).isLogin());

        AndroidInterface bareAndroid = android(bare);
        fromPage(bareAndroid::changeUser);
        // The test waits for the switch dialog rather than reading it at once; its list should
        // hold the two persons on this account.
        Routes.until(() -> ShadowDialog.getLatestDialog() instanceof OtherSwitchDialog);
        OtherSwitchDialog choose = (OtherSwitchDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) choose.findViewById(R.id.listView)).getAdapter().getCount());
        // Choosing a row reloads the same page address in the calling screen and closes the
        // dialog.
        choose.findViewById(R.id.rl_main).performClick();
        assertEquals(PAGE + "?bare=1", shadowOf(webView(bare)).getLastLoadedUrl());
        assertFalse(choose.isShowing());
    }

    @Test
    public void policyAndInfoTabsEmbedThePageWithoutItsTitleBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the first tab is clicked, each policy or news fragment in the manager is checked,
        // and the count at the end requires both to be found.
        Routes.click(main, R.id.table_0);
        int pages = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PolicyFragment || tab instanceof NewsFragment) {
                WebView page = webView(tab.getView());
                String url = shadowOf(page).getLastLoadedUrl();
                assertEquals(tab instanceof PolicyFragment ? "http://www.zjjiashan.lss.gov.cn:8386/jiashan//#/policy"
                        : "http://www.zjjiashan.lss.gov.cn:8386/jiashan//#/newsInfo", url);
                // The web page is a child fragment in the tab's container, and its toolbar is
                // hidden when it is embedded.
                Fragment web = tab.getChildFragmentManager().findFragmentById(R.id.container);
                assertEquals(View.GONE, web.getView().findViewById(R.id.toolbar).getVisibility());
                assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof AndroidInterface);
                pages++;
            }
        }
        assertEquals(2, pages);
    }
}
