/*
 * Displays each Title's text in an inflated layout whose root is a TextView. The rows store no
 * item and have no click handling.
 */
package cn.com.norronix.jiashan.multitype.view.overt;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
public class SearchTitleViewBinder
        extends ItemViewBinder<Title, SearchTitleViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of binder_search_title is cast directly, so that layout must have a
            // TextView as its root.
            titleTv = (TextView) itemView;
        }

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_search_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Title item) {
        // Only the text changes on bind, so nothing else from a previous item is left to reset.
        holder.titleTv.setText(item.title);
    }

}
