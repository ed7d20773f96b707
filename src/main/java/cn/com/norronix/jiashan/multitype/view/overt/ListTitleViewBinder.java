/*
 * Shows each Title as a full-width tappable row with a right-side arrow drawable, built in code
 * rather than inflated. A click passes the Title last bound to that holder to the
 * OnTitleItemClickListener given to the constructor. When the listener is null, clicks do nothing.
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
import cn.com.norronix.jiashan.multitype.model.Title;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 标题
 */
public class ListTitleViewBinder
        extends ItemViewBinder<Title, ListTitleViewBinder.Holder> {

    /**
     * May be null; the click handler checks before calling it.
     */
    OnTitleItemClickListener listener;

    public ListTitleViewBinder(OnTitleItemClickListener listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {

        Title value;

        TextView itemView;

        public Holder(View itemView) {
            super(itemView);

            this.itemView = (TextView) itemView;
            // The view is made without a parent, so full-width layout params are attached here for
            // RecyclerView to measure the row.
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.itemView.setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            this.itemView.setBackgroundResource(R.drawable.sel_white_click);

            Resources r = getContext().getResources();
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
            // again as sp.
            this.itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(R.dimen.h4));
            this.itemView.setGravity(Gravity.CENTER_VERTICAL);

            int paddingLr = r.getDimensionPixelOffset(R.dimen.bothSideSpacing);
            int paddingTb = r.getDimensionPixelOffset(R.dimen.commonSpacing8);

            this.itemView.setPadding(paddingLr, paddingTb, paddingLr, paddingTb);
            // Drawables are given as resource ids, and 0 leaves the left, top and bottom sides
            // without one.
            this.itemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vec_right, 0);
        }

        public Context getContext() {
            return itemView.getContext();
        }

    }

    /**
     * 接口
     */
    public interface OnTitleItemClickListener {

        void onTitle(Title value);

    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final Holder holder = new Holder(new TextView(inflater.getContext()));
        // Reads holder.value when clicked instead of capturing an item, so a recycled holder
        // reports the Title it shows now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitle(holder.value);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Title item) {
        // Stored for the click handler set up in onCreateViewHolder.
        holder.value = item;
        holder.itemView.setText(item.title);
    }

}
