/*
 * Supplies the relative-information page. load first hands the view a fixed, locally built
 * relation list, then fetches the area list from the server; checkRelationInfo posts the filled
 * form as JSON and returns the relative's phone number. Both network calls use the token of the
 * user cached in App under "user", show progress first and report failures through the same
 * callback with a null result.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.multitype.model.AreaInfo;
import cn.com.norronix.jiashan.multitype.model.Relation;
import cn.com.norronix.jiashan.multitype.model.RelationForm;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RelationInfoPresenter extends IPresenter<RelationInfoPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onAreaResult(boolean success, String message, List<AreaInfo> items);

        void onRelationResult(List<Relation> items);

        void onRelationPhoneResult(boolean success, String message, String phone);
    }

    public RelationInfoPresenter(View view) {
        super(view);
    }

    /**
     * 关系列表在本地生成，编码与 {@link RelationForm} 的 ship 一致；所属地区从服务器读取。
     */
    public void load() {
        List<Relation> relations = new ArrayList<>();
        // The order here, spouse, parent, children, others, is the order the view receives.
        for (String ship : new String[]{RelationForm.RELATIVE_SPOUSE, RelationForm.RELATIVE_PARENT,
                RelationForm.RELATIVE_CHILDREN, RelationForm.RELATIVE_OTHERS}) {
            // A temporary form is used only so that getRelationName turns each ship code into its
            // display name.
            RelationForm form = new RelationForm();
            form.ship = ship;
            relations.add(new Relation(ship, form.getRelationName()));
        }
        // The relation list is delivered synchronously, before the area request even starts.
        getView().onRelationResult(relations);

        User user = (User) App.getInstance().getTag("user");
        getView().showProgress(true);
        // On failure the area callback gets success false, ErrorHandlers' message and a null list,
        // so onAreaResult must accept null items.
        Rs.main().getAreaInfoList(user.getToken(), null)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onAreaResult(response.success, response.message, response.body),
                        throwable -> getView().onAreaResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    /**
     * 提交亲属信息，成功时返回社保局预留的亲属手机号。
     */
    public void checkRelationInfo(RelationForm relationForm) {
        User user = (User) App.getInstance().getTag("user");
        // authId is always overwritten with the cached user's id, so callers need not set it.
        relationForm.authId = user.id;
        getView().showProgress(true);
        // Gson turns the whole form into the JSON body; fields that are null are left out by
        // default.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(relationForm));
        Rs.main().getRelationPhone(user.getToken(), body)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onRelationPhoneResult(response.success, response.message, response.body),
                        throwable -> getView().onRelationPhoneResult(false, ErrorHandlers.errorMessage(throwable), null));
    }
}
