/*
 * Changes the payment password of the cached, logged-in user by sending the current password and
 * the new one twice, and reports the outcome to the view.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PayPasswordChangePresenter extends IPresenter<PayPasswordChangePresenter.View> {

    public interface View extends IBaseView {
        void onChangePaypwdResult(boolean success, String message);
    }

    public PayPasswordChangePresenter(View view) {
        super(view);
    }

    public void changePaypwd(String password, String newPassword, String rePassword) {
        User user = (User) App.getInstance().getTag("user");
        // Without a logged-in user nothing is sent and onChangePaypwdResult is never called, so
        // the view gets no feedback. Progress is switched off in doFinally once the request ends.
        if (user != null && user.isLogined()) {
            Rs.main().changePaypwd(user.getToken(), password, newPassword, rePassword)
                    .compose(getView().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> getView().showProgress(false))
                    .subscribe(r -> getView().onChangePaypwdResult(r.success, r.message),
                            throwable -> getView().onChangePaypwdResult(false, ErrorHandlers.errorMessage(throwable)));
        }
    }
}
