/*
 * Form for changing the payment password, using the old value, a new value and its repeat. The
 * submit click checks that each field is non-empty, in order, then passes all three to
 * PayPasswordChangePresenter. The presenter reports back through onChangePaypwdResult. Views are
 * bound with ButterKnife in onCreateView and released in onDestroyView.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.presenter.user.PayPasswordChangePresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/setting/change/paypassword")
public class PayPasswordChangeFragment extends ToolbarFragment implements PayPasswordChangePresenter.View {
    Unbinder unbinder;
    @BindView(R.id.et_oldPass)
    EditText etOldPass;
    @BindView(R.id.et_newPass)
    EditText etNewPass;
    @BindView(R.id.et_newPassCheck)
    EditText etNewPassCheck;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Built at field initialisation, before any view exists; it only needs this fragment as its
     * callback.
     */
    PayPasswordChangePresenter presenter = new PayPasswordChangePresenter(this);
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_changepaypassword,container,false);
        super.bindToolbarView(view,"修改支付密码");
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound EditText fields, so they must not be used once the view is
        // destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        String oldPass = etOldPass.getText().toString();
        String newPass = etNewPass.getText().toString();
        String newPass2 = etNewPassCheck.getText().toString();
        // Checks stop at the first empty field, so only one toast shows; the two new values are
        // not compared with each other here.
        if(TextUtils.isEmpty(oldPass)){
            ToastUtils.showShort(R.string.please_input_old_paypassword);
        }else if (TextUtils.isEmpty(newPass)){
            ToastUtils.showShort(R.string.please_input_new_paypassword);
        }else if (TextUtils.isEmpty(newPass2)){
            ToastUtils.showShort(R.string.please_input_new_paypassword_again);
        }else{
            presenter.changePaypwd(oldPass,newPass,newPass2);
        }
    }

    @Override
    public void onChangePaypwdResult(boolean isSuccess, String msg) {
        // The presenter's message is shown on both success and failure.
        ToastUtils.showLong(msg);
        if(isSuccess) {
            // On success the current activity is finished only while ActivitiesManager holds a
            // MainActivity; otherwise the screen stays open.
            if (ActivitiesManager.getInstance().isExist(MainActivity.class)) {
                ActivitiesManager.getInstance().finishActivity(getActivity());
            }
        }
    }
}
