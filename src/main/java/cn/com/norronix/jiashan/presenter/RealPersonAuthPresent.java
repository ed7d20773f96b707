package cn.com.norronix.jiashan.presenter;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RealPersonAuthPresent extends IPresenter<RealPersonAuthPresent.View> {
    User user = (User) App.getInstance().getTag("user");

    public RealPersonAuthPresent(View view) {
        super(view);

    }

    public void getFaceUrl() {
        Rs.main().getFaceUrl(user.getAccess_token(), user.getName(), user.getCertNum(), "jiashan://auth/user/realPersonAuth", "1")
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (r.success) {
                        // A successful reply whose body is missing or not a JSON object produces
                        // neither a callback nor a toast.
                        if (r.body != null && r.body.isJsonObject()) {
                            JsonElement faceUrlJe = r.body.getAsJsonObject().get("faceUrl");
                            String faceurl = faceUrlJe.getAsString();
                            getView().onGetFaceUrl(r.success, r.message, faceurl);
                        }
                    }else {
                        // A server-side failure is shown directly as a toast, and the view is not
                        // told about it.
                        ToastUtils.showShort(r.message);
                    }
                }, throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
    }

    public void getFaceResult(String params, String sign) {
        Rs.main().getFaceResult(params, sign, user.getAccess_token())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // Replies and thrown errors both reach onGetFaceResult, so the view hears
                    // about every outcome of this step.
                    getView().onGetFaceResult(r.success,r.message);
                }, throwable -> getView().onGetFaceResult(false, ErrorHandlers.errorMessage(throwable)));
    }

    public interface View extends IBaseView {
        void onGetFaceUrl(boolean success, String msg,String faceUrl);
        void onGetFaceResult(boolean success,String msg);
    }

}
