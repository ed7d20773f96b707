/*
 * A generic binder that passes each item to its row view when that view implements
 * ItemDataHandler; views that do not are left unchanged.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

public class CommonViewBinder<T> extends ItemViewBinder<T, CommonViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item) {
        holder.setData(item);
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        /**
         * The instanceof check lets the view decide how to show the data, so one holder type
         * serves any view that implements the handler.
         */
        void setData(T t) {
            if (view instanceof ItemDataHandler) {
                ((ItemDataHandler) view).handleData(t);
            }
        }
    }

    public interface ItemDataHandler<T> {
        void handleData(T data);
    }
}
