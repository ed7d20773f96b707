/*
 * Shows a paged list of messages of one fixed type. The fragment's items list is the adapter's
 * data: loadData fills page 1 only while the list is empty, LoadMoreDelegate checks isLoading and
 * calls onLoadMore to request the next page, and onLoadResult replaces the list for page 1 or
 * appends otherwise. Clicking a message asks the presenter for that message, then marks matching
 * entries read and opens the detail route with it. A long-press delete goes through the presenter,
 * and the entry is removed only when the result reports success.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Message;
import cn.com.norronix.jiashan.multitype.model.MessageTitle;
import cn.com.norronix.jiashan.multitype.view.user.MessageTitleViewBinder;
import cn.com.norronix.jiashan.multitype.view.user.MessageViewBinder;
import cn.com.norronix.jiashan.presenter.user.MessagePresenter;
import cn.com.norronix.widget.util.LoadMoreDelegate;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 消息列表：点击打开消息详情，长按删除，滚动到底部加载下一页
 */
public class MessageFragment extends ToolbarFragment implements MessagePresenter.View,
        MessageViewBinder.OnMessageItemClickListener, LoadMoreDelegate.LoadMoreSubject {
    /**
     * Message type passed to every list request.
     */
    private static final int TYPE = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is built on this list, so it is changed in place and followed by
     * notifyDataSetChanged; being final, it is never swapped for another list.
     */
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    private MessagePresenter presenter;
    private int page = 1;
    /**
     * True from each request until its result arrives, success or failure; isLoading exposes it to
     * LoadMoreDelegate.
     */
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message, container, false);
        super.bindToolbarView(view, R.string.text_official_message);
        adapter = new MultiTypeAdapter(items);
        // Title rows get a null argument, while message rows get this fragment as their click and
        // delete listener.
        adapter.register(MessageTitle.class, new MessageTitleViewBinder(null));
        adapter.register(Message.class, new MessageViewBinder(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context()));
        recyclerView.setAdapter(adapter);
        // The delegate is given this fragment as its LoadMoreSubject, so it can call isLoading and
        // onLoadMore.
        new LoadMoreDelegate(this).attach(recyclerView);
        // The presenter exists only after onCreateView, so load() must not run before the view is
        // created.
        presenter = new MessagePresenter(this);
        return view;
    }

    @Override
    protected void loadData() {
        // The page is reset to 1 only together with an empty list, so a repeated loadData call
        // does not drop pages already shown.
        if (items.isEmpty()) {
            page = 1;
            load();
        }
    }

    private void load() {
        // The flag is set before the request, so a second load-more cannot start while this one is
        // pending.
        loading = true;
        presenter.load(TYPE, page);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onLoadMore() {
        // The page is raised first, so the request and its result both use the new number.
        page++;
        load();
    }

    @Override
    public void onLoadResult(boolean success, String message, Items data) {
        loading = false;
        if (!success) {
            // Math.max keeps page at least 1: a failed page 1 stays 1, and a failed page 3 goes
            // back to 2 so the next scroll asks for 3 again.
            page = Math.max(1, page - 1);
            ToastUtils.showShort(message);
            return;
        }
        // Page 1 replaces the list, and later pages are appended to it.
        if (page == 1) {
            items.clear();
        }
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageClick(Message message) {
        // The clicked row is not opened directly; the full message is fetched by id first and
        // handled in onOneResult.
        presenter.get(message.id);
    }

    @Override
    public void onOneResult(boolean success, String message, Message item) {
        if (!success) {
            ToastUtils.showShort(message);
            return;
        }
        for (Object o : items) {
            // Every entry with the same id is marked read; the list entries' ids must be non-null
            // because equals is called on them.
            if (o instanceof Message && ((Message) o).id.equals(item.id)) {
                ((Message) o).read = true;
            }
        }
        adapter.notifyDataSetChanged();
        // The fetched message is passed to the detail page as a Parcelable, using Message's own
        // parcel format.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/messageDetail"))
                .withParcelable("message", item)
                .navigation(context());
    }

    @Override
    public void onDeleteMessage(Message message) {
        presenter.deleteById(message);
    }

    @Override
    public void onDeleteResult(boolean success, String message, Message item) {
        if (success) {
            // Message does not override equals, so this removes the entry only if the presenter
            // returns the same instance that was passed to deleteById.
            items.remove(item);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(message);
        }
    }
}
