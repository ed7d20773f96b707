/*
 * Verifies identity before a phone change: takes a name, a social security number and a card
 * number, checks their lengths and sends them to VerifySsnPresenter. The presenter answers through
 * onLoadResult. On success the returned token goes to the listener's startUpdatePhone, and
 * otherwise the message is shown as a toast. The listener comes from the host activity's current
 * fragment in onAttach.
 */
package cn.com.norronix.jiashan.fragment.user.phone;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.presenter.user.VerifySsnPresenter;
import cn.com.norronix.jiashan.utils.interf.OnUpdatePhoneListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

public class ValidSsnFragment extends BaseFragment implements VerifySsnPresenter.View {
    @BindView(R.id.nameEt)
    InputEditText nameEt;
    @BindView(R.id.securityEt)
    InputEditText securityEt;
    @BindView(R.id.cardEt)
    InputEditText cardEt;
    OnUpdatePhoneListener listener;
    VerifySsnPresenter presenter;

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
        View view = inflater.inflate(R.layout.frag_phone_valid_ssn, container, false);
        super.bindView(view);
        // The presenter is created with the views, so each onCreateView replaces it with a new
        // instance.
        presenter = new VerifySsnPresenter(this);
        return view;
    }

    @OnClick(R.id.submitBtn)
    public void onSubmitClick() {
        String name = nameEt.getText().toString();
        String ssn = securityEt.getText().toString();
        String card = cardEt.getText().toString();
        // Checks run in the order name (bounds 1 to 6), social security number (1 to 30), card (1
        // to 30); only the first failing one shows a toast.
        if (!ValidateUtils.isValidateString(name, 1, 6)) {
            ToastUtils.showLong(R.string.prompt_fail_input_name);
        } else if (!ValidateUtils.isValidateString(ssn, 1, 30)) {
            ToastUtils.showLong(R.string.prompt_fail_input_social_security_number);
        } else if (!ValidateUtils.isValidateString(card, 1, 30)) {
            ToastUtils.showLong(R.string.prompt_fail_input_card_number);
        } else {
            // Without a listener the request is never sent, since the returned token would have
            // nowhere to go.
            if (listener != null) {
                // Arguments go in the order name, card, ssn, which differs from the order the
                // fields are read above.
                presenter.load(name, card, ssn);
            }
        }
    }

    @Override
    public void onLoadResult(boolean success, String token, String msg) {
        if (success) {
            listener.startUpdatePhone(token);
        } else {
            ToastUtils.showShort(msg);
        }
    }

}
