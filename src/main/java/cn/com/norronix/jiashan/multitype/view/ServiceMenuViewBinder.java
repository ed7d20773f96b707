/*
 * Binds a Menu item to a row inflated from binder_local_menu, showing its title and loading its
 * picture through GlideApp. The click listener is attached once, when the holder is created, and
 * reads the holder's menu field only when a tap happens. onBindViewHolder must therefore store the
 * bound item in that field first, or the row would report the wrong Menu. A row with an empty
 * title is shown blank.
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

public class ServiceMenuViewBinder extends ItemViewBinder<Menu, ServiceMenuViewBinder.Holder> {

    public interface OnMenuItemClickListener {
        public void onMenu(Menu menu);
    }

    OnMenuItemClickListener listener;

    public ServiceMenuViewBinder(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ServiceMenuViewBinder.Holder holder = new ServiceMenuViewBinder.Holder(inflater.inflate(R.layout.binder_local_menu, parent, false));
        // Set once per holder, not per bind; a null listener makes every row ignore taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenu(holder.menu);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ServiceMenuViewBinder.Holder holder, @NonNull Menu item) {
        // Must come before the early return below, so even a blank row reports its own Menu when
        // tapped.
        holder.menu = item;
        // A null or empty title clears the title and the picture a previous bind set.
        if (TextUtils.isEmpty(item.title)) {
            holder.titleTv.setText("");
            GlideApp.with(holder.getContext()).clear(holder.pictureIv);
            return;
        }
        holder.titleTv.setText(item.title);

        // The picture is loaded only for rows that have a title, with placeHolder() applied to the
        // request.
        GlideApp.with(holder.getContext())
                .load(item.picture)
                .placeHolder()
                .into(holder.pictureIv);
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView pictureIv;
        public TextView titleTv;

        Menu menu;

        public Holder(View itemView) {
            super(itemView);
            pictureIv = itemView.findViewById(R.id.pictureIv);
            titleTv = itemView.findViewById(R.id.titleTv);
        }

        Context getContext() {
            return itemView.getContext();
        }
    }
}
