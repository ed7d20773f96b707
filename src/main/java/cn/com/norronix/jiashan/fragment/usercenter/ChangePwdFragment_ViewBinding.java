/*
 * Connects ChangePwdFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the matching field of the fragment, and routes clicks on both the get-code text
 * and the submit button to the fragment's onClick through debouncing listeners. unbind nulls those
 * fields and removes both listeners, and it can run only once for each binding.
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

public class ChangePwdFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private ChangePwdFragment target;

  private View tvGetCodeView;
  private View btDoitView;

  @UiThread
  public ChangePwdFragment_ViewBinding(final ChangePwdFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout, so a layout that does
    // not match fails at bind time rather than later.
    target.hetMobile = Utils.findRequiredViewAsType(source, R.id.het_mobile, "field 'hetMobile'", HorEditTextView.class);
    target.hetOldPwd = Utils.findRequiredViewAsType(source, R.id.het_oldPwd, "field 'hetOldPwd'", HorEditTextView.class);
    target.hetNewPwd = Utils.findRequiredViewAsType(source, R.id.het_newPwd, "field 'hetNewPwd'", HorEditTextView.class);
    // One lookup serves both the tvGetCode field and the click listener. The View is also kept so
    // that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // Clicks that follow too closely on one another are ignored, so a fast double tap does not
    // request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.hetCode = Utils.findRequiredViewAsType(source, R.id.het_code, "field 'hetCode'", HorEditTextView.class);
    // bt_doit is bound only for clicks and has no field in the fragment.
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
    ChangePwdFragment target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so fragment code that still runs after
    // onDestroyView sees null here.
    target.hetMobile = null;
    target.hetOldPwd = null;
    target.hetNewPwd = null;
    target.tvGetCode = null;
    target.hetCode = null;

    // Detaching the listeners drops each view's reference back to the fragment.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btDoitView.setOnClickListener(null);
    btDoitView = null;
  }
}
