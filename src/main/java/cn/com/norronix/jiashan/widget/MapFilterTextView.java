/*
 * A text view that opens a drop-down filter list and reports the chosen entry's id. The attribute
 * constructor tints the trailing filter icon, builds a popup holding a RecyclerView backed by a
 * MultiTypeAdapter, creates a presenter and asks it to load data with a null argument. The
 * presenter answers through showMapFilterList. Clicking the view toggles its selected state and
 * shows the popup when selected, and dismissing the popup clears that state. Item clicks arrive in
 * onItemClickListener, which either reloads with the clicked id or reports the id, closes the
 * popup and reloads with null.
 */
package cn.com.norronix.jiashan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.SimpleInfo;
import cn.com.norronix.jiashan.multitype.view.MapFilterViewBinder;
import cn.com.norronix.jiashan.presenter.MapFilterPresenter;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MapFilterTextView extends AppCompatTextView implements View.OnClickListener, MapFilterViewBinder.OnItemClickListener, MapFilterPresenter.View {

    /**
     * Only the initial empty list; showMapFilterList hands the adapter a new list rather than
     * filling this one.
     */
    private Items items = new Items();// 数据源
    private MultiTypeAdapter adapter;
    private PopupWindow popupWindow;
    private MapFilterPresenter presenter;
    private OnMapFilterResultListener listener;
    /**
     * The entry last marked checked, kept so its flag can be cleared when another entry is picked.
     */
    private SimpleInfo checkedItem;

    public MapFilterTextView(Context context) {
        super(context);
    }

    public MapFilterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Drawable filterIcon = DrawableCompat.wrap(getResources().getDrawable(R.drawable.sel_hospital_filter));
        // A colour state list, so the icon's tint follows the view's state, such as selected while
        // the popup is open.
        DrawableCompat.setTintList(filterIcon, getResources().getColorStateList(R.color.sel_filter));
        setCompoundDrawablesWithIntrinsicBounds(null, null, filterIcon, null);
        setOnClickListener(this);
        initPopupWindow();
        presenter = new MapFilterPresenter(this);
        presenter.loadData(null);
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        adapter.register(SimpleInfo.class, new MapFilterViewBinder(this));
        recyclerView.setAdapter(adapter);

        // Full width and content height; together with outside touch and a non-null background, a
        // tap outside closes it.
        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any dismissal, whether by an outside tap or by an item click, returns the view to
        // unselected, so the next click opens the popup again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MapFilterTextView.this.setSelected(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Selected state tracks whether the popup should be open; a click while selected only
        // unselects.
        setSelected(!isSelected());
        if (isSelected())
            popupWindow.showAsDropDown(this);
    }

    @Override
    public void onItemClickListener(SimpleInfo simpleInfo) {
        // Ids starting with "1002" neither clear the old check nor become checked, so the
        // previously checked entry keeps its mark.
        if (checkedItem != null && !simpleInfo.id.startsWith("1002"))
            checkedItem.checked = false;

        // Id "9999" keeps the popup open and asks the presenter for data for that id; any other id
        // goes to the listener if one is set, closes the popup and reloads with null.
        if ("9999".equals(simpleInfo.id)) {
            presenter.loadData(simpleInfo.id);
        } else {
            if (listener != null)
                listener.mapFilterResult(simpleInfo.id);
            popupWindow.dismiss();
            presenter.loadData(null);
        }
        // The view shows the clicked entry's value in every case, including "9999".
        setText(simpleInfo.value);
        if (!simpleInfo.id.startsWith("1002")) {
            checkedItem = simpleInfo;
            simpleInfo.checked = true;
        }
        // Redraws the rows so the changed checked flags show.
        adapter.notifyDataSetChanged();
    }

    public void setOnMapFilterResultListener(OnMapFilterResultListener listener) {
        this.listener = listener;
    }

    public interface OnMapFilterResultListener {
        void mapFilterResult(String id);
    }

    /**
     * Replaces the adapter's list with the presenter's list and redraws it; checked marks come
     * from each SimpleInfo's own flag.
     */
    @Override
    public void showMapFilterList(List<SimpleInfo> list) {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }
}
