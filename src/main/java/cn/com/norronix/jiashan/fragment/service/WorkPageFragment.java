/*
 * Builds a tabbed page of work lists. The toolbar title comes from the "title" argument, and
 * onCreateView immediately asks the presenter for the category items of the "id" argument. On
 * success onLoadResult puts one WorkListFragment per item into the ViewPager and links the
 * TabLayout to it; on failure it only shows a toast and the pager stays without an adapter.
 */
package cn.com.norronix.jiashan.fragment.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.jiashan.presenter.service.WorkPagePresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 办事大厅的事项页：地址参数title为标题，id对应的分类逐个成为一页事项列表
 */
@Route(path = "/realName/workPage")
public class WorkPageFragment extends ToolbarFragment implements WorkPagePresenter.View {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    WorkPagePresenter presenter = new WorkPagePresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_page, container, false);
        super.bindToolbarView(view, getArguments().getString("title"));
        // The request starts inside onCreateView, so each new view of this fragment loads the
        // categories again, and the result arrives later through onLoadResult.
        presenter.load(getArguments().getString("id"));
        return view;
    }

    @Override
    public void onLoadResult(boolean success, String message, List<Title> items) {
        if (success) {
            // Uses the child fragment manager because the pages are fragments nested inside this
            // fragment; FragmentPagerAdapter calls getItem only for positions that have no page
            // fragment yet.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Each page's WorkListFragment receives the item's title as its id argument;
                    // the same string is the tab label below.
                    return WorkListFragment.newFragment(items.get(position).title);
                }

                @Override
                public int getCount() {
                    // The count and titles come from the items list captured by this anonymous
                    // adapter, so they follow that list.
                    return items.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return items.get(position).title;
                }
            });
            // Runs after the adapter is set, so the tabs are created from getPageTitle for each
            // position.
            tabLayout.setupWithViewPager(viewPager);
        } else {
            ToastUtils.showLong(message);
        }
    }
}
