/*
 * Sends a relation form as a JSON body for the user cached under the "user" tag, and reports the
 * server's success flag and message to a fragment view.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.multitype.model.RelationForm;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindRelationPresenter extends IPresenter<BindRelationPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onBindResult(boolean success, String message);
    }

    public BindRelationPresenter(View view) {
        super(view);
    }

    public void bind(RelationForm relationForm) {
        User user = (User) App.getInstance().getTag("user");
        // The caller's form is changed in place. Its authId is overwritten with the cached user's
        // id before serialization, so any value the caller set is replaced.
        relationForm.authId = user.id;
        getView().showProgress(true);
        RequestBody body= RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(relationForm));
        // Progress is turned on just before this call. The chain goes through an AppTransformer
        // built from the view, and thrown errors become a false result with the message from
        // ErrorHandlers.
        Rs.main().bindRelation(user.getToken(), body)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onBindResult(response.success, response.message),
                        throwable -> getView().onBindResult(false, ErrorHandlers.errorMessage(throwable)));
    }

}
