/*
 * Loads the dynamic info feed for a logged-in user and lets the user ignore single entries. The
 * feed is wrapped into multitype Items before it reaches the view. Ignoring reports success by
 * handing back the same DynamicInfo object, while failures only show a toast.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.multitype.model.DynamicInfo;
import cn.com.norronix.jiashan.multitype.model.Filler;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

public class DynamicInfoPresenter extends IPresenter<DynamicInfoPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onDynamicInfoResult(boolean success, String message, Items items);

        void ignoreSuccess(DynamicInfo dynamicInfo);
    }

    public DynamicInfoPresenter(View view) {
        super(view);
    }

    public void loadDynamicInfo(User user) {
        // With no user, or a user not logged in, nothing happens: no progress and no callback, so
        // the view keeps whatever it already shows.
        if (user == null || !user.isLogined()) {
            return;
        }
        getView().showProgress(true);
        // Always sends the fixed values 1 and 100 along with the user's id and token.
        Rs.main().getDynamicInfo(user.id, 1, 100, user.getToken())
                .compose(getView().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    // The list always starts with a Filler spacer. Even on a failed response or a
                    // null body, the view gets at least one item. A failed request gives null.
                    Items items = new Items();
                    // The Filler takes the homeBackground color and the commonSpacing8 dimension
                    // as a pixel offset, both resolved through the presenter.
                    items.add(new Filler(getColor(R.color.homeBackground), getDimensionPixelOffset(R.dimen.commonSpacing8)));
                    if (response.body != null) {
                        items.addAll(response.body);
                    }
                    getView().onDynamicInfoResult(response.success, response.message, items);
                }, throwable -> getView().onDynamicInfoResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    public void ignoreDynamic(String token, DynamicInfo dynamicInfo) {
        getView().showProgress(true);
        // subscribeOn still moves the subscription to an io thread even though it sits after
        // observeOn. Only observeOn's position decides where the callbacks run.
        Rs.main().ignoreDynamic(token, dynamicInfo.getIgnoreId(), dynamicInfo.operate)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    if (response.success) {
                        // The view receives the same instance it passed in, which lets it find
                        // that entry. On failure the view is not called at all.
                        getView().ignoreSuccess(dynamicInfo);
                    } else {
                        ToastUtils.showShort(response.message);
                    }
                }, throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
    }

}
