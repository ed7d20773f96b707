/*
 * Robolectric tests of the route interceptors that run before ARouter navigation. A page whose
 * query asks for login and realName sends 13800000002 to /user/accountAuth and lets 13800000001
 * through to RsWebActivity. Settings sends a signed-out user to LoginFragment, and ssnLoss sends
 * 13800000002 to BindSsnFragment while 13800000001 reaches its own route. Each step signs in
 * through Locks, navigates with a built MainActivity as context and reads the next started Intent
 * from Routes.awaitStarted, while the Server rule answers the API calls.
 */
package cn.com.norronix.jiashan.security;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.activity.RsWebActivity;
import cn.com.norronix.jiashan.fragment.user.BindSsnFragment;
import cn.com.norronix.jiashan.fragment.usercenter.LoginFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The real-name interceptor navigates with the Context it was started with: ARouter keeps the
 * Application of the JVM's first test, so that test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    /** A county service page as the home and service menus carry it (host of the stub server). */
    private static final String SERVICE_PAGE =
            "http://www.portal-service.example:8386/jiashan/#/yljff.html?deploy=name,idcard,token,cardNo&permissions=login,realName";

    @Rule
    public final Server server = new Server();

    /**
     * Takes the raw URI ARouter stored in the Intent's extras and returns its query parameter
     * named by RouteUtil.KEY_FRAGMENT_PATH, which is how a diverted route shows which fragment it
     * will host.
     */
    private static String fragmentPath(Intent intent) {
        return Uri.parse(intent.getStringExtra(ARouter.RAW_URI)).getQueryParameter(RouteUtil.KEY_FRAGMENT_PATH);
    }

    @Test
    public void a_pagesAskingForRealNameSendAUserWithoutItToAccountAuth() {
        Locks.signIn("13800000002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is passed as the navigation context, so the interceptor starts its redirect
        // from this activity.
        ARouter.getInstance().build(Uri.parse(SERVICE_PAGE)).navigation(main);
        assertEquals("/user/accountAuth", fragmentPath(Routes.awaitStarted()));

        // The same URL is navigated again after switching users, so only the signed-in user
        // decides the outcome.
        Locks.signIn("13800000001", "123456");
        ARouter.getInstance().build(Uri.parse(SERVICE_PAGE)).navigation(main);
        Intent web = Routes.awaitStarted();
        // The page itself starts as RsWebActivity, not a SimpleActivity with a fragment path, so
        // it is checked by the started class name.
        assertEquals(RsWebActivity.class.getName(), Locks.startedClass(web));
    }

    @Test
    public void b_loggedOutUsersLogInFirstAndUsersWithoutACardBindItFirst() {
        // No one is signed in before this first navigation, and settings then shows LoginFragment
        // instead of itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting")).navigation(main);
        SimpleActivity login = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(login.getCurrentFragment() instanceof LoginFragment);

        Locks.signIn("13800000002", "123456");
        // Signed in but sent to BindSsnFragment, so this user passes the login check and is
        // stopped at the card check.
        ARouter.getInstance().build(Uri.parse("ep-rs://realName/ssnLoss")).navigation(main);
        SimpleActivity bind = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(bind.getCurrentFragment() instanceof BindSsnFragment);

        Locks.signIn("13800000001", "123456");
        ARouter.getInstance().build(Uri.parse("ep-rs://realName/ssnLoss")).navigation(main);
        // 13800000001 passes both checks and reaches /realName/ssnLoss itself.
        assertEquals("/realName/ssnLoss", fragmentPath(Routes.awaitStarted()));
    }
}
