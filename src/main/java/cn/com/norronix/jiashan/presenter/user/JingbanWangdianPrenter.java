/*
 * Loads one page of a list filtered by type and keyword, and passes the result to the view, or
 * null with an error message if the request throws.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.JingbanWangdian;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class JingbanWangdianPrenter extends IPresenter<JingbanWangdianPrenter.View> {
    public JingbanWangdianPrenter(View view) {
        super(view);
    }

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, List<JingbanWangdian> items);
    }

    public void loadList(int page, int size, int type, String keyWord) {
        getView().showProgress(true);
        // The four arguments are passed through unchanged. The view gets r.body as it is, whatever
        // r.success says, so it should check the flag before using the list.
        Rs.main().getJingbanWangdian(page, size, type, keyWord)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onLoadResult(r.success, r.message, r.body),
                        throwable -> getView().onLoadResult(false, ErrorHandlers.errorMessage(throwable), null));
    }
}
