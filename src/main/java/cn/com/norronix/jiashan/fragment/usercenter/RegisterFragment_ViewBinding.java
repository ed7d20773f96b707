/*
 * Binds a RegisterFragment to its inflated layout. The constructor fills each view field by id and
 * gives the code label, the agreement label and the register button debounced listeners. Each
 * listener calls the fragment's onClick, which tells the three views apart by id. unbind can run
 * only once; it clears the fields and removes the three listeners.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.HorEditTextView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RegisterFragment target;

  /**
   * Kept only so unbind can remove the listener from tv_getCode.
   */
  private View view2131296805;

  /**
   * The agreement label has no field on the fragment, so this is its only reference, and unbind
   * uses it to remove the listener.
   */
  private View view2131296777;

  /**
   * The register button also has no fragment field and is kept here only for unbind.
   */
  private View view2131296331;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is missing or the view has a
    // different type.
    target.hetShbzh = Utils.findRequiredViewAsType(source, R.id.het_shbzh, "field 'hetShbzh'", HorEditTextView.class);
    target.hetName = Utils.findRequiredViewAsType(source, R.id.het_name, "field 'hetName'", HorEditTextView.class);
    target.hetMobile = Utils.findRequiredViewAsType(source, R.id.het_mobile, "field 'hetMobile'", HorEditTextView.class);
    // Found as a plain View so one reference serves both the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view2131296805 = view;
    // The debounced listener drops clicks that follow too quickly, so one fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hetCode = Utils.findRequiredViewAsType(source, R.id.het_code, "field 'hetCode'", HorEditTextView.class);
    target.hetPassword = Utils.findRequiredViewAsType(source, R.id.het_password, "field 'hetPassword'", HorEditTextView.class);
    target.hetPassword2 = Utils.findRequiredViewAsType(source, R.id.het_password2, "field 'hetPassword2'", HorEditTextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // This view is needed only for its click, so no fragment field is assigned and the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same click-only lookup as the agreement label, forwarding to the bu_register branch of
    // onClick.
    view = Utils.findRequiredView(source, R.id.bu_register, "method 'onClick'");
    view2131296331 = view;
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
    RegisterFragment target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hetShbzh = null;
    target.hetName = null;
    target.hetMobile = null;
    target.tvGetCode = null;
    target.hetCode = null;
    target.hetPassword = null;
    target.hetPassword2 = null;
    target.cbAgreement = null;

    // Removing the listeners drops the views' references to the fragment held through the click
    // callbacks.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
