/*
 * Switches a FrameLayout between its own children, which are the content, and a centred text view
 * for the empty state, by toggling the visibility of each child.
 */
package cn.dalnedex.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 内容 / 空数据 切换的容器：布局中的子 View 为内容，空数据视图在代码中创建
 */
public class MultipleStatusView extends FrameLayout {

    private static final String EMPTY_TEXT = "暂无数据";

    private View emptyView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showEmpty() {
        // The empty view is created and added only on the first showEmpty call, and later calls
        // reuse it.
        if (emptyView == null) {
            TextView textView = new TextView(getContext());
            textView.setText(EMPTY_TEXT);
            textView.setGravity(Gravity.CENTER);
            emptyView = textView;
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Every child except the empty view is set to GONE, so content children added later are
        // also hidden on the next call.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == emptyView ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        // Before any showEmpty call, emptyView is null, so no child matches and all children
        // become visible.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == emptyView ? GONE : VISIBLE);
        }
    }
}
