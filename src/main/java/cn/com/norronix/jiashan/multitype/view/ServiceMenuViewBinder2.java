/*
 * Binds a Menu item to a row inflated from binder_button, filling a title, a second line from
 * subTiltle and an icon loaded through GlideApp. As in the other menu binder, the click listener
 * is attached once per holder and reports whatever Menu the last bind stored in holder.menu. Each
 * bind therefore overwrites that field first. A null or empty title blanks all three views instead
 * of loading anything.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.glide.GlideApp;
import cn.com.norronix.jiashan.multitype.model.Menu;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceMenuViewBinder2 extends ItemViewBinder<Menu, ServiceMenuViewBinder2.Holder> {

    public interface OnMenuItemClickListener {
        void onMenu(Menu menu);
    }

    OnMenuItemClickListener listener;

    public ServiceMenuViewBinder2(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ServiceMenuViewBinder2.Holder holder = new ServiceMenuViewBinder2.Holder(inflater.inflate(R.layout.binder_button, parent, false));
        // Runs at click time, so it sees the Menu from the latest bind, not the one present when
        // the holder was made.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenu(holder.menu);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ServiceMenuViewBinder2.Holder holder, @NonNull Menu item) {
        holder.menu = item;
        // Recycled holders keep the text and image of their previous item, so the blank case must
        // clear each view; resource id 0 removes the icon's drawable.
        if (TextUtils.isEmpty(item.title)) {
            holder.tv_title.setText("");
            holder.tv_instruction.setText("");
            holder.iv_icon.setImageResource(0);
        }else {
            holder.tv_title.setText(item.title);
            holder.tv_instruction.setText(item.subTiltle);
            GlideApp.with(holder.getContext())
                    .load(item.picture)
                    .placeHolder()
                    .into(holder.iv_icon);
        }

    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_title;
        TextView tv_instruction;
        View line_v;

        Menu menu;

        public Holder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.title_root);
            tv_instruction = itemView.findViewById(R.id.tv_instruction);
            line_v = itemView.findViewById(R.id.line_v);
        }

        Context getContext() {
            return itemView.getContext();
        }
    }
}
