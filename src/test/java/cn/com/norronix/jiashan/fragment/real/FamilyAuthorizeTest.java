package cn.com.norronix.jiashan.fragment.real;

import android.app.Dialog;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.real.famauth.FamAuth3Fragment;
import cn.com.norronix.jiashan.fragment.real.famauth.FamAuthAgreementFragment;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.Accounts.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FamilyAuthorizeTest {
    /**
     * Backend for each test; lastSms and the data the assertions expect, such as one grant before
     * anything is added, come from it.
     */
    @Rule
    public final Server server = new Server();

    /**
     * Counts through the adapter rather than visible children, so it works without the list being
     * laid out.
     */
    private static int rows(SimpleActivity screen) {
        return ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount();
    }

    /**
     * Navigates by route URI and returns the SimpleActivity that Routes.awaitStarted reports. Each
     * call opens a new screen, which is how the first test sees the list reloaded after binding.
     */
    static SimpleActivity openList(MainActivity main) {
        ARouter.getInstance().build(Uri.parse("ep-rs://realName/familyAuthorize")).navigation(main);
        return Routes.open(SimpleActivity.class, Routes.awaitStarted());
    }

    /**
     * Revokes the grant in row 0 through its confirm dialog; the remaining rows then move up, so
     * two calls remove two grants.
     */
    private void unbindFirstRow(SimpleActivity list) {
        ListView listView = list.findViewById(R.id.listView);
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.tv_unbind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The previous SMS is captured first so the wait below ends only on a newly sent code, not
        // on one left from an earlier bind or revoke.
        String before = server.lastSms("13800000001", 10);
        dialog.findViewById(R.id.tv_getCode).performClick();
        Routes.until(() -> !java.util.Objects.equals(before, server.lastSms("13800000001", 10)));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.lastSms("13800000001", 10));
        // tv_pos submits the code; the caller waits for the row count to drop, as the revoke
        // completes asynchronously.
        dialog.findViewById(R.id.tv_pos).performClick();
    }

    /** On the filled bind form: relation 父母, the check, the SMS code, the bind. */
    static void checkAndBind(Server server, SimpleActivity bind) {
        // Opens the relation choice; tv_choose_3 is the option whose label the first test later
        // reads back as 本人父母.
        Routes.click(bind, R.id.v_guanxi);
        Routes.click(bind, R.id.tv_choose_3);
        // The first bt_doit press runs the check; once it passes the button reads 确认授权, and only
        // then is the code requested.
        Routes.click(bind, R.id.bt_doit);
        Routes.until(() -> "确认授权".equals(((TextView) bind.findViewById(R.id.bt_doit)).getText().toString()));
        Routes.click(bind, R.id.tv_getCode);
        // Unlike unbindFirstRow, this wait accepts any code already on record for this number and
        // 8, not just a new one.
        Routes.until(() -> server.lastSms("13800000001", 8) != null);
        fill(bind, R.id.het_code, server.lastSms("13800000001", 8));
        Routes.click(bind, R.id.bt_doit);
        // The bind form finishes itself after a successful bind, so the caller can go on to reopen
        // the list.
        Routes.until(bind::isFinishing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void memberIsAuthorisedThroughAgreementAndCheckThenBothGrantsAreReleased() {
        // Starts from one grant, adds a second through agreement, notice and bind form, checks
        // that the list height fits two rows, then revokes both until the empty view shows.
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        SimpleActivity list = openList(main);
        Routes.until(() -> rows(list) == 1);

        Routes.click(list, R.id.ll_add);
        SimpleActivity agreement = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Spanned content = (Spanned) ((TextView) agreement.findViewById(R.id.tv_content)).getText();
        // Clicking the first clickable span in the agreement text opens the notice screen. The
        // agreement screen stays open, so tv_agree is still clicked on it below.
        content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(agreement.findViewById(R.id.tv_content));
        SimpleActivity notice = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(notice.getCurrentFragment() instanceof FamAuthAgreementFragment);

        Routes.click(agreement, R.id.tv_agree);
        SimpleActivity bind = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(bind.getCurrentFragment() instanceof FamAuth3Fragment);
        fill(bind, R.id.het_shbzh, "330421195806061242");
        fill(bind, R.id.het_name, "陈秀英");
        fill(bind, R.id.het_cardNum, "A40000013");
        // Cleared so the next assertion reads the toast from this click; a submit with no relation
        // chosen is refused before any check runs.
        ShadowToast.reset();
        Routes.click(bind, R.id.bt_doit);
        assertEquals("请选择亲情关系", ShadowToast.getTextOfLatestToast());
        checkAndBind(server, bind);
        assertEquals("本人父母", ((TextView) bind.findViewById(R.id.tv_search_guanxi)).getText().toString());

        SimpleActivity again = openList(main);
        Routes.until(() -> rows(again) == 2);
        ListView listView = again.findViewById(R.id.listView);
        View row = listView.getAdapter().getView(1, null, listView);
        // Measures row 1 at full screen width with unbounded height to get its natural height. The
        // list's fixed layout height must hold two such rows plus one divider; rows of 200px with
        // a 2px divider need at least 402px.
        row.measure(View.MeasureSpec.makeMeasureSpec(again.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue("row " + row.getMeasuredHeight() + "px", 2 * row.getMeasuredHeight() + listView.getDividerHeight() <= listView.getLayoutParams().height);
        unbindFirstRow(again);
        Routes.until(() -> rows(again) == 1);
        assertEquals("解除授权成功!", ShadowToast.getTextOfLatestToast());
        unbindFirstRow(again);
        Routes.until(() -> rows(again) == 0);
        // Once the last grant is revoked, the no-data view replaces the empty list.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void unbindingTheLastGrantClearsItsCount() {
        SimpleActivity list = openList(Accounts.loginAs("13800000001", "123456"));
        Routes.until(() -> rows(list) == 1);
        assertTrue(((TextView) list.findViewById(R.id.tv_count)).getText().toString().startsWith("已添加1人"));
        unbindFirstRow(list);
        Routes.until(() -> rows(list) == 0);
        assertEquals("", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
    }
}
