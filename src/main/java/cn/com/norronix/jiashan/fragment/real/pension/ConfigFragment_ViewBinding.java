/*
 * Connects ConfigFragment to its layout: the constructor finds the three text views and the submit
 * button in the inflated view and sends the button's clicks to onConfigClick, and unbind undoes
 * all of it. If a view is missing or has the wrong type, the lookup fails and the quoted field
 * description appears in the error message.
 */
package cn.com.norronix.jiashan.fragment.real.pension;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.R;

public class ConfigFragment_ViewBinding implements Unbinder {
  private ConfigFragment target;

  private View submitBtnView;

  @UiThread
  public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", PureRowTextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", PureRowTextView.class);
    target.pensionInfoTv = Utils.findRequiredViewAsType(source, R.id.pensionInfoTv, "field 'pensionInfoTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onConfigClick'");
    submitBtnView = view;
    // The debouncing listener drops a click that arrives right after another, so one tap runs
    // onConfigClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfigClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call throw instead of running the
    // clean-up twice.
    this.target = null;

    target.nameTv = null;
    target.idCardTv = null;
    target.pensionInfoTv = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
