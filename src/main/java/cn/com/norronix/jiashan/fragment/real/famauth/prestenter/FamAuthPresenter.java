/*
 * Sends the family-binding requests (check, list, bind, unbind) for the logged-in user and reports
 * each outcome to a View. Every method follows the same chain: it shows progress and calls the
 * Rs.main() endpoint with the caller's arguments plus credentials read from the user object. It
 * ties the stream to the view lifecycle, switches to the main thread, hides progress when the
 * stream ends either way, and hands the success flag with the message or list to the View. Check,
 * bind and unbind answer through onNetResult with the caller's requestId, so one View can tell the
 * replies apart, while the list answers through onListResult.
 */
package cn.com.norronix.jiashan.fragment.real.famauth.prestenter;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.real.famauth.FamAuthBean;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FamAuthPresenter extends IPresenter<FamAuthPresenter.View> {

    /**
     * Read once when the presenter is built, so a different user put into the App tag later is not
     * seen by this instance; getOther() supplies the selected person used by list and bind.
     */
    User user = (User) App.getInstance().getTag("user");

    public FamAuthPresenter(View view) {
        super(view);
    }

    public interface View extends IBaseView {
        /**
         * requestId comes back unchanged from the call that started the request.
         */
        void onNetResult(boolean success, String msg, int requestId);

        /**
         * On failure list is null, so implementations must check success before using it.
         */
        void onListResult(boolean success, List<FamAuthBean> list);
    }

    /**
     * 检查绑定信息
     */
    public void checkInfo(String certNo, String cardNo, String name, String gx, String years, int requestId) {
        getView().showProgress(true);
        // Sends the account holder's own cert number, card number and name next to the family
        // member's details, whereas list and bind send the selected other person's identity
        // fields.
        Rs.main()
                .family_solidarity_info_check(certNo, cardNo, name, gx, years,
                        user.getAccess_token(), user.getCertNum(), user.getCardnum(), user.getName())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onNetResult(r.success, r.message, requestId),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), requestId));
    }


    /**
     * 获取绑定列表
     */
    public void family_solidarity_list() {
        getView().showProgress(true);
        // The last two arguments are the fixed strings "1" and "100", which callers cannot change.
        Rs.main()
                .family_solidarity_list(user.getAccess_token(), user.getOther().getCertNo(),
                        user.getOther().getCardNo(), user.getOther().getName(),
                        "1", "100")
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onListResult(r.success, r.body), throwable -> getView().onListResult(false, null));
    }


    /**
     * 添加绑定
     */
    public void family_solidarity_bind(String certNo, String cardNo, String name, String gx, String years, String yzm, int requestId) {
        getView().showProgress(true);
        // Adds the user's mobile number and yzm to the request; the identity fields here come from
        // the selected other person, not the account holder.
        Rs.main()
                .family_solidarity_bind(certNo, cardNo, name, gx, years,
                        user.getAccess_token(), user.getOther().getCertNo(),
                        user.getOther().getCardNo(), user.getOther().getName(),
                        user.getMobile(), yzm)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onNetResult(r.success, r.message, requestId),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), requestId));
    }

    /**
     * 解除绑定
     */
    public void unbind(String granterId, String yzm, int requestId) {
        getView().showProgress(true);
        // Argument order differs from the other calls: name, cert number, granterId, card number,
        // mobile, yzm, and the token comes last, so it must stay in step with the Rs.main()
        // declaration.
        Rs.main()
                .family_solidarity_unbind(user.getName(), user.getCertNum(), granterId, user.getCardnum(),
                        user.getMobile(), yzm, user.getAccess_token())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onNetResult(r.success, r.message, requestId),
                        throwable -> getView().onNetResult(false, ErrorHandlers.errorMessage(throwable), requestId));
    }
}
