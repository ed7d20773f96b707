/*
 * Runs a two-step reset of the login password: step one takes a mobile number and a verification
 * code, and step two takes the new password twice. Tapping the code link asks the user to confirm.
 * On confirm it stores the number in codeMobile, starts a 60-second countdown and calls
 * VerifyCodePresenter.generate. The one button's label decides which step a tap runs. With "下一步"
 * it checks the code through ForgetLoginpwdPresenter, whose success callback swaps the layouts,
 * relabels the button and keeps the returned message as token. With "提交" it sends the mobile
 * number, both passwords and that token. Back in step two returns to step one instead of leaving.
 */
package cn.com.norronix.jiashan.fragment.overt;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.presenter.overt.ForgetLoginpwdPresenter;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/login/forgetloginpassword")
public class ForgetLoginPasswordFragment extends ToolbarFragment implements VerifyCodePresenter.View ,ForgetLoginpwdPresenter.View{

    /**
     * Both presenters take this fragment as their view, so their results come back through
     * onCheckVerifyCodeResult and onLoginpwdForgetResult.
     */
    VerifyCodePresenter verifyCodePresenter=new VerifyCodePresenter(this);
    ForgetLoginpwdPresenter presenter=new ForgetLoginpwdPresenter(this);
    View rootView;
    Unbinder unbinder;
    /**
     * Set from the message of a successful code check and sent with the reset request; it stays
     * null until step one succeeds.
     */
    private String token;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_passwordAgain)
    EditText etPasswordAgain;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    /**
     * Holds the mobile number the last code was requested for; step one goes on only while the
     * typed number still equals it.
     */
    private String codeMobile ="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_forgetloginpassword,container,false);
        super.bindToolbarView(rootView,"忘记登录密码");
        unbinder= ButterKnife.bind(this,rootView);
        // Only step one shows at start; onCheckVerifyCodeResult and onBackPressed switch between
        // the two layouts.
        llStep2.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the bound view fields must not be used after this.
        unbinder.unbind();
    }

    @OnClick({R.id.btn,R.id.tv_getCode})
    public void onClick(View view) {
        // Every field is read on each click, whichever of the two views was tapped.
        String mobile = etMobile.getText().toString();
        String btnString=btn.getText().toString();

        String code=etCode.getText().toString();
        String password=etPassword.getText().toString();
        String passwordAgain=etPasswordAgain.getText().toString();
            switch (view.getId()){
                case R.id.btn:
                    // The button text marks the step: onCheckVerifyCodeResult sets "提交" and
                    // onBackPressed restores "下一步", so these strings must stay identical in all
                    // three places.
                    if(btnString.equals("下一步")){
                        // Refuses a code once the number has been edited after the request, for
                        // example when a code was requested and then one digit was changed.
                        if (!codeMobile.equals(mobile)){
                            ToastUtils.showLong("手机号码已修改，请重新获取验证码");
                        }else {
                            if (TextUtils.isEmpty(code)) {
                                ToastUtils.showLong(R.string.please_input_verify_code);
                            } else {
                                presenter.checkVerifyCode(mobile, code,5);
                            }
                        }
                    }
                    if(btnString.equals("提交")){
                        // A password shorter than six characters is refused, so "12345" fails and
                        // "123456" passes; the second entry is only checked for being non-empty
                        // before both are sent as typed.
                        if (TextUtils.isEmpty(password)||password.length()<6) {//密码不符合标准提示
                            ToastUtils.showLong(R.string.please_input_special);
                        } else {
                            if (TextUtils.isEmpty(passwordAgain)) {
                                ToastUtils.showLong(R.string.please_input_new_loginpassword_again);
                            } else {
                                // The token kept from step one goes along with the new passwords.
                                presenter.loginpwdForget(mobile,password,passwordAgain,token);
                            }
                        }
                    }

                    break;
                case R.id.tv_getCode:
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showLong(R.string.please_input_phone);
                        return;
                    }
                    // Only a minimum length of 11 characters is enforced; longer input passes this
                    // check.
                    if(mobile.length()<11){
                        ToastUtils.showLong(R.string.prompt_fail_input_phone);
                        return;
                    }
                    AlertDialog dialog=new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.text_dialog_tips)
                            .setMessage("确定向您的手机号："+mobile+"发送验证码")
                            .setPositiveButton(R.string.sure, (dialogInterface, which) -> {
                                // codeMobile changes only on confirm, so Cancel leaves the earlier
                                // number in place.
                                codeMobile=mobile;
                                // The countdown starts before the request result is known, and
                                // each confirmation creates a new Timer.
                                new Timer(60000,1000).start();
                                verifyCodePresenter.generate(mobile,5);
                                dialogInterface.dismiss();
                            })
                            .setNegativeButton(R.string.cancel,(dialogInterface, which) -> {
                                dialogInterface.dismiss();
                            }).create();
                    dialog.show();
                    break;

            }

    }

    @Override
    public void onCheckVerifyCodeResult(boolean isSuccess, String msg) {
        // On success the message is kept as the token rather than shown; on failure it is shown as
        // a toast.
        if(isSuccess){
            llStep1.setVisibility(View.GONE);
            llStep2.setVisibility(View.VISIBLE);
            btn.setText("提交");
            super.bindToolbarView(rootView,"重新设置登录密码");
            token=msg;
        }else {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public void onLoginpwdForgetResult(boolean isSuccess, String msg) {
        ToastUtils.showLong(msg);
        // After a successful reset the activity is finished only when MainActivity exists in
        // ActivitiesManager; otherwise the screen stays open after the toast.
        if (isSuccess){
            if(ActivitiesManager.getInstance().isExist(MainActivity.class)){
                ActivitiesManager.getInstance().finishActivity(getActivity());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // In step one Back goes to the base class. In step two it restores the step-one layout,
        // label and title and consumes the event, while token keeps its value.
        if(llStep1.getVisibility()==View.VISIBLE){
            return super.onBackPressed();
        }
        else {
            llStep1.setVisibility(View.VISIBLE);
            llStep2.setVisibility(View.GONE);
            btn.setText("下一步");
            super.bindToolbarView(rootView,"忘记登录密码");
            return true;
        }

    }

    /**
     * Countdown that makes the code link unclickable and shows the remaining seconds, then
     * restores it when it finishes.
     */
    private class Timer extends CountDownTimer{
        /**
         * Looks the link up from rootView when the timer is created, separately from the
         * ButterKnife field of the same name.
         */
        TextView tvGetCode= rootView.findViewById(R.id.tv_getCode);
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //倒计时期间不可获取验证码
            tvGetCode.setClickable(false);
            // Integer division truncates, so 59400 ms left shows "59秒后重新获取".
            tvGetCode.setText(millisUntilFinished/1000+"秒后重新获取");
            tvGetCode.setTextColor(Color.parseColor("#883399ff"));
        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(Color.parseColor("#3399ff"));
        }
    }

}
