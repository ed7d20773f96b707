/*
 * Changes the registered mobile number. The name, the getSecretCertNum value and the current
 * mobile come from the shared user and are shown read-only. The user types a new number, a
 * password and an SMS code. The code button asks VerifyCodePresenter for a code to the new number
 * with type 3 and starts a 60-second countdown on the button. Submit checks the three inputs in
 * order and calls CommonPresenter.changeMobile with request id 1. A successful result writes the
 * new number into the shared user, stores it back and closes the screen.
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
import cn.com.norronix.jiashan.presenter.CommonPresenter;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/ChangeMobile")
public class ChangeMobileFragment extends ToolbarFragment implements CommonPresenter.View, VerifyCodePresenter.View {

    //htv
    @BindView(R.id.htv_name)
    HorEditTextView htvName;
    @BindView(R.id.htv_shbzh)
    HorEditTextView htvShbzh;
    @BindView(R.id.htv_oldMobile)
    HorEditTextView htvOldMobile;
    @BindView(R.id.htv_newMobile)
    HorEditTextView htvNewMobile;
    @BindView(R.id.htv_pwd)
    HorEditTextView htvPwd;
    @BindView(R.id.htv_code)
    HorEditTextView htvCode;

    //getCode
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;

    /**
     * DI
     */
    Unbinder unbinder;

    //presenter
    CommonPresenter commonPresenter = new CommonPresenter(this);
    /**
     * Both presenters take this fragment as their View, so results come back here; the outcome of
     * changeMobile arrives in onNetResult.
     */
    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);

    //countdown
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // On each tick, about once a second for 60 s, the button stays unclickable and shows
            // the whole seconds left in grey. For example, 42,300 ms left shows 42 followed by the
            // retry text.
            tvGetCode.setClickable(false);
            tvGetCode.setText((millisUntilFinished / 1000) + "秒后重试");
            tvGetCode.setTextColor(Color.parseColor("#999999"));
        }

        @Override
        public void onFinish() {
            // After the full minute the button can be tapped again and gets its original label and
            // blue colour back.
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
        View view = inflater.inflate(R.layout.frag_changemobile, container, false);
        super.bindToolbarView(view, "修改注册手机号");
        unbinder = ButterKnife.bind(this, view);

        //init data
        htvName.setNotEdit();
        htvShbzh.setNotEdit();
        htvOldMobile.setNotEdit();
        htvName.setEditText(user.getName());
        htvShbzh.setEditText(user.getSecretCertNum());
        htvOldMobile.setEditText(user.getMobile());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is cancelled before unbind, which clears tvGetCode to null. Otherwise a
        // later tick would write to the cleared field.
        timer.cancel();
        unbinder.unbind();
    }

    @OnClick({R.id.bt_doit, R.id.tv_getCode})
    public void onClick(View view) {
        // All three inputs are read on every click, although the code button uses only the new
        // number.
        String newMobile = htvNewMobile.getText();
        String pwd = htvPwd.getText();
        String code = htvCode.getText();
        switch (view.getId()) {
            case R.id.bt_doit:
                // The checks stop at the first empty field and show that field's hint, so only a
                // fully filled form reaches the presenter.
                if (TextUtils.isEmpty(newMobile))
                    ToastUtils.showShort(htvNewMobile.getHint());
                else if (TextUtils.isEmpty(pwd))
                    ToastUtils.showShort(htvPwd.getHint());
                else if (TextUtils.isEmpty(code))
                    ToastUtils.showShort(htvCode.getHint());
                else
                    commonPresenter.changeMobile(newMobile, pwd, code, 1);
                break;
            case R.id.tv_getCode:
                if (TextUtils.isEmpty(newMobile))
                    ToastUtils.showShort(htvNewMobile.getHint());
                else{
                    // The countdown starts as soon as the request is sent; it does not wait for a
                    // reply.
                    verifyCodePresenter.generate(newMobile, 3);
                    timer.start();
                }
                break;
        }

    }

    @Override
    public void onNetResult(boolean success, String msg, int requestId) {
        if (success) {
            // The stored user gets whatever is in the new-mobile box when the result arrives.
            user.setMobile(htvNewMobile.getText());
            App.getInstance().setTag("user",user);
            onBackPressed();
        }
        // Shown for both success and failure.
        ToastUtils.showShort(msg);
    }
}
