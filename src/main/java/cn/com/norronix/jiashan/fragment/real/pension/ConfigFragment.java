/*
 * Shows the signed-in user's name and ID card number with an HTML-formatted prompt asking them to
 * confirm their pension details. The submit button then asks the listener to move on to face
 * verification. The user comes from the application-wide "user" tag, and the listener is taken
 * from the host in onAttach. If no listener was found, clicks do nothing.
 */
package cn.com.norronix.jiashan.fragment.real.pension;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.interf.OnVerifyPensionListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;

public class ConfigFragment extends BaseFragment {

    @BindView(R.id.nameTv)
    PureRowTextView nameTv;
    @BindView(R.id.idCardTv)
    PureRowTextView idCardTv;
    @BindView(R.id.pensionInfoTv)
    TextView pensionInfoTv;

    User user;
    OnVerifyPensionListener listener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The listener is the fragment currently shown by the hosting SimpleActivity.
        if (context instanceof SimpleActivity && ((SimpleActivity) context).getCurrentFragment() instanceof OnVerifyPensionListener) {
            listener = (OnVerifyPensionListener) ((SimpleActivity) context).getCurrentFragment();
        }
    }

    public ConfigFragment() {
        // Reads the shared user once, when the fragment is constructed, so a different object
        // stored under that tag later is not seen here.
        user = (User) App.getInstance().getTag("user");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_pension_config, container, false);
        bindView(v);

        // Html.fromHtml turns markup in the string resource into styled text, so the prompt can
        // carry emphasis.
        pensionInfoTv.setText(Html.fromHtml(getString(R.string.text_prompt_sure_pension_info)));

        nameTv.setText(user.name);
        idCardTv.setText(user.idCard);

        return v;
    }

    @OnClick(R.id.submitBtn)
    public void onConfigClick() {
        if (listener != null) {
            listener.toVerifyFace();
        }
    }
}
