/*
 * Robolectric tests of binding a card number to the logged-in account. The bind screen is reached
 * either from a Me tab row or from the auth screen's card row. Tests fill the card number and
 * submit, then check the toast, whether the screen finishes, and the auth level in
 * Accounts.user(). expectToast clears earlier toasts, taps submit, and waits for one exact
 * message, so each refusal is checked on its own.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.Accounts.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindsmCardTest {
    @Rule
    public final Server server = new Server();

    private static void expectToast(SimpleActivity screen, String message) {
        ShadowToast.reset();
        Routes.click(screen, R.id.bt_submit);
        // Refusals can arrive after the click returns, so this polls until the latest toast equals
        // the expected text.
        Routes.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cardIsBoundFromTheMeTabAndTheUserHasLevelTwo() {
        SimpleActivity screen = Accounts.loginAndOpenFromMeTab("13800000002", "123456", R.id.rl_toAddCard);
        // The name field is filled in from the logged-in user.
        assertEquals("李四", ((HorEditTextView) screen.findViewById(R.id.het_name)).getText());
        fill(screen, R.id.het_cardNum, "A40000002");
        Routes.click(screen, R.id.bt_submit);
        // The screen finishing marks success, and the toast is read only after that.
        Routes.until(screen::isFinishing);
        assertEquals("市民卡绑定成功", ShadowToast.getTextOfLatestToast());
        // This account starts at level 1 (see the refusal test) and reaches level 2 after binding.
        assertEquals("2", Accounts.user().getAuthlevel());

        // A MainActivity built after binding shows the has-card layout on the Me tab, so the tab
        // reads the updated user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Routes.click(main, R.id.table_4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_hasCard).getVisibility());
    }

    /** After real-person auth (level 3) the auth screen's card row binds the card: level 2, kept by the server. */
    @Test
    public void cardBoundAfterRealPersonAuthGivesLevelTwoOnTheNextLoginToo() {
        MainActivity main = Accounts.loginAs("13800000003", "abc12345");
        Routes.click(main, R.id.table_4);
        Routes.click(main, R.id.htv_auth);
        SimpleActivity auth = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.click(auth, R.id.rl_shiMing);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // The auth screen's row opens the same bind fragment that the Me tab row opens.
        assertTrue(screen.getCurrentFragment() instanceof BindsmCardFragment);
        fill(screen, R.id.het_cardNum, "A40000003");
        Routes.click(screen, R.id.bt_submit);
        Routes.until(screen::isFinishing);
        // Binding sets the level to 2 even though this account started higher.
        assertEquals("2", Accounts.user().getAuthlevel());

        // Logging in again reloads the user, so level 2 here shows the binding was kept by the
        // server and not only in memory.
        Accounts.loginAs("13800000003", "abc12345");
        assertEquals("2", Accounts.user().getAuthlevel());
    }

    @Test
    public void anEmptyUnknownOrSomeoneElsesCardIsRefused() {
        SimpleActivity screen = Accounts.loginAndOpenFromMeTab("13800000002", "123456", R.id.rl_toAddCard);
        // The checks run in order: empty number, unknown number, then a number belonging to
        // another account.
        expectToast(screen, "请输入市民卡卡号");
        fill(screen, R.id.het_cardNum, "A49999999");
        expectToast(screen, "未查询到该市民卡信息");
        fill(screen, R.id.het_cardNum, "A40000001");
        expectToast(screen, "该市民卡与您的身份信息不符");
        // After all three refusals the screen stays open, the level stays 1, and the user is still
        // logged in.
        assertFalse(screen.isFinishing());
        assertEquals("1", Accounts.user().getAuthlevel());
        assertTrue(Accounts.user().isLogin());
    }

    @Test
    public void offlineTheBindIsReportedAsAFailure() {
        SimpleActivity screen = Accounts.loginAndOpenFromMeTab("13800000002", "123456", R.id.rl_toAddCard);
        fill(screen, R.id.het_cardNum, "A40000002");
        // Going offline after filling lets the number pass the empty check, so only the request
        // fails.
        server.offline();
        expectToast(screen, "网络连接失败，请检查网络设置");
        assertFalse(screen.isFinishing());
    }
}
