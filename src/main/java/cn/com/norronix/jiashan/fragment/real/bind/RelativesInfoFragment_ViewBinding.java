/*
 * Connects a RelativesInfoFragment to the views in its layout. It stores the five input fields in
 * the fragment and routes clicks on the relation field, the area field and the submit button to
 * the fragment's three handlers. The three clickable views are kept here so that unbind can remove
 * their listeners as well as clear the fragment's fields.
 */
package cn.com.norronix.jiashan.fragment.real.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.jiashan.R;

public class RelativesInfoFragment_ViewBinding implements Unbinder {
  private RelativesInfoFragment target;

  private View relativeEtView;

  private View belongingEtView;

  private View submitBtnView;

  /**
   * Every lookup throws if the id is missing or the view has another type, with the quoted text
   * naming the field or method concerned.
   */
  @UiThread
  public RelativesInfoFragment_ViewBinding(final RelativesInfoFragment target, View source) {
    this.target = target;

    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", InputEditText.class);
    target.securityEt = Utils.findRequiredViewAsType(source, R.id.securityEt, "field 'securityEt'", InputEditText.class);
    target.cardEt = Utils.findRequiredViewAsType(source, R.id.cardEt, "field 'cardEt'", InputEditText.class);
    // The relation field is both stored and clickable, so one lookup supplies the field and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.relativeEt, "field 'relativeEt' and method 'onRelativeClick'");
    target.relativeEt = Utils.castView(view, R.id.relativeEt, "field 'relativeEt'", InputEditText.class);
    relativeEtView = view;
    // The debouncing listener ignores rapid repeat taps, so the picker is not asked to show twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.belongingEt, "field 'belongingEt' and method 'onBelongClick'");
    target.belongingEt = Utils.castView(view, R.id.belongingEt, "field 'belongingEt'", InputEditText.class);
    belongingEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBelongClick();
      }
    });
    // The submit button is not stored in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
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
    RelativesInfoFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.securityEt = null;
    target.cardEt = null;
    target.relativeEt = null;
    target.belongingEt = null;

    // Listeners are removed because each captures the fragment and would keep it reachable from
    // the views.
    relativeEtView.setOnClickListener(null);
    relativeEtView = null;
    belongingEtView.setOnClickListener(null);
    belongingEtView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
