/*
 * Presents a login form with a mobile number and a password. Each time the view is created, it
 * calls logOut on the User stored in the App under the tag "user", pre-fills the number from
 * SPUtil, and wires a clear icon and a show-password checkbox. The login button checks only that
 * both fields are non-empty and passes them to LoginPresenter. On success, onLoginResult opens the
 * navigation route and leaves this screen. Two links use ARouter to open the password recovery and
 * register fragments.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.presenter.usercenter.LoginPresenter;
import cn.com.norronix.jiashan.utils.SPUtil;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/public/login")
public class LoginFragment extends ToolbarFragment implements LoginPresenter.View {
	@BindView(R.id.iv_clear)
	ImageView ivClear;
	@BindView(R.id.et_mobile)
	EditText etMobile;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.cb_showPsd)
	CheckBox cbShowPsd;
	@BindView(R.id.bt_login)
	Button btLogin;
	Unbinder unbinder;
	LoginPresenter presenter = new LoginPresenter(this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_login, container, false);
		super.bindToolbarView(view, "登录");
		// Placed after bindToolbarView so the background it sets up is the one cleared.
		toolbar.setBackground(null);

		((User) App.getInstance().getTag("user")).logOut();

		// Views must be bound before the listeners and the setText calls below use them.
		unbinder = ButterKnife.bind(this, view);

		etMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The clear icon is visible only while the field holds text; deleting the last
				// character hides it.
				if (editable.length() < 1) {
					ivClear.setVisibility(View.GONE);
				} else ivClear.setVisibility(View.VISIBLE);

			}
		});
		// Set after the watcher is added, so the pre-filled number also updates the clear icon.
		etMobile.setText(SPUtil.getSp(context(),SPUtil.MOBILE));
		cbShowPsd.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Checked shows the password as plain text; unchecked masks it again.
			etPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
			// Changing the transformation method moves the cursor, so it is put back after the
			// last character.
			etPassword.setSelection(etPassword.getText().toString().length());
		});
		return view;
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.iv_clear, R.id.tv_register, R.id.tv_forPwd, R.id.bt_login})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_clear:
				etMobile.setText("");
				break;
			case R.id.tv_forPwd:
				ARouter.getInstance()
						.build(RouteUtil.builderWithFragment("/public/GetbackPwd"))
						.navigation(context());
				break;
			case R.id.tv_register:
				ARouter.getInstance()
						.build(RouteUtil.builderWithFragment("/public/register"))
						.navigation(context());
				break;
			case R.id.bt_login:
				String mobile = etMobile.getText().toString();
				String password = etPassword.getText().toString();
				// Only emptiness is checked here, the number first; the first empty field stops
				// the submission with its own message.
				if (TextUtils.isEmpty(mobile))
					ToastUtils.showShort("请输入手机号码");
				else if (TextUtils.isEmpty(password))
					ToastUtils.showShort("请输入登录密码");
				else {
					presenter.login(mobile, password);
				}
				break;
		}
	}

	@Override
	public void onLoginResult(boolean success, String msg) {
		// On success, the navigation route is opened with from_start false and this screen is
		// closed; the message is shown in both cases.
		if (success) {
			ARouter.getInstance()
					.build(RouteUtil.builder("/public/navigation"))
					.withBoolean("from_start", false)
					.navigation(context());
			onBackPressed();
		}
		ToastUtils.showShort(msg);
	}
}
