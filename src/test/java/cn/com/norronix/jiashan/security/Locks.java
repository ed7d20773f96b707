package cn.com.norronix.jiashan.security;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.Routes;
import cn.com.norronix.jiashan.activity.StartActivity;
import cn.com.norronix.jiashan.utils.SPUtil;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.dalnedex.android.library.store.PreferenceStores;

/** Test helpers for the lock and settings screens: a signed-in user and a finger on the gesture pad. */
final class Locks {

    /** Signs in through the app's own API (oauth/token, then /user/info/local) and keeps the user as the login screen does. */
    static User signIn(String mobile, String password) {
        JsonObject token = Rs.main().login(mobile, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "password").blockingFirst();
        String accessToken = token.get("access_token").getAsString();
        User user = Rs.main().getUser(accessToken).blockingFirst().body;
        user.setAccess_token(accessToken);
        App.getInstance().setTag("user", user);
        return user;
    }

    /** The first launch after the guide: the start screen's timer opens the main screen, through the lock interceptors. */
    static Intent launch() {
        SPUtil.saveSp(RuntimeEnvironment.getApplication(), SPUtil.GUIDE, "1");
        Robolectric.buildActivity(StartActivity.class).setup();
        return Routes.awaitStarted();
    }

    static boolean loggedIn() {
        return ((User) App.getInstance().getTag("user")).isLogin();
    }

    static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Draws a pattern over the pad's blocks: down on the first, moves over the others, up. */
    static void draw(GestureLockView pad, Integer... blocks) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < blocks.length; i++) {
            View block = pad.getChildAt(blocks[i]);
            float x = (block.getLeft() + block.getRight()) / 2f;
            float y = (block.getTop() + block.getBottom()) / 2f;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == blocks.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    static void saveGesture(Integer... blocks) {
        PreferenceStores.booleanPreference("gesture_password_switch").save(true);
        PreferenceStores.objectPreference("gesture_password", ArrayList.class).save(new ArrayList<>(Arrays.asList(blocks)));
    }

    static List<Integer> savedGesture() throws Exception {
        return PreferenceStores.objectPreference("gesture_password", ArrayList.class)
                .load(new com.google.gson.reflect.TypeToken<List<Integer>>() {});
    }

    static boolean gestureOn() {
        return PreferenceStores.booleanPreference("gesture_password_switch").load(false);
    }

    static boolean fingerprintOn() {
        return PreferenceStores.booleanPreference("gesture_fingerprint_switch").load(false);
    }
}
