/*
 * Renders each Category as a centered, full-width TextView, and any number of them can be toggled
 * on. The Set passed to the constructor is the shared record of choices: clicks add or remove the
 * holder's category, and binds read the highlight from it. The caller sees changes in its own Set.
 * Membership uses the Set's lookup, so it depends on how Category defines equality.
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

import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 订阅信息分类
 */
public class SubscribeCategoryViewBinder
        extends ItemViewBinder<Category, SubscribeCategoryViewBinder.Holder> {

    /**
     * Used without null checks, so the constructor needs a non-null set.
     */
    Set<Category> selected;

    public SubscribeCategoryViewBinder(Set<Category> selected) {
        this.selected = selected;
    }

    public class Holder extends RecyclerView.ViewHolder {

        Category value;

        TextView itemView;

        public Holder(View itemView) {
            super(itemView);

            this.itemView = (TextView) itemView;
            // Made without a parent, so layout, colors, text size and padding are applied here in
            // code.
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.itemView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sel_category_color));
            this.itemView.setBackgroundResource(R.drawable.sel_category_bg);

            Resources r = getContext().getResources();
            this.itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(R.dimen.h4));
            this.itemView.setGravity(Gravity.CENTER);

            int paddingTb = r.getDimensionPixelOffset(R.dimen.commonSpacing4);

            // With no side padding and centered gravity, the text sits centered across the whole
            // row.
            this.itemView.setPadding(0, paddingTb, 0, paddingTb);
        }

        public Context getContext() {
            return itemView.getContext();
        }

    }


    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final Holder holder = new Holder(new TextView(inflater.getContext()));
        holder.itemView.setOnClickListener(v -> {
            // Toggle by membership: a category already in the set is unhighlighted and removed,
            // and one not in it is highlighted and added. No listener is notified.
            holder.itemView.setSelected(!selected.contains(holder.value));
            if (holder.itemView.isSelected()) {
                selected.add(holder.value);
            } else {
                selected.remove(holder.value);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Category item) {
        holder.value = item;
        holder.itemView.setText(item.name);
        // Read from the set on every bind, so a recycled holder drops the state of its previous
        // item.
        holder.itemView.setSelected(selected.contains(item));
    }


}
