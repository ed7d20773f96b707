/*
 * Renders each Category as a TextView chip built in code and keeps at most one chip chosen across
 * the list. The click handler made in onCreateViewHolder and onBindViewHolder share selected and
 * selectedValue. A click toggles the choice and reports it to the OnCategoryListener, and each
 * bind restores the highlight from selectedValue. Matching is by Category id, not by object or
 * holder.
 */
package cn.com.norronix.jiashan.multitype.view.overt;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Category;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分类
 */
public class CategoryViewBinder
        extends ItemViewBinder<Category, CategoryViewBinder.Holder> {

    /**
     * The holder last shown selected, so a click can clear its highlight. A recycled holder can
     * carry another category, so comparisons go through selectedValue's id.
     */
    CategoryViewBinder.Holder selected;

    /**
     * The chosen category, or null when none is chosen; on bind this, not the holder, decides the
     * highlight.
     */
    Category selectedValue;

    OnCategoryListener listener;

    public CategoryViewBinder(OnCategoryListener listener) {
        this.listener = listener;
    }

    public class Holder extends RecyclerView.ViewHolder {

        Category value;

        TextView itemView;

        public Holder(View itemView) {
            super(itemView);

            this.itemView = (TextView) itemView;
            // The TextView has no parent or layout file, so its layout params, colors, background,
            // text size and padding are all applied here.
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // A color state list, so the text color follows the selected state set by clicks and
            // binds.
            this.itemView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sel_category_color));
            this.itemView.setBackgroundResource(R.drawable.sel_category_bg);

            Resources r = getContext().getResources();
            this.itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(R.dimen.h4));
            this.itemView.setGravity(Gravity.CENTER_VERTICAL);

            int paddingLr = r.getDimensionPixelOffset(R.dimen.bothSideSpacing);
            int paddingTb = r.getDimensionPixelOffset(R.dimen.commonSpacing4);

            this.itemView.setPadding(paddingLr, paddingTb, paddingLr, paddingTb);
        }

        public Context getContext() {
            return itemView.getContext();
        }

    }

    /**
     * 接口
     */
    public interface OnCategoryListener {

        void onCategoryItemClick(Category value);

    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final Holder holder = new Holder(new TextView(inflater.getContext()));
        holder.itemView.setOnClickListener(v -> {
            // The previous highlight is cleared first, so two rows can't stay lit at once.
            if (selected != null) {
                selected.itemView.setSelected(false);
            }
            // Toggle by id: if "5" is chosen and row "5" is clicked, it turns off, the choice is
            // cleared and the listener gets null; clicking row "7", or any row when nothing is
            // chosen, turns it on, stores it and passes it to the listener.
            holder.itemView.setSelected(selectedValue == null || !holder.value.id.equals(selectedValue.id));
            if (holder.itemView.isSelected()) {
                selected = holder;
                selectedValue = holder.value;
                if (listener != null)
                    listener.onCategoryItemClick(holder.value);
            } else {
                selected = null;
                selectedValue = null;
                if (listener != null)
                    listener.onCategoryItemClick(null);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Category item) {
        holder.value = item;
        holder.itemView.setText(item.name);
        // Recomputed on every bind, so a recycled holder loses the state it carried for its
        // previous item.
        holder.itemView.setSelected(selectedValue != null && item.id.equals(selectedValue.id));
        if (holder.itemView.isSelected()) {
            // Kept so the next click can unhighlight this row; a holder bound unselected leaves
            // the field as it was.
            selected = holder;
        }
    }


}
