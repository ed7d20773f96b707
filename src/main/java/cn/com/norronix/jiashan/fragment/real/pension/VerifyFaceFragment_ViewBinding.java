/*
 * Connects VerifyFaceFragment to its layout: the four rows and the submit button are found in the
 * inflated view and stored in the fragment's fields, and the button's clicks go to onGotoClick.
 * unbind later clears each of these references.
 */
package cn.com.norronix.jiashan.fragment.real.pension;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.R;

public class VerifyFaceFragment_ViewBinding implements Unbinder {
  private VerifyFaceFragment target;

  private View submitBtnView;

  @UiThread
  public VerifyFaceFragment_ViewBinding(final VerifyFaceFragment target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", PureRowTextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", PureRowTextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", PureRowTextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", PureRowTextView.class);
    View view;
    // The submit view serves two bindings, so it is found once, cast to Button for gotoBtn, and
    // also kept in submitBtnView so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'gotoBtn' and method 'onGotoClick'");
    target.gotoBtn = Utils.castView(view, R.id.submitBtn, "field 'gotoBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.idCardTv = null;
    target.yearTv = null;
    target.statusTv = null;
    // After this the fragment holds no views, so any code that reads gotoBtn or the rows after
    // unbind sees null.
    target.gotoBtn = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
