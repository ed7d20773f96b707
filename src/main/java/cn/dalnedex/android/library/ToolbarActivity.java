package cn.dalnedex.android.library;

import android.support.v7.widget.Toolbar;

/**
 * 布局中带 id 为 toolbar 的 Toolbar 的 Activity
 */
public class ToolbarActivity extends BaseActivity {

    /**
     * 在 setContentView 之后调用：Toolbar 作为 ActionBar，导航键返回
     */
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
