/*
 * Robolectric tests for the identity list reached by the ep-rs verifyIdentity link, and for the
 * card binding its first row opens. openVerifyIdentity logs in with the given mobile, so
 * 13800000002 (not yet verified) and 13800000001 (verified) show the row's two states. openBindSsn
 * taps that row and returns the BindSsnFragment screen. expectToast presses submitBt and waits for
 * the given toast, and Accounts.user() shows what binding changed.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.HomeFragmentTest;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyIdentityTest {
    @Rule
    public final Server server = new Server();

    /** Logged in, the identity list opened by its ep-rs link. */
    private static SimpleActivity openVerifyIdentity(String mobile) {
        MainActivity main = Accounts.loginAs(mobile, "123456");
        ARouter.getInstance().build(Uri.parse("ep-rs://user/verifyIdentity")).navigation(main);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(screen.getCurrentFragment() instanceof VerifyIdentityFragment);
        return screen;
    }

    private static View row(SimpleActivity screen, int position) {
        // Rows are fetched with HomeFragmentTest.item from the screen's recyclerView.
        return HomeFragmentTest.item(screen.findViewById(R.id.recyclerView), position);
    }

    private static String status(SimpleActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.statusTv)).getText().toString();
    }

    private static SimpleActivity openBindSsn(SimpleActivity identity) {
        row(identity, 0).performClick();
        SimpleActivity bind = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(bind.getCurrentFragment() instanceof BindSsnFragment);
        return bind;
    }

    private static void set(SimpleActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void expectToast(SimpleActivity screen, String message) {
        ShadowToast.reset();
        Routes.click(screen, R.id.submitBt);
        Routes.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cardIsBoundFromTheIdentityListAndTheUserRefreshed() {
        SimpleActivity identity = openVerifyIdentity("13800000002");
        assertEquals("实名认证", ((TextView) row(identity, 0).findViewById(R.id.titleTv)).getText().toString());
        assertEquals("未认证", status(identity, 0));
        // The token is kept from before the bind so the test can show that binding refreshes the
        // user without replacing its token.
        String token = Accounts.user().getToken();

        SimpleActivity bind = openBindSsn(identity);
        set(bind, R.id.ssnEt, "330421199002022345");
        set(bind, R.id.cardNumberEt, "A40000002");
        set(bind, R.id.passwordEt, "123456");
        Routes.click(bind, R.id.submitBt);
        // A successful bind closes the screen with 绑定成功. The user then needs no card, and the card
        // number is set both on the user and in its getOther record.
        Routes.until(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Accounts.user().needBindCard());
        assertEquals("A40000002", Accounts.user().getCardnum());
        assertEquals("A40000002", Accounts.user().getOther().getCardNo());
        assertEquals(token, Accounts.user().getToken());
    }

    @Test
    public void emptyFieldsAndAWrongCardOrPasswordAreRefusedAndABoundCardIsNotOfferedAgain() {
        SimpleActivity bind = openBindSsn(openVerifyIdentity("13800000002"));
        // Each missing field gives the same 请填写完整信息 toast, checked as the social security number,
        // card number and password are filled one at a time.
        expectToast(bind, "请填写完整信息");
        set(bind, R.id.ssnEt, "330421199002022345");
        expectToast(bind, "请填写完整信息");
        set(bind, R.id.cardNumberEt, "A40000002");
        expectToast(bind, "请填写完整信息");
        set(bind, R.id.passwordEt, "654321");
        // With every field filled, a wrong service password is refused with its own message.
        expectToast(bind, "市民卡服务密码错误");
        set(bind, R.id.ssnEt, "330421198001011234");
        set(bind, R.id.passwordEt, "123456");
        // With the right password but a social security number that is not this account's, the
        // refusal is 社会保障号码与账号不符.
        expectToast(bind, "社会保障号码与账号不符");
        assertFalse(bind.isFinishing());
        // After all the refusals the screen stays open and the user still needs a card.
        assertTrue(Accounts.user().needBindCard());

        // Logging in as 13800000001, whose row shows 已认证, gives the bound state.
        SimpleActivity bound = openVerifyIdentity("13800000001");
        assertEquals("已认证", status(bound, 0));
        row(bound, 0).performClick();
        Routes.idle();
        // Tapping the verified row starts nothing, so binding is not offered again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
