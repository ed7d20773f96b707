/*
 * Sends a password-change request and reports the outcome to the view through onChangePwdResult.
 * The progress indicator is shown before the request and hidden in doFinally once the stream ends.
 * The server's success flag and message are passed through unchanged. Any error becomes a false
 * result whose text comes from ErrorHandlers.errorMessage.
 */
package cn.com.norronix.jiashan.presenter.usercenter;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChangePwdPresenter extends IPresenter<ChangePwdPresenter.View> {

    public ChangePwdPresenter(View view) {
        super(view);
    }

    public void changePwd(String oldPassword, String newPassword, String verCode, String access_token) {
        getView().showProgress(true);
        // The request is composed with the view's bindToLifecycle transformer, and observeOn moves
        // both callbacks onto the Android main thread, so the view is only touched there.
        Rs.main()
                .changePwd(oldPassword, newPassword, verCode, access_token)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onChangePwdResult(response.success, response.message),
                        throwable -> getView().onChangePwdResult(false, ErrorHandlers.errorMessage(throwable)));

    }

    public interface View extends IBaseView {
        void onChangePwdResult(boolean success, String msg);
    }


}
