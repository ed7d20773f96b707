/*
 * Fetches the list of ignored dynamic entries for a token and asks the server to remove one of
 * them, reporting back to a fragment view. Both requests are tied to the view's lifecycle, run on
 * an io thread and deliver on the main thread. Each turns progress on before the call and off in
 * doFinally.
 */
package cn.com.norronix.jiashan.presenter.service;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.multitype.model.DynamicInfo;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ManageHomePresenter extends IPresenter<ManageHomePresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, List<DynamicInfo> list, String message);

        void deleteIgnore();
    }

    public ManageHomePresenter(View view) {
        super(view);
    }

    /**
     * Unsuccessful responses and thrown errors both reach onLoadResult. On an error the list is
     * null and the message comes from ErrorHandlers.
     */
    public void load(String token) {
        getView().showProgress(true);
        Rs.main().getIgnoredDynamicInfo(token)
                .compose(getView().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(listResponse -> getView().onLoadResult(listResponse.success, listResponse.body, listResponse.message),
                        throwable -> getView().onLoadResult(false, null, ErrorHandlers.errorMessage(throwable)));
    }

    public void deleteIgnore(String token, String id) {
        getView().showProgress(true);
        // The third argument is always 2 here. On success the view only hears deleteIgnore with no
        // id, so it must remember which item it asked to remove. On failure only a toast is shown.
        Rs.main().deleteIgnoreDynamic(token, id, 2)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    if (response.success) {
                        getView().deleteIgnore();
                    } else {
                        ToastUtils.showShort(response.message);
                    }
                }, throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
    }
}
