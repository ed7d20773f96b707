/*
 * Reports the user's social security card as lost. The form shows masked card data from the stored
 * user and requests an SMS code through VerifyCodePresenter, with a 60-second countdown before the
 * code can be requested again. The submit button sends the unmasked user data and the entered code
 * through CommonPresenter. onNetResult then shows either the success or the failure panel, and
 * both the return button and back from the failure panel hide the panels to show the form again.
 */
package cn.com.norronix.jiashan.fragment.real;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.com.norronix.jiashan.utils.Util;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/realName/ssnLoss")
public class SsnLossFragment extends ToolbarFragment implements VerifyCodePresenter.View, CommonPresenter.View {

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.het_code)
    HorEditTextView hetCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.iv_card_pic)
    ImageView ivCardPic;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_cardNum)
    TextView tvCardCardNum;
    @BindView(R.id.tv_card_shbzh)
    TextView tvCardShbzh;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.tv_fail_errorMsg)
    TextView tvFailErrorMsg;
    @BindView(R.id.tv_success_name)
    TextView tvSuccessName;
    @BindView(R.id.tv_success_shbzh)
    TextView tvSuccessShbzh;
    @BindView(R.id.tv_success_cardNum)
    TextView tvSuccessCardNum;
    @BindView(R.id.tv_success_mobile)
    TextView tvSuccessMobile;
    @BindView(R.id.tv_success_date)
    TextView tvSuccessDate;
    @BindView(R.id.tv_success_status)
    TextView tvSuccessStatus;
    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
    CommonPresenter presenter = new CommonPresenter(this);
    /**
     * Taken from the App tag "user" when the fragment is constructed and used by every display and
     * request below.
     */
    User user = (User) App.getInstance().getTag("user");

    /**
     * Runs for 60,000 ms and ticks every 1,000 ms; the label shows the whole seconds left, so at
     * 59,500 ms it shows 59. The label stays unclickable and grey until onFinish restores it.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
            tvGetCode.setTextColor(Color.parseColor("#999999"));

        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(Color.parseColor("#3399FF"));
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ssnloss, container, false);
        super.bindToolbarView(view, "社保卡挂失");
        unbinder = ButterKnife.bind(this, view);
        tvCardName.setText("姓名：" + user.getName());
        // The masked getters are used only for display; the submit path reads the full values.
        tvCardCardNum.setText("市民卡卡号：" + user.getSecretCardNum());
        tvCardShbzh.setText("社会保障号：" + user.getSecretCertNum());
        String html = "社保局预留手机号：<font color='#FF0000'>" + user.getSecretPhone() + "</font>";
        tvMobile.setText(Html.fromHtml(html));
        tvSuccessName.setText(user.getName());
        tvSuccessShbzh.setText(user.getSecretCertNum());
        tvSuccessCardNum.setText(user.getSecretCardNum());
        tvSuccessMobile.setText(user.getSecretMobile());
        tvSuccessStatus.setText("已挂失");
        tvSuccessDate.setText(Util.getDateNow());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbinding so a late tick cannot touch the released label.
        timer.cancel();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // When the failure panel is showing, back hides both panels to reveal the form and
        // consumes the event; in every other case back goes to the default handling.
        if (llFail.getVisibility() == View.VISIBLE) {
            llFail.setVisibility(View.GONE);
            llSuccess.setVisibility(View.GONE);
            return true;
        } else
            return super.onBackPressed();
    }

    @OnClick({R.id.tv_getCode, R.id.bt_doit, R.id.bt_fail_retrun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                verifyCodePresenter.generate(user.getMobile(), 6);
                // The countdown starts together with the request, without waiting for its result.
                timer.start();
                break;
            case R.id.bt_fail_retrun:
                llSuccess.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                break;
            case R.id.bt_doit:
                String code = hetCode.getText().toString();
                // Only an empty code is rejected here; the code itself is checked by whatever
                // handles socialCardLoss.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                String certnum = user.getCertNum();
                String cardnum = user.getCardnum();
                String name = user.getName();
                String phoneNo = user.getMobile();
                presenter.socialCardLoss(certnum,cardnum,name,phoneNo,code);
                break;
        }
    }

    @Override
    public void onNetResult(boolean succrss, String msg, int requestId) {
        ToastUtils.showShort(msg);
        if (succrss) {
            llSuccess.setVisibility(View.VISIBLE);
            llFail.setVisibility(View.GONE);
        }else {
            tvFailErrorMsg.setText(msg);
            llSuccess.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
        }
    }
}
