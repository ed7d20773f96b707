/*
 * Renders JingbanWangdian entries as rows with a name and an address prefixed by a fixed label,
 * and passes a tap anywhere on the row to an OnItemClickListener. The row's tap handler is set on
 * every bind and captures the bound item directly, so each rebind replaces the handler left by the
 * previous item.
 */
package cn.com.norronix.jiashan.multitype.view.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.JingbanWangdian;

import me.drakeet.multitype.ItemViewBinder;

public class JingBanViewBinder extends ItemViewBinder<JingbanWangdian, JingBanViewBinder.Holder> {
    /**
     * Called without a null check when a row is tapped, so a listener must be supplied before any
     * row is clicked.
     */
    private OnItemClickListener onItemClickListener;

    public JingBanViewBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_jingbanwangdian, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull JingbanWangdian item) {
        holder.item = item;
        holder.tv_name.setText(item.getName());
        holder.tv_adress.setText("地址：" + item.getAddress());
        // Replaces whatever handler a recycled view still held, so the tap reports the item bound
        // here.
        holder.itemView.setOnClickListener(v -> onItemClickListener.click(item));
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_adress;
        JingbanWangdian item;

        public Holder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_adress = itemView.findViewById(R.id.tv_adress);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }

    public interface OnItemClickListener {
        void click(JingbanWangdian value);
    }
}
