/*
 * Robolectric tests of the JPush broadcast receiver: intents shaped like JPush's are broadcast,
 * then the screens started, the stored user, the dialogs and the tags are checked. push builds and
 * delivers each broadcast. startedScreens drains the application's queue of started activities, so
 * each call sees only starts made since the previous drain or await. Opened notifications route to
 * a URL or to the message list and detail, custom messages can log the user out, and the
 * registration id is stored.
 */
package cn.com.norronix.jiashan.receiver;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import cn.com.norronix.jiashan.Accounts;
import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.Server;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.user.MessageDetailFragment;
import cn.com.norronix.jiashan.fragment.user.MessageFragment;
import cn.com.norronix.jiashan.fragment.user.message.MessageCenterFragemnt;
import cn.com.norronix.jiashan.fragment.usercenter.LoginFragment;
import cn.com.norronix.jiashan.store.AppStore;
import cn.dalnedex.android.library.SimpleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Rule
    public final Server server = new Server();

    /**
     * Action broadcast when the user opens a notification; the tests name the other actions
     * inline.
     */
    static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** As JPush delivers to the app: its action, the app's package as category, its extras. */
    public static void push(String action, String... extras) {
        // The package name serves both as the intent's category and as the prefix of the
        // permission the broadcast requires.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(action).addCategory(pkg);
        // Extras come in key/value pairs: ("a", "1", "b", "2") puts a→1 at i=0 and b→2 at i=2. An
        // odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent, pkg + ".permission.JPUSH_MESSAGE");
        // Lets the receiver and anything it posts run before the caller checks results.
        Routes.idle();
    }

    /** The screens started since the last call, by the class of the fragment each one holds. */
    public static Map<String, Intent> startedScreens() {
        // Keyed by the "fragment_class" extra. Two starts of the same fragment keep only the later
        // intent, and a start without the extra goes under the null key.
        Map<String, Intent> started = new HashMap<>();
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.put(intent.getStringExtra("fragment_class"), intent);
        }
        return started;
    }

    @Test
    public void anOpenedNotificationGoesToItsUrlOrElseToTheMessageDetailBelowTheMessageList() {
        Accounts.loginAs("13800000001", "123456");

        push(OPENED, "cn.jpush.android.EXTRA", "{\"id\":\"m001\",\"url\":\"ep-rs://user/messageCenter\"}");
        Intent url = Routes.awaitStarted();
        // The receiver starts the screen with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((url.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(Routes.open(SimpleActivity.class, url).getCurrentFragment() instanceof MessageCenterFragemnt);

        // no url and no message list open: the list, and the detail over it
        push(OPENED, "cn.jpush.android.EXTRA", "{\"id\":\"m101\",\"title\":\"缴费到账提醒\"}",
                "cn.jpush.android.ALERT", "您2024年6月的职工养老保险费已到账。");
        // With no url and no list open, two screens start: the message list and the detail above
        // it.
        Map<String, Intent> started = startedScreens();
        assertEquals(2, started.size());
        assertNotNull(started.get(MessageFragment.class.getName()));
        SimpleActivity detail = Routes.open(SimpleActivity.class, started.get(MessageDetailFragment.class.getName()));
        // The detail's title comes from the "title" field of the EXTRA JSON.
        assertEquals("缴费到账提醒", ((TextView) detail.findViewById(R.id.titleTv)).getText().toString());
        // the notification's text stands in for the message text the extras lack
        assertEquals("您2024年6月的职工养老保险费已到账。", ((TextView) detail.findViewById(R.id.contentTv)).getText().toString());

        // with the message list open, only the detail
        Routes.open(SimpleActivity.class, started.get(MessageFragment.class.getName()));
        // Idle, then drain, so starts caused by opening the list are not mistaken for starts from
        // the next push.
        Routes.idle();
        startedScreens();
        push(OPENED, "cn.jpush.android.EXTRA", "{\"id\":\"m102\",\"title\":\"医保结算提醒\",\"msgText\":\"<b>128.50</b>元\"}");
        Intent only = Routes.awaitStarted();
        // awaitStarted already took the one start, so an empty drain shows the list was not
        // started again.
        assertTrue(startedScreens().isEmpty());
        detail = Routes.open(SimpleActivity.class, only);
        assertTrue(detail.getCurrentFragment() instanceof MessageDetailFragment);
        // The HTML in msgText is shown as plain text: "<b>128.50</b>元" becomes "128.50元".
        assertEquals("128.50元", ((TextView) detail.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void aLogoutForAnotherDeviceLogsTheUserOutAndOffersTheLoginScreen() {
        // the device's id, as a phone has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        MainActivity main = Accounts.loginAs("13800000001", "123456");
        Routes.click(main, R.id.msgMenu);
        SimpleActivity center = Routes.open(SimpleActivity.class, Routes.awaitStarted());
        // Waits for the message center to finish showing its public count, then clears dialogs so
        // only a dialog from a push is seen later.
        Routes.until(() -> center.findViewById(R.id.tv_msgNumPub).getVisibility() == View.VISIBLE);
        ShadowDialog.reset();

        String logoutHere = "{\"type\":\"logout\",\"loginDevice\":\"本机\",\"registerid\":\"9774d56d682e549c\"}";
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.TITLE", "下线通知",
                "cn.jpush.android.MESSAGE", "您的账号已在其他设备登录", "cn.jpush.android.EXTRA", logoutHere);
        // A logout naming this device's own id leaves the user signed in and shows no dialog.
        assertTrue(Accounts.user().isLogin());
        assertNull(ShadowDialog.getLatestDialog());

        String logoutElsewhere = "{\"type\":\"logout\",\"loginDevice\":\"您的账号已在HUAWEI P30上登录\",\"registerid\":\"1a0018970a9b2b3c\"}";
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.TITLE", "下线通知",
                "cn.jpush.android.MESSAGE", "您的账号已在其他设备登录", "cn.jpush.android.EXTRA", logoutElsewhere);
        assertFalse(Accounts.user().isLogin());
        // The logout reaches both the in-memory user and the copy persisted by AppStore.
        assertFalse(((User) new AppStore(RuntimeEnvironment.getApplication()).getTag("user")).isLogin());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is the loginDevice field of the extras, not the push's MESSAGE
        // text.
        assertEquals("您的账号已在HUAWEI P30上登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("下线通知", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens login. Of the two screens, the message center finishes while
        // MainActivity stays.
        assertTrue(Routes.open(SimpleActivity.class, Routes.awaitStarted()).getCurrentFragment() instanceof LoginFragment);
        assertTrue(center.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theRegistrationIdIsKept() {
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "1a0018970a9b2b3c");
        // The id from the REGISTRATION broadcast is kept on App under
        // AppStore.TAG_REGISTRATION_ID.
        assertEquals("1a0018970a9b2b3c", App.getInstance().getTag(AppStore.TAG_REGISTRATION_ID));
    }

    @Test
    public void customMessagesWithoutTypeOrDeviceFieldsAreIgnored() {
        Accounts.loginAs("13800000001", "123456");
        // One message has no type and the other has a type without device fields; the user stays
        // signed in after both.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.EXTRA", "{\"id\":\"m103\"}");
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.EXTRA", "{\"type\":\"notice\"}");
        assertTrue(Accounts.user().isLogin());
    }

    @Test
    public void aNotificationOpenedWithoutExtrasShowsItsTextInTheDetail() {
        Accounts.loginAs("13800000001", "123456");
        // No EXTRA at all: only the ALERT text is sent, and it becomes the detail's content.
        push(OPENED, "cn.jpush.android.ALERT", "您的社保卡已补办完成。");
        SimpleActivity detail = Routes.open(SimpleActivity.class, startedScreens().get(MessageDetailFragment.class.getName()));
        assertEquals("您的社保卡已补办完成。", ((TextView) detail.findViewById(R.id.contentTv)).getText().toString());
    }
}
