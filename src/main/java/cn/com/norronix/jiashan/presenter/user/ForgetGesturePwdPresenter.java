/*
 * Sends a phone number, a verification code and a send type to reset the gesture password, and
 * reports the success flag and message to a fragment view.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForgetGesturePwdPresenter extends IPresenter<ForgetGesturePwdPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String message);
    }

    public ForgetGesturePwdPresenter(View view) {
        super(view);
    }

    public void forget(String phone, String code, int sendType) {
        getView().showProgress(true);
        // No cached user or token is read here. doFinally hides progress on success, error and
        // disposal alike.
        Rs.main().forgetGesturePwd(phone, code, sendType)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onLoadResult(response.success, response.message),
                        throwable -> getView().onLoadResult(false, ErrorHandlers.errorMessage(throwable)));
    }
}
