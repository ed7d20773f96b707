/*
 * Binds DynamicInfo items into HomeDynamicInfoView rows for a multitype RecyclerView list and
 * routes taps on a row. Each holder keeps the item last bound to it, and its click handler reads
 * that item to choose a route. A routeUrl starting with "http" is opened directly through ARouter.
 * Any other non-empty routeUrl gets a Message built from the item's title, text and parsed
 * creation time, passed as the "message" extra with a new-task flag. The listener given to the
 * constructor is handed to every created view.
 */
package cn.com.norronix.widget.multitype.view;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.jiashan.multitype.model.DynamicInfo;
import cn.com.norronix.jiashan.multitype.model.Message;
import cn.com.norronix.widget.HomeDynamicInfoView;
import cn.dalnedex.android.library.tool.TimeUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class HomeDynamicViewBinder extends ItemViewBinder<DynamicInfo, HomeDynamicViewBinder.ViewHolder> {
    private HomeDynamicInfoView.OnDynamicClickListener listener;

    public HomeDynamicViewBinder(HomeDynamicInfoView.OnDynamicClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Each row is a HomeDynamicInfoView built in code and given the shared listener; the
        // inflater argument is not used.
        View view = new HomeDynamicInfoView(parent.getContext(), listener);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DynamicInfo item) {
        holder.setData(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        HomeDynamicInfoView view;
        DynamicInfo dynamicInfo;
        public ViewHolder(View itemView) {
            super(itemView);
            view = (HomeDynamicInfoView) itemView;
            // dynamicInfo is read at click time, so a tap follows whatever item was last bound to
            // this recycled holder; nothing happens before the first bind or when routeUrl is null
            // or empty.
            itemView.setOnClickListener(v -> {
                if (dynamicInfo != null && !TextUtils.isEmpty(dynamicInfo.routeUrl)) {
                    if (dynamicInfo.routeUrl.startsWith("http")) {
                        ARouter.getInstance().build(Uri.parse(dynamicInfo.routeUrl)).navigation();
                    } else {
                        Message m = new Message();
                        m.title = dynamicInfo.title;
                        m.msgText = dynamicInfo.msgText;
                        try {
                            // If string2Date throws, createDate keeps its default value and the
                            // navigation below still runs.
                            m.createDate = TimeUtils.string2Date(dynamicInfo.createTime);
                        }catch (Exception e){}
                        ARouter.getInstance().build(Uri.parse(dynamicInfo.routeUrl))
                                .withParcelable("message",m)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                    }
                }
            });
        }
        void setData(DynamicInfo item){
            dynamicInfo = item;
            // The adapter position is read at bind time and passed to the view together with the
            // item.
            view.setValue(getAdapterPosition(), item);
        }
    }
}
