/*
 * Changes the login password. The current mobile from the shared user is shown read-only, and the
 * user enters the old password, a new password and an SMS code. The code button asks
 * VerifyCodePresenter for a code to the stored mobile with type 4 and starts a 60-second countdown
 * on the button. Once all three fields are filled, submit passes them with the user's access token
 * to ChangePwdPresenter. onChangePwdResult closes the screen on success and shows the message as a
 * toast in every case.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.presenter.usercenter.ChangePwdPresenter;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/ChangePwd")
public class ChangePwdFragment extends ToolbarFragment implements VerifyCodePresenter.View, ChangePwdPresenter.View {

    //htv
    @BindView(R.id.het_mobile)
    HorEditTextView hetMobile;
    @BindView(R.id.het_oldPwd)
    HorEditTextView hetOldPwd;
    @BindView(R.id.het_newPwd)
    HorEditTextView hetNewPwd;
    @BindView(R.id.het_code)
    HorEditTextView hetCode;

    //tv
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;

    //di
    Unbinder unbinder;

    //presenter
    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
    /**
     * Both presenters take this fragment as their View; the password result comes back through
     * onChangePwdResult.
     */
    ChangePwdPresenter changePwdPresenter = new ChangePwdPresenter(this);

    //count down
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // For 60 s the button is locked and counts down in whole seconds, e.g. 59,999 ms left
            // shows 59.
            tvGetCode.setClickable(false);
            tvGetCode.setText((millisUntilFinished / 1000) + "秒后重试");
            tvGetCode.setTextColor(Color.parseColor("#999999"));
        }

        @Override
        public void onFinish() {
            // When the minute ends, the button becomes clickable again with its original label and
            // blue colour.
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(Color.parseColor("#3399FF"));
        }
    };

    //user
    User user = (User) App.getInstance().getTag("user");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_changepwd, container, false);
        super.bindToolbarView(view, "修改密码");
        unbinder = ButterKnife.bind(this, view);
        // The mobile row is read-only. The code is sent to this stored number, not to a typed
        // value.
        hetMobile.setNotEdit();
        hetMobile.setEditText(user.getMobile());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown stops first, so no tick writes to tvGetCode after unbind has cleared it.
        timer.cancel();
        unbinder.unbind();
    }

    @OnClick({R.id.bt_doit, R.id.tv_getCode})
    public void onClick(View view) {
        String oldPwd = hetOldPwd.getText();
        String newPwd = hetNewPwd.getText();
        String code = hetCode.getText();
        switch (view.getId()) {
            case R.id.bt_doit:
                // The checks run old password, then new password, then code. The first empty field
                // shows its hint and nothing is sent.
                if (TextUtils.isEmpty(oldPwd))
                    ToastUtils.showShort(hetOldPwd.getHint());
                else if (TextUtils.isEmpty(newPwd))
                    ToastUtils.showShort(hetNewPwd.getHint());
                else if (TextUtils.isEmpty(code))
                    ToastUtils.showShort(hetCode.getHint());
                else
                    changePwdPresenter.changePwd(oldPwd, newPwd, code, user.getAccess_token());
                break;
            case R.id.tv_getCode:
                // Unlike submit, this branch checks no field. The request goes to the stored
                // mobile with type 4, and the countdown starts at once.
                verifyCodePresenter.generate(user.getMobile(),4);
                timer.start();
                break;
        }
    }

    @Override
    public void onChangePwdResult(boolean success, String msg) {
        // Success closes the screen and leaves the shared user unchanged.
        if (success){
            onBackPressed();
        }
        ToastUtils.showShort(msg);
    }
}
