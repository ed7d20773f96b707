/*
 * Connects RsMapActivity's bound view fields and its toolbar click handler to views found under a
 * root view, and clears them again in unbind.
 */
package cn.com.norronix.jiashan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.MapFilterTextView;
import cn.com.norronix.jiashan.widget.RsMapView;

public class RsMapActivity_ViewBinding implements Unbinder {

  private RsMapActivity target;

  private View toolbarView;

  @UiThread
  public RsMapActivity_ViewBinding(RsMapActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RsMapActivity_ViewBinding(final RsMapActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes
    // findRequiredViewAsType throw, with the field named in its message.
    target.toggleTv = Utils.findRequiredViewAsType(source, R.id.toggleTv, "field 'toggleTv'", TextView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", MapFilterTextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", RsMapView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.listContainerLl = Utils.findRequiredViewAsType(source, R.id.listContainer, "field 'listContainerLl'", LinearLayout.class);
    toolbarView = Utils.findRequiredView(source, R.id.toolbar, "method 'onToggleClick'");
    // The debouncing listener suppresses repeat clicks that arrive in quick succession before it
    // calls onToggleClick.
    toolbarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RsMapActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleTv = null;
    target.filterView = null;
    target.mapView = null;
    target.searchEt = null;
    target.recyclerView = null;
    target.listContainerLl = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
