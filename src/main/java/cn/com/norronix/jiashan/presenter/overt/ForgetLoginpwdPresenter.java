/*
 * Drives the forgotten-login-password flow against the main API. checkVerifyCode verifies a code
 * sent to the account and, on success, yields a token; loginpwdForget submits the new password
 * pair with a token. The presenter keeps no state between the two calls, so the view must hold the
 * token. Both calls hide the progress indicator when the request ends, but neither shows it, so
 * the caller must switch it on.
 */
package cn.com.norronix.jiashan.presenter.overt;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ForgetLoginpwdPresenter extends IPresenter<ForgetLoginpwdPresenter.View> {

    public ForgetLoginpwdPresenter(View v) {
        super(v);
    }

    public void checkVerifyCode(String account, String execode, @VerifyCodePresenter.CodeType int execodeType) {
        Rs.main().checkVerifycode(account, execode, execodeType)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> {
                    if (r.success) {
                        // The body must be a JSON object with a string "token" field; on success
                        // that token, not a message, goes in the second argument.
                        JsonElement tokenJe = r.body.getAsJsonObject().get("token");
                        String token = tokenJe.getAsString();
                        getView().onCheckVerifyCodeResult(r.success, token);
                    } else {
                        // On failure the same parameter carries the server message instead, so the
                        // view must read it according to the success flag.
                        getView().onCheckVerifyCodeResult(r.success, r.message);
                    }
                }, throwable -> getView().onCheckVerifyCodeResult(false, ErrorHandlers.errorMessage(throwable)));
    }

    public void loginpwdForget(String account, String pwd, String pwdConfirm, String token) {
        Rs.main().loginpwdForget(account, pwd, pwdConfirm, token)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onLoginpwdForgetResult(r.success, r.message),
                        throwable -> getView().onLoginpwdForgetResult(false, ErrorHandlers.errorMessage(throwable)));
    }

    public interface View extends IBaseView {
        void onCheckVerifyCodeResult(boolean success, String token);

        void onLoginpwdForgetResult(boolean success, String message);
    }
}
