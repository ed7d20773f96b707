package cn.com.norronix.jiashan;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.SimpleActivity;

/** Logging in as a seeded account through the app's own login screen, and form filling. */
public final class Accounts {

    /** Me tab, 登录, mobile and password: returns the main screen the login opens (past the lock screens). */
    public static MainActivity loginAs(String mobile, String password) {
        SimpleActivity login = Routes.openFromMeTab(R.id.bt_login);
        return login(login, mobile, password);
    }

    /** Logs in on an open login screen and follows it to the main screen. */
    public static MainActivity login(SimpleActivity login, String mobile, String password) {
        unlockUnlessARouterHoldsThisApp();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        Routes.click(login, R.id.bt_login);
        Intent next = Routes.awaitStarted();
        while (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            try {
                Routes.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            next = Routes.awaitStarted();
        }
        if (!user().isLogin()) {
            throw new AssertionError("not logged in as " + mobile);
        }
        return Routes.open(MainActivity.class, next);
    }

    /**
     * ARouter keeps the JVM's first App: the lock screens' navigation() without a context starts
     * its activity there, out of sight of a later test's App. A later test's App therefore starts
     * unlocked, as the lock screen leaves it when no gesture is set.
     */
    private static void unlockUnlessARouterHoldsThisApp() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            if (context.get(null) != RuntimeEnvironment.getApplication()) {
                App.getInstance().unlockApp();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in, then opens the Me tab's row rowId on the main screen the login opened. */
    public static SimpleActivity loginAndOpenFromMeTab(String mobile, String password, int rowId) {
        MainActivity main = loginAs(mobile, password);
        Routes.click(main, R.id.table_4);
        Routes.click(main, rowId);
        return Routes.open(SimpleActivity.class, Routes.awaitStarted());
    }

    public static User user() {
        return (User) App.getInstance().getTag("user");
    }

    public static void fill(Activity screen, int id, String text) {
        ((HorEditTextView) screen.findViewById(id)).setEditText(text);
    }
}
