/*
 * Wires SelectFragment's submit button to onValidClick through a debouncing click listener that
 * ignores quick repeat taps. unbind throws if it is called a second time; otherwise it drops the
 * target and detaches the listener, so the button no longer holds a reference to the fragment.
 */
package cn.com.norronix.jiashan.fragment.real.pension;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;

public class SelectFragment_ViewBinding implements Unbinder {
  private SelectFragment target;

  private View submitBtnView;

  @UiThread
  public SelectFragment_ViewBinding(final SelectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onValidClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
