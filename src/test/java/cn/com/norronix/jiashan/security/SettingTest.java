package cn.com.norronix.jiashan.security;

import org.robolectric.shadows.ShadowToast;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.user.SettingFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Rule
    public final Server server = new Server();

    private static SimpleActivity openSettings(String mobile, String password) {
        Locks.signIn(mobile, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ARouter.getInstance().build(Uri.parse("ep-rs://user/setting")).navigation(main);
        SimpleActivity settings = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(settings.getCurrentFragment() instanceof SettingFragment);
        return settings;
    }

    /**
     * Returns the RouteUtil.KEY_FRAGMENT_PATH query parameter of the raw URI ARouter put in the
     * intent, which names the fragment the started screen hosts.
     */
    private static String fragmentPath(Intent intent) {
        return Uri.parse(intent.getStringExtra(ARouter.RAW_URI)).getQueryParameter(RouteUtil.KEY_FRAGMENT_PATH);
    }

    @Test
    public void rowsOpenManageHomeLockSettingsAndSettingAPayPassword() {
        SimpleActivity settings = openSettings("13800000001", "123456");
        Routes.click(settings, R.id.homeManageCtv);
        assertEquals("/service/manageHome", fragmentPath(Routes.awaitStarted()));
        // The fingerprint row opens the lock settings route that LockSettingsTest drives.
        Routes.click(settings, R.id.fingerprintCtv);
        assertEquals("/user/setting/fingerprint_gesture", fragmentPath(Routes.awaitStarted()));
        // For 13800000001 the pay-password row routes to /service/ForgetPaymentPassword, while the
        // next test expects 13800000003 to get the change route.
        Routes.click(settings, R.id.paypasswordCtv);
        assertEquals("/service/ForgetPaymentPassword", fragmentPath(Routes.awaitStarted()));
    }

    @Test
    public void aUserWithAPayPasswordIsOfferedToChangeIt() {
        SimpleActivity settings = openSettings("13800000003", "abc12345");
        Routes.click(settings, R.id.paypasswordCtv);
        assertEquals("/user/setting/change/paypassword", fragmentPath(Routes.awaitStarted()));
    }

    @Test
    public void offlineThePayPasswordRowFailsWithAMessage() {
        SimpleActivity settings = openSettings("13800000001", "123456");
        server.offline();
        // Old toasts are cleared so that only a message shown after going offline can end the
        // wait.
        ShadowToast.reset();
        Routes.click(settings, R.id.paypasswordCtv);
        Routes.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
    }
}
