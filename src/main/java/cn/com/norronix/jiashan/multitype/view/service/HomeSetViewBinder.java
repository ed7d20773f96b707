/*
 * Renders DynamicInfo items in a multitype RecyclerView list, showing the item name and a status
 * view whose tap reports the row to an OnHomeSetListener as an unpush request. The tap handler is
 * attached once, when a holder is created, and reads the holder's value field. onBindViewHolder
 * refreshes that field, so a recycled row reports the item it currently shows.
 */
package cn.com.norronix.jiashan.multitype.view.service;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.DynamicInfo;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSetViewBinder extends ItemViewBinder<DynamicInfo, HomeSetViewBinder.Holder> {

    /**
     * May be null. The tap handler checks for that and then does nothing.
     */
    OnHomeSetListener listener;

    public HomeSetViewBinder(OnHomeSetListener listener) {
        this.listener = listener;
    }

    public interface OnHomeSetListener {
        void onUnpush(DynamicInfo value);
    }

    @NonNull
    @Override
    protected HomeSetViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeSetViewBinder.Holder holder = new Holder(inflater.inflate(R.layout.binder_home_set, parent, false));
        holder.statusTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUnpush(holder.value);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull DynamicInfo item) {
        // Stored so that the status handler, which was registered only once, passes on this row's
        // item and not the holder's earlier one.
        holder.value = item;
        holder.nameTv.setText(item.itemName);
    }

    static class Holder extends RecyclerView.ViewHolder {

        DynamicInfo value;

        TextView nameTv;
        TextView statusTv;

        public Holder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            statusTv = itemView.findViewById(R.id.statusTv);
        }
    }
}
