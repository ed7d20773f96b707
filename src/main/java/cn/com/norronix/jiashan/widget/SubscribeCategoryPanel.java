/*
 * Panel for choosing categories, shown in a three-column grid with gaps only between cells. The
 * categories set is passed to SubscribeCategoryViewBinder. setItems puts every item in the set, so
 * all start selected. Submit hands the listener a list copied from the set, or shows a toast when
 * the set is empty; cancel only forwards to the listener.
 */
package cn.com.norronix.jiashan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Category;
import cn.com.norronix.jiashan.multitype.view.overt.SubscribeCategoryViewBinder;
import cn.dalnedex.android.library.tool.ScreenInfo;
import cn.dalnedex.android.library.tool.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

public class SubscribeCategoryPanel extends ConstraintLayout implements View.OnClickListener {
    RecyclerView recyclerView;
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * LinkedHashSet keeps insertion order and drops duplicates; submit reads whatever it holds at
     * tap time.
     */
    Set<Category> categories = new LinkedHashSet<>();
    OnSuscribeCategoryListener listener;
    boolean isFrist = true;

    public SubscribeCategoryPanel(Context context) {
        this(context, null);
    }

    public SubscribeCategoryPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeCategoryPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.windowBackground));
        LayoutInflater.from(context).inflate(R.layout.merge_panel_subscribe_category, this);
        recyclerView = findViewById(R.id.recyclerView);

        // Registration has to happen before the adapter is set so that Category items can be
        // bound.
        adapter.register(Category.class, new SubscribeCategoryViewBinder(categories));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int gap = ScreenInfo.dip2px(10);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);

                // Row count is the item count divided by 3, rounded up: 7 items give 2, then 3.
                int row = adapter.getItemCount() / 3;
                if (adapter.getItemCount() % 3 != 0) {
                    row++;
                }
                // Columns 1 and 2 get a left gap; column 0 does not, so the grid stays flush with
                // the left edge.
                if ((position % 3) != 0) {
                    outRect.left = gap;
                }
                // True only outside the last row. With 7 items row*3 is 9, so position 5 gets a
                // bottom gap and position 6 (9-6=3) does not.
                if (row * 3 - position > 3) {
                    outRect.bottom = gap;
                }
            }
        });
        // The span of 3 must match the 3 used in the decoration's arithmetic.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.cancelBtn).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    public void setItems(List<Category> list) {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        // A list with duplicates shows each copy in the grid, but the set keeps only one.
        categories.addAll(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                if (listener != null) {
                    listener.onCance();
                }
                break;
            case R.id.submitBtn:
                // With nothing selected the listener is not called.
                if (categories.size() == 0) {
                    ToastUtils.showLong(R.string.please_select_least_one);
                } else {
                    if (listener != null) {
                        // Passes a copy, so later changes to the set do not reach the list already
                        // handed over.
                        listener.onSubmit(new ArrayList<>(categories));
                    }
                }
                break;
        }
    }

    public void setOnSuscribeCategoryListener(OnSuscribeCategoryListener listener) {
        this.listener = listener;
    }

    public interface OnSuscribeCategoryListener {
        void onSubmit(List<Category> categories);

        void onCance();
    }
}
