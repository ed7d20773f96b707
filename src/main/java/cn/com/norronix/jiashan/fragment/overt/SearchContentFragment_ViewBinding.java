/*
 * Binds SearchContentFragment to its layout. The constructor looks up four required views into the
 * fragment's fields and wires the cancel and voice views to onCancelClick and voiceClick. Both
 * click handlers go through DebouncingOnClickListener. unbind clears those fields and listeners
 * again and refuses a second call.
 */
package cn.com.norronix.jiashan.fragment.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.tablayout.TagLayout;
import cn.dalnedex.android.library.widget.MultipleStatusView;

public class SearchContentFragment_ViewBinding implements Unbinder {
  private SearchContentFragment target;

  /**
   * Keeps the cancel view so unbind can remove its listener.
   */
  private View view2131296336;

  /**
   * Keeps the voice view so unbind can remove its listener.
   */
  private View view2131296878;

  @UiThread
  public SearchContentFragment_ViewBinding(final SearchContentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or has another type, and the message
    // names the field.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onCancelClick'");
    view2131296336 = view;
    // DebouncingOnClickListener ignores a click that comes right after another handled click, so a
    // double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceIv, "method 'voiceClick'");
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContentFragment target = this.target;
    // Clearing target makes unbind single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.tagLayout = null;
    target.multipleStatusView = null;
    target.recyclerView = null;

    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
  }
}
