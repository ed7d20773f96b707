/*
 * Binds RsWebFragment's webLl field to the LinearLayout in a given view and clears it again on
 * unbind.
 */
package cn.com.norronix.jiashan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;

public class RsWebFragment_ViewBinding implements Unbinder {
  private RsWebFragment target;

  @UiThread
  public RsWebFragment_ViewBinding(RsWebFragment target, View source) {
    this.target = target;

    // Throws if the view lacks this id or it is not a LinearLayout; the string names the field in
    // that error.
    target.webLl = Utils.findRequiredViewAsType(source, R.id.webLl, "field 'webLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RsWebFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLl = null;
  }
}
