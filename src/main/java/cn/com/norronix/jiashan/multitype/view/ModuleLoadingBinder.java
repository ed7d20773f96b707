/*
 * Shows a placeholder layout for a ModuleAction in the loading state. The row has no data to bind,
 * so binding does nothing and the holder keeps only the inflated view. The class linkers in the
 * module binders also send any unrecognised ModuleAction type to this binder.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.ModuleAction;

import me.drakeet.multitype.ItemViewBinder;

public class ModuleLoadingBinder extends ItemViewBinder<ModuleAction,ModuleLoadingBinder.Holder>{
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.binder_loading,parent,false);
        return new Holder(view);
    }

    /**
     * Left empty because the loading layout shows no item data.
     */
    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ModuleAction moduleAction) {

    }

    static class Holder extends RecyclerView.ViewHolder{

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
