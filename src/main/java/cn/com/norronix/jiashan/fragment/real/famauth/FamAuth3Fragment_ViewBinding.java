/*
 * Binds FamAuth3Fragment's fields to the views of its layout, routes clicks to its onClick, and
 * undoes both on unbind. The constructor looks up each view by id, casts it to the field's type
 * and stores it in the fragment. The six clickable views are also kept in this object's own fields
 * so unbind can remove their listeners. This object is the Unbinder that the fragment keeps from
 * ButterKnife.bind and calls in onDestroyView.
 */
package cn.com.norronix.jiashan.fragment.real.famauth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.HorEditTextView;

public class FamAuth3Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private FamAuth3Fragment target;

  /**
   * One of these is kept for each view with a click listener so unbind can detach it. In order
   * they hold tv_choose_1, tv_choose_2, tv_choose_3, tv_getCode, bt_doit and v_guanxi.
   */
  private View view2131296788;

  private View view2131296789;

  private View view2131296790;

  private View view2131296805;

  private View view2131296320;

  private View view2131296866;

  @UiThread
  public FamAuth3Fragment_ViewBinding(final FamAuth3Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has another
    // type. A layout change therefore shows up when the page opens rather than as a null later.
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'ivStep2'", ImageView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.hetShbzh = Utils.findRequiredViewAsType(source, R.id.het_shbzh, "field 'hetShbzh'", HorEditTextView.class);
    target.hetName = Utils.findRequiredViewAsType(source, R.id.het_name, "field 'hetName'", HorEditTextView.class);
    target.hetCardNum = Utils.findRequiredViewAsType(source, R.id.het_cardNum, "field 'hetCardNum'", HorEditTextView.class);
    target.hetGuanxi = Utils.findRequiredViewAsType(source, R.id.het_guanxi, "field 'hetGuanxi'", HorEditTextView.class);
    // A view that is both a field and a click target is found once, cast for the field,
    // remembered, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_1, "field 'tvChoose1' and method 'onClick'");
    target.tvChoose1 = Utils.castView(view, R.id.tv_choose_1, "field 'tvChoose1'", TextView.class);
    view2131296788 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. It then passes the
    // view to the fragment's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_2, "field 'tvChoose2' and method 'onClick'");
    target.tvChoose2 = Utils.castView(view, R.id.tv_choose_2, "field 'tvChoose2'", TextView.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_3, "field 'tvChoose3' and method 'onClick'");
    target.tvChoose3 = Utils.castView(view, R.id.tv_choose_3, "field 'tvChoose3'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.tvSearchShbzh = Utils.findRequiredViewAsType(source, R.id.tv_search_shbzh, "field 'tvSearchShbzh'", TextView.class);
    target.tvSearchName = Utils.findRequiredViewAsType(source, R.id.tv_search_name, "field 'tvSearchName'", TextView.class);
    target.tvSearchCardNo = Utils.findRequiredViewAsType(source, R.id.tv_search_cardNo, "field 'tvSearchCardNo'", TextView.class);
    target.tvSearchGuanxi = Utils.findRequiredViewAsType(source, R.id.tv_search_guanxi, "field 'tvSearchGuanxi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hetCode = Utils.findRequiredViewAsType(source, R.id.het_code, "field 'hetCode'", HorEditTextView.class);
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tv_msgPhone, "field 'tvMsgPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_doit, "field 'btDoit' and method 'onClick'");
    target.btDoit = Utils.castView(view, R.id.bt_doit, "field 'btDoit'", Button.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // v_guanxi has no field in the fragment; it is found only to attach the click that toggles the
    // relation list.
    view = Utils.findRequiredView(source, R.id.v_guanxi, "method 'onClick'");
    view2131296866 = view;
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
    // Nulling target before clearing the fields makes a second unbind throw instead of running
    // again.
    FamAuth3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the destroyed view tree be collected while the fragment
    // object lives on.
    target.ivStep2 = null;
    target.tvStep2 = null;
    target.hetShbzh = null;
    target.hetName = null;
    target.hetCardNum = null;
    target.hetGuanxi = null;
    target.tvChoose1 = null;
    target.tvChoose2 = null;
    target.tvChoose3 = null;
    target.llChoose = null;
    target.llSearch = null;
    target.llStep1 = null;
    target.tvSearchShbzh = null;
    target.tvSearchName = null;
    target.tvSearchCardNo = null;
    target.tvSearchGuanxi = null;
    target.tvGetCode = null;
    target.hetCode = null;
    target.tvMsgPhone = null;
    target.btDoit = null;
    target.tvMsg = null;

    // Each listener refers to the target, so it is removed from its view as well as the view
    // reference being dropped.
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}
