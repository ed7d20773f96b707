/*
 * Robolectric tests of the login screen opened from the Me tab. A successful login keeps the user
 * in the App tag "user" and in AppStore, and remembers the mobile in SPUtil. It then passes
 * through any screens it starts until MainActivity is started. Logging out from the Me tab clears
 * the login state but keeps the remembered mobile. Failed logins show one message per case, and a
 * device with a non-ASCII name still logs in.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import cn.com.norronix.jiashan.Accounts;
import org.robolectric.shadows.ShadowBuild;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.store.AppStore;
import cn.com.norronix.jiashan.utils.SPUtil;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Server server = new Server();

    /**
     * The helper sets the fields, clears old toasts and taps login without waiting; callers wait
     * for the outcome they expect.
     */
    private static void login(SimpleActivity screen, String mobile, String password) {
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ShadowToast.reset();
        Routes.click(screen, R.id.bt_login);
    }

    @Test
    public void loginSavesTheUserRemembersTheMobileAndOpensTheMainScreen() throws Exception {
        SimpleActivity screen = Routes.openFromMeTab(R.id.bt_login);
        login(screen, "13800000001", "123456");

        // the lock screen passes straight on while no gesture is set
        Intent next = Routes.awaitStarted();
        // Each intermediate activity is opened from its intent until MainActivity's intent comes
        // up. asSubclass throws if a started component is not an Activity.
        while (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            Routes.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            next = Routes.awaitStarted();
        }
        assertTrue(screen.isFinishing());
        // The logged-in user lives as the App's "user" tag.
        User user = (User) App.getInstance().getTag("user");
        assertTrue(user.isLogin());
        assertEquals("张三", user.getName());
        assertEquals("13800000001", SPUtil.getSp(RuntimeEnvironment.getApplication(), SPUtil.MOBILE));
        // A new AppStore built on the same application sees the login, so the state was saved and
        // not only held in memory.
        assertTrue(((User) new AppStore(RuntimeEnvironment.getApplication()).getTag("user")).isLogin());

        // logged out from the Me tab, the next login screen offers the remembered mobile
        MainActivity main = Routes.open(MainActivity.class, next);
        Routes.click(main, R.id.table_4);
        Routes.click(main, R.id.ll_logOut);
        // Logging out clears the login flag, but the mobile saved in SPUtil stays, and the next
        // login screen fills it in.
        assertFalse(((User) App.getInstance().getTag("user")).isLogin());
        Routes.click(main, R.id.bt_login);
        SimpleActivity again = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_mobile)).getText().toString());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        SimpleActivity screen = Routes.openFromMeTab(R.id.bt_login);
        login(screen, "", "");
        // Each case waits for its own message, which works because login clears earlier toasts.
        Routes.until(() -> "请输入手机号码".equals(ShadowToast.getTextOfLatestToast()));
        login(screen, "13800000001", "");
        Routes.until(() -> "请输入登录密码".equals(ShadowToast.getTextOfLatestToast()));
        login(screen, "13800000001", "654321");
        Routes.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failures, the App still holds a user object, but it is not logged in.
        assertFalse(((User) App.getInstance().getTag("user")).isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aDeviceNamedInChineseLogsIn() {
        // The manufacturer and model are set to non-ASCII text before logging in, so anything the
        // login flow reads from Build contains Chinese characters.
        ShadowBuild.setManufacturer("华为");
        ShadowBuild.setModel("荣耀 V20");
        Accounts.loginAs("13800000001", "123456");
        assertEquals("13800000001", Accounts.user().getMobile());
    }
}
