/*
 * Loads one level of a category tree. With no category, or one whose id is empty, it asks the
 * server for the top-level categories; otherwise it asks for the children of the given id. The
 * result or error reaches the view's onLoadResult on the main thread, together with the category
 * that was passed in, so the view can tell which level the list belongs to.
 */
package cn.com.norronix.jiashan.presenter.overt;

import android.text.TextUtils;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.Category;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CategoryPresenter extends IPresenter<CategoryPresenter.View> {

    public CategoryPresenter(View v) {
        super(v);
    }

    public void load(Category data) {

        // Null and empty ids are treated alike, so load(null) returns the top level.
        if (null == data || TextUtils.isEmpty(data.id))
            Rs.main().getParentCategory().compose(getView().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> getView().onLoadResult(r.success, r.message, data, r.body),
                            throwable -> getView().onLoadResult(false, ErrorHandlers.errorMessage(throwable), data, null));
        else
            Rs.main().getCategoryByPid(data.id).compose(getView().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> getView().onLoadResult(r.success, r.message, data, r.body),
                            throwable -> getView().onLoadResult(false, ErrorHandlers.errorMessage(throwable), data, null));
    }

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, Category data, List<Category> body);
    }
}
