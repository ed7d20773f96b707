/*
 * Moves the cached user to a new phone number using the given codes, and on success updates the
 * phone held for that user. The result goes to a fragment view as a success flag and message.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

public class RebindPhonePresenter extends IPresenter<RebindPhonePresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String message);
    }

    public RebindPhonePresenter(View view) {
        super(view);
    }

    public void load(String newPhone, String code, String verifyCode) {
        User user = (User) App.getInstance().getTag("user");
        getView().showProgress(true);
        Rs.main().rebindPhone(newPhone, code, verifyCode, user.getToken())
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    if (response.success) {
                        // The same User object read before the request is changed in place and
                        // stored again under "user", so any code holding that object also sees the
                        // new phone.
                        user.phone = newPhone;
                        App.getInstance().setTag("user", user);
                    }
                    getView().onLoadResult(response.success, response.message);
                }, throwable -> getView().onLoadResult(false, ErrorHandlers.errorMessage(throwable)));
    }
}
