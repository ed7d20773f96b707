/*
 * Connects an SsnLossFragment to the views in its inflated layout and undoes that link later. The
 * constructor looks up each view by id, stores it in the fragment's fields, and routes clicks on
 * the code button and the two action buttons to the fragment's single onClick. It keeps its own
 * references to those three clickable views so that unbind can remove their listeners. The
 * constructor must run on the UI thread once the layout exists, and unbind may be called only once
 * after that.
 */
package cn.com.norronix.jiashan.fragment.real;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.HorEditTextView;

/**
 * Implements Unbinder so the fragment can drop every view reference this object set, usually when
 * its view is destroyed.
 */
public class SsnLossFragment_ViewBinding implements Unbinder {
  private SsnLossFragment target;

  /**
   * Held only so unbind can remove this view's listener; the fragment field tvGetCode is cleared
   * separately.
   */
  private View tvGetCodeView;

  private View btDoitView;

  private View btFailRetrunView;

  /**
   * Each lookup below throws if the id is absent or the view has the wrong class, and the quoted
   * text names the field or method in that error, so a layout change fails here rather than later
   * with a null view.
   */
  @UiThread
  public SsnLossFragment_ViewBinding(final SsnLossFragment target, View source) {
    this.target = target;

    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // One lookup serves both the field and the click handler, so the same View is cast into
    // tvGetCode and also given the listener.
    View view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too quickly, so a double tap
    // does not call onClick twice; the fragment tells the buttons apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hetCode = Utils.findRequiredViewAsType(source, R.id.het_code, "field 'hetCode'", HorEditTextView.class);
    target.tvSuccessName = Utils.findRequiredViewAsType(source, R.id.tv_success_name, "field 'tvSuccessName'", TextView.class);
    target.tvSuccessShbzh = Utils.findRequiredViewAsType(source, R.id.tv_success_shbzh, "field 'tvSuccessShbzh'", TextView.class);
    target.tvSuccessCardNum = Utils.findRequiredViewAsType(source, R.id.tv_success_cardNum, "field 'tvSuccessCardNum'", TextView.class);
    target.tvSuccessMobile = Utils.findRequiredViewAsType(source, R.id.tv_success_mobile, "field 'tvSuccessMobile'", TextView.class);
    target.tvSuccessStatus = Utils.findRequiredViewAsType(source, R.id.tv_success_status, "field 'tvSuccessStatus'", TextView.class);
    target.tvSuccessDate = Utils.findRequiredViewAsType(source, R.id.tv_success_date, "field 'tvSuccessDate'", TextView.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.tvFailErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_fail_errorMsg, "field 'tvFailErrorMsg'", TextView.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.ivCardPic = Utils.findRequiredViewAsType(source, R.id.iv_card_pic, "field 'ivCardPic'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_cardNum, "field 'tvCardCardNum'", TextView.class);
    target.tvCardShbzh = Utils.findRequiredViewAsType(source, R.id.tv_card_shbzh, "field 'tvCardShbzh'", TextView.class);
    // These two buttons have no field in the fragment; only their clicks are bound, and the local
    // variable is reused for each.
    view = Utils.findRequiredView(source, R.id.bt_doit, "method 'onClick'");
    btDoitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fail_retrun, "method 'onClick'");
    btFailRetrunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    SsnLossFragment target = this.target;
    // Clearing target first makes a second call fail with this exception instead of running on
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.tvGetCode = null;
    target.hetCode = null;
    target.tvSuccessName = null;
    target.tvSuccessShbzh = null;
    target.tvSuccessCardNum = null;
    target.tvSuccessMobile = null;
    target.tvSuccessStatus = null;
    target.tvSuccessDate = null;
    target.llSuccess = null;
    target.tvFailErrorMsg = null;
    target.llFail = null;
    target.ivCardPic = null;
    target.tvCardName = null;
    target.tvCardCardNum = null;
    target.tvCardShbzh = null;

    // The listeners capture the fragment, so they are removed as well as the references being
    // nulled; otherwise the views would keep the fragment reachable.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btDoitView.setOnClickListener(null);
    btDoitView = null;
    btFailRetrunView.setOnClickListener(null);
    btFailRetrunView = null;
  }
}
