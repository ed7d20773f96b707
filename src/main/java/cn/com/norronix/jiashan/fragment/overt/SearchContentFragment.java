/*
 * Search screen whose results come from SearchContentPresenter. Typed text, tapped history tags
 * and voice results call refresh, and reaching the end of the list calls loadMore. News, titles
 * and services sit in one Items list shown by a MultiTypeAdapter. A refresh replaces that list, a
 * load-more appends to it, and a shared Footer sits at the end while a page loads. isLoading and
 * isEnd gate LoadMoreDelegate so that only one page loads at a time and none loads after an empty
 * page. Up to five distinct search terms are kept in a comma-joined preference and mirrored into
 * TagLayout and App's tag.
 */
package cn.com.norronix.jiashan.fragment.overt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.multitype.model.Footer;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.multitype.model.NoMoreData;
import cn.com.norronix.jiashan.multitype.model.ServiceInfo;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.jiashan.multitype.view.FooterViewBinder;
import cn.com.norronix.jiashan.multitype.view.NoMoreDataViewBinder;
import cn.com.norronix.jiashan.multitype.view.overt.NewsViewBinder;
import cn.com.norronix.jiashan.multitype.view.overt.SearchTitleViewBinder;
import cn.com.norronix.jiashan.multitype.view.overt.ServiceViewBinder;
import cn.com.norronix.jiashan.presenter.overt.SearchContentPresenter;
import cn.com.norronix.jiashan.widget.VoiceDialogFragment;
import cn.com.norronix.jiashan.widget.tablayout.OnTagItemClickListener;
import cn.com.norronix.jiashan.widget.tablayout.TagLayout;
import cn.com.norronix.jiashan.widget.util.HorizontalDividerItemDecoration;
import cn.com.norronix.widget.util.LoadMoreDelegate;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.objectify.StringPreferenceLoader;
import cn.dalnedex.android.library.widget.MultipleStatusView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/public/searchContent")
public class SearchContentFragment extends BaseFragment implements SearchContentPresenter.View, OnTagItemClickListener<String>, VoiceDialogFragment.OnVoiceSearchListener {
    /**
     * 搜索历史
     */
    private StringPreferenceLoader loader;
    /**
     * In-memory history with the oldest term first; initSearchHistory fills it and
     * saveSearchHistory caps it at five.
     */
    private List<String> history;

    /**
     * 语音搜索
     */
    private VoiceDialogFragment voiceDialogFragment;


    private SearchContentPresenter presenter;

    private MultiTypeAdapter adapter;
    private Items items = new Items();

    private Footer footer;

    /**
     * Set once a load-more page comes back empty; onRefreshResult clears it for the new search.
     */
    private boolean isEnd = false;
    /**
     * True from onLoadMore until a result callback arrives, and reported to LoadMoreDelegate
     * through isLoading().
     */
    private boolean isLoading = false;

    private LoadMoreDelegate loadMoreDelegate;

    @BindView(R.id.searchEt)
    EditText searchEt;

    @BindView(R.id.tagLayout)
    TagLayout tagLayout;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.contentView)
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_search_content, container, false);
        bindView(view);
        tagLayout.setOnTagItemClickListener(this);
        presenter = new SearchContentPresenter(this);
        // skip(1) drops the event RxBinding emits on subscribe, and debounce waits for a 600 ms
        // pause, so quickly typing "abc" gives one refresh for "abc"; an emptied box refreshes
        // with "".
        RxTextView.afterTextChangeEvents(searchEt)
                .skip(1)
                .debounce(600, TimeUnit.MILLISECONDS)
                .compose(new AppTransformer<>(this))
                .subscribe(event -> {
                    if (event != null && event.editable() != null && !TextUtils.isEmpty(event.editable().toString())) {
                        presenter.refresh(event.editable().toString());
                        // Every debounced query is saved, so a pause in the middle of a word can
                        // put the partial word into history.
                        saveSearchHistory(event.editable().toString());
                    } else {
                        presenter.refresh("");
                    }
                });

        // Must run before any saveSearchHistory call, because it creates history and loader.
        initSearchHistory();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .margin(0, 0)
                .colorResId(R.color.list_line_deep)
                .build());

        adapter = new MultiTypeAdapter();
        adapter.register(News.class, new NewsViewBinder());
        adapter.register(Title.class, new SearchTitleViewBinder());
        adapter.register(ServiceInfo.class, new ServiceViewBinder());
        adapter.register(Footer.class, new FooterViewBinder());
        adapter.register(NoMoreData.class, new NoMoreDataViewBinder());
        // One Footer instance is reused so that onLoadMoeResult can remove it by identity.
        footer = new Footer(getResources().getString(R.string.text_load_more));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        loadMoreDelegate = new LoadMoreDelegate(new LoadMoreDelegate.LoadMoreSubject() {
            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void onLoadMore() {
                // Skips the request while a page is in flight or after an empty page has set
                // isEnd.
                if (isLoading || isEnd) {
                    return;
                }
                isLoading = true;
                items.add(footer);
                try {
                    adapter.notifyItemInserted(items.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Scrolls to the end so the footer just added comes into view.
                recyclerView.getLayoutManager().scrollToPosition(items.size());
                presenter.loadMore();
            }
        });
        loadMoreDelegate.attach(recyclerView);

        // Needs non-null arguments; when the flag is set, the voice dialog opens at once.
        if (getArguments().getBoolean("start_voice_search")) {
            voiceClick();
        }
        return view;
    }

    @OnClick(R.id.cancelTv)
    void onCancelClick() {
        onBackPressed();
    }

    @OnClick(R.id.voiceIv)
    void voiceClick() {
        // The dialog is created once with this fragment as listener and reused on later taps.
        if (voiceDialogFragment == null) {
            voiceDialogFragment = new VoiceDialogFragment();
            voiceDialogFragment.setOnVoiceSearchListener(this);
        }
        voiceDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onLoadMoeResult(boolean isSuccess, String msg, Items data) {
        isLoading = false;
        if (items != null) {
            // The footer comes out before new rows are added, so it never stays between pages.
            items.remove(footer);
        }
        if (isSuccess) {
            // An empty page sets isEnd and appends a NoMoreData row, which stops further loads
            // until the next successful refresh.
            if (data == null || data.isEmpty()) {
                isEnd = true;
                items.add(new NoMoreData("没有更多数据了~"));
            }
            multipleStatusView.showContent();
            items.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onRefreshResult(boolean isSuccess, String msg, Items data) {
        isLoading = false;
        if (isSuccess) {
            multipleStatusView.showContent();
            // Clearing also drops any NoMoreData row and footer from an earlier search.
            items.clear();
            items.addAll(data);
            isEnd = false;
            // Only the news rows come in pages: the titles and services stay out of the page count.
            int news = 0;
            for (Object item : data) {
                if (item instanceof News) {
                    news++;
                }
            }
            try {
                loadMoreDelegate.excludeCount(data.size() - news);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Ignores empty and repeated terms and drops the oldest term when five are stored, so
     * [a,b,c,d,e] plus f becomes [b,c,d,e,f], rebuilds the tags and saves "b,c,d,e,f,".
     */
    private void saveSearchHistory(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (history.contains(value)) {
            return;
        }
        if (history.size() >= 5) {
            history.remove(0);
        }
        history.add(value);
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : history) {
            stringBuilder.append(s).append(",");
        }

        tagLayout.removeAllViews();
        tagLayout.addAllTags(history);

        loader.save(stringBuilder.toString());
        App.getInstance().setTag("searchHistory", history);
    }

    private void initSearchHistory() {
        history = new ArrayList<>();
        loader = new StringPreferenceLoader(getActivity(), "searchHistory");
        String content = loader.load();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // split drops trailing empty strings, so the comma left by saveSearchHistory does not
        // create an empty tag.
        String[] array = content.split(",");
        Collections.addAll(history, array);
        tagLayout.addAllTags(history);
    }

    @Override
    public void onItemClick(String value) {
        // A tapped tag is searched directly, leaving the search box and the history unchanged.
        presenter.refresh(value);
    }

    @Override
    public void onTextResult(String text) {
        // Setting the text also fires the debounced watcher, which refreshes and saves the same
        // term; the repeat save is ignored by the duplicate check.
        searchEt.setText(text);
        saveSearchHistory(text);
        voiceDialogFragment.dismiss();
    }
}
