/*
 * Runs a two-step password recovery screen. Step one takes an 11-character mobile number and asks
 * CommonPresenter to check it; only a successful check reply switches the form to step two. Step
 * two collects the shbzh value, the new password twice and a verification code, and passes them to
 * presenter.getbackPassword. The stepNum field holds the current step and decides what the bottom
 * button submits and how back is handled, while onNetResult routes each presenter reply by the
 * request id sent with it. A 60-second CountDownTimer locks the code label during its countdown
 * and is cancelled in onDestroyView.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.presenter.CommonPresenter;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/GetbackPwd")
public class GetbackPwdFragment extends ToolbarFragment implements VerifyCodePresenter.View, CommonPresenter.View {
	/**
	 * Request ids passed to the presenter and matched again in onNetResult, so the two values must
	 * stay distinct.
	 */
	private static final int COMMONPRESENT_CHECKMOBILE=1;
	private static final int COMMONPRESENT_FINDBACKPSW=2;
	@BindView(R.id.iv_step2)
	ImageView ivStep2;
	@BindView(R.id.tv_step2)
	TextView tvStep2;
	@BindView(R.id.het_mobile)
	HorEditTextView hetMobile;
	@BindView(R.id.het_shbzh)
	HorEditTextView hetShbzh;
	@BindView(R.id.het_password)
	HorEditTextView hetPassword;
	@BindView(R.id.het_password2)
	HorEditTextView hetPassword2;
	@BindView(R.id.tv_getCode)
	TextView tvGetCode;
	@BindView(R.id.het_code)
	HorEditTextView hetCode;
	@BindView(R.id.bt_doit)
	Button btDoit;
	Unbinder unbinder;
	VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
	CommonPresenter presenter = new CommonPresenter(this);
	/**
	 * 1 while the mobile field is shown and 2 while the reset fields are shown; written by step_1,
	 * step_2 and the success branch of onNetResult.
	 */
	private int stepNum = 1;
	/**
	 * Stored when step one is submitted and reused for the code request and the final reset call,
	 * so step two always sends the number entered at step one.
	 */
	private String mobile;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_getbackpwd, container, false);
		super.bindToolbarView(view, "找回密码");

		unbinder = ButterKnife.bind(this, view);

		// Each newly inflated view starts at step one, whatever stepNum held before.
		step_1();

		return view;
	}

	/**
	 * Greys the second step indicator, shows the mobile field and hides the four step-two fields;
	 * onBackPressed also calls it to return from step two.
	 */
	private void step_1() {
		ivStep2.setImageDrawable(context().getResources().getDrawable(R.mipmap.step2));
		tvStep2.setTextColor(Color.parseColor("#888888"));
		hetMobile.setVisibility(View.VISIBLE);
		hetShbzh.setVisibility(View.GONE);
		hetPassword.setVisibility(View.GONE);
		hetPassword2.setVisibility(View.GONE);
		hetCode.setVisibility(View.GONE);
		btDoit.setText("下一步");
		stepNum = 1;
	}

	/**
	 * Highlights the second step indicator and swaps the mobile field for the step-two fields;
	 * called only from a successful mobile check.
	 */
	private void step_2() {
		ivStep2.setImageDrawable(context().getResources().getDrawable(R.mipmap.step2_on));
		tvStep2.setTextColor(Color.parseColor("#3399FF"));
		hetMobile.setVisibility(View.GONE);
		hetShbzh.setVisibility(View.VISIBLE);
		hetPassword.setVisibility(View.VISIBLE);
		hetPassword2.setVisibility(View.VISIBLE);
		hetCode.setVisibility(View.VISIBLE);
		btDoit.setText("完成");
		stepNum = 2;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelled before unbind so that a pending tick cannot write to tvGetCode after it has
		// been set to null.
		timer.cancel();
		unbinder.unbind();
	}

	@OnClick({R.id.tv_getCode, R.id.bt_doit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_getCode:
				// The countdown starts before any reply arrives, so the label stays locked for the
				// full minute even if the request fails.
				timer.start();
				verifyCodePresenter.generate(mobile, 5);
				break;
			case R.id.bt_doit:
				if (stepNum == 1) {
					mobile = hetMobile.getText();
					// The length counts characters and must equal 11 exactly; a 10-character
					// entry, for example, shows the field's hint as the error and sends nothing.
					if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
						ToastUtils.showShort(hetMobile.getHint());
						break;
					}
					// Step two is not shown here; it waits for onNetResult with
					// COMMONPRESENT_CHECKMOBILE and success.
					presenter.passwordFindCheckMobile(mobile, COMMONPRESENT_CHECKMOBILE);

				} else {
					String shbzh = hetShbzh.getText();
					String password = hetPassword.getText();
					String password2 = hetPassword2.getText();
					String code = hetCode.getText();
					// Fields are checked in screen order, and only the first empty one is
					// reported, by its own hint.
					if (TextUtils.isEmpty(shbzh))
						ToastUtils.showShort(hetShbzh.getHint());
					else if (TextUtils.isEmpty(password))
						ToastUtils.showShort(hetPassword.getHint());
					else if (TextUtils.isEmpty(password2))
						ToastUtils.showShort(hetPassword2.getHint());
					else if (TextUtils.isEmpty(code))
						ToastUtils.showShort(hetCode.getHint());
					else
						presenter.getbackPassword(mobile, shbzh, password, password2, code, COMMONPRESENT_FINDBACKPSW);
				}
		}
	}

	@Override
	public boolean onBackPressed() {
		// On step one the base class handles back; on step two the screen returns to step one and
		// the event is consumed by returning true.
		if (stepNum == 1)
			return super.onBackPressed();
		else
			step_1();
		return true;
	}

	/**
	 * 60000 ms in total with 1000 ms ticks; integer division shows whole seconds, so 42300 ms left
	 * is shown as 42.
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

	@Override
	public void onNetResult(boolean success, String msg, int requestId) {
		switch (requestId){
			case COMMONPRESENT_CHECKMOBILE:
				if(success){
					step_2();
				}else
					ToastUtils.showShort(msg);
				break;
			case COMMONPRESENT_FINDBACKPSW:
				if(success){
					// stepNum is reset first so that onBackPressed takes the step-one branch and
					// leaves through the base class instead of only going back to step one.
					stepNum=1;
					onBackPressed();
				}
				// The message is shown whether the reset succeeded or failed.
				ToastUtils.showShort(msg);
				break;
		}
	}
}
