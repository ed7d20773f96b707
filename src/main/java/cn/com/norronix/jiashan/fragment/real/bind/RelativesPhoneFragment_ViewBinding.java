/*
 * Connects a RelativesPhoneFragment to its layout. It stores the prompt, the code input and the
 * code button in the fragment, and routes taps on the code button and the submit button to the
 * fragment's handlers. The two clickable views are kept so unbind can remove their listeners.
 */
package cn.com.norronix.jiashan.fragment.real.bind;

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

public class RelativesPhoneFragment_ViewBinding implements Unbinder {
  private RelativesPhoneFragment target;

  private View getVerifyCodeTvView;

  private View submitBtnView;

  /**
   * Each lookup throws if the id is missing or of the wrong type, naming the affected field or
   * method in the message.
   */
  @UiThread
  public RelativesPhoneFragment_ViewBinding(final RelativesPhoneFragment target, View source) {
    this.target = target;

    target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verifyEt, "field 'verifyEt'", EditText.class);
    // The code button is both a field and a click target, so one lookup provides both.
    View view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    getVerifyCodeTvView = view;
    // Debouncing keeps a quick double tap from requesting two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    // The submit button has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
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
    RelativesPhoneFragment target = this.target;
    // Clearing target first turns a second unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptTv = null;
    target.verifyEt = null;
    target.getVerifyCodeTv = null;

    // Listeners are removed as well because they hold the fragment.
    getVerifyCodeTvView.setOnClickListener(null);
    getVerifyCodeTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
