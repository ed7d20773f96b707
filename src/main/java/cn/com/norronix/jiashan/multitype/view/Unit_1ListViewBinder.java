/*
 * Renders a Unit_1s item as a single row that holds one child view per Unit_1 in its list. Each
 * child is inflated from binder_unit_item1 and shows a name and an image loaded through GlideApp.
 * The children are rebuilt from scratch on every bind, and each child's click passes its own
 * Unit_1 to the OnItemClickListener given to the constructor.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Unit_1;
import cn.com.norronix.jiashan.api.model.Unit_1s;
import cn.com.norronix.jiashan.glide.GlideApp;

import me.drakeet.multitype.ItemViewBinder;

public class Unit_1ListViewBinder extends ItemViewBinder<Unit_1s, Unit_1ListViewBinder.Holder> {

    public interface OnItemClickListener {
        void click(Unit_1 unit_1);
    }

    OnItemClickListener onItemClickListener;

    public Unit_1ListViewBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_unit_1, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Unit_1s item) {
        Context context = holder.itemView.getContext();
        holder.unit1 = item;

        // A recycled holder still has the previous item's children; without clearing them the row
        // would grow with every bind, e.g. 3 then 6 children for two 3-unit items. An empty list
        // leaves the row empty.
        holder.linearLayout.removeAllViews();
        for (int i = 0; i < item.getUnit1s().size(); i++) {
            // Inflated against the row so the child's root layout_* attributes (an equal share of
            // the width) are kept.
            View itemView = LayoutInflater.from(context).inflate(R.layout.binder_unit_item1, holder.linearLayout, false);
            ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            tv_name.setText(item.getUnit1s().get(i).getName());
            GlideApp.with(context).load(item.getUnit1s().get(i).getImgUrl()).into(iv_icon);
            // Copied into a local because the lambda cannot capture the changing loop index i;
            // each child therefore keeps the Unit_1 it was built for.
            Unit_1 single = item.getUnit1s().get(i);
            itemView.setOnClickListener(v -> onItemClickListener.click(single));
            holder.linearLayout.addView(itemView);
        }

    }

    public class Holder extends RecyclerView.ViewHolder {

        Unit_1s unit1;
        LinearLayout linearLayout;

        public Holder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
