/*
 * Binds an AddressInfo to a hospital row that shows the name, address, picture, label row and
 * distance. setData fills the views and records the item. The click listener set in the holder
 * then opens the institution detail route, passing that item as a parcelable under the key data.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

import me.drakeet.multitype.ItemViewBinder;

public class HospitalViewBinder extends ItemViewBinder<AddressInfo, HospitalViewBinder.Holder> {
    @NonNull
    @Override
    protected HospitalViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_hospital, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull AddressInfo item) {
        holder.setData(item);
    }

    public class Holder extends RecyclerView.ViewHolder {
        AddressInfo hospital;

        ImageView hosp_image;
        TextView hosp_name;
        TextView label_level;
        TextView label_kind;
        TextView hosp_address;
        TextView tv_distence;
        LinearLayout ll_label;

        public Holder(View itemView) {
            super(itemView);
            hosp_image = (ImageView) itemView.findViewById(R.id.hosp_image);
            hosp_name = (TextView) itemView.findViewById(R.id.hosp_name);
            label_level = (TextView) itemView.findViewById(R.id.label_level);
            label_kind = (TextView) itemView.findViewById(R.id.label_kind);
            hosp_address = (TextView) itemView.findViewById(R.id.hosp_address);
            tv_distence = (TextView) itemView.findViewById(R.id.tv_distence);
            ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            itemView.setOnClickListener(v -> {
                // Ignores clicks that arrive before the first bind.
                if (hospital == null) {
                    return;
                }
                // The route string goes through RouteUtil.builderWithFragment before ARouter
                // builds it; navigation runs without an explicit context.
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/institution/detail"))
                        .withParcelable("data",hospital)
                        .navigation();
            });
        }

        void setData(AddressInfo item) {
            hospital = item;
            hosp_name.setText(item.title);
            hosp_address.setText(item.address);
            // The label row is hidden only when both level and tags are empty, and shown otherwise.
            if (TextUtils.isEmpty(item.level)&&TextUtils.isEmpty(item.tags)) {
                ll_label.setVisibility(View.GONE);
            } else {
                ll_label.setVisibility(View.VISIBLE);
            }
            
            Context context = hosp_image.getContext();

            // Glide.with uses the image's context, so the load is tied to that context's
            // lifecycle.
            Glide.with(context).load(item.getPic())
                    .into(hosp_image);
            // The pattern keeps at least one integer digit and exactly two decimals, so 0.5 prints
            // as 0.50; DecimalFormat rounds HALF_EVEN by default.
            DecimalFormat df = new DecimalFormat("######0.00");
            // Divides by 1000.0 to get kilometres from a value treated as metres, in floating
            // point even if distance is an integer: 1234 gives 1.234 and prints 1.23km, and 500
            // prints 0.50km.
            double juli = item.distance / 1000.0;
            tv_distence.setText(df.format(juli) + "km");
        }
    }
}
