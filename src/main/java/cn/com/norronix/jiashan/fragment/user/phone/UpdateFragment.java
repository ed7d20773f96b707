/*
 * Collects a new phone number and a verification code and submits them, with a token from the
 * arguments, to rebind the account's phone. Two presenters report back with this fragment as their
 * View: VerifyCodePresenter requests a code and exposes a code field that submit compares with the
 * typed code, and RebindPhonePresenter performs the rebind and answers in onLoadResult. On success
 * the listener found in onAttach gets onComplete.
 */
package cn.com.norronix.jiashan.fragment.user.phone;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.presenter.user.RebindPhonePresenter;
import cn.com.norronix.jiashan.utils.interf.OnUpdatePhoneListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

public class UpdateFragment extends BaseFragment implements VerifyCodePresenter.View,
        RebindPhonePresenter.View {
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.verifyEt)
    EditText verifyEt;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;
    /**
     * Both presenters are built when the fields initialise, so they exist before any view is
     * created or clicked.
     */
    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
    RebindPhonePresenter rebindPhonePresenter = new RebindPhonePresenter(this);
    OnUpdatePhoneListener listener;
    String verifyToken;//验证通过返回的token，通过此token换绑手机号

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof SimpleActivity) {
            if (((SimpleActivity) context).getCurrentFragment() instanceof OnUpdatePhoneListener)
                listener = (OnUpdatePhoneListener) ((SimpleActivity) context).getCurrentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_phone_update, container, false);
        // getArguments must be non-null here; the token under key "data" is read again on each
        // view creation.
        verifyToken = getArguments().getString("data");
        super.bindView(view);
        return view;
    }

    @OnClick(R.id.getVerifyCodeTv)
    public void getVerifyCodeClick() {
        String phone = this.phoneEt.getText().toString();
        // The phone is checked with 11 as both lower and upper bound; on failure only a toast
        // appears and no code is requested.
        if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            ToastUtils.showLong(R.string.prompt_fail_input_phone);
        } else {
            // The countdown view starts in the same click that sends the request.
            verifyCodePresenter.generate(phone, 3);
            getVerifyCodeTv.start();
        }
    }

    @OnClick(R.id.submitBtn)
    public void onSubmitClick() {
        String phone = this.phoneEt.getText().toString();
        String verify = this.verifyEt.getText().toString();
        if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            ToastUtils.showLong(R.string.prompt_fail_input_phone);
        } else if (!ValidateUtils.isValidateString(verify, 1, 8)) {
            ToastUtils.showLong(R.string.prompt_fail_input_verify_code);
        } else if (!TextUtils.isEmpty(verifyCodePresenter.code) && !verifyCodePresenter.code.equals(verify)) {
            ToastUtils.showLong("验证码不正确");
        } else {
            // The typed code goes to the rebind together with the token read in onCreateView.
            rebindPhonePresenter.load(phone, verify, verifyToken);
        }
    }

    @Override
    public void onLoadResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShort(R.string.text_update_success);
            listener.onComplete();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
