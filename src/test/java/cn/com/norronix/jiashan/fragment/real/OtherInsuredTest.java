/*
 * Robolectric tests of the other-insured list, its edit and delete mode and its switch dialog, and
 * of how switching the selected insured person changes which family grants the authorisation
 * screen loads. The list is opened from the Me tab through Accounts.loginAndOpenFromMeTab.
 * ll_bottom opens a dialog in normal mode and deletes checked rows in the edit mode that tv_right
 * toggles. Two tests take the Server rule offline, one before the list loads and one just before a
 * delete, to check the failure image and the network toast. Every wait polls the adapter count
 * with Routes.until, since loads and deletes finish asynchronously.
 */
package cn.com.norronix.jiashan.fragment.real;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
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
import cn.com.norronix.jiashan.fragment.real.others.OthInsFragment;
import cn.com.norronix.jiashan.fragment.real.others.OtherSwitchDialog;
import cn.dalnedex.android.library.SimpleActivity;

import static cn.com.norronix.jiashan.Accounts.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OtherInsuredTest {
    @Rule
    public final Server server = new Server();

    /**
     * Reads a TextView's text by id within any view, such as a list row or a dialog row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so the lookup covers the whole window and not only
     * the fragment's views.
     */
    private static String text(SimpleActivity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Builds the view for a position straight from the adapter with no recycled view, so the list
     * need not be laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void otherInsuredIsDeletedInEditModeFromTheMeTab() {
        SimpleActivity screen = Accounts.loginAndOpenFromMeTab("13800000001", "123456", R.id.htv_othIns);
        assertTrue(screen.getCurrentFragment() instanceof OthInsFragment);
        ListView list = screen.findViewById(R.id.listView);
        Routes.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("已添加2人，还可添加4人", text(screen, R.id.tv_count));

        // Outside edit mode the bottom button opens a dialog; it is dismissed before edit mode is
        // entered.
        Routes.click(screen, R.id.ll_bottom);
        Routes.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // tv_right switches to edit mode, where the bottom label becomes 删除.
        Routes.click(screen, R.id.tv_right);
        assertEquals("删除", text(screen, R.id.tv_bottom_1));
        ShadowToast.reset();
        // A delete with nothing checked only shows a toast and removes no row.
        Routes.click(screen, R.id.ll_bottom);
        assertEquals("请先选中要删除的其他参保人", ShadowToast.getTextOfLatestToast());
        ((CheckBox) row(list, 1).findViewById(R.id.checkbox)).setChecked(true);
        // Checking row 1's box and pressing delete removes that row; edit mode then ends, both
        // labels revert, and the remaining row 0 is 张三.
        Routes.click(screen, R.id.ll_bottom);
        Routes.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("添加参保人", text(screen, R.id.tv_bottom_1));
        assertEquals("编辑", text(screen, R.id.tv_right));
        assertEquals("张三", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void switchingTheInsuredPersonReloadsTheFamilyGrantsForThatPerson() {
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        ARouter.getInstance().build(Uri.parse("ep-rs://realName/familyAuthorize")).navigation(main);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        ListView grants = screen.findViewById(R.id.listView);
        // The holder starts with one grant.
        Routes.until(() -> grants.getAdapter().getCount() == 1);

        Routes.click(screen, R.id.tv_switch);
        // Waits until the latest dialog is the switch dialog itself, not some other dialog.
        Routes.until(() -> ShadowDialog.getLatestDialog() instanceof OtherSwitchDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView others = dialog.findViewById(R.id.listView);
        assertEquals("张小明", text(row(others, 1), R.id.tv_name));
        // Clicking row 1, 张小明, sets the user's selected other person at once and makes the open
        // screen reload grants for that person, who has none.
        row(others, 1).findViewById(R.id.rl_main).performClick();
        assertEquals("张小明", Accounts.user().getOther().getName());
        Routes.until(() -> grants.getAdapter().getCount() == 0);
        assertEquals("张小明", text(screen, R.id.tv_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nodata).getVisibility());

        // 刘芳, whom the holder has authorised, is authorised for 张小明 too.
        Routes.click(screen, R.id.ll_add);
        // Agrees on the agreement screen straight away, skipping the notice link that
        // FamilyAuthorizeTest covers.
        Routes.click(Routes.open(SimpleActivity.class, Routes.awaitStarted()), R.id.tv_agree);
        SimpleActivity bind = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        fill(bind, R.id.het_shbzh, "330421198208081229");
        fill(bind, R.id.het_name, "刘芳");
        fill(bind, R.id.het_cardNum, "A40000014");
        FamilyAuthorizeTest.checkAndBind(server, bind);
        // A newly opened list, while 张小明 is still selected, shows the grant just bound.
        ListView hisGrants = FamilyAuthorizeTest.openList(main).findViewById(R.id.listView);
        Routes.until(() -> hisGrants.getAdapter().getCount() == 1);

        Routes.click(screen, R.id.tv_switch);
        // A new dialog is shown on each open, so the wait also requires an instance other than the
        // first one; the earlier instance would otherwise match at once.
        Routes.until(() -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog() instanceof OtherSwitchDialog);
        // findViewById takes the first rl_main in the dialog, which selects 张三 as the assertion
        // below confirms; the screen then reloads the holder's one grant.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_main).performClick();
        Routes.until(() -> grants.getAdapter().getCount() == 1);
        assertEquals("张三", text(screen, R.id.tv_name));
    }

    @Test
    public void offlineTheListShowsItsFailureImage() {
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        // Selects the tab that holds htv_othIns before going offline, so only the list request
        // fails.
        Routes.click(main, R.id.table_4);
        server.offline();
        Routes.click(main, R.id.htv_othIns);
        SimpleActivity screen = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        Routes.until(() -> screen.findViewById(R.id.iv_null).getVisibility() == View.VISIBLE);
        // With the load failed, the failure image shows and the edit button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void offlineADeleteFailsWithAMessageAndKeepsTheRows() {
        SimpleActivity screen = Accounts.loginAndOpenFromMeTab("13800000001", "123456", R.id.htv_othIns);
        ListView list = screen.findViewById(R.id.listView);
        Routes.until(() -> list.getAdapter().getCount() == 2);
        Routes.click(screen, R.id.tv_right);
        ((CheckBox) row(list, 1).findViewById(R.id.checkbox)).setChecked(true);
        // Offline only after the list has loaded and a row is checked, so just the delete request
        // fails; the network toast appears and both rows stay.
        server.offline();
        ShadowToast.reset();
        Routes.click(screen, R.id.ll_bottom);
        Routes.until(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());
    }
}
