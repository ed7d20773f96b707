/*
 * Requests a verification code for a phone number and purpose, and defines the purposes as int
 * constants checked at build time through the CodeType annotation. The server's reply message, or
 * an error message, is shown as a long toast whatever the outcome. The view is used only for
 * lifecycle binding.
 */
package cn.com.norronix.jiashan.presenter.overt;

import android.support.annotation.IntDef;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VerifyCodePresenter extends IPresenter<VerifyCodePresenter.View> {

    /**
     * These values are sent as they are as the code type, so changing one changes what the server
     * receives.
     */
    public static final int CODE_TYPE_REGISTER = 1;
    public static final int CODE_TYPE_LOGIN = 2;
    public static final int CODE_TYPE_UPDATE_PHONE = 3;
    public static final int CODE_TYPE_FORGET_GESTURE_PWD = 4;
    public static final int CODE_TYPE_SSN_LOSS = 5;
    public static final int CODE_TYPE_BIND_RELATIVE = 6;
    public static final int CODE_TYPE_PAY_PWD7 = 7;
    public static final int CODE_TYPE_PAY_PWD8 = 8;
    public static final int CODE_TYPE_PAY_PWD9 = 9;
    public static final int CODE_TYPE_PAY_PWD10 = 10;
    public String code;

    public VerifyCodePresenter(View v) {
        super(v);
    }

    public void generate(String phone, @CodeType int codeType) {
        Rs.main().generateVerifyCode(phone, codeType)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> ToastUtils.showLong(r.message), throwable -> ToastUtils.showLong(ErrorHandlers.errorMessage(throwable)));
    }


    public interface View extends IBaseView {
    }

    /**
     * With source retention, lint checks callers such as ForgetLoginpwdPresenter.checkVerifyCode,
     * and nothing is left in the compiled class; any plain int still reaches the methods at run
     * time.
     */
    @IntDef({CODE_TYPE_REGISTER, CODE_TYPE_LOGIN, CODE_TYPE_UPDATE_PHONE, CODE_TYPE_FORGET_GESTURE_PWD,
            CODE_TYPE_SSN_LOSS, CODE_TYPE_BIND_RELATIVE, CODE_TYPE_PAY_PWD7, CODE_TYPE_PAY_PWD8,
            CODE_TYPE_PAY_PWD9, CODE_TYPE_PAY_PWD10})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeType {}
}
