/*
 * Shows a ModuleAction as a failure row, with text formatted from the action's value, and makes
 * the whole row clickable using the listener passed to the constructor. LocationModuleBinder and
 * NewsModuleBinder pass their holders as that listener, and each holder's onClick restarts its
 * load.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.ModuleAction;

import me.drakeet.multitype.ItemViewBinder;

public class ModuleLoadFailedBinder extends ItemViewBinder<ModuleAction,ModuleLoadFailedBinder.Holder> {
    /**
     * One listener is held per binder instance, so every failure row this binder creates shares
     * it.
     */
    private View.OnClickListener listener;
    public ModuleLoadFailedBinder(View.OnClickListener listener){
        this.listener=listener;
    }
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.binder_module_error,parent,false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ModuleAction moduleAction) {
        // The listener is reapplied on every bind, so a recycled holder always carries it. The row
        // root must be a TextView, and moduleAction.value fills the placeholder in the format
        // string.
        holder.setListener(listener);
        ((TextView)holder.itemView).setText(holder.itemView.getContext().getResources().getString(R.string.format_module_failed_reason,moduleAction.value));
    }

    static class Holder extends RecyclerView.ViewHolder{

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * A null listener passed here leaves the row without a click handler.
         */
        void setListener(View.OnClickListener listener){
            itemView.setOnClickListener(listener);
        }
    }
}
