/*
 * Binds a Unit_2 to a row inflated from binder_unit_item2, showing its name and loading its image
 * URL into an ImageView through GlideApp. The holder is created once and then reused across items.
 * Each bind rewrites the text, starts a new image load into the same view and stores the item in
 * the holder.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.glide.GlideApp;

import me.drakeet.multitype.ItemViewBinder;

public class Unit_2ViewBinder extends ItemViewBinder<Unit_2, Unit_2ViewBinder.Holder> {

    public interface OnItemClickListener {
        void click(Unit_2 unit_2);
    }

    OnItemClickListener onItemClickListener;

    public Unit_2ViewBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_unit_item2, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Unit_2 item) {
        Context context = holder.itemView.getContext();
        holder.unit2 = item;
        holder.tv_name.setText(item.getName());
        // Loading into the same ImageView on each bind lets Glide replace a request still pending
        // from the row's previous item.
        GlideApp.with(context).load(item.getImgUrl()).into(holder.iv_icon);
        // The listener is replaced on every bind and captures this item. The click never reads the
        // unit2 field.
        holder.itemView.setOnClickListener(v -> onItemClickListener.click(item));

    }

    public class Holder extends RecyclerView.ViewHolder {

        Unit_2 unit2;
        ImageView iv_icon;
        TextView tv_name;

        /**
         * Both ids must exist in binder_unit_item2; the views are found once per holder rather
         * than on every bind.
         */
        public Holder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
