/*
 * Completes binding a relative by verifying the relative's phone with a code. It reads the
 * RelationForm passed in its arguments, shows a prompt built from the form's phone, and on request
 * asks RelationCodePresenter to send a code. Submitting checks the entered code and hands the form
 * with the code to BindRelationPresenter; on success the listener, the activity's current
 * fragment, is told the flow is complete.
 */
package cn.com.norronix.jiashan.fragment.real.bind;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.RelationForm;
import cn.com.norronix.jiashan.presenter.user.BindRelationPresenter;
import cn.com.norronix.jiashan.presenter.user.RelationCodePresenter;
import cn.com.norronix.jiashan.utils.interf.OnBindRelativesListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.tool.StringUtils;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

public class RelativesPhoneFragment extends BaseFragment implements RelationCodePresenter.View, BindRelationPresenter.View{
    @BindView(R.id.promptTv)
    TextView promptTv;
    @BindView(R.id.verifyEt)
    EditText verifyEt;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;

    /**
     * Set from the arguments in onCreateView; the click handlers assume it is present.
     */
    RelationForm relationForm;

    /**
     * Resolved in onAttach only when the activity is a SimpleActivity whose current fragment
     * implements OnBindRelativesListener.
     */
    OnBindRelativesListener listener;
    /**
     * Both presenters are created with the fragment itself, before any view exists.
     */
    RelationCodePresenter presenter = new RelationCodePresenter(this);
    BindRelationPresenter bindRelationPresenter = new BindRelationPresenter(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleActivity) {
            if (((SimpleActivity) activity).getCurrentFragment() instanceof OnBindRelativesListener) {
                listener = (OnBindRelativesListener) ((SimpleActivity) activity).getCurrentFragment();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_bind_relatives_phone, container, false);
        super.bindView(rootView);
        // The arguments must hold a RelationForm under "data"; without one the next line fails on
        // relationForm.phone.
        relationForm = getArguments().getParcelable("data");
        // The formatted string goes through Html.fromHtml, so markup in the resource is rendered;
        // the phone is first passed to StringUtils.getEncrypStr with 3 and 7.
        promptTv.setText(Html.fromHtml(getString(R.string.format_bind_relative_phone,
                StringUtils.getEncrypStr(relationForm.phone,3,7))));
        return rootView;
    }

    @OnClick(R.id.getVerifyCodeTv)
    public void getVerifyCodeClick() {
        // The countdown starts right after the request whatever its result, so the button stays in
        // countdown even if sending fails.
        presenter.generate(relationForm.granteeName,relationForm.phone);
        getVerifyCodeTv.start();
    }

    @OnClick(R.id.submitBtn)
    public void onSubmitClick() {
        String verifyCode = verifyEt.getText().toString();

        // The code must pass ValidateUtils with bounds 1 and 8 before anything else is checked.
        if (!ValidateUtils.isValidateString(verifyCode, 1, 8)) {
            ToastUtils.showLong(R.string.prompt_fail_input_verify_code);
            return;
        }
        // If the presenter holds a code, the entry is compared with it locally; for example, a
        // held code of 1234 and an entry of 1243 stop here. With no held code the local check is
        // skipped and the entry is sent as typed.
        if (!TextUtils.isEmpty(presenter.code) && !presenter.code.equals(verifyCode)) {
            ToastUtils.showLong("验证码不正确");
            return;
        }
        // Without a listener nothing is sent, since completion could not be reported.
        if (listener != null) {
            relationForm.smscode = verifyCode;
            bindRelationPresenter.bind(relationForm);
        }
    }

    /**
     * Reached only after bind, which runs only when listener is non-null, so listener is called
     * without a check.
     */
    @Override
    public void onBindResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            ToastUtils.showShort(R.string.text_bind_success);
            listener.onComplete();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
