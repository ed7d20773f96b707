/*
 * Shows a ModuleAction as a text row that opens the action's route through ARouter, from the
 * current activity, when tapped. setData stores the action on the holder, and the click listener
 * installed once in the constructor reads it at tap time.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.ModuleAction;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class ModuleMoreInfoBinder extends ItemViewBinder<ModuleAction,ModuleMoreInfoBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.binder_more_info,parent,false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ModuleAction moduleAction) {
        holder.setData(moduleAction);
    }

    static class Holder extends RecyclerView.ViewHolder{

        ModuleAction moduleAction;
        TextView textView;

        public Holder(View itemView) {
            super(itemView);
            // The inflated root must itself be a TextView, because it is cast directly.
            textView=(TextView)itemView;
            Holder holder=this;
            itemView.setOnClickListener((v)->{
                // Taps before the first bind, or on an action whose route is null or empty, are
                // ignored.
                if(holder.moduleAction!=null&&!TextUtils.isEmpty(holder.moduleAction.route)){
                    ARouter.getInstance().build(Uri.parse(moduleAction.route)).navigation(ActivitiesManager.getInstance().currentActivity());
                }

            });
        }

        /**
         * Storing the action lets a recycled row navigate to the route of the item shown now; its
         * value becomes the row's text.
         */
        void setData(ModuleAction moduleAction){
            this.moduleAction=moduleAction;
            textView.setText(moduleAction.value);
        }
    }
}
