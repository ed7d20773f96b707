/*
 * Calls loadData each time the page becomes shown, which needs all three flags plus the
 * user-visible hint. onResume and setUserVisibleHint(true) are the two places that try to
 * dispatch. The visible flag blocks a second call until a pause, a hidden hint or view teardown
 * clears it.
 */
package cn.dalnedex.android.library;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 页面可见（view 已创建、对用户可见且已 resume）时调用 {@link #loadData()}，每次重新可见都会再调用
 */
public class LazyFragment extends BaseFragment {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so loadData never runs before the view
     * exists.
     */
    private boolean viewCreated;

    private boolean resumed;

    private boolean visible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        dispatchVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Clearing visible here makes the next onResume call loadData again.
        visible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            visible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        visible = false;
    }

    private void dispatchVisible() {
        // Example: a pager page that is resumed but off-screen has the hint false, so nothing
        // loads until setUserVisibleHint(true) arrives.
        if (!visible && viewCreated && resumed && getUserVisibleHint()) {
            visible = true;
            loadData();
        }
    }

    /**
     * Empty by default; subclasses override it, and it runs on every transition to shown.
     */
    protected void loadData() {
    }
}
