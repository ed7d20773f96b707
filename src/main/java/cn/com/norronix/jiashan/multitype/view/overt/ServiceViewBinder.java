/*
 * Binds ServiceInfo items to an inflated TextView that shows the service name and routes clicks
 * through ARouter. A click does nothing unless ActivitiesManager reports a current activity. A
 * non-empty url is then parsed and opened. A missing item or an empty url opens the
 * "/public/notFound" fragment route instead.
 */
package cn.com.norronix.jiashan.multitype.view.overt;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.ServiceInfo;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 服务
 */
public class ServiceViewBinder
        extends ItemViewBinder<ServiceInfo, ServiceViewBinder.Holder> {

    public class Holder extends RecyclerView.ViewHolder {

        /**
         * Null until the first bind; the click handler checks for that.
         */
        ServiceInfo serviceInfo;

        TextView titleTv;

        public Holder(View itemView) {
            super(itemView);
            // The layout root is cast directly, so binder_service must have a TextView as its
            // root.
            titleTv = (TextView) itemView;
            itemView.setOnClickListener(v -> {
                Activity act = ActivitiesManager.getInstance().currentActivity();
                if (act != null) {
                    // The null check comes first, so a click before any bind goes to the not-found
                    // route and url is never read.
                    if (serviceInfo != null && !TextUtils.isEmpty(serviceInfo.url)) {
                        ARouter.getInstance()
                                .build(Uri.parse(serviceInfo.url))
                                .navigation(act);
                    } else {
                        ARouter.getInstance()
                                .build(RouteUtil.builderWithFragment("/public/notFound"))
                                .navigation(ActivitiesManager.getInstance().currentActivity());
                    }

                }
            });
        }

    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_service, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ServiceInfo item) {
        // Replaced on each bind, so clicks act on the item a recycled holder currently shows.
        holder.serviceInfo = item;
        holder.titleTv.setText(item.name);
    }

}
