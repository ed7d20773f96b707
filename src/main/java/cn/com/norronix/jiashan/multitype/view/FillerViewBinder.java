/*
 * Draws a Filler as a bare View whose size and background colour come from the item.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.jiashan.multitype.model.Filler;

import me.drakeet.multitype.ItemViewBinder;

public class FillerViewBinder extends ItemViewBinder<Filler, FillerViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(new View(inflater.getContext()));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Filler item) {
        // Layout params are replaced on every bind, so a recycled view takes the new item's width
        // and height. These values go straight into RecyclerView.LayoutParams, so MATCH_PARENT or
        // WRAP_CONTENT constants work as well as pixel sizes.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(item.width, item.height));
        holder.itemView.setBackgroundColor(item.color);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
