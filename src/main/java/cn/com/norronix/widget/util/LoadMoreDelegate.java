/*
 * Triggers paged loading when a RecyclerView with a LinearLayoutManager scrolls near its end.
 * attach must run first: it creates a single EndlessScrollListener that shares the caller's
 * LoadMoreSubject. setLoadPageCount and excludeCount only forward to that listener and throw
 * before attach. On each scroll that is not upward, the listener first asks the subject whether it
 * is loading. It then checks nearness to the end, and whether the counted items form whole pages,
 * before calling onLoadMore.
 */
package cn.com.norronix.widget.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滚动到最底部委托
 * <p>使用方式</p>
 * <ul>
 * <li>1、实现LoadMoreSubject接口，加载数据，返回是否正在加载数据</li>
 * <li>2、recyclerView设置LinearLayoutManager布局</li>
 * <li>3、loadMore = new LoadMoreDelegate(this)</li>
 * <li>4、loadMore.attach(recyclerView)</li>
 * <li>5、累加数据adapter.addAll(datas)</li>
 * <li>6、刷新界面adapter.notifyDataSetChanged()</li>
 * </ul>
 */

public class LoadMoreDelegate {
    /**
     * Default page size, used until setLoadPageCount changes it.
     */
    public static final int PAGE_COUNT = 20;

    private final LoadMoreSubject loadMoreSubject;

    /**
     * Null until attach; once set, it stays bound to the first RecyclerView attached.
     */
    EndlessScrollListener listener;

    public interface LoadMoreSubject {
        boolean isLoading();

        void onLoadMore();

    }

    public LoadMoreDelegate(LoadMoreSubject loadMoreSubject) {
        this.loadMoreSubject = loadMoreSubject;
    }

    /**
     * Only the first call has any effect; later calls, even with another RecyclerView, are
     * ignored. A layout manager that is not a LinearLayoutManager makes the cast throw
     * ClassCastException.
     */
    public void attach(RecyclerView recyclerView){
        if (listener == null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            listener = new EndlessScrollListener(layoutManager, loadMoreSubject);
            recyclerView.addOnScrollListener(listener);
        }
    }

    /**
     * Both setters throw IllegalAccessException until attach has created the listener.
     */
    public void setLoadPageCount(int pageCount) throws Exception{
        if (listener == null ){
            throw new IllegalAccessException("please LoadMoreDelegate.attach after use");
        }
        if (listener != null){
            listener.setLoadPageCount(pageCount);
        }
    }

    /**
     * Sets how many items onScrolled subtracts from both the layout manager's count and the
     * adapter's count.
     */
    public void excludeCount(int count) throws Exception{
        if (listener == null ){
            throw new IllegalAccessException("please LoadMoreDelegate.attach after use");
        }
        if (listener != null){
            listener.excludeCount(count);
        }
    }

    /**
     * This RecyclerView.OnScrollListener listens for scrolling and triggers
     * loading more contents when reaching the list bottom.
     */
    private static class EndlessScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Loading is considered once the last fully visible position is within this many items of
         * the counted end.
         */
        private static final int VISIBLE_THRESHOLD = 6;
        private final LinearLayoutManager layoutManager;
        private final LoadMoreSubject loadMoreSubject;
        private int excludeCount = 0;
        private int pageCount = LoadMoreDelegate.PAGE_COUNT;

        private EndlessScrollListener(LinearLayoutManager layoutManager,
                                      LoadMoreSubject loadMoreSubject) {
            this.layoutManager = layoutManager;
            this.loadMoreSubject = loadMoreSubject;
        }

        public void excludeCount(int count){
            this.excludeCount = count;
        }

        public void setLoadPageCount(int pageCount){
            this.pageCount = pageCount;
        }

        @Override
        public void
        onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy >= 0 skips upward scrolls, and the isLoading check stops repeated requests while
            // a load is still in progress.
            if (dy >= 0 && !loadMoreSubject.isLoading()) {
                int itemCount = layoutManager.getItemCount() - excludeCount;
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Example: 41 items with excludeCount 1 gives itemCount 40, so the bottom is
                // reached once the last fully visible position is 34 or more.
                boolean isBottom = lastVisiblePosition >= itemCount - VISIBLE_THRESHOLD;
                if (isBottom) {
                    int count = recyclerView.getAdapter().getItemCount() - excludeCount;
                    // Loads only when the counted items are a non-zero whole number of pages. With
                    // pageCount 20, a count of 40 loads, while 35 (a short last page) or 0 does
                    // not. A pageCount of 0 makes the modulo throw ArithmeticException.
                    if (count % pageCount == 0 && count >= pageCount) {
                        loadMoreSubject.onLoadMore();
                    }
                }
            }
        }
    }
}
