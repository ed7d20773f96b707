package cn.com.norronix.jiashan.security;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.GestureLockActivity;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.activity.PreLoginActivity;
import cn.com.norronix.jiashan.fragment.usercenter.LoginFragment;
import cn.com.norronix.jiashan.fragment.usercenter.RegisterFragment;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ARouter keeps the Application of the JVM's first test: the lock interceptors' navigation()
 * without a context starts there, so the test that meets them runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class PreLoginTest {
    @Rule
    public final Server server = new Server();

    private static PreLoginActivity openPreLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://public/pre_login")).navigation(main);
        Intent intent = Routes.awaitStarted();
        // The class is checked before opening, so a redirect to another screen fails here with a
        // clear message.
        assertEquals(PreLoginActivity.class.getName(), Locks.startedClass(intent));
        return Routes.open(PreLoginActivity.class, intent);
    }

    @Test
    public void a_skippingWhileSignedInPassesTheLockOnTheWayToTheMainScreen() {
        // Signed in as 13800000001, skip starts GestureLockActivity instead of MainActivity.
        Locks.signIn("13800000001", "123456");
        PreLoginActivity preLogin = openPreLogin();
        Routes.click(preLogin, R.id.skipTv);
        Intent lock = Routes.awaitStarted();
        assertEquals(GestureLockActivity.class.getName(), Locks.startedClass(lock));
        // Opening the lock screen is what then starts MainActivity, so the lock sits between skip
        // and the main screen.
        Routes.open(GestureLockActivity.class, lock);
        assertEquals(MainActivity.class.getName(), Locks.startedClass(Routes.awaitStarted()));
    }

    @Test
    public void b_loginRegisterAndSkipOpenTheirScreens() {
        PreLoginActivity preLogin = openPreLogin();
        Spanned skip = (Spanned) ((TextView) preLogin.findViewById(R.id.skipTv)).getText();
        // The skip text ends in an image: exactly one ImageSpan covers its last character.
        assertEquals(1, skip.getSpans(skip.length() - 1, skip.length(), ImageSpan.class).length);

        // All three clicks go to the same preLogin activity; each started intent is opened and
        // checked before the next click.
        Routes.click(preLogin, R.id.loginTv);
        assertTrue(Routes.open(SimpleActivity.class, Routes.awaitStarted()).getCurrentFragment() instanceof LoginFragment);
        Routes.click(preLogin, R.id.registerTv);
        assertTrue(Routes.open(SimpleActivity.class, Routes.awaitStarted()).getCurrentFragment() instanceof RegisterFragment);
        Routes.click(preLogin, R.id.skipTv);
        assertEquals(MainActivity.class.getName(), Locks.startedClass(Routes.awaitStarted()));
    }
}
