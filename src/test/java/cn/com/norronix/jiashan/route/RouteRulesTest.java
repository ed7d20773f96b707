/*
 * Robolectric tests of the routing helpers: RouteUtil's URI building and extraction,
 * UriReplaceServiceImpl's rewriting of web links, and LoginedInterceptor's test for which routes
 * need a login. Each check builds a Postcard straight from a URI, with no navigation.
 */
package cn.com.norronix.jiashan.route;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.norronix.jiashan.route.interceptor.LoginedInterceptor;
import cn.dalnedex.android.library.route.RouteUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RouteRulesTest {

    /**
     * The postcard's path is the URI path and its group is the first path segment. For a path of
     * "/public/web" that group is "public".
     */
    private static Postcard postcard(Uri uri) {
        return new Postcard(uri.getPath(), uri.getPathSegments().get(0), uri, null);
    }

    @Test
    public void fragmentRoutesCarryTheirPathAndQueryThroughTheHost() {
        Postcard card = postcard(RouteUtil.builderWithFragment("/public/notFound?title=维护中",
                "ep-rs://public/notFound?from=menu"));
        // A fragment route built over a host URI exposes both the fragment's query ("title") and
        // the host's query ("from").
        assertEquals("/public/notFound", RouteUtil.extractPath(card));
        assertEquals("维护中", RouteUtil.extractQueryParameterNames(card, "title"));
        assertEquals("menu", RouteUtil.extractQueryParameterNames(card, "from"));

        Postcard activity = postcard(RouteUtil.builder("/public/navigation", "ep-rs://public/navigation?tab=3"));
        assertEquals("/public/navigation", RouteUtil.extractPath(activity));
        assertEquals("3", RouteUtil.extractQueryParameterNames(activity, "tab"));
        // Asking for a parameter the URI lacks returns null.
        assertNull(RouteUtil.extractQueryParameterNames(activity, "url"));
    }

    @Test
    public void replaceServiceLeavesRouteUrisAloneAndWrapsWebLinks() {
        UriReplaceServiceImpl service = new UriReplaceServiceImpl();
        Uri route = RouteUtil.builderWithFragment("/public/login");
        // A URI built by RouteUtil comes back equal, unchanged.
        assertEquals(route, service.transform(route));

        Uri web = service.transform(Uri.parse("http://example.org/a?b=1"));
        // An http link becomes a /public/web route, and the original link, query included, is kept
        // in its "url" parameter.
        assertEquals("/public/web", web.getPath());
        assertEquals("http://example.org/a?b=1", web.getQueryParameter("url"));
    }

    @Test
    public void loginIsNeededOutsidePublicAndForWebPagesThatAskForIt() {
        // isNotLoginedModule is true when no login is needed: a /user route needs one and a
        // /public route does not.
        assertFalse(LoginedInterceptor.isNotLoginedModule(postcard(RouteUtil.builderWithFragment("/user/setting"))));
        assertTrue(LoginedInterceptor.isNotLoginedModule(postcard(RouteUtil.builderWithFragment("/public/login"))));

        Postcard open = postcard(RouteUtil.builder("/public/web"));
        open.withString("url", "http://example.org/#/news?id=1");
        // A /public/web page is open unless its url asks for login: here the url carries no
        // permissions.
        assertTrue(LoginedInterceptor.isNotLoginedModule(open));

        Postcard guarded = postcard(RouteUtil.builder("/public/web"));
        guarded.withString("url", "http://example.org/#/yljff.html?deploy=name&permissions=login,realName");
        // Here the permissions list in the url's fragment includes "login", so the page needs a
        // login.
        assertFalse(LoginedInterceptor.isNotLoginedModule(guarded));
    }
}
