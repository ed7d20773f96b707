/*
 * Robolectric tests for the profile screen and its address editor, opened through an ep-rs ARouter
 * link after logging in as 张三. openProfile keeps the ActivityController so that one test can stop
 * and restart the profile and check what it then shows. pick taps the avatar row and hands a file
 * back through AlbumActivity.sResult, as the Album picker would. openAddress and complete drive
 * the address screen and its toolbar menu. The TemporaryFolder rule supplies the picked files, and
 * Accounts.user() shows which changes were kept.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.fragment.user.profile.UpdateAddressFragment;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final Server server = new Server();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private static String text(SimpleActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Drawable avatar(SimpleActivity screen) {
        // The avatar is the TextView's right-hand compound drawable: index 2 in the left, top,
        // right, bottom order.
        return ((TextView) screen.findViewById(R.id.avatarTv)).getCompoundDrawables()[2];
    }

    /** Logged in as 张三, the profile opened by its ep-rs link (as a server menu carries it). */
    private static ActivityController<SimpleActivity> openProfile() {
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        ARouter.getInstance().build(Uri.parse("ep-rs://user/profile")).navigation(main);
        // The started intent is built with Robolectric.buildActivity rather than Routes.open, so
        // that the controller is kept for the lifecycle steps in the first test.
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, Routes.awaitStarted()).setup();
        assertTrue(controller.get().getCurrentFragment() instanceof ProfileFragment);
        return controller;
    }

    /** Taps the avatar row; the picker must be an activity the app declares; the pick is delivered as Album delivers it. */
    private static void pick(SimpleActivity screen, File file) {
        Routes.click(screen, R.id.avatarTv);
        Intent picker = Routes.awaitStarted();
        assertEquals(AlbumActivity.class.getName(), picker.getComponent().getClassName());
        // The picker intent has to name AlbumActivity and must resolve through the package
        // manager, which fails if the manifest does not declare that activity.
        assertNotNull(screen.getPackageManager().resolveActivity(picker, 0));
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getPath());
        picked.setThumbPath(file.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // The picker UI is skipped: a one-item list is passed straight to AlbumActivity.sResult,
        // with the path and thumbnail both pointing at the same file.
        AlbumActivity.sResult.onAction(result);
    }

    private static SimpleActivity openAddress(SimpleActivity profile) {
        Routes.click(profile, R.id.addressCtv);
        SimpleActivity address = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        assertTrue(address.getCurrentFragment() instanceof UpdateAddressFragment);
        return address;
    }

    private static void complete(SimpleActivity address) {
        // Clearing the toast record first means the latest toast belongs to this attempt.
        ShadowToast.reset();
        ((Toolbar) address.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.completeMenu, 0);
    }

    @Test
    public void profileShowsTheUserAndTakesANewAvatarAndAddress() throws Exception {
        ActivityController<SimpleActivity> controller = openProfile();
        SimpleActivity screen = controller.get();
        assertEquals("张三", text(screen, R.id.nameCtv));
        assertEquals("19800101", text(screen, R.id.birthdayCtv));
        assertEquals("13800000001", text(screen, R.id.phoneCtv));
        assertEquals("浙江省嘉兴市嘉善县罗星街道人民大道1号", text(screen, R.id.addressCtv));
        // The first avatar counts as loaded only once the drawable exists and its width equals
        // ProfileFragment.HEAD_WIDTH_AND_HEIGHT.
        Routes.until(() -> avatar(screen) != null && avatar(screen).getIntrinsicWidth() == ProfileFragment.HEAD_WIDTH_AND_HEIGHT);
        Drawable first = avatar(screen);

        File png = folder.newFile("thumb.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 40 by 40 PNG is written, so this upload passes the picture check that the
            // second test shows refusing a non-picture.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(screen, png);
        // The user record changes first: its avatar URL then contains /upload/10001-.
        Routes.until(() -> Accounts.user().avatar.contains("/upload/10001-"));
        // The screen must then show a different drawable object at head size, so the new picture
        // replaced the old one.
        Routes.until(() -> avatar(screen) != first && avatar(screen).getIntrinsicWidth() == ProfileFragment.HEAD_WIDTH_AND_HEIGHT);

        SimpleActivity address = openAddress(screen);
        assertEquals("浙江省嘉兴市嘉善县罗星街道人民大道1号", text(address, R.id.editText));
        ((EditText) address.findViewById(R.id.editText)).setText("嘉善县魏塘街道体育路3号");
        // This first completion is answered with the negative button, so the 3号 text is not saved.
        // Only the second, confirmed with the positive button, is.
        complete(address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) address.findViewById(R.id.editText)).setText("嘉善县魏塘街道体育路5号");
        complete(address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed change closes the address screen and shows the toast 地址修改成功.
        Routes.until(address::isFinishing);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());

        // After a full pause, stop, restart and resume, the profile shows the saved 5号 address,
        // and the avatar URL is still the uploaded one.
        controller.pause().stop().restart().start().resume();
        assertEquals("嘉善县魏塘街道体育路5号", text(screen, R.id.addressCtv));
        assertTrue(Accounts.user().avatar.contains("/upload/10001-"));
    }

    @Test
    public void aFileThatIsNoPictureAndAnEmptyAddressAreRefused() throws Exception {
        SimpleActivity screen = openProfile().get();
        File text = folder.newFile("note.png");
        // The file is named .png but holds plain text, so only its content can make it fail the
        // check.
        java.nio.file.Files.write(text.toPath(), "not a picture".getBytes("UTF-8"));
        ShadowToast.reset();
        pick(screen, text);
        Routes.until(() -> "请上传图片文件".equals(ShadowToast.getTextOfLatestToast()));
        // The refused upload leaves the user's avatar URL ending in /images/avatar-10001.png.
        assertTrue(Accounts.user().avatar.endsWith("/images/avatar-10001.png"));

        SimpleActivity address = openAddress(screen);
        ((EditText) address.findViewById(R.id.editText)).setText("");
        complete(address);
        // The toast is read with no wait, so the empty address is refused at once on completion.
        // The screen stays open and the stored address is unchanged.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());
        assertEquals("浙江省嘉兴市嘉善县罗星街道人民大道1号", Accounts.user().address);
    }
}
