/*
 * Asks the server to send a binding code to a relative's phone, using the token of the user cached
 * in App under "user". Both the success and the error branch end in a toast, and the view gets no
 * result callback.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

public class RelationCodePresenter extends IPresenter<RelationCodePresenter.View> {

    public interface View extends IBaseView.IFragmentView {
    }

    public String code;

    public RelationCodePresenter(View view) {
        super(view);
    }

    /**
     * 给亲属的手机发送绑定验证码，结果只以 toast 提示。
     */
    public void generate(String username, String phone) {
        // The cached user must be set before this call, since getToken is called on it with no
        // null check.
        User user = (User) App.getInstance().getTag("user");
        // Failures are turned into readable text by ErrorHandlers, and a successful response only
        // shows its message.
        Rs.main().generateRelationCode(username, phone, user.getToken())
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> ToastUtils.showLong(response.message),
                        throwable -> ToastUtils.showLong(ErrorHandlers.errorMessage(throwable)));
    }
}
