/*
 * RxJava transformer for view-bound requests. It ties the stream to the view's lifecycle,
 * subscribes on the io scheduler, delivers on the main thread, retries network errors and hides
 * the progress indicator at the end.
 */
package cn.com.norronix.jiashan.api.transformer;

import cn.com.norronix.jiashan.api.function.RetryWhenNetwork;
import cn.dalnedex.android.library.presenter.IBaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 转换器
 */

public class AppTransformer<T> implements ObservableTransformer<T, T> {
    IBaseView view;
    boolean show;

    public AppTransformer(IBaseView view) {
        this(view, false);
    }

    public AppTransformer(IBaseView view, boolean show) {
        this.view = view;
        this.show = show;
    }


    @Override
    public ObservableSource<T> apply(Observable<T> observable) {
        // The progress indicator is shown when compose runs, not when the stream is subscribed.
        if (show) {
            view.showProgress(true);
        }
        return observable
                .compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWhenNetwork(2, 1000))
                .doFinally(() -> this.view.showProgress(false));
    }
}
