/*
 * Loads the detail of one institution by its code and passes success, message and body to the
 * view, showing the progress indicator for the length of the request.
 */
package cn.com.norronix.jiashan.presenter.overt;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.InstitutionDetail;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InstitutionDetailPresenter extends IPresenter<InstitutionDetailPresenter.View> {

    public InstitutionDetailPresenter(View v) {
        super(v);
    }

    public void load(String hiCode) {
        getView().showProgress(true);
        // On a thrown error only a short toast is shown and onLoadResult is not called, so the
        // view stays as it was apart from hiding the progress.
        Rs.main().getInstitutionDetail(hiCode).compose(getView().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> getView().showProgress(false))
                .subscribe(response -> getView().onLoadResult(response.success, response.message, response.body), throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
    }

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean success, String message, InstitutionDetail data);
    }
}
