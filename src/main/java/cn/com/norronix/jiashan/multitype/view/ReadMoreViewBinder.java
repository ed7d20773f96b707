/*
 * Renders a ReadMore item as one row: a centred TextView built in code rather than inflated,
 * showing the item's text and passing a tap to the OnItemClickListener given to the constructor.
 * The binder holds one listener for all rows, and readMore() takes no argument, so the callback
 * cannot tell which row was tapped.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.api.model.ReadMore;
import cn.com.norronix.jiashan.utils.Util;

import me.drakeet.multitype.ItemViewBinder;

public class ReadMoreViewBinder extends ItemViewBinder<ReadMore, ReadMoreViewBinder.Holder> {

    public interface OnItemClickListener {
        void readMore();
    }

    OnItemClickListener onItemClickListener;

    public ReadMoreViewBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView view = new TextView(inflater.getContext());
        // The row takes the full width. The 45dp height is converted to pixels for the current
        // screen density.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(inflater.getContext(), 45));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#3399FF"));
        // Size 12 is in dip units, so the text scales with screen density but not with the user's
        // font-scale setting, as sp units would.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        view.setBackgroundColor(Color.parseColor("#F2F2F2"));
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ReadMore item) {
        holder.textView.setText(item.getText());
        // Set anew on each bind; the lambda uses neither the view nor the bound item.
        holder.textView.setOnClickListener(v -> {
            onItemClickListener.readMore();
        });

    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView textView;

        /**
         * Takes a TextView rather than a View, so the row's root is the text itself and no lookup
         * by id is needed.
         */
        public Holder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
