/*
 * Shows a NoMoreData item as a single text row whose text is the item's value. The row is inflated
 * from a layout whose root view is the TextView itself.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.NoMoreData;

import me.drakeet.multitype.ItemViewBinder;

public class NoMoreDataViewBinder extends ItemViewBinder<NoMoreData, NoMoreDataViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected NoMoreDataViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_no_more_data, parent, false);
        return new NoMoreDataViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NoMoreDataViewBinder.ViewHolder holder, @NonNull NoMoreData item) {
        // The text is rebound on every bind, so a recycled row always shows the current item's
        // value.
        holder.infoTv.setText(item.value);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private TextView infoTv;

        /**
         * The inflated root is cast directly to TextView, so the layout's root element must be a
         * TextView.
         */
        ViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.infoTv = (TextView) itemView;
        }
    }
}
