/*
 * Connects ChangeMobileFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the matching field of the fragment. It also makes both the get-code
 * text and the submit button call the fragment's onClick through a debouncing listener. unbind
 * clears those fields and both listeners, and may run only once for each binding.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.HorEditTextView;

public class ChangeMobileFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the binding as already cleared.
   */
  private ChangeMobileFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View tvGetCodeView;
  private View btDoitView;

  @UiThread
  public ChangeMobileFragment_ViewBinding(final ChangeMobileFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout or has another type. The
    // quoted text names the field in the error.
    target.htvName = Utils.findRequiredViewAsType(source, R.id.htv_name, "field 'htvName'", HorEditTextView.class);
    target.htvShbzh = Utils.findRequiredViewAsType(source, R.id.htv_shbzh, "field 'htvShbzh'", HorEditTextView.class);
    target.htvOldMobile = Utils.findRequiredViewAsType(source, R.id.htv_oldMobile, "field 'htvOldMobile'", HorEditTextView.class);
    target.htvNewMobile = Utils.findRequiredViewAsType(source, R.id.htv_newMobile, "field 'htvNewMobile'", HorEditTextView.class);
    target.htvPwd = Utils.findRequiredViewAsType(source, R.id.htv_pwd, "field 'htvPwd'", HorEditTextView.class);
    // tv_getCode is looked up once and serves as both a field and a click source. The same View is
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener ignores clicks that follow too closely on one another, so fast
    // double taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.htvCode = Utils.findRequiredViewAsType(source, R.id.htv_code, "field 'htvCode'", HorEditTextView.class);
    // bt_doit has no field in the fragment. Only its listener is bound, and the View is kept
    // solely so that unbind can clear it.
    view = Utils.findRequiredView(source, R.id.bt_doit, "method 'onClick'");
    btDoitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htvName = null;
    target.htvShbzh = null;
    target.htvOldMobile = null;
    target.htvNewMobile = null;
    target.htvPwd = null;
    target.tvGetCode = null;
    target.htvCode = null;

    // Removing the listeners drops each view's reference to the fragment through the anonymous
    // listeners.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btDoitView.setOnClickListener(null);
    btDoitView = null;
  }
}
