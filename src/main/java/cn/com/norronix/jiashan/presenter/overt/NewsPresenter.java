/*
 * Loads one page of news for a category, twenty entries per page, and reports success, message and
 * the list to the view. The progress indicator is shown from the call until the request finishes.
 */
package cn.com.norronix.jiashan.presenter.overt;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.Category;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class NewsPresenter extends IPresenter<NewsPresenter.View> {

    public NewsPresenter(View v) {
        super(v);
    }

    public void load(Category category, int page) {
        getView().showProgress(true);
        // category must not be null since its id is read directly; page is passed unchanged and
        // this presenter keeps no page count, so the caller tracks it.
        Rs.main().getNewsByCategory(category.id, page, 20)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onLoadResult(r.success, r.message, r.body),
                        throwable -> getView().onLoadResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, List<News> data);
    }
}
