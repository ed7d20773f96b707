/*
 * Sends single account actions to the main API: card binding, mobile change, password recovery,
 * card loss report and mobile check. Each outcome goes back through the one callback onNetResult,
 * tagged with a request id so one view can tell the replies apart. Every method runs the same
 * steps in the same order. It shows progress, binds the request to the view's lifecycle and
 * switches to the main thread. It hides progress in doFinally, then turns either the server reply
 * or a thrown error into a success flag and a message. The user is read from the application's
 * "user" tag when the presenter is built.
 */
package cn.com.norronix.jiashan.presenter;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommonPresenter extends IPresenter<CommonPresenter.View> {
    /**
     * Read once, at construction, and kept for the presenter's life; the methods that send an
     * access token all take it from this field.
     */
    User user= (User) App.getInstance().getTag("user");
    public CommonPresenter(View view) {
        super(view);
    }

    public void bindsmCard(String cardNum,int requestId){
        // Progress is hidden in doFinally, which runs after success, after an error and on
        // disposal, so the spinner cannot be left showing by any of these outcomes.
        getView().showProgress(true);
        Rs.main().bindsmCard(cardNum,user.getAccess_token())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r->getView().onNetResult(r.success, r.message,requestId),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), requestId));
    }
    public void changeMobile(String newMobile,String pwd,String verCode,int requestId){
        getView().showProgress(true);
        // The API takes the verification code before the password, which is the reverse of this
        // method's parameter order.
        Rs.main().changeMobile(newMobile,verCode,pwd,user.getAccess_token())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r->getView().onNetResult(r.success, r.message,requestId),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), requestId));
    }
    public void getbackPassword(String mobile,String shbzh,String pwd1, String pwd2,String verCode,int requestId){
        getView().showProgress(true);
        // Unlike the other calls here, this one sends no access token and does not read the user
        // field.
        Rs.main().getBackPassword(mobile,shbzh,pwd1,pwd2,verCode)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r->getView().onNetResult(r.success, r.message,requestId),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), requestId));
    }
    public void socialCardLoss(String certNum,String cardNum,String name,String phoneNo,String code){
        getView().showProgress(true);
        Rs.main().socialCardLoss(certNum,cardNum,name,phoneNo,code,user.getAccess_token())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r->getView().onNetResult(r.success, r.message,1),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), 1));
    }
    public void passwordFindCheckMobile(String mobile,int requestid){
        getView().showProgress(true);
        Rs.main().passwordFindCheckMobile(mobile)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r->getView().onNetResult(r.success, r.message, requestid),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), requestid));
    }
    public interface View extends IBaseView {
        void onNetResult(boolean success, String message, int requestId);
    }
}
