/*
 * Binds ServiceModule items to an inflated TextView that shows the module title. On click, ARouter
 * opens the module's uri if the uri is non-empty and passes ValidateUtils.isValidMenuUrl with the
 * "ep-rs:/" argument. Otherwise it opens the "/public/notFound" fragment route. Both paths
 * navigate from the activity that ActivitiesManager reports as current.
 */
package cn.com.norronix.jiashan.multitype.view.overt;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.ServiceModule;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ValidateUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索菜单
 */
public class SearchMenuViewBinder
        extends ItemViewBinder<ServiceModule, SearchMenuViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on every bind and read when the row is clicked.
         */
        protected ServiceModule value;

        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated root is cast directly, so binder_search_menu must have a TextView as
            // its root.
            titleTv = (TextView) itemView;

            titleTv.setOnClickListener(v -> {
                // The emptiness check runs first, so an empty or null uri goes to the not-found
                // route without being validated.
                if (!TextUtils.isEmpty(value.uri)
                        && ValidateUtils.isValidMenuUrl("ep-rs:/", value.uri)) {
                    ARouter.getInstance()
                            .build(Uri.parse(value.uri))
                            .navigation(ActivitiesManager.getInstance().currentActivity());
                } else {
                    ARouter.getInstance()
                            .build(RouteUtil.builderWithFragment("/public/notFound"))
                            .navigation(ActivitiesManager.getInstance().currentActivity());
                }
            });

        }

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_search_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ServiceModule item) {
        // Replaced on each bind, so a recycled row's click acts on the item it now shows.
        holder.value = item;
        holder.titleTv.setText(item.title);
    }

}
