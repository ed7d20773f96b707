/*
 * Binds UpdateFragment's views and clicks to the inflated layout and undoes that in unbind. The
 * constructor finds each required view by id, fills the three fields and attaches debouncing click
 * listeners that call getVerifyCodeClick and onSubmitClick. The two clicked views are kept in
 * fields so unbind can detach their listeners.
 */
package cn.com.norronix.jiashan.fragment.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.jiashan.R;

public class UpdateFragment_ViewBinding implements Unbinder {
  private UpdateFragment target;

  private View view2131296428;

  private View view2131296715;

  @UiThread
  public UpdateFragment_ViewBinding(final UpdateFragment target, View source) {
    this.target = target;

    View view;
    // One view serves as both the getVerifyCodeTv field and a click target, so it is looked up
    // once and then cast to VerifyCodeView.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerifyCodeTv = null;
    target.phoneEt = null;
    target.verifyEt = null;

    // Removing the listeners stops the kept views from calling into the fragment after unbinding.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
  }
}
