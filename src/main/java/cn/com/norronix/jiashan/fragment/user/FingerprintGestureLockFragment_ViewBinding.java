/*
 * Binds FingerprintGestureLockFragment's annotated fields and click handlers to views found under
 * a source view, and undoes that in unbind. The constructor looks up each required view by id,
 * casts it to the field's type, keeps the six clickable views in its own fields and attaches
 * DebouncingOnClickListener instances that call the fragment's handlers. It also assembles the two
 * view lists and reads the remark strings from resources. unbind clears the fragment's view fields
 * and detaches every listener; a second call throws IllegalStateException.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.R;

public class FingerprintGestureLockFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the already-cleared marker.
   */
  private FingerprintGestureLockFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131296417;

  private View view2131296426;

  private View view2131296589;

  private View view2131296764;

  private View view2131296765;

  private View view2131296766;

  @UiThread
  public FingerprintGestureLockFragment_ViewBinding(final FingerprintGestureLockFragment target,
      View source) {
    this.target = target;

    View view;
    target.topTv = Utils.findRequiredViewAsType(source, R.id.topTv, "field 'topTv'", TextView.class);
    // Looked up once and used for both the field and the listener. The description text names the
    // field and method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.fingerprintCtv, "field 'fingerprintCtv' and method 'onFingerprintClick'");
    target.fingerprintCtv = Utils.castView(view, R.id.fingerprintCtv, "field 'fingerprintCtv'", PureRowTextView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerprintClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gestureCtv, "field 'gestureCtv' and method 'onGestureClick'");
    target.gestureCtv = Utils.castView(view, R.id.gestureCtv, "field 'gestureCtv'", PureRowTextView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGestureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyGestureCtv, "field 'modifyGestureTv' and method 'onModifyGestureClick'");
    target.modifyGestureTv = Utils.castView(view, R.id.modifyGestureCtv, "field 'modifyGestureTv'", PureRowTextView.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyGestureClick();
      }
    });
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'remarkTv'", TextView.class);
    // Only the listener is attached here; the same views are added to lockTvs below. castParam
    // turns the clicked View into the TextView parameter that onLockClick expects.
    view = Utils.findRequiredView(source, R.id.tvLock1, "method 'onLockClick'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClick(Utils.castParam(p0, "doClick", 0, "onLockClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLock2, "method 'onLockClick'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClick(Utils.castParam(p0, "doClick", 0, "onLockClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLock3, "method 'onLockClick'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockClick(Utils.castParam(p0, "doClick", 0, "onLockClick", 0));
      }
    });
    // List order fixes the fragment's index: position 0 is ivLock1 and tvLock1, matching the
    // entries of remarkBgs and protectRemarks at the same index.
    target.lockIvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ivLock1, "field 'lockIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivLock2, "field 'lockIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivLock3, "field 'lockIvs'", ImageView.class));
    target.lockTvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tvLock1, "field 'lockTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvLock2, "field 'lockTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvLock3, "field 'lockTvs'", TextView.class));
    Context context = source.getContext();
    // Read from the resources of the source view's context.
    target.protectRemarks = context.getResources().getStringArray(R.array.protect_remark);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintGestureLockFragment target = this.target;
    // target is nulled before the fields are reset, so a repeated unbind fails at this check
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTv = null;
    target.fingerprintCtv = null;
    target.gestureCtv = null;
    target.modifyGestureTv = null;
    target.remarkTv = null;
    target.lockIvs = null;
    target.lockTvs = null;

    // With the listeners removed, the views no longer call into the fragment after unbind.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
