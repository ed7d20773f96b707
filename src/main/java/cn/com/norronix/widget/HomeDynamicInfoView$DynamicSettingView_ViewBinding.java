/*
 * Binds DynamicSettingView's views and click handlers. The constructor finds the container and the
 * two option views in the source view and gives each option a debounced listener that calls the
 * matching click method. unbind reverses this by clearing the field and both listeners.
 */
package cn.com.norronix.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.album.R;

public class HomeDynamicInfoView$DynamicSettingView_ViewBinding implements Unbinder {
  private HomeDynamicInfoView.DynamicSettingView target;

  private View view2131296480;

  private View view2131296606;

  @UiThread
  public HomeDynamicInfoView$DynamicSettingView_ViewBinding(
      HomeDynamicInfoView.DynamicSettingView target) {
    // Uses the target itself as the view tree to search, since it is a FrameLayout.
    this(target, target);
  }

  @UiThread
  public HomeDynamicInfoView$DynamicSettingView_ViewBinding(
      final HomeDynamicInfoView.DynamicSettingView target, View source) {
    this.target = target;

    View view;
    // Throws if an id is absent from the source, and the quoted text names the field or method in
    // the error message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, cn.com.norronix.jiashan.R.id.ignoreThisTv, "method 'onIgnoreThisClick'");
    view2131296480 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnoreThisClick();
      }
    });
    view = Utils.findRequiredView(source, cn.com.norronix.jiashan.R.id.notReceiveTv, "method 'onNotReceiveClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotReceiveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDynamicInfoView.DynamicSettingView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.container = null;

    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
