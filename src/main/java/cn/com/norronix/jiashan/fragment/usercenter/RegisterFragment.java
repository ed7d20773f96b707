/*
 * Collects registration details, requests a verification code for the entered mobile number, and
 * sends the form to RegisterPresenter once the local checks pass. The code label starts a
 * 60-second countdown that keeps it unclickable. The timer is cancelled when registration succeeds
 * and when the view is destroyed. On a successful result the screen opens the register_success
 * route and closes itself. A separate label opens the agreement page, and the agreement checkbox
 * must be ticked before the form is submitted.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.presenter.usercenter.RegisterPresenter;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/public/register")
public class RegisterFragment extends ToolbarFragment implements VerifyCodePresenter.View, RegisterPresenter.View {
	@BindView(R.id.het_shbzh)
	HorEditTextView hetShbzh;
	@BindView(R.id.het_name)
	HorEditTextView hetName;
	@BindView(R.id.het_mobile)
	HorEditTextView hetMobile;
	@BindView(R.id.tv_getCode)
	TextView tvGetCode;
	@BindView(R.id.het_code)
	HorEditTextView hetCode;
	@BindView(R.id.het_password)
	HorEditTextView hetPassword;
	@BindView(R.id.het_password2)
	HorEditTextView hetPassword2;
	@BindView(R.id.cb_agreement)
	CheckBox cbAgreement;
	Unbinder unbinder;
	VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
	RegisterPresenter registerPresenter = new RegisterPresenter(this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_register, container, false);
		super.bindToolbarView(view, "注册");
		// Done after bindToolbarView so the background it set up is the one cleared.
		toolbar.setBackground(null);

		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	/**
	 * onTick disables the label and shows the whole seconds left, so 42300 ms left is shown as 42;
	 * onFinish makes it clickable again with the blue prompt.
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
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelled before unbind so that no tick writes to tvGetCode after it becomes null.
		timer.cancel();
		unbinder.unbind();
	}

	@OnClick({R.id.tv_getCode, R.id.tv_agreement, R.id.bu_register})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_getCode:
				String codeMobile = hetMobile.getText();
				// Rejects an empty entry or one shorter than 11 characters; longer input, for
				// example 12 characters, passes this check.
				if (TextUtils.isEmpty(codeMobile) || codeMobile.length() < 11) {
					ToastUtils.showShort(hetMobile.getHint());
					break;
				}
				// The countdown starts only after the number passes the check, and before any
				// reply arrives.
				timer.start();
				// The number read here is the one sent with the code request.
				verifyCodePresenter.generate(codeMobile, 1);
				break;
			case R.id.tv_agreement:
				ARouter.getInstance()
						.build(Uri.parse("http://www.portal.example:8386/service//#/regAgreement"))
						.navigation(getActivity());
				break;
			case R.id.bu_register:
				String shbzh = hetShbzh.getText();
				String name = hetName.getText();
				String mobile = hetMobile.getText();
				String code = hetCode.getText();
				String password = hetPassword.getText();
				String password2 = hetPassword2.getText();
				// Checks run top to bottom and stop at the first failure, showing that field's
				// hint or a fixed message. The password must also pass
				// ValidateUtils.isValidateString with 6 and 20, match the second entry exactly,
				// and the agreement box must be checked before register is called.
				if (TextUtils.isEmpty(shbzh))
					ToastUtils.showShort(hetShbzh.getHint());
				else if (TextUtils.isEmpty(name))
					ToastUtils.showShort(hetName.getHint());
				else if (TextUtils.isEmpty(mobile))
					ToastUtils.showShort(hetMobile.getHint());
				else if (TextUtils.isEmpty(code))
					ToastUtils.showShort(hetCode.getHint());
				else if (TextUtils.isEmpty(password) || !ValidateUtils.isValidateString(password, 6, 20))
					ToastUtils.showShort(hetPassword.getHint());
				else if (TextUtils.isEmpty(password2))
					ToastUtils.showShort(hetPassword2.getHint());
				else if (!password.equals(password2))
					ToastUtils.showShort("两次输入密码不一致");
				else if (!cbAgreement.isChecked())
					ToastUtils.showShort("请阅读并同意《示例平台注册服务协议》");
				else
					registerPresenter.register(shbzh, name, mobile, code, password, password2);
				break;
		}
	}

	@Override
	public void onRegisterResult(boolean success, String msg) {
		// The countdown is stopped before the success route opens and this screen closes; the
		// message is shown long in both cases.
		if (success) {
			timer.cancel();
			ARouter.getInstance()
					.build(RouteUtil.builderWithFragment("/public/register_success"))
					.navigation(getActivity());
			onBackPressed();
		}
		ToastUtils.showLong(msg);
	}
}
