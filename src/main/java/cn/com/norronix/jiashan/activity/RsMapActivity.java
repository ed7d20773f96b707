/*
 * Shows places on a map and in a list, searched around the user's location and narrowed by a tag
 * filter and a typed keyword. Location, filter and search-box events each update one shared params
 * map and ask LbsSearchPresenter to load. The presenter answers through onRefresh, onLoadMore,
 * showEmpty or showError, which keep the list items and the map markers in step. No query runs
 * until locationFinish has created params, and the activity's resume, pause and destroy calls are
 * forwarded to the RsMapView.
 */
package cn.com.norronix.jiashan.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.com.norronix.jiashan.multitype.view.CommonViewBinder;
import cn.com.norronix.jiashan.presenter.LbsSearchPresenter;
import cn.com.norronix.jiashan.widget.MapFilterTextView;
import cn.com.norronix.jiashan.widget.RsMapView;
import cn.com.norronix.jiashan.widget.util.HorizontalDividerItemDecoration;
import cn.com.norronix.widget.InstitutionItemView;
import cn.dalnedex.android.library.ToolbarActivity;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/public/rsMap")
public class RsMapActivity extends ToolbarActivity implements LbsSearchPresenter.View, RsMapView.OnLocationFinishListener, MapFilterTextView.OnMapFilterResultListener {

    @BindView(R.id.mapView)
    RsMapView mapView;

    @BindView(R.id.toggleTv)
    TextView toggleTv;

    @BindView(R.id.filterView)
    MapFilterTextView filterView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.listContainer)
    LinearLayout listContainerLl;

    @BindView(R.id.searchEt)
    EditText searchEt;

    private LbsSearchPresenter presenter;

    /**
     * Query parameters sent to the presenter; null until the first location fix, and searchKey and
     * mapFilterResult return early while it is.
     */
    private Map<String, String> params;

    private MultiTypeAdapter adapter;

    /**
     * Backing list shared with the adapter by reference, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private Items items = new Items();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rs_map);
        ButterKnife.bind(this);
        initToolbar();

        mapView.startLocation(this);
        mapView.setLocationFinishListener(this);
        filterView.setOnMapFilterResultListener(this);
        // toggleTv starts selected; in onToggleClick a selected toggle means the list container is
        // hidden and the label reads txt_list.
        toggleTv.setSelected(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size(1).colorResId(R.color.list_line_deep).build());

        adapter = new MultiTypeAdapter();
        adapter.register(AddressInfo.class, new CommonViewBinder<AddressInfo>() {
            @NonNull
            @Override
            protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                InstitutionItemView itemView = new InstitutionItemView(RsMapActivity.this);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new ViewHolder<>(itemView);
            }
        });
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        presenter = new LbsSearchPresenter(this);
        // Debounce waits for 500 ms without typing, so a word typed quickly sends one query for
        // the final text. The event then moves to the main thread, because RxJava's debounce emits
        // on another scheduler.
        RxTextView
                .afterTextChangeEvents(searchEt)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::searchKey);
    }

    /**
     * Empty text drops the q key rather than sending an empty keyword; other params such as tags
     * stay as they are.
     */
    private void searchKey(TextViewAfterTextChangeEvent event){
        if (params == null)
            return;
        if (TextUtils.isEmpty(event.editable())){
            params.remove("q");
        }else {
            params.put("q", event.editable().toString());
        }
        presenter.loadData(params, true);
    }

    /**
     * Bound to the toolbar view, so tapping anywhere on it flips the selection and shows or hides
     * the list container.
     */
    @OnClick(R.id.toolbar) void onToggleClick(){
        toggleTv.setSelected(!toggleTv.isSelected());
        toggleTv.setText(toggleTv.isSelected()?R.string.txt_list:R.string.txt_map);

        listContainerLl.setVisibility(toggleTv.isSelected()?View.GONE:View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onRefresh(List<AddressInfo> addressInfos) {
        mapView.clearMarker();
        items.clear();
        items.addAll(addressInfos);
        adapter.notifyDataSetChanged();
        mapView.addOverlays(addressInfos, true);
    }

    @Override
    public void onLoadMore(List<AddressInfo> addressInfos, boolean loadMore) {
        items.addAll(addressInfos);
        adapter.notifyDataSetChanged();
        mapView.addOverlays(addressInfos, false);
        if (loadMore)
            presenter.loadData(params, false);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showEmpty() {
        items.clear();
        adapter.notifyDataSetChanged();
        mapView.addOverlays(null, false);
    }

    /**
     * Each location fix starts a new params map, so any earlier keyword or tag is dropped; the
     * radius is sent as a string like the other values.
     */
    @Override
    public void locationFinish(String location) {
        params = new HashMap<>();
        params.put("location", location);
        params.put("radius", "10000000");
        presenter.loadData(params, true);
    }

    @Override
    public void mapFilterResult(String value) {
        if (params == null)
            return;
        // A filter change always drops the keyword, so the query uses tag and location only even
        // if the search box still shows text. The value "0" removes the tag filter.
        params.remove("q");
        if ("0".equals(value)){
            params.remove("tags");
        }else {
            params.put("tags", value);
        }
        presenter.loadData(params, true);
    }
}
