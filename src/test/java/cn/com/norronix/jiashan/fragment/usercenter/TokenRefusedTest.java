/*
 * Robolectric test that signs in, swaps the cached user's access_token for an unknown one, then
 * submits the add-card form and checks how the refusal is handled. The Server rule answers the
 * app's requests during the test. Accounts and Routes drive the login, the clicks and the screens
 * that get started.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.Accounts.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server no longer knows the stored access_token (expired, or revoked by a password reset
 * elsewhere): the screen shows the server's message and stays; the app keeps its user as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefusedTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void aRefusedTokenShowsTheServersMessageAndChangesNothing() {
        MainActivity main = Accounts.loginAs("13800000002", "123456");
        User user = Accounts.user();
        // Only the token changes; the rest of the signed-in user stays as the login left it.
        user.setAccess_token("unknown-token");
        // Storing the altered user under the "user" tag on the App instance makes the next request
        // send the unknown token.
        App.getInstance().setTag("user", user);

        Routes.click(main, R.id.table_4);
        Routes.click(main, R.id.rl_toAddCard);
        // The add-card screen is a SimpleActivity whose start is awaited and then opened.
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        fill(screen, R.id.het_cardNum, "A40000002");
        // Clearing toasts first means the wait below can only be satisfied by a toast raised by
        // this submit.
        ShadowToast.reset();
        Routes.click(screen, R.id.bt_submit);
        Routes.until(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // After the refusal, both the authlevel and the login flag read from Accounts are
        // unchanged.
        assertEquals("1", Accounts.user().getAuthlevel());
        assertTrue(Accounts.user().isLogin());
    }
}
