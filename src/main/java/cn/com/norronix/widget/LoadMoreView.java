/*
 * A RelativeLayout that inflates a list with a loading label and implements the load-more subject
 * that it hands to its LoadMoreDelegate. The label's visibility doubles as the loading flag:
 * onLoadMore makes it visible and calls the listener, and until hideLoadMoreView hides it again,
 * isLoading stays true and further onLoadMore calls do nothing. setItems either replaces the
 * adapter's data for the first page or appends later pages.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.widget.util.LoadMoreDelegate;
import cn.dalnedex.android.library.tool.LogUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LoadMoreView extends RelativeLayout implements LoadMoreDelegate.LoadMoreSubject {


    TextView loadMoreTv;

    RecyclerView recyclerView;

    OnLoadMoreListener listener;

    LoadMoreDelegate loadMoreDelegate;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadMoreDelegate = new LoadMoreDelegate(this);

        LayoutInflater.from(context).inflate(R.layout.merge_load_more, this);
        loadMoreTv = findViewById(R.id.loadMoreTv);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    /**
     * Attaches the delegate to the list before passing the count on. Any exception is logged and
     * swallowed, so a failure leaves the view usable.
     */
    public void excludeCount(int num) {
        try {
            loadMoreDelegate.attach(recyclerView);
            loadMoreDelegate.excludeCount(num);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    /**
     * Same attach-then-configure order and exception logging as excludeCount.
     */
    public void setLoadPageCount(int count) {
        try {
            loadMoreDelegate.attach(recyclerView);
            loadMoreDelegate.setLoadPageCount(count);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    public void setItems(int page, List<?> list) {
        // An empty or null list shows a long toast and returns without touching the adapter or the
        // loading label.
        if(list == null || list.isEmpty()) {
            ToastUtils.showLong("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            return;
        }
        // The list's adapter must already be a MultiTypeAdapter, or this cast throws.
        MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();
        List items = adapter.getItems();
        int start = 0;
        int size = list.size();
        // Page 1 or lower, or an adapter with no data, replaces the whole list. Any higher page
        // appends to the list the adapter returns.
        if(items == null || items.isEmpty() || page <= 1) {
            items = list;
        } else {
            start = items.size();
            items.addAll(list);
        }
        adapter.setItems(items);
        // Example: the adapter holds 20 rows and page 2 brings 10, so start is 20 and rows 20 to
        // 29 are announced as inserted. An empty adapter on page 3 replaces the list and reports
        // an insert at 0.
        if(page <= 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(start, size);
        }
    }

    public void hideLoadMoreView() {
        loadMoreTv.setVisibility(View.GONE);
    }

    @Override
    public boolean isLoading() {
        return loadMoreTv.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onLoadMore() {
        if(!isLoading()) {
            loadMoreTv.setVisibility(View.VISIBLE);
            if(listener != null) {
                listener.onLoadMore();
            }
        }
    }

    /**
     * Setting the listener also attaches the delegate. A null listener still lets onLoadMore show
     * the label.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        this.listener = l;
        loadMoreDelegate.attach(recyclerView);
    }

    public interface OnLoadMoreListener {

       void onLoadMore();
    }

}
