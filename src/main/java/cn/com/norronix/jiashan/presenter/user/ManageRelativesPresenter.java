/*
 * Lists the cached user's relatives and unbinds one of them, each time posting a small JSON map
 * with the user's id along with the token. The user is read from the "user" tag once, when the
 * presenter is built, and both methods use that same object.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManageRelativesPresenter extends IPresenter<ManageRelativesPresenter.View> {

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, List<RelationForm> items);

        void onUnbindResult(boolean success, String message, int position);
    }

    /**
     * Read once at construction. Replacing the "user" tag afterwards does not change the id and
     * token this presenter sends.
     */
    User user = (User) App.getInstance().getTag("user");

    public ManageRelativesPresenter(View view) {
        super(view);
    }

    public void load() {
        getView().showProgress(true);
        Map<String, String> param = new HashMap<>();
        param.put("authId", user.id);
        // The map holds only strings, so scope goes out as the string "1" next to authId.
        param.put("scope", "1");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param));
        Rs.main().getRelationList(user.getToken(), body)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onLoadResult(response.success, response.message, response.body),
                        throwable -> getView().onLoadResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    public void unbind(int position, String id) {
        getView().showProgress(true);
        Map<String, String> param = new HashMap<>();
        param.put("authId", user.id);
        param.put("familyId", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param));
        Rs.main().unbindRelation(user.getToken(), body)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onUnbindResult(response.success, response.message, position),
                        throwable -> getView().onUnbindResult(false, ErrorHandlers.errorMessage(throwable), position));
    }
}
