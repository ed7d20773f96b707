/*
 * Defines what a view must offer its presenter: a lifecycle-bound RxLifecycle transformer,
 * progress display, string, array and dimension lookups by resource id, and the hosting Activity.
 * Presenters reach Android resources through these calls. The two nested interfaces add binding
 * until a specific Activity or Fragment event.
 */
package cn.dalnedex.android.library.presenter;

import android.app.Activity;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 基础View 接口
 */
public interface IBaseView {
    /**
     * 与 activity 或者 fragment 周期 绑定
     */
    <T> LifecycleTransformer<T> bindToLifecycle();


    void showProgress(boolean show);
    void showProgress(String msg);

    String string(@StringRes int resId);
    String string(@StringRes int resId, Object... formatArgs);

    String[] array(@ArrayRes int resId);

    int getDimensionValue(@DimenRes int resId);

    /**
     * IPresenter.getColor passes this Activity to ContextCompat.getColor, so it must be usable
     * whenever a presenter reads colours.
     */
    Activity context();


    /**
     * Activity 专用
     */
    interface IActivityView extends IBaseView{
        <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event);
    }

    /**
     * Fragment 专用
     */
    interface IFragmentView extends IBaseView{
        <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event);
    }
}
