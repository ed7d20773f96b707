/*
 * Binds a Title item to a row inflated from binder_title1 and sets only its text. The textColor
 * and marginTop fields that the other title binders read are ignored here, so the row keeps the
 * colour and margin from its layout.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Title;

import me.drakeet.multitype.ItemViewBinder;

public class TitleViewBinder1 extends ItemViewBinder<Title, TitleViewBinder1.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_title1, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Title item) {
        holder.titleTv.setText(item.title);
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView titleTv;

        public Holder(View itemView) {
            super(itemView);
            // The cast requires binder_title1's root to be a TextView; any other root type throws
            // ClassCastException when the holder is created.
            this.titleTv = (TextView) itemView;
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
