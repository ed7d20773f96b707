/*
 * Binds a Footer item to a single text row at the end of a list. onCreateViewHolder inflates the
 * row and the holder keeps the row itself as a TextView; onBindViewHolder copies Footer.value into
 * it each time a row is shown.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Footer;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 加载更多时列表底部的提示行，显示 Footer.value。
 */
public class FooterViewBinder extends ItemViewBinder<Footer, FooterViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected FooterViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The root view of this layout must be a TextView, because the holder casts itemView to
        // one.
        View view = inflater.inflate(R.layout.item_no_more_data, parent, false);
        return new FooterViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterViewBinder.ViewHolder holder, @NonNull Footer item) {
        // Holders are reused, so the text is set on every bind, not just once.
        holder.infoTv.setText(item.value);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private TextView infoTv;

        ViewHolder(@NonNull final View itemView) {
            super(itemView);
            // The cast throws ClassCastException if the layout's root is not a TextView.
            this.infoTv = (TextView) itemView;
        }
    }
}
