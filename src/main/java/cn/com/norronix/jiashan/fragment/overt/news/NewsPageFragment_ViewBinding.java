/*
 * Binds the three view fields of NewsPageFragment to views found by id in the inflated layout, and
 * unbind clears those fields again so the fragment no longer holds the views.
 */
package cn.com.norronix.jiashan.fragment.overt.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.widget.MultipleStatusView;

public class NewsPageFragment_ViewBinding implements Unbinder {
  private NewsPageFragment target;

  @UiThread
  public NewsPageFragment_ViewBinding(NewsPageFragment target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.categoryRv = Utils.findRequiredViewAsType(source, R.id.categoryRv, "field 'categoryRv'", RecyclerView.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'loadMoreView'", LoadMoreView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPageFragment target = this.target;
    // Only one unbind is allowed, because the target is cleared here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.categoryRv = null;
    target.loadMoreView = null;
  }
}
