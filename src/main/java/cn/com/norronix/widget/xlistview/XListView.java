/*
 * The header is a text row whose layout height follows the finger: onTouchEvent grows or shrinks
 * it, and on release either pins it at refreshHeight and calls onRefresh or collapses it. The
 * refreshing and loading flags stop a second start until stopRefresh or stopLoadMore clears them.
 * The footer tap and the rest-at-end check both go through startLoadMore, so its checks cover
 * either path.
 */
package cn.com.norronix.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load more. Pulling the list down from its top opens a
 * header; released past REFRESH_HEIGHT it stays open and onRefresh runs until stopRefresh. When
 * load more is enabled a footer is shown; tapping it, or coming to rest at the end of the list,
 * runs onLoadMore until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int REFRESH_HEIGHT_DP = 60;
    /**
     * Drag distance is divided by this; e.g. 90 px of drag opens the header 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final TextView headerTv;
    private final TextView footerTv;
    private final int refreshHeight;

    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime;
    /**
     * Last raw Y of the gesture, -1 when none is in progress. Raw screen coordinates are not
     * shifted by the header resizing the list.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = Math.round(REFRESH_HEIGHT_DP * density);
        int padding = Math.round(12 * density);

        LinearLayout header = new LinearLayout(context);
        headerTv = new TextView(context);
        headerTv.setGravity(Gravity.CENTER);
        headerTv.setTextColor(Color.parseColor("#999999"));
        // Height 0 hides the header; this layout height is the pull state that getHeaderHeight
        // reads back.
        header.addView(headerTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerTv = new TextView(context);
        footerTv.setGravity(Gravity.CENTER);
        footerTv.setTextColor(Color.parseColor("#999999"));
        footerTv.setPadding(0, padding, 0, padding);
        footerTv.setText("查看更多");
        footerTv.setVisibility(GONE);
        footerTv.setOnClickListener(v -> startLoadMore());
        footer.addView(footerTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        // The list listens to its own scrolling to see when it comes to rest at the last row.
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerTv.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        updateHeaderText();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerTv.setText("查看更多");
        }
    }

    private int getHeaderHeight() {
        return headerTv.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerTv.getLayoutParams();
        // Clamped so pushing up never makes the height negative.
        lp.height = Math.max(0, height);
        headerTv.setLayoutParams(lp);
        updateHeaderText();
    }

    private void updateHeaderText() {
        String state = refreshing ? "正在刷新..." : getHeaderHeight() > refreshHeight ? "松开刷新" : "下拉刷新";
        headerTv.setText(refreshTime == null ? state : state + "\n最近更新: " + refreshTime);
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading) return;
        loading = true;
        footerTv.setText("正在加载...");
        if (listener != null) listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers a move with no down seen here; its first delta is then 0.
                if (lastY == -1) lastY = ev.getRawY();
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls only at the top. Once the header is open, upward moves also pass, so the
                // user can push it shut.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // E.g. a header at 30 px and a 27 px drag give 30 + 15 = 45.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    // Keeps the first row pinned while the header grows; returning true keeps
                    // ListView from also scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    // Past the threshold the header snaps to exactly refreshHeight and refresh
                    // starts; a shorter pull collapses it.
                    if (pullRefreshEnable && getHeaderHeight() > refreshHeight) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        if (listener != null) listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so the last position is the footer.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
