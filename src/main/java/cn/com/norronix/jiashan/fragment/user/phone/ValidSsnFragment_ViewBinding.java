/*
 * Connects ValidSsnFragment's three input fields and its submit button to the inflated layout and
 * releases them in unbind. Each field is looked up by id as an InputEditText, and the submit view
 * gets a debouncing listener that calls onSubmitClick. That view is kept in a field so unbind can
 * remove the listener.
 */
package cn.com.norronix.jiashan.fragment.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.jiashan.R;

public class ValidSsnFragment_ViewBinding implements Unbinder {
  private ValidSsnFragment target;

  private View view2131296715;

  @UiThread
  public ValidSsnFragment_ViewBinding(final ValidSsnFragment target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", InputEditText.class);
    target.securityEt = Utils.findRequiredViewAsType(source, R.id.securityEt, "field 'securityEt'", InputEditText.class);
    target.cardEt = Utils.findRequiredViewAsType(source, R.id.cardEt, "field 'cardEt'", InputEditText.class);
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
    ValidSsnFragment target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call, so the fields
    // are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.securityEt = null;
    target.cardEt = null;

    view2131296715.setOnClickListener(null);
    view2131296715 = null;
  }
}
