/*
 * Logs in with an OAuth-style password grant, then fetches the user's profile with the returned
 * access token. The token reply passes through a flatMap. Without an access_token it becomes a
 * failed Response carrying the server message. Otherwise the tokens are kept in fields and getUser
 * is chained. On the main thread, a successful user gets the token and an Other built from its
 * card number, cert number and name. It is then stored under the app tag "user", its mobile is
 * saved to shared preferences and its id becomes the JPush alias. Errors are turned into messages
 * according to their exception type.
 */
package cn.com.norronix.jiashan.presenter.usercenter;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.Response;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.real.others.Other;
import cn.com.norronix.jiashan.utils.SPUtil;
import cn.jpush.android.api.JPushInterface;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginPresenter extends IPresenter<LoginPresenter.View> {

    /**
     * Written inside the flatMap and read later in the subscriber, which by then only sees the
     * profile response and not the token reply.
     */
    String accessToken;
    String refreshToken;

    public LoginPresenter(View view) {
        super(view);
    }

    public void login(String username, String password) {
        getView().showProgress(true);
        // Sent with every login request together with the password grant type.
        String client_id = "YOUR_CLIENT_ID";
        String client_secret = "YOUR_CLIENT_SECRET";
        String grant_type = "password";

        Rs.main().login(username, password, client_id, client_secret, grant_type)
                .compose(getView().bindToLifecycle())
                .flatMap(json -> {
                    // A reply with no access_token, or with a JSON null there, counts as a failed
                    // login. If the message field is also absent, get returns null and getAsString
                    // throws, which sends the stream to the error handler.
                    JsonElement ele = json.get("access_token");
                    if (ele == null || ele.isJsonNull()) {
                        // Emits one failed Response<User> and completes, so both branches yield
                        // the same element type. The empty User keeps response.body non-null.
                        return Observable.create((ObservableEmitter<Response<User>> e) -> {
                            e.onNext(new Response<>(false, json.get("message").getAsString(), new User()));
                            e.onComplete();
                        });
                    } else {
                        // refresh_token must be present here. If it is missing, get returns null,
                        // getAsString throws and the login ends in the error handler.
                        LoginPresenter.this.accessToken = json.get("access_token").getAsString();
                        refreshToken = json.get("refresh_token").getAsString();
                        return Rs.main().getUser(accessToken);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    // response.body is the profile from getUser. The login token is attached to it
                    // so that later readers of the "user" tag have it.
                    if (response.success) {
                        User user = response.body;
                        user.setAccess_token(accessToken);
                        Other other = new Other();
                        other.setCardNo(user.getCardnum());
                        other.setCertNo(user.getCertNum());
                        other.setName(user.getName());
                        user.setOther(other);
                        App.getInstance().setTag("user", user);
                        SPUtil.saveSp(getView().context(), SPUtil.MOBILE, user.getMobile());
                        JPushInterface.setAlias(getView().context(), 1, user.getId());
                    }
                    // Runs for both outcomes, and on success only after the user has been stored,
                    // the mobile saved and the alias set.
                    getView().onLoginResult(response.success, response.message);
                }, throwable -> {
                    // HttpException covers non-2xx replies from either request. The default
                    // failure text is replaced by the error body's message field when that body
                    // parses as JSON with that key.
                    if(throwable instanceof HttpException) {

                        HttpException exception = (HttpException) throwable;
                        String msg = "登录失败，请稍后重试";
                        String json = exception.response().errorBody().string();
                        try
                        {
                            msg = new JSONObject(json).getString("message");
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        getView().onLoginResult(false,msg);
                    } else {
                        // A timeout gets the network message. Any other throwable, including one
                        // thrown inside the flatMap or the success consumer, gets the fixed
                        // account-or-password message.
                        if (throwable instanceof SocketTimeoutException) {
                            throwable.printStackTrace();
                            getView().onLoginResult(false, "网络请求异常，请稍后重试");
                        } else {
                            throwable.printStackTrace();
                            getView().onLoginResult(false, "账户或密码不正确");
                        }
                    }

                });
    }


    public interface View extends IBaseView {
        void onLoginResult(boolean success, String errMsg);
    }

}
