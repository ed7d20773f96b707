/*
 * Renders VerifyMenu rows with a title, a subtitle and a status badge whose text and oval
 * background come from two parallel arrays indexed by the item's status. A tap on the row reports
 * the holder's adapter position and bound value to an OnVerifyMenuItemClickListener. The listener
 * is registered once per holder and reads the value set on each bind.
 */
package cn.com.norronix.jiashan.multitype.view.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.VerifyMenu;

import me.drakeet.multitype.ItemViewBinder;

public class VerifyMenuViewBinder extends ItemViewBinder<VerifyMenu, VerifyMenuViewBinder.Holder> {

    /**
     * Parallel to statusTxs. Index 0 pairs the gray oval with not certified and index 1 pairs the
     * blue oval with certified, so status must be 0 or 1.
     */
    int[] statusBgs = new int[]{
            R.drawable.shape_oval_gray,
            R.drawable.shape_oval_theme_aux_blue
    };

    int[] statusTxs = new int[]{
            R.string.text_not_certified,
            R.string.text_certified
    };

    public interface OnVerifyMenuItemClickListener {
        void onVerifyMenu(int position, VerifyMenu value);
    }

    OnVerifyMenuItemClickListener listener;

    public VerifyMenuViewBinder(OnVerifyMenuItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.binder_verify_menu, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it follows inserts and removals. While
                // the adapter is being updated, RecyclerView can report NO_POSITION, which is -1.
                listener.onVerifyMenu(holder.getAdapterPosition(), holder.value);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull VerifyMenu item) {
        holder.value = item;
        holder.titleTv.setText(item.title);
        holder.subTitleTv.setText(item.subTitle);
        holder.statusTv.setText(statusTxs[item.status]);
        // Resolved against the row's own context on every bind, so a recycled row whose status
        // changes from 1 to 0 gets the gray oval back.
        holder.statusTv.setBackground(ContextCompat.getDrawable(holder.getContext(), statusBgs[item.status]));
    }

    static class Holder extends RecyclerView.ViewHolder {

        VerifyMenu value;

        TextView titleTv;
        TextView subTitleTv;
        TextView statusTv;

        public Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);
            statusTv = itemView.findViewById(R.id.statusTv);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
