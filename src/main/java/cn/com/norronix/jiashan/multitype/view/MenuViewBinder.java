/*
 * Binds Menu items into tiles inflated from a layout, with the icon loaded through Glide and the
 * styling set by menu type. Binding stores the menu on the holder before styling. The click
 * listener, set once in the holder's constructor, reads that stored menu to open its uri through
 * ARouter from the current activity.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Home menu tiles in two styles, chosen by whether menu.type() is TYPE_SIMPLE_MIDDLE.
 */
public class MenuViewBinder extends ItemViewBinder<Menu,MenuViewBinder.Holder>{
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_home_menu, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menu menu) {
        Context context=holder.itemView.getContext();
        // The menu is stored first so that the click handler acts on the item shown now, not on
        // whatever this recycled view showed before.
        holder.menu=menu;
        // TYPE_SIMPLE_MIDDLE menus get a 28dp icon, the white selector background and the title
        // colour. All other types get a 30dp icon, the theme selector and white text.
        GlideApp.with(context).load(menu.picture)
                .placeHolder().centerInside().override(ScreenInfo.dip2px(menu.type()==Menu.TYPE_SIMPLE_MIDDLE?28f:30f)).into(holder.iconIv);
        holder.itemView.setBackgroundResource(menu.type()==Menu.TYPE_SIMPLE_MIDDLE?R.drawable.sel_white_click:R.drawable.sel_theme_click);
        holder.titleTv.setText(menu.title);
        holder.titleTv.setTextColor(menu.type()==Menu.TYPE_SIMPLE_MIDDLE? ContextCompat.getColor(holder.getContext(),R.color.title):Color.WHITE);
    }

    public class Holder extends RecyclerView.ViewHolder{
        ImageView iconIv;
        TextView titleTv;
        Menu menu;
        public Holder(View itemView) {
            super(itemView);
            // Child views are looked up once per holder and reused on every bind.
            this.iconIv=(ImageView)itemView.findViewById(R.id.iconIv);
            this.titleTv=(TextView)itemView.findViewById(R.id.titleTv);
            // The lambda captures this alias and reads holder.menu at tap time; at construction
            // the field is still null.
            Holder holder=this;
            itemView.setOnClickListener((v)->{
                // Taps before the first bind, or on a menu whose uri is null or empty, do nothing.
                // Otherwise the uri string is parsed and ARouter navigates from
                // ActivitiesManager's current activity rather than from the view's context.
                if(holder.menu!=null&& !TextUtils.isEmpty(holder.menu.uri)){
                    ARouter.getInstance().build(Uri.parse(holder.menu.uri)).navigation(ActivitiesManager.getInstance().currentActivity());
                }
            });
        }

        /**
         * Shortcut to the item view's context, used for the title colour lookup in
         * onBindViewHolder.
         */
        public Context getContext(){
            return itemView.getContext();
        }
    }
}
