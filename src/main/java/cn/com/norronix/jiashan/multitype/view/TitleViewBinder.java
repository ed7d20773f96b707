/*
 * Binds a Title item to a row whose inflated root is itself the TextView. It sets the text, the
 * colour from a colour resource id and the top margin from an optional dimension resource. The
 * margin is written into the RecyclerView.LayoutParams the row already has, so the row must sit
 * inside a RecyclerView when bound.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Title;

import me.drakeet.multitype.ItemViewBinder;

public class TitleViewBinder extends ItemViewBinder<Title, TitleViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_title, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Title item) {
        holder.titleTv.setText(item.title);
        holder.titleTv.setTextColor(ContextCompat.getColor(holder.getContext(), item.textColor));

        // marginTop is a dimension resource id, and 0 means no top margin.
        if (item.marginTop != 0) {
            // Both branches write topMargin because holders are recycled: without the reset, a row
            // reused for a Title with marginTop 0 would keep the previous item's margin.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.topMargin = holder.itemView.getResources()
                    .getDimensionPixelOffset(item.marginTop);
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView titleTv;

        public Holder(View itemView) {
            super(itemView);
            this.titleTv = (TextView) itemView;
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
