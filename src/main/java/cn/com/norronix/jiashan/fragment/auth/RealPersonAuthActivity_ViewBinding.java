/*
 * Connects RealPersonAuthActivity's fields and its two clickable views to the layout, and removes
 * them on unbind. The one-argument constructor searches the activity's decor view, so it has to
 * run after setContentView. Any required view that is missing or has the wrong type makes
 * construction fail. Both clickable views forward to the activity's onClick through debounced
 * listeners, and unbind nulls the fields and listeners once and throws if called again.
 */
package cn.com.norronix.jiashan.fragment.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.HorEditTextView;

public class RealPersonAuthActivity_ViewBinding implements Unbinder {
  private RealPersonAuthActivity target;

  /**
   * Held only so that unbind can clear their listeners.
   */
  private View viewBtNext;
  private View viewTvAgreement;

  @UiThread
  public RealPersonAuthActivity_ViewBinding(RealPersonAuthActivity target) {
    // The decor view contains the content set by setContentView, so every id is found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealPersonAuthActivity_ViewBinding(final RealPersonAuthActivity target, View source) {
    this.target = target;

    target.hetName = Utils.findRequiredViewAsType(source, R.id.het_name, "field 'hetName'", HorEditTextView.class);
    target.hetShbzh = Utils.findRequiredViewAsType(source, R.id.het_shbzh, "field 'hetShbzh'", HorEditTextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'titleRoot'", TextView.class);
    target.toolbarRoot = Utils.findRequiredViewAsType(source, R.id.toolbar_root, "field 'toolbarRoot'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views go to the same onClick, which switches on the id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    viewTvAgreement = view;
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
    RealPersonAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeat unbind hits the check above.
    this.target = null;

    target.hetName = null;
    target.hetShbzh = null;
    target.cbAgreement = null;
    target.titleRoot = null;
    target.toolbarRoot = null;

    // Detaching the listeners stops taps from reaching the activity after it is destroyed.
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
