/*
 * Abstract base presenter that keeps the view it drives, given at construction, and forwards
 * resource lookups to that view. A timer helper delays a callback onto the main thread and ties it
 * to the view's lifecycle, so the callback is dropped once the bound lifecycle ends. Every helper
 * calls the view directly, so the view must not be null.
 */
package cn.dalnedex.android.library.presenter;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 基础 Presenter
 * @param <V>  View 类型
 */
public abstract class IPresenter<V extends IBaseView> {
    V view;

    public IPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return this.view;
    }


    /**
     * 延迟 second 秒后在主线程执行回调
     */
    protected void testLaterRun(int second, final TestCallBack callBack){
        // The int is read as seconds, for example 3 gives a three-second delay.
        testLaterRun(second, TimeUnit.SECONDS, callBack);
    }

    protected void testLaterRun(int second, TimeUnit unit, final TestCallBack callBack){

        // timer emits one value after the delay. bindToLifecycle completes the stream at the
        // view's matching end event, which skips callBack if the view is gone. observeOn then
        // delivers the value on the main thread, so callBack may touch UI.
        Flowable.timer(second, unit)
                .compose(view.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        callBack.test();
                    }
                });
    }


    @ColorInt
    protected int getColor(@ColorRes int color){
        // Resolves the colour against the view's Activity, so themed colour resources follow that
        // Activity's theme.
        return ContextCompat.getColor(getView().context(), color);
    }

    protected String getString(@StringRes int string){
        return getView().string(string);
    }

    public String string(@StringRes int resId, Object... formatArgs){
        return getView().string(resId, formatArgs);
    }

    protected int getDimensionPixelOffset(@DimenRes int resId){
        return getView().getDimensionValue(resId);
    }

    public interface TestCallBack{
        void test();
    }


}
