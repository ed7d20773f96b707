/*
 * Drives a three-step gesture password flow on a GestureLockView: check the old pattern, draw a
 * new one, then confirm it. The view adds each touched block through onBlockSelected, then calls
 * onGestureEvent when a gesture ends or onUnmatchedExceedBoundary after a mismatch. The adapter
 * also supplies a grid depth of 3, the gap size, the item views and the expected pattern held in
 * result. state moves from old to input to confirm, and each step is reported to ConfirmListener.
 * failCount and lastFailTime block input for 30 seconds after more than five mismatches.
 */
package cn.com.norronix.jiashan.widget.adapter;

import android.app.Activity;
import android.content.Context;

import cn.com.norronix.jiashan.widget.gesture.AbstractGestureLockItemView;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.com.norronix.widget.PasswordLockView;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PasswordLockAdapter implements GestureLockView.GestureLockAdapter, GestureLockView.OnGestureEventListener {

    /**
     * Lockout length in seconds, compared against whole seconds elapsed since lastFailTime.
     */
    private static final int FAIL_COUNT_TIME = 30;
    /**
     * failCount must go above this value, so the sixth mismatch starts a lockout and resets the
     * count to zero.
     */
    private static final int FAIL_COUNT = 5;
    public static final int STATE_OLD_PASSWORD = 0;
    public static final int STATE_INPUT_PASSWORD = 1;
    public static final int STATE_CONFIRM_PASSWORD = 2;
    public static final int STATE_FAIL_TIME = -1;

    ConfirmListener listener;
    GestureLockView view;
    private int failCount;
    /**
     * At 0, the time elapsed since the epoch is far beyond 30 s, so there is no lockout before the
     * first one is set.
     */
    private long lastFailTime = 0;
    /**
     * Stored only as 0, 1 or 2; STATE_FAIL_TIME is reported to the listener but never stored.
     */
    public int state = STATE_OLD_PASSWORD;

    /**
     * The same list object goes to every listener call and is cleared right after most of them, so
     * a listener that keeps the path must copy it.
     */
    List<Integer> passwords = new ArrayList<>();

    /**
     * 图案密码输入工具构造函数。
     *
     * @param listener 旧密码确认状态监听器
     */
    public PasswordLockAdapter(GestureLockView view, ConfirmListener listener, List<Integer> oldPassword) {
        this.listener = listener;
        this.view = view;
        // With no old pattern, the check step is skipped: the adapter starts in edit mode and
        // reports the old-password step as passed with an empty path.
        if (oldPassword == null || oldPassword.isEmpty()) {
            state = STATE_INPUT_PASSWORD;
            view.setMode(GestureLockView.MODE_EDIT);
            if (this.listener != null) this.listener.onResult(STATE_OLD_PASSWORD, true, "", passwords);
        } else {
            listToInts(oldPassword);
            view.setMode(GestureLockView.MODE_NORMAL);
        }
    }

    /**
     * Expected pattern returned to the view: first the old pattern, then the newly drawn one, so
     * the confirm step matches against it.
     */
    int[] result = null;

    /**
     * Replaces result with a new array; a null element fails when unboxed.
     */
    private void listToInts(List<Integer> oldPassword) {
        int len = oldPassword.size();
        result = new int[len];
        for (int i = 0; i < len; i++) {
            result[i] = oldPassword.get(i);
        }
    }

    @Override
    public int getDepth() {
        return 3;
    }

    @Override
    public int[] getCorrectGestures() {
        // Still null when no old pattern was given and no new one has been drawn yet.
        if (result == null) {
            return new int[]{};
        }
        return result;
    }

    @Override
    public int getUnmatchedBoundary() {
        return 1;
    }

    @Override
    public int getBlockGapSize() {
        return ScreenInfo.getPercentHeightSize(126);
    }

    @Override
    public AbstractGestureLockItemView getAbstractGestureLockItemViewInstance(Context context, int index) {
        // Every cell gets a new PasswordLockView, whatever its index.
        return new PasswordLockView(context);
    }

    @Override
    public void onBlockSelected(int cId) {
        passwords.add(cId);
    }

    @Override
    public void onGestureEvent(boolean matched) {
        // Integer division floors, so 12.9 s after a lockout elapsedSeconds is 12 and the message says 18
        // seconds remain.
        long elapsedSeconds = (System.currentTimeMillis() - lastFailTime) / 1000;
        if (elapsedSeconds < FAIL_COUNT_TIME) {
            listener.onResult(STATE_FAIL_TIME, false, "请在" + (FAIL_COUNT_TIME - elapsedSeconds) + "秒后尝试", passwords);
            passwords.clear();
            return;
        }
        // The check step advances only on a match; a mismatch just clears the path below.
        if (state == STATE_OLD_PASSWORD && matched) {
            state = STATE_INPUT_PASSWORD;

            view.clear();
            view.setMode(GestureLockView.MODE_EDIT);
            view.updateParametersForAdapter();

            if (listener != null) listener.onResult(STATE_OLD_PASSWORD, true, "", passwords);
        } else if (STATE_INPUT_PASSWORD == state && view.getMode() == GestureLockView.MODE_EDIT) {
            state = STATE_CONFIRM_PASSWORD;
            // The copy must be taken here, because passwords is cleared at the end of this method.
            listToInts(passwords);

            view.clear();
            view.setMode(GestureLockView.MODE_NORMAL);
            // Lets the view read getCorrectGestures again, so the next gesture is checked against
            // the new pattern.
            view.updateParametersForAdapter();

            if (listener != null) listener.onResult(STATE_INPUT_PASSWORD, true, "", passwords);
        } else if (STATE_CONFIRM_PASSWORD == state && matched) {
            if (listener != null) listener.onResult(STATE_CONFIRM_PASSWORD, true, "", passwords);
        }
        passwords.clear();
    }


    @Override
    public void onUnmatchedExceedBoundary() {
        long elapsedSeconds = (System.currentTimeMillis() - lastFailTime) / 1000;
        if (elapsedSeconds < FAIL_COUNT_TIME) {
            // Unlike onGestureEvent, this path does not clear passwords during a lockout.
            listener.onResult(STATE_FAIL_TIME, false, "请在" + (FAIL_COUNT_TIME - elapsedSeconds) + "秒后尝试", passwords);
            return;
        }
        // Mismatches 1 to 5 are only counted; the sixth sets lastFailTime, resets the count and
        // reports the current state as failed.
        failCount++;
        if (failCount > FAIL_COUNT) {
            failCount = 0;
            lastFailTime = System.currentTimeMillis();
            if (listener != null) listener.onResult(state, false, "输入" + FAIL_COUNT + "次错误!" + FAIL_COUNT_TIME + "秒后才能输入", passwords);
        }
        // Clears the drawn path 1.5 s later on the main thread, bound to the current activity's
        // lifecycle; this runs only when that activity is an RxAppCompatActivity.
        Activity activity = ActivitiesManager.getInstance().currentActivity();
        if (activity instanceof RxAppCompatActivity)
            Flowable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((RxAppCompatActivity) activity).bindToLifecycle())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            if (view.isHasPath()) view.clear();
                        }
                    });
    }

    public interface ConfirmListener {
        /**
         * state is the step reported, isEquals tells whether it passed, msg carries the lockout
         * text, and choosePath is the shared passwords list.
         */
        void onResult(int state, boolean isEquals, String msg, List<Integer> choosePath);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfirmState {
    }
}
