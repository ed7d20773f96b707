/*
 * Last of the pension verification screens: it shows the stored user's name, ID card number, the
 * current year and whether pension certification is done. The submit button is offered only while
 * certification is not done. A click on it calls the listener's onComplete, and the listener is
 * taken from the host in onAttach in the same way as in the other steps.
 */
package cn.com.norronix.jiashan.fragment.real.pension;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.interf.OnVerifyPensionListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.tool.TimeUtils;

import java.util.Date;

public class VerifyFaceFragment extends BaseFragment {

    @BindView(R.id.nameTv)
    PureRowTextView nameTv;
    @BindView(R.id.idCardTv)
    PureRowTextView idCardTv;
    @BindView(R.id.yearTv)
    PureRowTextView yearTv;
    @BindView(R.id.statusTv)
    PureRowTextView statusTv;
    @BindView(R.id.submitBtn)
    Button gotoBtn;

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

    public VerifyFaceFragment() {
        // The user is read once, at construction, and onCreateView depends on it, so a user must
        // already be stored under the "user" tag when this fragment is created.
        user = (User) App.getInstance().getTag("user");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_pension_verify, container, false);
        bindView(v);

        nameTv.setText(user.name);
        idCardTv.setText(user.idCard);
        // Formats today's date with a pattern that keeps only the four-digit year plus a fixed
        // suffix character, so this row changes only when the calendar year does.
        yearTv.setText(TimeUtils.date2String(new Date(), "yyyy\u5e74"));

        // Certified users get the subtitle color and a hidden button; uncertified users get the
        // red accent color and a visible button, so onGotoClick can fire only while certification
        // is not done.
        if (user.isVerifyPension()) {
            statusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.subtitle));
            statusTv.setText(R.string.text_certified);
            gotoBtn.setVisibility(View.GONE);
        } else {
            statusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_aux_red));
            statusTv.setText(R.string.text_not_certified);
            gotoBtn.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @OnClick(R.id.submitBtn)
    public void onGotoClick() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
