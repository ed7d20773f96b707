/*
 * Binds ForgetGesturePwdFragment's view fields and click handlers to an inflated layout, and
 * undoes that on unbind. The constructor looks up each required view, writes it into the target's
 * fields, and attaches debouncing click listeners that call onGetCodeClick and onNextClick. It
 * keeps the two clicked views so unbind can detach their listeners; unbind can succeed only once.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.jiashan.R;

public class ForgetGesturePwdFragment_ViewBinding implements Unbinder {
  private ForgetGesturePwdFragment target;

  /**
   * Kept only so unbind can clear the listener on the verify-code view; view2131296601 does the
   * same for nextBt.
   */
  private View view2131296428;

  private View view2131296601;

  @UiThread
  public ForgetGesturePwdFragment_ViewBinding(final ForgetGesturePwdFragment target,
      View source) {
    this.target = target;

    View view;
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    // One lookup serves both the field and the click listener, so the description names both for
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'onGetCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClick();
      }
    });
    // nextBt has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.nextBt, "method 'onNextClick'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetGesturePwdFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.verifyEt = null;
    target.getVerifyCodeTv = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
