/*
 * Connects InstitutionDetailFragment's fields to the views in source and wires its click handlers,
 * and unbind undoes both. Each clickable view is found once, cast into its field and given a
 * listener that calls the matching handler. That view is also kept in its own field so unbind can
 * remove the listener. The constructor needs all ten ids present in source, and unbind may only be
 * called once.
 */
package cn.com.norronix.jiashan.fragment;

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

public class InstitutionDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private InstitutionDetailFragment target;

  /**
   * These six fields hold the clickable views for expandTv, phoneTv, addressTv, drugTv,
   * treatmentTv and doctorTv, in that order, so unbind can detach their listeners.
   */
  private View view2131296408;

  private View view2131296627;

  private View view2131296285;

  private View view2131296385;

  private View view2131296757;

  private View view2131296384;

  @UiThread
  public InstitutionDetailFragment_ViewBinding(final InstitutionDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view is of the wrong type.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'levelTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduceTv, "field 'introduceTv'", TextView.class);
    // The local view is reused for each clickable view, so each one is cast, stored and given its
    // listener before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.expandTv, "field 'expandTv' and method 'onExpandClick'");
    target.expandTv = Utils.castView(view, R.id.expandTv, "field 'expandTv'", TextView.class);
    view2131296408 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneTv, "field 'phoneTv' and method 'onPhoneClick'");
    target.phoneTv = Utils.castView(view, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressTv, "field 'addressTv' and method 'onAddressClick'");
    target.addressTv = Utils.castView(view, R.id.addressTv, "field 'addressTv'", TextView.class);
    view2131296285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    // headIv has no click handler, so it only needs a field on the target.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.drugTv, "field 'drugTv' and method 'onDrugClick'");
    target.drugTv = Utils.castView(view, R.id.drugTv, "field 'drugTv'", PureRowTextView.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrugClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.treatmentTv, "field 'treatmentTv' and method 'onTreatmentClick'");
    target.treatmentTv = Utils.castView(view, R.id.treatmentTv, "field 'treatmentTv'", PureRowTextView.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTreatmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.doctorTv, "field 'doctorTv' and method 'onDoctorClick'");
    target.doctorTv = Utils.castView(view, R.id.doctorTv, "field 'doctorTv'", PureRowTextView.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoctorClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionDetailFragment target = this.target;
    // A second call to unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding onto views after unbinding.
    target.nameTv = null;
    target.levelTv = null;
    target.introduceTv = null;
    target.expandTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.headIv = null;
    target.drugTv = null;
    target.treatmentTv = null;
    target.doctorTv = null;

    // Listeners are removed before the stored views are released, because each listener holds a
    // reference to the target fragment.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296285.setOnClickListener(null);
    view2131296285 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
  }
}
