/*
 * Shows the user's private messages, those of type "1", in a pull-to-refresh list ten at a time.
 * Pages come from MessagePresenter.getMessagePublic and land in onMessageLoadResult, which fills
 * the messages list that AdapterMessagePrivate renders; the adapter calls back into this fragment
 * when a row is read. Most presenter and adapter callbacks are left empty here, so only loading
 * and reading change anything.
 */
package cn.com.norronix.jiashan.fragment.user.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Message;
import cn.com.norronix.jiashan.utils.Util;
import cn.com.norronix.widget.xlistview.XListView;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信
 */
@Route(path = "/user/messagePrivate")
public class MessagePrivateFragment extends ToolbarFragment implements XListView.IXListViewListener, MessagePresenter.View, AdapterMessagePrivate.AdapterView {
    Unbinder unbinder;
    @BindView(R.id.xlistView)
    XListView xlistView;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.cb_chooseAll)
    CheckBox cbChooseAll;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    private Context context;
    private List<Message> messages;
    AdapterMessagePrivate adapter;


    /**
     * Built with the fragment object itself, so the presenter reads the stored user when the
     * fragment is created, before its view exists.
     */
    MessagePresenter presenter = new MessagePresenter(this);

    private static final String TYPE = "1";
    private static final int SIZE = 10;
    /**
     * Page last requested; the result handler compares it with 1 to decide whether a result
     * replaces the list or is appended.
     */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_private, container, false);
        super.bindToolbarView(view, "我的私信");
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        initView();
        return view;
    }

    private void initView() {
        messages = new ArrayList<>();
        // The adapter shares the messages list, so every change to it must be followed by
        // notifyDataSetChanged.
        adapter = new AdapterMessagePrivate(messages, xlistView.getContext(), this);
        llSelect.setVisibility(View.GONE);
        ivPlus.setVisibility(View.VISIBLE);

        tvCancel.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);

        xlistView.setPullRefreshEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setAdapter(adapter);
        xlistView.setRefreshTime(Util.getTimeNow());
        pageNo = 1;
        loadMessage(1);
    }

    private void loadMessage(int pageNo) {
        presenter.getMessagePublic(TYPE, SIZE, pageNo, false);
    }


    @Override
    public void onMessageLoadResult(boolean succrss, String msg, List<Message> messageList) {
        if (succrss) {
            if (pageNo == 1)
                messages.clear();
            // A full page suggests more may follow: ten results enable loading more, while seven
            // disable it.
            xlistView.setPullLoadEnable(messageList.size() == SIZE);
            messages.addAll(messageList);
            adapter.notifyDataSetChanged();
        }
        // Both spinners are stopped on success and failure alike, so the list leaves its loading
        // state after either outcome.
        xlistView.stopRefresh();
        xlistView.stopLoadMore();
    }

    @Override
    public void onNetResult(boolean succrss, String msg, int netCode) {

    }

    @Override
    public void onMessageDetail(boolean succrss, Message message) {

    }

    @Override
    public void onMessageDelete(boolean succrss) {

    }

    @Override
    public void onMessageReadAll(boolean success) {

    }

    @Override
    public void onMsgBitchDelete(boolean success) {

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadMessage(1);
    }

    @Override
    public void onLoadMore() {
        // The field is advanced before the request so the result handler sees a page above 1 and
        // appends instead of clearing.
        pageNo++;
        loadMessage(pageNo);
    }

    @Override
    public void onChecked(int position, boolean isChecked) {

    }

    @Override
    public void onStartSingleDelete(int position) {

    }

    @Override
    public void onReadDetails(int position) {
        // The content opens in the row itself; the detail request marks the message read.
        presenter.getMessageDetail(messages.get(position).getId(), false);
        // The row is marked read locally right away rather than waiting for the detail response,
        // whose callback here does nothing.
        messages.get(position).setRead(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteOne(int position) {

    }
}
