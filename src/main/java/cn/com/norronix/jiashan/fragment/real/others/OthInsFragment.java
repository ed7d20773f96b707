/*
 * Screen that lists the other insured persons linked to the account, with an edit mode for
 * deleting them and a bottom bar that otherwise shows an add prompt. onCreateView builds an empty
 * list shared with OtherAdapter and asks OtherPrester for its contents. onNetResult refills that
 * same list and redraws the counts and the bottom bar against a cap of six people. The right-hand
 * toolbar text switches edit mode on and off by flagging every Other, so the adapter shows
 * checkboxes. Ticks come back through chooseItem and are joined into an id string for delete, and
 * a successful delete triggers a fresh list request.
 */
package cn.com.norronix.jiashan.fragment.real.others;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.widget.MessageDialog;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/realName/othins")
public class OthInsFragment extends ToolbarFragment implements OtherPrester.View, OtherAdapter.OnView {


    Unbinder unbinder;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_bottom_1)
    TextView tvBottom1;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.tv_bottom_2)
    TextView tvBottom2;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_null)
    ImageView ivNull;
    @BindView(R.id.tv_count)
    TextView tvCount;


    /**
     * The adapter holds this same list object, so it is cleared and refilled in place; replacing
     * it would leave the adapter showing the old list.
     */
    private List<Other> otherList;
    private OtherPrester prester = new OtherPrester(this);
    private OtherAdapter adapter;

    /**
     * Snapshot of the user from the App tag when the fragment is created; its id keys the list
     * request.
     */
    private User user = (User) App.getInstance().getTag("user");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_othins, container, false);
        super.bindToolbarView(view, "其他参保人");
        // Butter Knife fills the @BindView fields here, and unbinder releases them in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        otherList = new ArrayList<>();
        adapter = new OtherAdapter(context(), otherList, this);
        listView.setAdapter(adapter);

        // The fetch starts on every view creation, and the reply arrives in onNetResult under
        // NET_LIST.
        prester.list(user.getId(), NET_LIST);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 查询列表
     */
    private static final int NET_LIST = 1;
    /**
     * Request codes sent with each presenter call and echoed back; NET_LIST (1) and NET_DELETE (2)
     * pick the branch in onNetResult.
     */
    private static final int NET_DELETE = 2;


    @OnClick({R.id.ll_bottom, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom:
                // The bottom bar's action is chosen by its current label, so that label text acts
                // as the mode flag; changing the strings set in edit mode or in onNetResult breaks
                // this match.
                if (tvBottom1.getText().toString().equals("删除")) {
                    // getIds returns an empty string when no row is ticked.
                    if (TextUtils.isEmpty(getIds())) {
                        ToastUtils.showShort("请先选中要删除的其他参保人");
                    } else {
                        prester.delete(getIds(), NET_DELETE);
                    }
                } else if (tvBottom1.getText().toString().equals("添加参保人")) {

                    // Adding a person is not done in the app; only an information dialog is shown.
                    new MessageDialog.Builder()
                            .setContext(context())
                            .setMsg("需要添加参保人，请到嘉善县人社局现场办理，咨询电话0000-00000000")
                            .create()
                            .show();
                }
                break;
            case R.id.tv_right:
                // tvRight's text is the edit-mode state: the edit label enters edit mode and the
                // cancel label leaves it.
                if (tvRight.getText().toString().equals("编辑")) {
                    tvRight.setText("取消");

                    // Every item is flagged, so the adapter shows a checkbox on each row after the
                    // refresh.
                    for (int i = 0; i < otherList.size(); i++) {
                        otherList.get(i).setOnSetting(true);
                    }
                    adapter.notifyDataSetChanged();

                    // In edit mode the bar is always shown, even with six people listed, when it
                    // was hidden before.
                    llBottom.setVisibility(View.VISIBLE);
                    ivBottom.setImageDrawable(context().getResources().getDrawable(R.mipmap.icon_delete));
                    tvBottom1.setText("删除");
                    tvBottom2.setVisibility(View.GONE);

                } else if (tvRight.getText().toString().equals("取消")) {
                    tvRight.setText("编辑");
                    for (int i = 0; i < otherList.size(); i++) {
                        otherList.get(i).setOnSetting(false);
                    }
                    adapter.notifyDataSetChanged();

                    // Leaving edit mode shows the add bar again only while fewer than six are
                    // listed; with 6 it stays hidden.
                    llBottom.setVisibility(otherList.size() < 6 ? View.VISIBLE : View.GONE);
                    ivBottom.setImageDrawable(context().getResources().getDrawable(R.mipmap.icon_add));
                    tvBottom1.setText("添加参保人");
                    tvBottom2.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    /**
     * Joins the ids of ticked items, each followed by "@"; ids 12 and 15 ticked give "12@15@", and
     * no ticks give "".
     */
    private String getIds() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < otherList.size(); i++) {
            if (otherList.get(i).isOnChoosed()) {
                sb.append(otherList.get(i).getId() + "@");
            }
        }
        return sb.toString();
    }

    @Override
    public void onNetResult(boolean succrss, String msg, List<Other> list, int requestId) {
        switch (requestId) {
            case NET_LIST:
                if (succrss) {
                    otherList.clear();
                    otherList.addAll(list);
                    adapter.notifyDataSetChanged();

                    // Six is the cap: with 2 listed, the text shows 2 added and 4 remaining, and
                    // the remaining number is red through Html.fromHtml.
                    String countStr = "已添加" + otherList.size() + "人，还可添加<font color='#FF0000'>" + (6 - otherList.size()) + "</font>人";
                    tvCount.setText(Html.fromHtml(countStr));

                    llBottom.setVisibility(otherList.size() < 6 ? View.VISIBLE : View.GONE);

                    ivBottom.setImageDrawable(context().getResources().getDrawable(R.mipmap.icon_add));
                    tvBottom1.setText("添加参保人");
                    tvBottom2.setVisibility(View.VISIBLE);
                    tvBottom2.setText("（还可以添加" + (6 - otherList.size()) + "人）");
                    tvRight.setText("编辑");
                    // The edit button is hidden when the list is empty, since there is nothing to
                    // select.
                    tvRight.setVisibility(otherList.size() == 0 ? View.GONE : View.VISIBLE);

                    ivNull.setImageResource(R.mipmap.img_non);
                    // The empty-state image shows only for an empty list, while a failed load
                    // switches it to the 404 image below.
                    ivNull.setVisibility(otherList.size() > 0 ? View.GONE : View.VISIBLE);
                    tvCount.setVisibility(otherList.size() == 0 ? View.GONE : View.VISIBLE);

                } else {
                    // On failure otherList is left as it was; only the edit button and count are
                    // hidden and the 404 image is shown.
                    tvRight.setVisibility(View.GONE);

                    ivNull.setVisibility(View.VISIBLE);
                    ivNull.setImageResource(R.mipmap.default_404);
                    tvCount.setVisibility(View.GONE);
                }
                break;
            case NET_DELETE:
                if (succrss) {
                    //重新查询列表
                    prester.list(user.getId(), NET_LIST);
                } else {
                    // msg is the server's message or the ErrorHandlers text.
                    ToastUtils.showShort(msg);
                }
                break;
        }
    }

    @Override
    public void chooseItem(int position, boolean isChecked) {
        // Stores a checkbox change from the adapter on the item at that position, and getIds later
        // reads these flags.
        otherList.get(position).setOnChoosed(isChecked);
    }
}
