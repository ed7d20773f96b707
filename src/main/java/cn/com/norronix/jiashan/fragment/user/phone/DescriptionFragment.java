/*
 * Shows the user's current phone number inside a formatted message and passes the next step to a
 * listener. The listener is looked up once in onAttach, from the host SimpleActivity's current
 * fragment. The submit button calls its startValid, and it does nothing when no listener was
 * found.
 */
package cn.com.norronix.jiashan.fragment.user.phone;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.interf.OnUpdatePhoneListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.tool.StringUtils;

public class DescriptionFragment extends BaseFragment {
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    OnUpdatePhoneListener listener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The listener is set only when the activity is a SimpleActivity whose current fragment
        // implements OnUpdatePhoneListener; otherwise it stays null.
        if (context instanceof SimpleActivity) {
            if (((SimpleActivity) context).getCurrentFragment() instanceof OnUpdatePhoneListener)
                listener = (OnUpdatePhoneListener) ((SimpleActivity) context).getCurrentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_phone_desc, container, false);
        // bindView has to run before phoneTv is used below, because that bound field is filled
        // from the view inflated just above.
        super.bindView(view);
        // The user is read from the App tag "user" on each view creation; getSecretPhone supplies
        // the number, styled gray through the format string.
        User user = (User) App.getInstance().getTag("user");
        phoneTv.setText(
                StringUtils.formatTextStyle1(getResources().getColor(R.color.gray), getResources().getString(R.string.msg_format_your_phone), user.getSecretPhone())
        );
        return view;
    }

    @OnClick(R.id.submitBtn)
    public void onNextClick() {
        if (listener != null) {
            listener.startValid();
        }
    }

}
