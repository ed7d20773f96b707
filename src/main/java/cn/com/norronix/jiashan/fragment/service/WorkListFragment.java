/*
 * Shows one category's work items as a paged list. newFragment puts the category id into the
 * arguments, onCreateView reads it back and wires a RecyclerView inside LoadMoreView to the
 * adapter, and loadData asks the presenter for page 1 only while the list is empty. Scrolling to
 * the end bumps page and requests the next page; onLoadResult either hands the page and its items
 * to LoadMoreView or, on failure, rolls page back and shows the message. The page field is the
 * state shared between the listener, the presenter calls and the result callback.
 */
package cn.com.norronix.jiashan.fragment.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.jiashan.multitype.view.TitleViewBinder1;
import cn.com.norronix.jiashan.presenter.service.WorkListPresenter;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.LazyFragment;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.widget.decoration.RecycleViewDivider;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 事项页中一个分类的事项列表，滚到底部加载下一页
 */
public class WorkListFragment extends LazyFragment implements WorkListPresenter.View {

    @BindView(R.id.contentView)
    LoadMoreView loadMoreView;

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Created when the field is initialised, with this fragment as the view that receives
     * showProgress and onLoadResult.
     */
    WorkListPresenter presenter = new WorkListPresenter(this);

    String id;
    /**
     * Number of the page last requested: load-more raises it before the request and a failed
     * request lowers it again, so after a failed load of page 3 it is back at 2.
     */
    int page = 1;

    /**
     * The id travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, so it is still there after a configuration change.
     */
    public static Fragment newFragment(String id) {
        WorkListFragment frag = new WorkListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_list, container, false);
        super.bindView(view);
        // Read before the load-more listener is set, so both the listener and loadData send this
        // category id to the presenter.
        id = getArguments().getString("id");
        adapter.register(Title.class, new TitleViewBinder1());
        loadMoreView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        loadMoreView.getRecyclerView().setAdapter(adapter);
        // The pre-increment makes page hold the requested number while the request runs, so
        // onLoadResult passes that same number to setItems.
        loadMoreView.setOnLoadMoreListener(() -> presenter.load(++page, id));
        return view;
    }

    @Override
    protected void loadData() {
        // The empty-adapter check means a later call to loadData does not refetch the first page
        // once items are shown.
        if (adapter.getItemCount() == 0) {
            presenter.load(page, id);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // While loadMoreView reports a load in progress, the page-wide progress indicator is left
        // alone.
        if (!loadMoreView.isLoading()) {
            super.showProgress(show);
        }
        // Whenever progress ends, success or failure, the load-more footer is hidden.
        if (!show) {
            loadMoreView.hideLoadMoreView();
        }
    }

    @Override
    public void onLoadResult(boolean success, String message, List<Title> items) {
        if (success) {
            loadMoreView.setItems(page, items);
        } else {
            // Only pages after the first are rolled back, so page never drops below 1; a failed
            // page 2 returns to 1 and the next scroll asks for page 2 again.
            if (page > 1) {
                page--;
            }
            ToastUtils.showLong(message);
        }
    }
}
