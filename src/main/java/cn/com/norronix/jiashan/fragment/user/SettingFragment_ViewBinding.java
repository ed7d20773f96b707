/*
 * Connects SettingFragment's five rows to its inflated layout and later undoes that. Four rows get
 * debouncing click listeners that call the matching fragment handler. voiceCtv is only looked up
 * and typed. unbind nulls every field, removes the four listeners, and throws if called again.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses null as its already-cleared marker.
   */
  private SettingFragment target;

  /**
   * Each clickable row is kept in its own field so unbind can remove exactly the listeners set
   * here.
   */
  private View homeManageCtvClickView;

  private View fingerprintCtvClickView;

  private View loginpasswordCtvClickView;

  private View paypasswordCtvClickView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fetches the view and castView checks its type. Both carry the description
    // into any error message.
    view = Utils.findRequiredView(source, R.id.homeManageCtv, "field 'homeManageCtv' and method 'onHomeManageClick'");
    target.homeManageCtv = Utils.castView(view, R.id.homeManageCtv, "field 'homeManageCtv'", PureRowTextView.class);
    homeManageCtvClickView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open the
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeManageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fingerprintCtv, "field 'fingerprintCtv' and method 'onFingerprintClick'");
    target.fingerprintCtv = Utils.castView(view, R.id.fingerprintCtv, "field 'fingerprintCtv'", PureRowTextView.class);
    fingerprintCtvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerprintClick();
      }
    });
    // voiceCtv has no click handler, so no view is kept for it and unbind only nulls the field.
    target.voiceCtv = Utils.findRequiredViewAsType(source, R.id.voiceCtv, "field 'voiceCtv'", PureRowTextView.class);
    view = Utils.findRequiredView(source, R.id.loginpasswordCtv, "field 'loginpasswordCtv' and method 'onLoginpasswordClick'");
    target.loginpasswordCtv = Utils.castView(view, R.id.loginpasswordCtv, "field 'loginpasswordCtv'", PureRowTextView.class);
    loginpasswordCtvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginpasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.paypasswordCtv, "field 'paypasswordCtv' and method 'onPaypasswordClick'");
    target.paypasswordCtv = Utils.castView(view, R.id.paypasswordCtv, "field 'paypasswordCtv'", PureRowTextView.class);
    paypasswordCtvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaypasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The target is captured and then cleared first, so a repeated unbind throws rather than
    // running on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is discarded.
    target.homeManageCtv = null;
    target.fingerprintCtv = null;
    target.voiceCtv = null;
    target.loginpasswordCtv = null;
    target.paypasswordCtv = null;

    // Each listener is removed before its view reference is dropped, ending the listener's hold on
    // the fragment.
    homeManageCtvClickView.setOnClickListener(null);
    homeManageCtvClickView = null;
    fingerprintCtvClickView.setOnClickListener(null);
    fingerprintCtvClickView = null;
    loginpasswordCtvClickView.setOnClickListener(null);
    loginpasswordCtvClickView = null;
    paypasswordCtvClickView.setOnClickListener(null);
    paypasswordCtvClickView = null;
  }
}
