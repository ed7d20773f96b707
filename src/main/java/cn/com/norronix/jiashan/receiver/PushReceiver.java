/*
 * Handles JPush broadcasts by action. It stores the registration id, reacts to custom "logout"
 * messages by ending the local session when the login came from another device, and routes opened
 * notifications either to a URL or to the message list and detail screens. State is shared with
 * the rest of the app through App's tag store: the registration id is written there and the "user"
 * stored by the login and register presenters is read. A single Gson instance parses the JSON
 * extras. Notification-received broadcasts and unknown actions are only logged.
 */
package cn.com.norronix.jiashan.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.user.MessageDetailFragment;
import cn.com.norronix.jiashan.fragment.user.MessageFragment;
import cn.com.norronix.jiashan.multitype.model.Message;
import cn.com.norronix.jiashan.store.AppStore;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.DeviceUtils;
import cn.dalnedex.android.library.tool.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {


    /**
     * This instance is reused for every broadcast delivered to this receiver object.
     */
    Gson gson = new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        // bundle is dereferenced without a null check in the registration and notification
        // branches.
        Bundle bundle = intent.getExtras();
        LogUtils.d("onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // Saved under AppStore.TAG_REGISTRATION_ID so other code can read the id from the tag
            // store.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            App.getInstance().setTag(AppStore.TAG_REGISTRATION_ID, regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.d("收到了MESSAGE消息 " + intent.getAction());
            User user = (User) App.getInstance().getTag("user");
            String title = intent.getStringExtra("cn.jpush.android.TITLE");
            String content = intent.getStringExtra("cn.jpush.android.MESSAGE");
            String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
            // Gson returns null for null or empty input, so a message without extras stops at the
            // next check.
            JsonObject extraJson = gson.fromJson(extra, JsonObject.class);
            if (extraJson == null) {
                return;
            }
            // Custom messages without a non-null type are ignored entirely.
            if (!extraJson.has("type") || extraJson.get("type").isJsonNull()) {
                return;
            }
            String type = extraJson.get("type").getAsString();
            // Optional keys: when absent, these stay null.
            String deviceName = extraJson.has("loginDevice") ? extraJson.get("loginDevice").getAsString() : null;
            String registerId = extraJson.has("registerid") ? extraJson.get("registerid").getAsString() : null;
            // Defaults to true, so a missing registerid or an empty Android ID never forces a
            // logout. For example, registerid "a" against Android ID "b" gives false.
            boolean sameDevice = true;
            if (!TextUtils.isEmpty(registerId) && !TextUtils.isEmpty(DeviceUtils.getAndroidID())) {
                sameDevice = registerId.equals(DeviceUtils.getAndroidID());
            }
            // Logged in elsewhere: drop the local session and offer to log in again
            if ("logout".equals(type) && user.isLogined() && !sameDevice) {
                // The session is cleared before any UI checks, so the logout holds even when no
                // dialog can be shown.
                user.setLoginOut();
                Activity activity = ActivitiesManager.getInstance().currentActivity();
                // An activity is needed to host the dialog. Title and content only decide whether
                // it appears; the body text shown is the loginDevice value.
                if(activity!=null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(deviceName)
                            .setPositiveButton("去登录", (d, w) -> {
                                d.dismiss();
                                // Opens the login route, then finishes every activity except
                                // MainActivity, leaving MainActivity beneath the login screen.
                                ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(activity);
                                ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                            })
                            .create();
                    dialog.show();
                }
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // These extras are read but only the action is logged; nothing else is done for this
            // event.
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.d("收到了NOTIFICATION消息 " + intent.getAction());

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // m is null when the extras are missing or empty. The replacement Message created
            // below then holds only the alert text.
            Message m = gson.fromJson(extra, Message.class);
            if (m == null) {
                // Sent without extras: the notification's text alone is shown.
                m = new Message();
            }

            String message = bundle.getString("cn.jpush.android.ALERT");
            // The notification's ALERT text fills msgText only when the payload carried none.
            if (TextUtils.isEmpty(m.msgText)) {
                m.msgText = message;
            }

            String url = m.url;
            // The foreground activity is preferred, with the receiver's context as fallback. Every
            // launch below adds FLAG_ACTIVITY_NEW_TASK because the context may not be an activity.
            Context launchContext = ActivitiesManager.getInstance().currentActivity();
            if (launchContext == null) {
                launchContext = context;
            }

            // A non-empty url in the payload takes priority and is routed through ARouter as a
            // Uri.
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build(Uri.parse(url)).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(launchContext);
            } else {
                // If a MessageFragment screen already exists, only the detail is opened on top.
                // Otherwise the list and the detail are started together, detail last, so going
                // back from the detail lands on the list.
                if (SimpleActivity.isExist(MessageFragment.class)) {
                    ARouter.getInstance()
                            .build(RouteUtil.builderWithFragment("/user/messageDetail"))
                            .withParcelable("message", m)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(launchContext);
                } else {
                    Intent listMessageIntent = SimpleActivity.newInstance(launchContext, MessageFragment.class);
                    listMessageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent detailIntent = SimpleActivity.newInstance(launchContext, MessageDetailFragment.class);
                    detailIntent.putExtra("message", m);
                    launchContext.startActivities(new Intent[]{listMessageIntent, detailIntent});
                }
            }

        } else {
            LogUtils.d("Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Message m) {
    }
}
