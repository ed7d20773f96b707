/*
 * Checks the current user's social security details with the server and returns the verifyToken on
 * success. The cached user's token goes with the request; the result or the translated error
 * reaches the view through a single callback.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

public class VerifySsnPresenter extends IPresenter<VerifySsnPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String token, String message);
    }

    public VerifySsnPresenter(View view) {
        super(view);
    }

    /**
     * 校验本人社保信息，成功时回传换绑手机号要用的 verifyToken。
     *
     * @param card 市民卡号
     * @param ssn  社会保障号
     */
    public void load(String name, String card, String ssn) {
        User user = (User) App.getInstance().getTag("user");
        getView().showProgress(true);
        // The service takes ssn before card, which is the reverse of this method's parameter
        // order.
        Rs.main().verifySsn(name, ssn, card, user.getToken())
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.success,
                        response.body != null ? response.body.value : null, response.message),
                        throwable -> getView().onLoadResult(false, null, ErrorHandlers.errorMessage(throwable)));
    }
}
