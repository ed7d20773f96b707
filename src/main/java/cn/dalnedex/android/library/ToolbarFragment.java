/*
 * Finds the layout's toolbar and sets its title. It can add a back arrow that calls onBackPressed.
 * It either installs the toolbar as the host's action bar or leaves it for the page to fill with
 * its own menu. Subclasses choose by overriding canBack and usedInflateMenu, and loading still
 * follows LazyFragment's visibility rules.
 */
package cn.dalnedex.android.library;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * 布局中带 id 为 toolbar 的 Toolbar 的页面
 */
public class ToolbarFragment extends LazyFragment {

    protected Toolbar toolbar;

    /**
     * getString resolves through the fragment, so the fragment must be attached when this is
     * called.
     */
    protected void bindToolbarView(View root, @StringRes int title) {
        bindToolbarView(root, getString(title));
    }

    /**
     * 绑定 view 并设置 Toolbar；再次调用可修改标题
     */
    protected void bindToolbarView(View root, String title) {
        bindView(root);
        toolbar = root.findViewById(R.id.toolbar);
        boolean canBack = canBack();
        if (canBack) {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
        // 先设标题：ActionBar 接管时已有标题的 Toolbar 不会被 Activity 的标题覆盖
        toolbar.setTitle(title);
        if (!usedInflateMenu()) {
            // Makes the fragment's options-menu callbacks run for the action bar; the host must be
            // an AppCompatActivity, or the cast on the next line fails.
            setHasOptionsMenu(true);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
        if (canBack) {
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Toolbar 是否显示返回键
     */
    public boolean canBack() {
        return true;
    }

    /**
     * true 表示页面自己向 toolbar 填充菜单，不作为 ActionBar
     */
    public boolean usedInflateMenu() {
        return false;
    }
}
