/*
 * Shows toasts with the application context from a string or a string resource. The check compares
 * the calling thread's looper with the main looper. Main-thread calls show at once, and other
 * calls are posted to one handler on the main looper.
 */
package cn.dalnedex.android.library.tool;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 在主线程用 ApplicationContext 显示 Toast，可在任意线程调用
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        show(Utils.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        show(Utils.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Toast needs a looper thread, so the current looper decides whether to show directly or
        // post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, duration).show();
        } else {
            // Handler posts run in order, so toasts requested from one background thread keep
            // their order.
            HANDLER.post(() -> Toast.makeText(Utils.getContext(), text, duration).show());
        }
    }
}
