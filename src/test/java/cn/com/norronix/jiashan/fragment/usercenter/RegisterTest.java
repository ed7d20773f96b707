/*
 * Robolectric tests of registration, reached from the login screen. A code is requested for the
 * mobile, the form is filled and the agreement box ticked. Success starts a success screen,
 * finishes the register screen, and leaves the new user logged in with the ID number entered.
 * expectToast taps register and waits for one exact message, which lets a test walk the validation
 * order field by field. Other tests check that the typed password appears in no recorded request,
 * and that the code request fails with a message when offline.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.auth.RealPersonAuthActivity;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public final Server server = new Server();

    /**
     * This screen's fields are filled through setEditText on HorEditTextView.
     */
    private static void fill(SimpleActivity screen, int id, String text) {
        ((HorEditTextView) screen.findViewById(id)).setEditText(text);
    }

    private static void expectToast(SimpleActivity screen, String message) {
        ShadowToast.reset();
        Routes.click(screen, R.id.bu_register);
        Routes.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the Me tab: login, then register from the login screen. */
    private static SimpleActivity openRegister() {
        SimpleActivity login = Routes.openFromMeTab(R.id.bt_login);
        Routes.click(login, R.id.tv_register);
        return Routes.open(SimpleActivity.class, Routes.awaitStarted());
    }

    @Test
    public void registeringCreatesTheAccountLogsInAndShowsTheSuccessScreen() {
        SimpleActivity register = openRegister();
        fill(register, R.id.het_mobile, "13800000004");
        Routes.click(register, R.id.tv_getCode);
        // lastSms uses 1 for this flow, and the code is read back from the Server rule.
        Routes.until(() -> server.lastSms("13800000004", 1) != null);

        fill(register, R.id.het_shbzh, "330421199505053456");
        fill(register, R.id.het_name, "赵六");
        fill(register, R.id.het_code, server.lastSms("13800000004", 1));
        fill(register, R.id.het_password, "pass1234");
        fill(register, R.id.het_password2, "pass1234");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        Routes.click(register, R.id.bu_register);

        // Success both starts the success screen and finishes the register screen.
        SimpleActivity success = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(register.isFinishing());
        // The success message includes the registered mobile.
        assertEquals("账户13800000004注册成功！", ((TextView) success.findViewById(R.id.tv_userName)).getText().toString());
        User user = (User) App.getInstance().getTag("user");
        assertTrue(user.isLogin());
        // The new user is logged in at once and carries the ID number from the form.
        assertEquals("330421199505053456", user.getOther().getCertNo());

        // tv_srrz starts RealPersonAuthActivity and finishes the success screen.
        Routes.click(success, R.id.tv_srrz);
        Intent auth = Routes.awaitStarted();
        assertEquals(RealPersonAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void eachMissingOrWrongFieldIsRefusedWithItsMessage() {
        SimpleActivity register = openRegister();
        // Fields are checked in this order: ID number, name, mobile, code, password, confirmation,
        // match, agreement; only after that does the server check the code.
        expectToast(register, "请输入社会保障号");
        fill(register, R.id.het_shbzh, "330421199505053456");
        expectToast(register, "请输入姓名");
        fill(register, R.id.het_name, "赵六");
        expectToast(register, "请输入手机号码");
        fill(register, R.id.het_mobile, "13800000004");
        expectToast(register, "请输入验证码");
        fill(register, R.id.het_code, "000000");
        // A three-character password gets the same message as an empty one.
        fill(register, R.id.het_password, "123");
        expectToast(register, "请输入登录密码");
        fill(register, R.id.het_password, "pass1234");
        expectToast(register, "请再次输入登录密码");
        fill(register, R.id.het_password2, "pass12345");
        // Passwords that differ are refused before the agreement box is checked.
        expectToast(register, "两次输入密码不一致");
        fill(register, R.id.het_password2, "pass1234");
        expectToast(register, "请阅读并同意《示例平台注册服务协议》");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        // Once every local check passes, the server refuses the made-up code.
        expectToast(register, "验证码错误或已失效");
        // A failed registration leaves no logged-in user.
        assertTrue(!((User) App.getInstance().getTag("user")).isLogin());
    }

    @Test
    public void registrationSendsThePasswordsInTheBodyNotTheUrl() {
        SimpleActivity register = openRegister();
        fill(register, R.id.het_shbzh, "330421199505053456");
        fill(register, R.id.het_name, "赵六");
        fill(register, R.id.het_mobile, "13800000004");
        fill(register, R.id.het_code, "000000");
        fill(register, R.id.het_password, "pass1234");
        fill(register, R.id.het_password2, "pass1234");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        expectToast(register, "验证码错误或已失效");
        // At least one recorded request names the register path, and none of them contains the
        // typed password.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/user/password/register")));
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("pass1234")));
    }

    @Test
    public void offlineTheCodeRequestFailsWithAMessage() {
        SimpleActivity register = openRegister();
        fill(register, R.id.het_mobile, "13800000004");
        // The server goes offline before the code is requested, so the code request fails with the
        // general network message.
        server.offline();
        ShadowToast.reset();
        Routes.click(register, R.id.tv_getCode);
        Routes.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
    }
}
