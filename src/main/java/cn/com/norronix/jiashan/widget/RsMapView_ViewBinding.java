/*
 * Connects RsMapView's fields to views found by id in a source view and attaches click listeners
 * that call onNavigationClick, onEmptyViewClick and onSeeDetailClick. A missing view, or one of
 * the wrong type, makes the find calls throw. unbind nulls the fields and detaches the listeners,
 * and calling it a second time throws IllegalStateException.
 */
package cn.com.norronix.jiashan.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;

import com.baidu.mapapi.map.TextureMapView;

public class RsMapView_ViewBinding implements Unbinder {
  private RsMapView target;

  private View view2131296597;

  private View view2131296389;

  private View view2131296686;

  @UiThread
  public RsMapView_ViewBinding(RsMapView target) {
    // Uses the target itself as the source view; this works because RsMapView inflates its layout
    // directly into itself.
    this(target, target);
  }

  @UiThread
  public RsMapView_ViewBinding(final RsMapView target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mapView'", TextureMapView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
    // navigationIv is both a field and a click target, so it is found once and then cast; the view
    // is also kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.navigationIv, "field 'navigationIv' and method 'onNavigationClick'");
    target.navigationIv = Utils.castView(view, R.id.navigationIv, "field 'navigationIv'", ImageView.class);
    view2131296597 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
    // passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
    target.bottomFl = Utils.findRequiredViewAsType(source, R.id.bottomFl, "field 'bottomFl'", FrameLayout.class);
    // emptyView and seeDetailTv have no fields, so only the fields named view2131296389 and
    // view2131296686 keep them for unbind.
    view = Utils.findRequiredView(source, R.id.emptyView, "method 'onEmptyViewClick'");
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seeDetailTv, "method 'onSeeDetailClick'");
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeDetailClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RsMapView target = this.target;
    // A null target marks the binding as already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.nameTv = null;
    target.addressTv = null;
    target.bottomLl = null;
    target.navigationIv = null;
    target.bottomFl = null;

    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
