/*
 * Covers the payment password flows for the cached user: checking whether one is set, verifying a
 * code, and setting a new password or resetting a forgotten one. Each method does nothing unless a
 * user is logged in. checkCode pulls a token out of the server's reply. setPaypwd and forgetPaypwd
 * both send a token beside the session token and report through the same onPaypwdResult.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PayPasswordPresenter extends IPresenter<PayPasswordPresenter.View> {

    public interface View extends IBaseView {
        void onHasPaypwdResult(int isSetPwd);

        void onPaypwdResult(boolean success, String message);

        void onCheckCodeResult(boolean success, String token);
    }

    public PayPasswordPresenter(View view) {
        super(view);
    }


    public void ifHasPaypwd() {
        User user = (User) App.getInstance().getTag("user");
        if (user != null && user.isLogined()) {
            // Progress is only switched off here, in doFinally, whatever the outcome.
            Rs.main().hasPaypwd(user.getToken())
                    .compose(getView().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> getView().showProgress(false))
                    .subscribe(r -> {
                        if (r.success) {
                            // The body must be a JSON object with an integer isSet, and that
                            // number is passed on as it is. When r.success is false the view hears
                            // nothing, and thrown errors only show a toast.
                            JsonElement isSetJe = r.body.getAsJsonObject().get("isSet");
                            getView().onHasPaypwdResult(isSetJe.getAsInt());
                        }
                    }, throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
        }
    }

    public void checkCode(String code, int sendType) {
        User user = (User) App.getInstance().getTag("user");
        if (user != null && user.isLogined()) {
            // Verification goes by the cached user's phone number, not by the session token.
            Rs.main().checkVerifycode(user.phone, code, sendType)
                    .compose(getView().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> getView().showProgress(false))
                    .subscribe(r -> {
                        if (r.success) {
                            JsonElement tokenJe = r.body.getAsJsonObject().get("token");
                            String token = tokenJe.getAsString();
                            // The second argument is the token from the reply on success but the
                            // server's message on failure, so its meaning depends on the flag.
                            getView().onCheckCodeResult(r.success, token);
                        } else {
                            getView().onCheckCodeResult(r.success, r.message);
                        }
                    }, throwable -> getView().onCheckCodeResult(false, ErrorHandlers.errorMessage(throwable)));
        }
    }

    public void setPaypwd(String payPwd, String rePayPwd, String token) {
        User user = (User) App.getInstance().getTag("user");
        if (user != null && user.isLogined()) {
            // setPaypwd and forgetPaypwd share onPaypwdResult, so the view must remember which one
            // it started to tell the outcomes apart.
            Rs.main().setPaypwd(user.getToken(), payPwd, rePayPwd, token)
                    .compose(getView().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> getView().showProgress(false))
                    .subscribe(r -> getView().onPaypwdResult(r.success, r.message),
                            throwable -> getView().onPaypwdResult(false, ErrorHandlers.errorMessage(throwable)));
        }
    }

    public void forgetPaypwd(String newPassword, String rePassword, String token) {
        User user = (User) App.getInstance().getTag("user");
        if (user != null && user.isLogined()) {
            Rs.main().forgetPaypwd(user.getToken(), newPassword, rePassword, token)
                    .compose(getView().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> getView().showProgress(false))
                    .subscribe(r -> getView().onPaypwdResult(r.success, r.message),
                            throwable -> getView().onPaypwdResult(false, ErrorHandlers.errorMessage(throwable)));
        }
    }
}
