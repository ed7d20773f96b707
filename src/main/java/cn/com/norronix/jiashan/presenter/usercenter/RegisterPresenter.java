/*
 * Registers an account, then logs in with the same username and password, fetches the profile, and
 * stores the user the same way a login does. Three requests are chained by two flatMaps. A failure
 * in either flatMap is reported to the view right there, via the main-thread scheduler. A
 * placeholder failed item is then passed on, which the subscriber ignores because it acts only on
 * success. Only a fully successful chain makes the subscriber call onRegisterResult(true, ...).
 * Exceptions from any step land in one error handler, which picks a message by exception type.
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
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

import retrofit2.HttpException;

public class RegisterPresenter extends IPresenter<RegisterPresenter.View> {

    public RegisterPresenter(View view) {
        super(view);
    }

    /**
     * accessToken is set in the second flatMap and read in the subscriber, after the stream has
     * moved on to the profile response.
     */
    String accessToken;
    String refreshToken;

    public void register(String certnum, String name, String username, String verCode, String password, String rePassword) {
        // These are used only if registration succeeds, for the automatic login that follows.
        String client_id = "YOUR_CLIENT_ID";
        String client_secret = "YOUR_CLIENT_SECRET";
        String grant_type = "password";

        getView().showProgress(true);
        Rs.main().register(certnum, name, username, verCode, password, rePassword)
                .compose(getView().bindToLifecycle())
                .flatMap(r -> {
                    // On success, the same username and password are used at once for a login
                    // request, whose JSON reply feeds the next flatMap.
                    if (r.success) {
                        return Rs.main().login(username, password, client_id, client_secret, grant_type);
                    } else {
                        // The view is told here because the subscriber ignores failed responses.
                        // The empty JsonObject passed on has no access_token, so the next flatMap
                        // turns it into a silent failed Response. For example, a reply with
                        // success false and message "X" produces one onRegisterResult(false, "X"),
                        // and then doFinally hides the progress.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> getView().onRegisterResult(false, r.message));
                        return Observable.create((ObservableEmitter<JsonObject> e) -> {
                            e.onNext(new JsonObject());
                            e.onComplete();
                        });
                    }
                })
                .flatMap(json -> {
                    // An object without the key yields a failed Response and no further view
                    // callback. That covers the empty one from a failed registration, or any login
                    // reply lacking the key.
                    if (json.has("access_token")) {
                        JsonElement ele = json.get("access_token");
                        // The key is present but null: the account exists, but no token was
                        // issued. The view gets the registered-but-no-user-info text, and the
                        // following failed Response is ignored downstream.
                        if (ele == null || ele.isJsonNull()) {
                            AndroidSchedulers.mainThread().scheduleDirect(() -> getView().onRegisterResult(false, "注册成功，但获取用户信息失败"));
                            return Observable.create((ObservableEmitter<Response<User>> e) -> {
                                e.onNext(new Response<>(false, "", new User()));
                                e.onComplete();
                            });
                        } else {
                            // refresh_token must also be present, or getAsString on the null
                            // element throws and the error handler runs.
                            RegisterPresenter.this.accessToken = json.get("access_token").getAsString();
                            refreshToken = json.get("refresh_token").getAsString();
                            return Rs.main().getUser(accessToken);
                        }
                    } else {
                        return Observable.create((ObservableEmitter<Response<User>> e) -> {
                            e.onNext(new Response<>(false, "", new User()));
                            e.onComplete();
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    // Failed responses reaching this point were either already reported upstream
                    // or produce no callback at all.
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
                        // This is the only place a successful registration is reported, after the
                        // user is stored, the mobile saved and the JPush alias set.
                        getView().onRegisterResult(true, "注册成功！");
                    }
                }, throwable -> {
                    // The HttpException may come from the register, login or profile request. Its
                    // error body's message field replaces the default registration-failed text
                    // when it parses.
                    if(throwable instanceof HttpException) {
                        HttpException exception = (HttpException) throwable;
                        String msg = "注册失败，请稍后重试";
                        String json = exception.response().errorBody().string();
                        try
                        {
                             msg = new JSONObject(json).getString("message");
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        getView().onRegisterResult(false,msg);
                    }
                    else {
                        // A timeout gets the network message. Every other throwable gets the
                        // registered-but-no-user-info text, whichever step threw it.
                        if (throwable instanceof SocketTimeoutException) {
                            throwable.printStackTrace();
                            getView().onRegisterResult(false, "网络请求异常，请稍后重试");
                        } else {
                            throwable.printStackTrace();
                            getView().onRegisterResult(false, "注册成功，但获取用户信息失败");
                        }
                    }
                });
    }

    public interface View extends IBaseView {
        void onRegisterResult(boolean success, String errMsg);
    }

}
