/*
 * Shows the news and notice messages, those of type "2", in a pull-to-refresh list ten at a time,
 * and lets the user mark all read, delete one row or delete a checked selection. Loading works
 * through a page counter plus onMessageLoadResult, which replaces the list on page 1 and appends
 * otherwise. The messages list is shared with AdapterMessagePublic, which reports row actions back
 * through the AdapterView methods; each edit to the list is followed by notifyDataSetChanged.
 * Every delete or read-all callback reloads page 1 whatever its outcome, and each load closes the
 * selection panels.
 */
package cn.com.norronix.jiashan.fragment.user.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Message;
import cn.com.norronix.jiashan.utils.Util;
import cn.com.norronix.widget.xlistview.XListView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻通知
 */
@Route(path = "/user/messagePublic")
public class MessagePublicFragment extends ToolbarFragment implements MessagePresenter.View, XListView.IXListViewListener, AdapterMessagePublic.AdapterView {
    Unbinder unbinder;
    @BindView(R.id.xlistView)
    XListView xlistView;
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
    AdapterMessagePublic adapter;

    MessagePresenter presenter = new MessagePresenter(this);

    private static final String TYPE = "2";
    private static final int SIZE = 10;
    /**
     * Page last requested; loads compare it with 1 to choose between replacing and appending.
     */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_public, container, false);
        super.bindToolbarView(view, "新闻通知");
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        initView();
        return view;
    }


    private void initView() {
        messages = new ArrayList<>();
        adapter = new AdapterMessagePublic(messages, xlistView.getContext(), this);

        llSelect.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);

        xlistView.setPullRefreshEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setAdapter(adapter);
        xlistView.setRefreshTime(Util.getTimeNow());
        pageNo = 1;
        loadMessage(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_plus, R.id.tv_delete, R.id.bt_delete, R.id.cb_chooseAll, R.id.tv_cancel, R.id.tv_readAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_plus:
                // The plus icon toggles the llSelect panel open or shut.
                llSelect.setVisibility(llSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_delete:
                llSelect.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                rlBottom.setVisibility(View.VISIBLE);
                // Entering selection mode flags every row with onSetting and shows the cancel text
                // and bottom bar.
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setOnSetting(true);

                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_readAll:
                llSelect.setVisibility(View.GONE);
                // Sends the same type "2" as TYPE; the reload happens in onMessageReadAll.
                presenter.msgAllRead("2",false);
                break;
            case R.id.tv_cancel:
                rlBottom.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                // Cancelling clears both the selection-mode flag and each check, so a later
                // selection starts empty.
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setOnSetting(false);
                    messages.get(i).setChecked(false);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.bt_delete:
                llSelect.setVisibility(View.GONE);
                // With nothing checked, including an empty list, only a toast is shown and no
                // request is made.
                if (isAllNotChecked()) {
                    Toast.makeText(context, "请选择需要删除的消息", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).isChecked()) {
                            ids.add(messages.get(i).getId());
                        }
                    }
                    // ArrayList.toString sends the ids as one bracketed, comma-separated string;
                    // for example ids 3 and 7 become "[3, 7]".
                    presenter.msgBitchDelete(ids.toString(),false);
                    break;
                }
            case R.id.cb_chooseAll:
                for (int i = 0; i < messages.size(); i++) {
                    // Choose-all copies the checkbox's new state onto every row.
                    messages.get(i).setChecked(cbChooseAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void loadMessage(int pageNo) {
        presenter.getMessagePublic(TYPE, SIZE, pageNo, false);
    }

    @Override
    public void onMessageLoadResult(boolean succrss, String msg, List<Message> messageList) {
        if (succrss) {
            if (pageNo == 1)
                messages.clear();
            // A full page of ten enables loading more; a shorter page, say seven, turns it off.
            xlistView.setPullLoadEnable(messageList.size() == SIZE);
            messages.addAll(messageList);
            adapter.notifyDataSetChanged();
        }
        // Hiding the panels on every load means a reload after a delete also hides the selection
        // bar and cancel text.
        llSelect.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        xlistView.stopRefresh();
        xlistView.stopLoadMore();
    }

    @Override
    public void onNetResult(boolean succrss, String msg, int netCode) {

    }

    @Override
    public void onMessageDetail(boolean succrss, Message message) {
        // Opens the detail screen with the returned message; this follows the detail request made
        // in onReadDetails.
        ARouter.getInstance()
                .build(RouteUtil.builderWithFragment("/user/messageDetail2"))
                .withSerializable("message", message)
                .navigation(getActivity());
    }

    @Override
    public void onMessageDelete(boolean succrss) {
        // Reloads from page 1 whether or not the delete succeeded, so the list is re-fetched
        // either way.
        pageNo = 1;
        loadMessage(1);
    }

    @Override
    public void onMessageReadAll(boolean success) {
        pageNo = 1;
        loadMessage(1);
    }

    @Override
    public void onMsgBitchDelete(boolean success) {
        pageNo = 1;
        loadMessage(1);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadMessage(1);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so onMessageLoadResult appends this page instead of
        // clearing.
        pageNo++;
        loadMessage(pageNo);
    }

    @Override
    public void onChecked(int position, boolean isChecked) {
        messages.get(position).setChecked(isChecked);
        adapter.notifyDataSetChanged();
        // Keeps choose-all in step with the rows; setChecked does not fire the click handler, so
        // this does not re-apply the state to every row.
        cbChooseAll.setChecked(isAllChecked());
    }

    @Override
    public void onStartSingleDelete(int position) {
        // Puts only this row into single-delete state; onBackPressed undoes it for all rows.
        messages.get(position).setOnDeleteOne(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReadDetails(int position) {
        presenter.getMessageDetail(messages.get(position).getId(), false);
        // Marked read locally at once; the detail request runs in parallel and its callback opens
        // the detail screen.
        if (!messages.get(position).isRead()) {
            messages.get(position).setRead(true);
        }
        if (!TextUtils.isEmpty(messages.get(position).getUrl())) {
            // A message with a link only shows the link in a toast here.
            ToastUtils.showShort(messages.get(position).getUrl());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteOne(int position) {
        // Unlike the other requests here, single delete shows progress while it runs.
        presenter.deleteMsg(messages.get(position).getId(), true);
    }

    /****
     * 判断是否全选
     */
    private boolean isAllChecked() {
        // Returns true for an empty list, since no row is unchecked.
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).isChecked())
                return false;
        }
        return true;
    }

    /****
     * 判断是否全不选
     */
    private boolean isAllNotChecked() {
        // Also true for an empty list, which makes bt_delete show its toast.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isChecked())
                return false;
        }
        return true;
    }

    /****
     * 判断是否都未启动单个删除
     */
    private boolean isAllNotOnSingleDelete() {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isOnDeleteOne())
                return false;
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // If any row is in single-delete state, back clears that state on all rows and is consumed
        // instead of leaving the screen.
        if (isAllNotOnSingleDelete()) {
            return super.onBackPressed();
        } else {
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setOnDeleteOne(false);
            }
            adapter.notifyDataSetChanged();
            return true;
        }
    }

}
