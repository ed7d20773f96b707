/*
 * Two-step flow that either sets a first payment password or replaces an existing one after an SMS
 * check. On creation it hides step two and asks PayPasswordPresenter whether a password exists.
 * onHasPaypwdResult records the answer in hasPassword, which picks the title, the remark and the
 * code type, 7 or 9, used later. The shared button first submits the SMS code; a successful check
 * stores the returned token, swaps to step two and relabels the button. After that, the button
 * sends the new password with that token to forgetPaypwd or setPaypwd. A countdown timer locks the
 * get-code link for sixty seconds.
 */
package cn.com.norronix.jiashan.fragment.user;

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

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.presenter.user.PayPasswordPresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/ForgetPaymentPassword")
public class PayPasswordInitFragment extends ToolbarFragment implements PayPasswordPresenter.View, VerifyCodePresenter.View {
    Unbinder unbinder;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.et_payPassword)
    EditText etPayPassword;
    @BindView(R.id.et_payPasswordAgain)
    EditText etPayPasswordAgain;
    @BindView(R.id.btn)
    Button btn;
    PayPasswordPresenter presenter = new PayPasswordPresenter(this);
    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
    /**
     * Set only by a successful onCheckCodeResult and sent with the new password; it stays null
     * until then.
     */
    private String token ;
    /**
     * Stays false until onHasPaypwdResult answers, so clicks before that use code type 9.
     */
    private boolean hasPassword;
    View viewbase;
    /**
     * Null until the first confirmed code request; each confirmation creates a new timer.
     */
    Timer timer;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewbase = inflater.inflate(R.layout.frag_paypasswordinit,container,false);
        super.bindToolbarView(viewbase,"支付密码");
        unbinder = ButterKnife.bind(this, viewbase);
        llStep2.setVisibility(View.GONE);
        // The answer is asynchronous, so the generic title set above stays until it arrives.
        presenter.ifHasPaypwd();
        return viewbase;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancelling stops onTick and onFinish from writing to this layout's link after the view
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onPaypwdResult(boolean isSuccess, String msg) {
        ToastUtils.showLong(msg);
        if(isSuccess) {
            if (ActivitiesManager.getInstance().isExist(MainActivity.class)) {
                ActivitiesManager.getInstance().finishActivity(getActivity());
            }
        }
    }

    @Override
    public void onHasPaypwdResult(int isSet) {
        // Values other than 0 or 1 change nothing, so hasPassword keeps its previous value.
        switch (isSet){
            case 0:
                hasPassword = false;
                super.bindToolbarView(viewbase,"设置支付密码");
                tvRemark.setVisibility(View.VISIBLE);
                break;
            case 1:
                hasPassword = true;
                super.bindToolbarView(viewbase,"忘记支付密码");
                tvRemark.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCheckCodeResult(boolean isSuccess, String result) {
        if(isSuccess){
            // On success, result holds the token; on failure, it holds the message to show.
            token = result;
            llStep1.setVisibility(View.GONE);
            llStep2.setVisibility(View.VISIBLE);
            // This label is the state that onClick tests, so the text must match the literal there
            // exactly.
            btn.setText("提交");
        }else{
            ToastUtils.showLong(result);
        }

    }

    @OnClick({R.id.tv_getCode, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                User user = (User) App.getInstance().getTag("user");
                // Nothing is sent and no timer starts unless the user confirms this dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.text_dialog_tips)
                        .setMessage("确定向您的手机号：" + user.phone + "发送验证码")
                        .setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                            // 60*1000 ms with 1000 ms ticks gives about sixty one-second updates
                            // of the link text.
                            timer = new Timer(60*1000, 1000);
                            timer.start();
                            // Code type 7 when a password exists and 9 when it does not; checkCode
                            // below uses the same choice.
                            verifyCodePresenter.generate(user.phone, hasPassword?7:9);
                            dialogInterface.dismiss();
                        })
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                        .create()
                        .show();
                break;
            case R.id.btn:
                String btn = this.btn.getText().toString();
                String code = etCode.getText().toString();
                String payPassword = etPayPassword.getText().toString();
                String payPasswordAgain = etPayPasswordAgain.getText().toString();
                // The step is decided by the button text rather than a field; both ifs are tested,
                // but the label can match only one.
                if(btn.equals("下一步")){
                    if(TextUtils.isEmpty(code)){
                        ToastUtils.showLong(R.string.please_input_verify_code);
                    }else{
                        presenter.checkCode(code,hasPassword?7:9);
                    }
                }
                if(btn.equals("提交")){
                    // Rejects an empty password or one shorter than six characters, so five digits
                    // fail while longer input passes; the repeat is only checked for being
                    // non-empty.
                    if(TextUtils.isEmpty(payPassword)||payPassword.length()<6){
                        ToastUtils.showLong(R.string.please_input_six_number_password);
                    }else if(TextUtils.isEmpty(payPasswordAgain)){
                        ToastUtils.showLong(R.string.please_input_new_paypassword_again);
                    }else{
                        // hasPassword chooses the presenter call, and both send the token from the
                        // code check.
                        if(hasPassword){
                            presenter.forgetPaypwd(payPassword,payPasswordAgain,token);
                        }else{
                            presenter.setPaypwd(payPassword,payPasswordAgain,token);
                        }
                    }
                }
                break;
        }
    }

    private class Timer extends CountDownTimer {
        /**
         * Looked up from viewbase when the timer is built, so a timer can only be created after
         * onCreateView has inflated the layout.
         */
        TextView tvGetCode = viewbase.findViewById(R.id.tv_getCode);

        /**
         * @param millisInFuture The number of millis in the future from the call
         *                       to {@link #start()} until the countdown is done and
         *                       {@link #onFinish()}
         *                       is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling clicks on each tick blocks a second code request during the countdown.
            tvGetCode.setClickable(false);
            // Integer division truncates, so 45900 ms left shows 45.
            tvGetCode.setText(millisUntilFinished/1000+"秒后重新获取");
            // Same colour as in onFinish with an 88 alpha prefix, so the link looks dimmed while
            // locked.
            tvGetCode.setTextColor(Color.parseColor("#883399ff"));
        }

        @Override
        public void onFinish() {
            // Restores the clickable link, its label and its full-opacity colour.
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(Color.parseColor("#3399ff"));
        }
    }
}
