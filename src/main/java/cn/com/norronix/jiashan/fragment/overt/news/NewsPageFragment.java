/*
 * Shows a paged news list for one category plus a horizontal strip of its subcategories.
 * onCreateView reads the category from the arguments and wires both adapters and the load-more
 * callback. loadData asks the two presenters for data, and their results come back through the two
 * onLoadResult overloads. The fields page and queryCategory are shared state across these
 * callbacks: load-more advances page, a failed load steps it back, and a category click resets it
 * to 1 and switches the queried category.
 */
package cn.com.norronix.jiashan.fragment.overt.news;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Category;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.multitype.view.overt.CategoryViewBinder;
import cn.com.norronix.jiashan.multitype.view.overt.NewsViewBinder;
import cn.com.norronix.jiashan.presenter.overt.CategoryPresenter;
import cn.com.norronix.jiashan.presenter.overt.NewsPresenter;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.LazyFragment;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.widget.MultipleStatusView;
import cn.dalnedex.android.library.widget.decoration.RecycleViewDivider;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class NewsPageFragment extends LazyFragment implements NewsPresenter.View, CategoryPresenter.View, CategoryViewBinder.OnCategoryListener {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.categoryRv)
    RecyclerView categoryRv;
    @BindView(R.id.contentView)
    LoadMoreView loadMoreView;

    /**
     * Key written by newFragment and read back in onCreateView, so both sides must use this same
     * constant.
     */
    private static final String PARAM_KEY_CATEGORY = "category";

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    MultiTypeAdapter categoryAdapter = new MultiTypeAdapter();
    /**
     * Both presenters receive this fragment as their View; their results arrive through
     * showProgress and the matching onLoadResult overload.
     */
    CategoryPresenter categoryPresenter = new CategoryPresenter(this);
    NewsPresenter presenter = new NewsPresenter(this);

    /**
     * category is fixed from the arguments, while queryCategory is the category currently listed
     * and is the one that load-more pages through.
     */
    Category category;
    Category queryCategory;
    /**
     * One-based number of the last requested news page.
     */
    int page = 1;

    /**
     * onCreateView reads the category back from the arguments, so the fragment expects to be
     * created through this factory.
     */
    public static Fragment newFragment(Category category) {
        NewsPageFragment frag = new NewsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_KEY_CATEGORY, category);
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_news_page, container, false);
        super.bindView(view);

        category = getArguments().getParcelable(PARAM_KEY_CATEGORY);

        // Starting queryCategory at the argument category lets a load-more before any click page
        // the same category.
        queryCategory = category;

        categoryAdapter.register(Category.class, new CategoryViewBinder(this));

        categoryRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Adds commonSpacing6 pixels on both sides of every category item, so two neighbouring
        // items end up twice that far apart.
        categoryRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int spacing = getResources().getDimensionPixelOffset(R.dimen.commonSpacing6);
                outRect.left = spacing;
                outRect.right = spacing;
            }
        });

        categoryRv.setAdapter(categoryAdapter);

        adapter.register(News.class, new NewsViewBinder());

        loadMoreView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));

        loadMoreView.getRecyclerView().setAdapter(adapter);
        // The pre-increment advances page before the request: after page 1 is shown, scrolling
        // calls load(queryCategory, 2), and a failure then steps page back to 1.
        loadMoreView.setOnLoadMoreListener(() -> presenter.load(queryCategory, ++page));

        return view;
    }

    @Override
    protected void loadData() {
        if (adapter.getItemCount() == 0) {
            presenter.load(category, page);
        }
        if (categoryAdapter.getItemCount() == 0) {
            categoryPresenter.load(category);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // During a load-more the full-screen progress is skipped so the list stays visible; the
        // load-more footer is hidden whenever loading ends.
        if (!loadMoreView.isLoading()) {
            super.showProgress(show);
        }
        if (!show) {
            loadMoreView.hideLoadMoreView();
        }
    }

    @Override
    public void onLoadResult(boolean success, String msg, List<News> items) {
        if (success) {
            // The empty view is used only for an empty first page; an empty later page is handed
            // to setItems like any other page.
            if (page == 1 && (items == null || items.isEmpty())) {
                multipleStatusView.showEmpty();
            } else {
                loadMoreView.setItems(page, items);
                multipleStatusView.showContent();
            }
        } else {
            // Stepping back lets the next load-more retry the same page; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public void onLoadResult(boolean success, String msg, Category parent, List<Category> list) {
        if (success) {
            // A null or empty category list leaves the current strip as it is.
            if (list != null && !list.isEmpty()) {
                categoryAdapter.setItems(list);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCategoryItemClick(Category c) {
        if (c != null) {
            queryCategory = c;
            page = 1;
            presenter.load(c, 1);
        } else {
            queryCategory = category;
            page = 1;
            presenter.load(category, 1);
        }
    }
}
