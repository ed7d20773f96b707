/*
 * A form screen that collects three required entries, sends them to BindSsnPresenter.bind, and
 * handles the answer in the View callback onBindResult. onCreateView inflates the layout, sets the
 * password field to hidden text, creates the presenter and reads the from_login argument. Whether
 * ActivitiesManager reports MainActivity as present decides three things: whether the skip menu is
 * shown, whether back is refused, and whether a successful bind that started from login first
 * routes to the navigation screen before the screen closes.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.activity.MainActivity;
import cn.com.norronix.jiashan.presenter.user.BindSsnPresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/user/bindSsn")
public class BindSsnFragment extends ToolbarFragment
    implements BindSsnPresenter.View {

  @BindView(R.id.ssnEt) EditText ssnEet;
  @BindView(R.id.passwordEt) EditText passwordEt;
  @BindView(R.id.cardNumberEt) EditText cardNumEt;

  BindSsnPresenter presenter;
  /**
   * Stays false when no arguments are supplied or the key is absent. It is read once in
   * onCreateView and used only after a successful bind.
   */
  boolean fromLogin = false;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_bind_ssn, container, false);
    super.bindToolbarView(view, R.string.label_bind_ssn);

    // Relies on the views being bound by this point. The password field starts hidden; the
    // checkbox below switches between this value and the visible-password variation.
    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    presenter = new BindSsnPresenter(this);

    if (getArguments() != null) {
      fromLogin = getArguments().getBoolean("from_login", false);
    }
    return view;
  }

  @OnCheckedChanged(R.id.showPasswordCb) public void onPasswordVisibleClick(
      boolean isChecked) {
    // Checked uses the visible-password variation alone. Unchecked restores the
    // class-plus-password combination set in onCreateView.
    passwordEt.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    // Puts the cursor after the last character so that typing continues at the end of the text
    // after the toggle.
    passwordEt.setSelection(passwordEt.getText().length());
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The skip item is offered only while ActivitiesManager reports no MainActivity. Selecting it
    // is handled in onOptionsItemSelected.
    if (!ActivitiesManager.getInstance().isExist(MainActivity.class)) {
      inflater.inflate(R.menu.menu_skip, menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.skipMenu){
      ARouter.getInstance()
          .build(RouteUtil.builder("/public/navigation"))
          .navigation(getActivity());
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The checks run in the order ssn, card number, password and stop at the first empty field, and
   * each shows the same message. Only when all three are non-empty are their strings passed to the
   * presenter, in that same order.
   */
  @OnClick(R.id.submitBt) void onSubmitClick() {
    if (TextUtils.isEmpty(ssnEet.getText())) {
      ToastUtils.showShort(R.string.please_complete_info);
      return;
    }
    if (TextUtils.isEmpty(cardNumEt.getText())) {
      ToastUtils.showShort(R.string.please_complete_info);
      return;
    }
    if (TextUtils.isEmpty(passwordEt.getText())) {
      ToastUtils.showShort(R.string.please_complete_info);
      return;
    }
    presenter.bind(ssnEet.getText().toString(), cardNumEt.getText().toString(),
        passwordEt.getText().toString());
  }

  @Override
  public boolean canBack() {
    // While MainActivity is present, back is always refused here; otherwise the superclass
    // decides.
    if (ActivitiesManager.getInstance().isExist(MainActivity.class)) {
      return false;
    }
    return super.canBack();
  }

  @Override
  public void onBindResult(boolean isSucceed, String message) {
    // On success the navigation route opens only if the screen came from login and MainActivity is
    // absent, and onBackPressed then closes the screen in every success case. On failure the
    // presenter's message is shown as given and the form stays open.
    if (isSucceed) {
      ToastUtils.showShort(R.string.text_bind_success);
      if (!ActivitiesManager.getInstance().isExist(MainActivity.class) && fromLogin) {
        ARouter.getInstance().build("/public/navigation").navigation(getActivity());
      }
      onBackPressed();
    } else {
      ToastUtils.showShort(message);
    }
  }
}
