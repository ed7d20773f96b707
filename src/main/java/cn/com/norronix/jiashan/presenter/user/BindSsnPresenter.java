/*
 * Binds a social security card for the cached user, then, on success, fetches the user again and
 * replaces the cached copy with the fresh one. The two requests are chained with flatMap, so the
 * view receives a single onBindResult whichever step decides the outcome.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.Response;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.fragment.real.others.Other;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindSsnPresenter extends IPresenter<BindSsnPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onBindResult(boolean success, String message);
    }

    public BindSsnPresenter(View view) {
        super(view);
    }

    public void bind(String certNum, String cardNum, String pwd) {
        User user = (User) App.getInstance().getTag("user");
        getView().showProgress(true);
        Rs.main().bindSsnCard(user.getToken(), certNum, cardNum, pwd)
                .compose(new AppTransformer<>(getView()))
                .flatMap(response -> {
                    if (response.success) {
                        return Rs.main().getUser(user.getToken());
                    } else {
                        return Observable.create(e -> {
                            e.onNext(new Response<>(false, response.message, null));
                            e.onComplete();
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        User fresh = response.body;
                        // Before it replaces the "user" tag, the fresh user gets the token of the
                        // user that made the request. It also gets an Other built from its card
                        // number, cert number and name.
                        fresh.setAccess_token(user.getToken());
                        Other other = new Other();
                        other.setCardNo(fresh.getCardnum());
                        other.setCertNo(fresh.getCertNum());
                        other.setName(fresh.getName());
                        fresh.setOther(other);
                        App.getInstance().setTag("user", fresh);
                    }
                    getView().onBindResult(response.success, response.message);
                }, throwable -> getView().onBindResult(false, ErrorHandlers.errorMessage(throwable)));
    }

}
