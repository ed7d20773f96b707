package cn.com.norronix.jiashan.fragment.real;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.Accounts.fill;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SsnLossTest {
    @Rule
    public final Server server = new Server();

    private static int visibility(SimpleActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void wrongCodeShowsTheFailPanelWithItsReasonAndTheRightCodeReportsTheLoss() {
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        ARouter.getInstance().build(Uri.parse("ep-rs://realName/ssnLoss")).navigation(main);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertEquals(true, screen.getCurrentFragment() instanceof SsnLossFragment);

        ShadowToast.reset();
        Routes.click(screen, R.id.bt_doit);
        // With no code entered the submit only shows a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        Routes.click(screen, R.id.tv_getCode);
        Routes.until(() -> server.lastSms("13800000001", 6) != null);
        String code = server.lastSms("13800000001", 6);
        // Types a code sure to differ from the real one: 111111 if the sent code happens to be
        // 000000, otherwise 000000.
        fill(screen, R.id.het_code, code.equals("000000") ? "111111" : "000000");
        Routes.click(screen, R.id.bt_doit);
        Routes.until(() -> visibility(screen, R.id.ll_fail) == View.VISIBLE);
        assertEquals("验证码错误或已失效", ((TextView) screen.findViewById(R.id.tv_fail_errorMsg)).getText().toString());
        // The return button hides the fail panel so the code can be entered again.
        Routes.click(screen, R.id.bt_fail_retrun);
        assertEquals(View.GONE, visibility(screen, R.id.ll_fail));

        fill(screen, R.id.het_code, code);
        Routes.click(screen, R.id.bt_doit);
        Routes.until(() -> visibility(screen, R.id.ll_success) == View.VISIBLE);
        assertEquals("社保卡临时挂失成功", ShadowToast.getTextOfLatestToast());
        // On success the fail panel stays hidden and the status reads 已挂失.
        assertEquals(View.GONE, visibility(screen, R.id.ll_fail));
        assertEquals("已挂失", ((TextView) screen.findViewById(R.id.tv_success_status)).getText().toString());
    }
}
