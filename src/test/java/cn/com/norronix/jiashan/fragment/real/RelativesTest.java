/*
 * A Robolectric test of managing relatives: the list shows one relative, then a bind form
 * validates its fields, takes relation and region from wheel dialogs, sends an SMS code to the
 * relative's phone and binds, and a reopened list unbinds the new row. Rows come from a
 * RecyclerView, which only creates view holders after measure and layout, so each read goes
 * through the row helper. pickFirst confirms whatever the wheel shows first, so 配偶 and 浙江省 are the
 * first entries of those wheels.
 */
package cn.com.norronix.jiashan.fragment.real;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RelativesTest {
    @Rule
    public final Server server = new Server();

    private static RecyclerView list(SimpleActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 1920 before reading a holder; without
     * layout findViewHolderForAdapterPosition returns null. It is called again after each data
     * change, so holders exist for the new rows.
     */
    private static android.view.View row(SimpleActivity screen, int position) {
        RecyclerView list = list(screen);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the picker from the field and confirms with sureTv without scrolling, so the first
     * option is taken; the idle calls let the dialog appear and the field update.
     */
    private static void pickFirst(SimpleActivity screen, int field) {
        Routes.click(screen, field);
        Routes.idle();
        Dialog wheel = ShadowDialog.getLatestDialog();
        wheel.findViewById(R.id.sureTv).performClick();
        Routes.idle();
    }

    @Test
    public void relativeIsBoundWithTheSmsCodeAndUnbound() {
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        ARouter.getInstance().build(Uri.parse("ep-rs://realName/manageRelatives")).navigation(main);
        SimpleActivity manage = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(manage.getCurrentFragment() instanceof ManageRelativesFragment);
        Routes.until(() -> list(manage).getAdapter().getItemCount() == 1);
        android.view.View seeded = row(manage, 0);
        // The relative already on the list shows its card number and bind date.
        assertEquals("社保卡号：A40000012", ((TextView) seeded.findViewById(R.id.cardNumberTv)).getText().toString());
        assertEquals("绑定时间：2023-03-01", ((TextView) seeded.findViewById(R.id.bindTimeTv)).getText().toString());

        Routes.click(manage, R.id.submitBt);
        SimpleActivity bind = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.idle();
        ((EditText) bind.findViewById(R.id.nameEt)).setText("陈秀英");
        ((EditText) bind.findViewById(R.id.securityEt)).setText("330421195806061242");
        ((EditText) bind.findViewById(R.id.cardEt)).setText("A40000013");
        ShadowToast.reset();
        Routes.click(bind, R.id.submitBtn);
        // A submit with name, security number and card but no relation is refused with the
        // select-relation prompt.
        assertEquals(bind.getString(R.string.prompt_fail_select_relation), ShadowToast.getTextOfLatestToast());

        pickFirst(bind, R.id.relativeEt);
        assertEquals("配偶", ((EditText) bind.findViewById(R.id.relativeEt)).getText().toString());
        pickFirst(bind, R.id.belongingEt);
        assertEquals("浙江省", ((EditText) bind.findViewById(R.id.belongingEt)).getText().toString());
        Routes.click(bind, R.id.submitBtn);
        // After a valid first submit the form adds promptTv; the wait checks that the view exists
        // because it is absent until then.
        Routes.until(() -> bind.findViewById(R.id.promptTv) != null);
        // The prompt shows the phone masked: 13900000012 keeps its first three and last four
        // digits, giving 139****0012, the same number the code is sent to below.
        assertTrue(((TextView) bind.findViewById(R.id.promptTv)).getText().toString().contains("139****0012"));

        Routes.click(bind, R.id.getVerifyCodeTv);
        Routes.until(() -> server.lastSms("13900000012", 6) != null);
        ((EditText) bind.findViewById(R.id.verifyEt)).setText(server.lastSms("13900000012", 6));
        Routes.click(bind, R.id.submitBtn);
        // The form finishes after a successful bind, and the success toast is still the latest
        // one.
        Routes.until(bind::isFinishing);

        assertEquals(bind.getString(R.string.text_bind_success), ShadowToast.getTextOfLatestToast());

        ARouter.getInstance().build(Uri.parse("ep-rs://realName/manageRelatives")).navigation(main);
        SimpleActivity again = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.until(() -> list(again).getAdapter().getItemCount() == 2);
        // Row 1 is the relative just bound, unbound through the positive button of a confirmation
        // AlertDialog; the remaining row 0 is the 父母 entry.
        row(again, 1).findViewById(R.id.unbindTv).performClick();
        Routes.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Routes.until(() -> list(again).getAdapter().getItemCount() == 1);
        Routes.idle();
        assertEquals("父母：张建国", ((TextView) row(again, 0).findViewById(R.id.nameTv)).getText().toString());
    }
}
