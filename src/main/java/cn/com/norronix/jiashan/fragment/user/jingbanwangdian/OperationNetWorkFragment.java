package cn.com.norronix.jiashan.fragment.user.jingbanwangdian;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.JingbanWangdian;
import cn.com.norronix.jiashan.multitype.view.user.JingBanViewBinder;
import cn.com.norronix.jiashan.presenter.user.JingbanWangdianPrenter;
import cn.com.norronix.widget.LoadMoreView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Paged list of offices, filtered by the chosen category (type 1 to 3, from tv1 to tv3) and the
 * search keyword.
 */
@Route(path = "/user/OperationNetwork")
public class OperationNetWorkFragment extends ToolbarFragment implements LoadMoreView.OnLoadMoreListener, JingbanWangdianPrenter.View, JingBanViewBinder.OnItemClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_null)
    ImageView ivNull;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    @BindView(R.id.loadView)
    LoadMoreView loadView;
    private JingbanWangdianPrenter prenter = new JingbanWangdianPrenter(this);
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    Unbinder unbinder;
    @BindView(R.id.tv_type)
    TextView tvType;

    private Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * Paging starts at 1. onLoadMore advances pageNum, and onLoadResult reads it to decide between
     * replacing and appending.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int type = 1;
    private String keyWord = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_operation_network, container, false);
        super.bindToolbarView(view, "经办网点");
        unbinder = ButterKnife.bind(this, view);
        llDialog.setVisibility(View.GONE);
        //创建一个MultiTypeAdapter适配器
        adapter = new MultiTypeAdapter();
        //将JingbanWangdian类和JingBanViewBinder关联起来
        adapter.register(JingbanWangdian.class, new JingBanViewBinder(this));

        // A single-span grid in which every item spans 1 column, so it lays out as a plain
        // vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        loadView.getRecyclerView().setLayoutManager(layoutManager);
        adapter.setItems(items);
        loadView.getRecyclerView().setAdapter(adapter);
        loadView.setOnLoadMoreListener(this);
        loadView.setLoadPageCount(pageSize);
        this.pageNum = 1;
        // The first request uses the defaults: type 1, an empty keyword and page 1.
        this.load(this.pageNum);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets to page 1 and sends a new request, so typing one word sends
                // one request per keystroke.
                keyWord = s == null ? "" : s.toString();
                pageNum = 1;
                load(pageNum);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_type, R.id.tv1, R.id.tv2, R.id.tv3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                if (llDialog.getVisibility() == View.VISIBLE) {
                    llDialog.setVisibility(View.GONE);
                } else {
                    llDialog.setVisibility(View.VISIBLE);
                    // Highlights in blue the option whose text matches the current type label; the
                    // others are dark grey.
                    tv1.setTextColor(Color.parseColor(tvType.getText().toString().equals(tv1.getText().toString()) ? "#3399FF" : "#333333"));
                    tv2.setTextColor(Color.parseColor(tvType.getText().toString().equals(tv2.getText().toString()) ? "#3399FF" : "#333333"));
                    tv3.setTextColor(Color.parseColor(tvType.getText().toString().equals(tv3.getText().toString()) ? "#3399FF" : "#333333"));
                }
                break;
            case R.id.tv1:
                // type and pageNum are set before load so the request uses the new category. The
                // current keyword is kept.
                type = 1;
                pageNum = 1;
                load(pageNum);
                tvType.setText(tv1.getText());
                llDialog.setVisibility(View.GONE);
                etSearch.setHint("请输入医保定点机构关键词搜索");
                break;
            case R.id.tv2:
                type = 2;
                pageNum = 1;
                load(pageNum);
                tvType.setText(tv2.getText());
                llDialog.setVisibility(View.GONE);
                etSearch.setHint("请输入社保经办机构关键词搜索");
                break;
            case R.id.tv3:
                type = 3;
                pageNum = 1;
                load(pageNum);
                tvType.setText(tv3.getText());
                llDialog.setVisibility(View.GONE);
                etSearch.setHint("请输入社保卡办理网点关键词搜索");
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Pre-increments the field, so the request and the later onLoadResult both see the new
        // page. A failed page still leaves pageNum advanced.
        load(++pageNum);
    }

    private void load(int pageNum) {
        prenter.loadList(pageNum, pageSize, type, keyWord);
    }

    @Override
    public void onLoadResult(boolean success, String msg, List<JingbanWangdian> itemsLoad) {
        loadView.hideLoadMoreView();
        if (success) {
            // Page 1 replaces the list and later pages append to it. For example, two full pages
            // of 10 give 20 rows.
            if (pageNum == 1) {
                items.clear();
            }
            items.addAll(itemsLoad);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            ivNull.setImageResource(R.mipmap.img_non);
            ivNull.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            // On failure the whole list is cleared, whatever the page, and the error image
            // replaces the empty image.
            items.clear();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            ivNull.setVisibility(View.VISIBLE);
            ivNull.setImageResource(R.mipmap.default_404);
        }

    }

    @Override
    public void click(JingbanWangdian bean) {
        // The title is the current category label plus "详情". The argument keys must match what
        // OperationNetWorkDetailsFragment reads.
        String title = tvType.getText().toString() + "详情";
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/OperationNetworkDetails"))
                .withString("title", title)
                .withSerializable("jingbanwangdian",bean)
                .navigation(getActivity());
    }
}
