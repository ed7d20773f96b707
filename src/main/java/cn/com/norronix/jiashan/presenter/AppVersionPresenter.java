/*
 * Fetches the app version from the main API and gives the success flag, message and body to the
 * view on the main thread. The request is bound to the view's lifecycle. A thrown error is dropped
 * without calling the view.
 */
package cn.com.norronix.jiashan.presenter;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.AppVersion;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppVersionPresenter extends IPresenter<AppVersionPresenter.View> {
    public AppVersionPresenter(View view) {
        super(view);
    }

    public void load() {
        Rs.main().getAppVersion()
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r->getView().onAppVersionResult(r.success, r.message, r.body),throwable -> {});
    }
    public interface View extends IBaseView {
        void onAppVersionResult(boolean success, String message, AppVersion response);
    }
}
