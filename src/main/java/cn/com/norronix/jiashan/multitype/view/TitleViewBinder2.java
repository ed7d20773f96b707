/*
 * Binds a Title item to a row inflated from binder_title2. It sets the text, the colour from a
 * colour resource id and an optional top margin taken from a dimension resource. Unlike the first
 * title binder, it looks the TextView up by id, so the layout may wrap it in other views. The
 * margin still goes on the row root's RecyclerView.LayoutParams.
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

public class TitleViewBinder2 extends ItemViewBinder<Title, TitleViewBinder2.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_title2, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Title item) {
        holder.titleTv.setText(item.title);
        holder.titleTv.setTextColor(ContextCompat.getColor(holder.getContext(), item.textColor));

        // marginTop is a dimension resource id, and 0 gives the row no top margin.
        if (item.marginTop != 0) {
            // The reset in the else branch matters because rows are recycled; a reused row would
            // otherwise keep a margin set for an earlier Title.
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
            this.titleTv = itemView.findViewById(R.id.titleTv);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
