/*
 * Binds a GetbackPwdFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's matching field, and gives the code label and the submit
 * button debounced listeners that both forward to the fragment's onClick. unbind reverses this by
 * clearing the fields and removing the listeners, and a binding can be unbound only once.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.HorEditTextView;

public class GetbackPwdFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private GetbackPwdFragment target;

  /**
   * Kept only so unbind can remove the listener from the tv_getCode view.
   */
  private View view2131296805;

  /**
   * Kept only so unbind can remove the listener from the bt_doit view.
   */
  private View view2131296320;

  @UiThread
  public GetbackPwdFragment_ViewBinding(final GetbackPwdFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has a
    // different type.
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'ivStep2'", ImageView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.hetMobile = Utils.findRequiredViewAsType(source, R.id.het_mobile, "field 'hetMobile'", HorEditTextView.class);
    target.hetShbzh = Utils.findRequiredViewAsType(source, R.id.het_shbzh, "field 'hetShbzh'", HorEditTextView.class);
    target.hetPassword = Utils.findRequiredViewAsType(source, R.id.het_password, "field 'hetPassword'", HorEditTextView.class);
    target.hetPassword2 = Utils.findRequiredViewAsType(source, R.id.het_password2, "field 'hetPassword2'", HorEditTextView.class);
    // Found first as a plain View so the same reference can be cast into the field and also kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view2131296805 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hetCode = Utils.findRequiredViewAsType(source, R.id.het_code, "field 'hetCode'", HorEditTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_doit, "field 'btDoit' and method 'onClick'");
    target.btDoit = Utils.castView(view, R.id.bt_doit, "field 'btDoit'", Button.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetbackPwdFragment target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStep2 = null;
    target.tvStep2 = null;
    target.hetMobile = null;
    target.hetShbzh = null;
    target.hetPassword = null;
    target.hetPassword2 = null;
    target.tvGetCode = null;
    target.hetCode = null;
    target.btDoit = null;

    // Removing the listeners drops the views' references to the fragment held through the click
    // callbacks.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
