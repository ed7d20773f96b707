/*
 * Shows five tab pages in a NoScrollViewPage linked to MainTableView. The tab to open comes from
 * the "tab" query parameter of the raw URI that ARouter put in the intent, both in onCreate and
 * when the running activity gets a new intent.
 */
package cn.com.norronix.jiashan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.fragment.HomeFragment;
import cn.com.norronix.jiashan.fragment.MeFragment;
import cn.com.norronix.jiashan.fragment.NewsFragment;
import cn.com.norronix.jiashan.fragment.PolicyFragment;
import cn.com.norronix.jiashan.fragment.ServiceFragment;
import cn.com.norronix.jiashan.route.MainPage;
import cn.com.norronix.jiashan.widget.MainTableView;
import cn.com.norronix.widget.NoScrollViewPage;
import cn.dalnedex.android.library.BaseActivity;

/**
 * 主页：政策、资讯、首页、服务、我的，默认首页；地址参数tab指定显示第几页（从1数起）
 */
@Route(path = MainPage.URI_MAIN_NAVIGATION)
public class MainActivity extends BaseActivity {
    /**
     * Index of HomeFragment, the third entry in pages; it is used when no tab parameter is given.
     */
    private static final int TAB_HOME = 2;

    @BindView(R.id.viewPager)
    NoScrollViewPage viewPager;
    @BindView(R.id.mainTableView)
    MainTableView mainTableView;

    private final Fragment[] pages = {new PolicyFragment(), new NewsFragment(), new HomeFragment(), new ServiceFragment(), new MeFragment()};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);
        // A limit equal to the page count keeps every page alive once it has been created, instead
        // of destroying pages far from the current one.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        mainTableView.setupWithViewPager(viewPager);
        mainTableView.check(tab(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new route, not the one
        // the activity was first started with.
        setIntent(intent);
        mainTableView.check(tab(intent));
    }

    private int tab(Intent intent) {
        String rawUri = intent.getStringExtra(ARouter.RAW_URI);
        String tab = rawUri == null ? null : Uri.parse(rawUri).getQueryParameter("tab");
        // The parameter counts from 1, so tab=1 selects index 0 (PolicyFragment) and tab=5 selects
        // index 4 (MeFragment). A missing or empty value gives TAB_HOME, and a non-numeric value
        // makes parseInt throw.
        return TextUtils.isEmpty(tab) ? TAB_HOME : Integer.parseInt(tab) - 1;
    }
}
