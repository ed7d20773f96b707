package cn.com.norronix.jiashan.widget.util;

import android.app.Activity;

import io.reactivex.Observable;

/**
 * Base for turning an activity-bound permission request into an RxJava Observable; subclasses
 * build the stream from mActivity.
 */
public abstract class AbstractPermissionsObservable<E> {
    Activity mActivity;

    public AbstractPermissionsObservable(Activity activity) {
        mActivity = activity;
    }

    public abstract Observable<E> builder();

}
