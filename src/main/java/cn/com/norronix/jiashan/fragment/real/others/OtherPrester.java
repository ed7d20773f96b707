/*
 * Loads and deletes other insured persons for the logged-in user and reports both through one View
 * callback tagged with the caller's requestId. Both calls send the access token of the user read
 * when the presenter is built, tie the stream to the view lifecycle, deliver on the main thread
 * and hide progress when done.
 */
package cn.com.norronix.jiashan.fragment.real.others;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class OtherPrester extends IPresenter<OtherPrester.View> {

    public OtherPrester(View view) {
        super(view);
    }

    private User user = (User) App.getInstance().getTag("user");

    public interface View extends IBaseView {
        void onNetResult(boolean success, String msg, List<Other> otherList, int requestId);
    }

    public void list(String auth_id, int requestId) {
        // Unlike delete, this does not call showProgress(true) first, but doFinally still turns
        // progress off. On success the server body becomes the list; on error the list is null and
        // the error text is passed.
        Rs.main().insuredPerson_list(auth_id, user.getAccess_token())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onNetResult(r.success, r.message, r.body, requestId),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), null, requestId));
    }


    /**
     * ids is the "@"-joined string built by the fragment; this reply carries no list, so null is
     * passed and the caller fetches the list again.
     */
    public void delete(String ids, int requestId) {
        getView().showProgress(true);
        Rs.main().insuredPerson_delete(ids, user.getAccess_token())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onNetResult(r.success, r.message, null, requestId),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), null, requestId));
    }
}
