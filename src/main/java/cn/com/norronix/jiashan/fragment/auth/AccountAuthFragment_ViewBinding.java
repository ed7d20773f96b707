/*
 * Binds AccountAuthFragment's view fields and click handlers to a given root view, and can clear
 * them again. The constructor looks up each field by id and fails if a view is missing or has the
 * wrong type. It sets one listener on each clickable row, and each listener forwards to the
 * fragment's onClick. unbind reverses this once, and afterwards the fragment's view fields are
 * null.
 */
package cn.com.norronix.jiashan.fragment.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;

public class AccountAuthFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AccountAuthFragment target;

  /**
   * Kept so that unbind can remove the listeners set in the constructor.
   */
  private View viewRlShiRen;
  private View viewRlShiMing;

  @UiThread
  public AccountAuthFragment_ViewBinding(final AccountAuthFragment target, View source) {
    this.target = target;

    target.llShiRen0 = Utils.findRequiredViewAsType(source, R.id.ll_shiRen_0, "field 'llShiRen0'", LinearLayout.class);
    target.tvShiRenName = Utils.findRequiredViewAsType(source, R.id.tv_shiRen_name, "field 'tvShiRenName'", TextView.class);
    target.llShiRen1 = Utils.findRequiredViewAsType(source, R.id.ll_shiRen_1, "field 'llShiRen1'", LinearLayout.class);
    target.llShiMing0 = Utils.findRequiredViewAsType(source, R.id.ll_shiMing_0, "field 'llShiMing0'", LinearLayout.class);
    target.tvShiMingName = Utils.findRequiredViewAsType(source, R.id.tv_shiMing_name, "field 'tvShiMingName'", TextView.class);
    target.llShiMing1 = Utils.findRequiredViewAsType(source, R.id.ll_shiMing_1, "field 'llShiMing1'", LinearLayout.class);
    target.tvShiRenMsg = Utils.findRequiredViewAsType(source, R.id.tv_shiRen_msg, "field 'tvShiRenMsg'", TextView.class);
    target.tvShiMingMsg = Utils.findRequiredViewAsType(source, R.id.tv_shiMing_msg, "field 'tvShiMingMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_shiRen, "method 'onClick'");
    viewRlShiRen = view;
    // The debouncing listener lets rapid repeat taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows forward to the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shiMing, "method 'onClick'");
    viewRlShiMing = view;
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
    AccountAuthFragment target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShiRen0 = null;
    target.tvShiRenName = null;
    target.llShiRen1 = null;
    target.llShiMing0 = null;
    target.tvShiMingName = null;
    target.llShiMing1 = null;
    target.tvShiRenMsg = null;
    target.tvShiMingMsg = null;

    // Removing the listeners drops their reference to the fragment, so the views can no longer
    // call into it.
    viewRlShiRen.setOnClickListener(null);
    viewRlShiRen = null;
    viewRlShiMing.setOnClickListener(null);
    viewRlShiMing = null;
  }
}
