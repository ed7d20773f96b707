package cn.com.norronix.jiashan.fragment.real;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerifyPensionTest {
    @Rule
    public final Server server = new Server();

    private static String text(SimpleActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void selectConfirmAndFaceStepCloseTheFlow() {
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        ARouter.getInstance().build(Uri.parse("ep-rs://realName/verifyPension")).navigation(main);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // Each press advances one step; the idle call lets the new step's views fill before they
        // are read.
        Routes.click(screen, R.id.submitBtn);
        Routes.idle();
        assertEquals("张三", text(screen, R.id.nameTv));
        assertTrue(text(screen, R.id.idCardTv).contains("330421198001011234"));
        Routes.click(screen, R.id.submitBtn);
        Routes.idle();
        assertEquals("未认证", text(screen, R.id.statusTv));
        // The status step keeps submitBtn visible, and its press is what finishes the flow.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.submitBtn).getVisibility());
        Routes.click(screen, R.id.submitBtn);
        Routes.until(screen::isFinishing);
    }
}
