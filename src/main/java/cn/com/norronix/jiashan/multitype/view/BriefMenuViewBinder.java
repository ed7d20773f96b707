/*
 * Binds a Menu to an inflated row that shows an icon, a title and a subtitle. Each bind either
 * records the menu on the holder and fills the views or, for an item with an empty title, clears
 * them. The click listener set once in the holder reads that record and routes to the menu's uri
 * through ARouter, using the current activity.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.net.Uri;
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
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class BriefMenuViewBinder extends ItemViewBinder<Menu, BriefMenuViewBinder.Holder> {
    @NonNull
    @Override
    protected BriefMenuViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_brief_menu, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menu item) {
        // Items without a title clear what a previous bind set: no text, image or click target.
        if (TextUtils.isEmpty(item.title)) {
            holder.menu = null;
            holder.titleTv.setText("");
            holder.subTitleTv.setText("");
            // Cancels any pending image load into the icon so that a recycled row does not later
            // show the previous item's picture.
            GlideApp.with(holder.itemView.getContext()).clear(holder.iconIv);
            return;
        }
        // Recorded for the click listener; a null menu makes clicks do nothing.
        holder.menu = item;
        Context context = holder.itemView.getContext();
        holder.titleTv.setText(item.title);
        holder.subTitleTv.setText(item.subTiltle);
        GlideApp.with(context).load(item.picture).placeHolder().into(holder.iconIv);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView iconIv;
        public TextView titleTv;
        public TextView subTitleTv;

        Menu menu;

        public Holder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iconIv);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            subTitleTv = (TextView) itemView.findViewById(R.id.subTitleTv);
            itemView.setOnClickListener(v -> {
                // Routes only for a bound menu with a non-empty uri, so rows cleared in
                // onBindViewHolder ignore taps.
                if (menu != null && !TextUtils.isEmpty(menu.uri)) {
                    ARouter.getInstance().build(Uri.parse(menu.uri)).navigation(ActivitiesManager.getInstance().currentActivity());
                }
            });
        }
    }
}
