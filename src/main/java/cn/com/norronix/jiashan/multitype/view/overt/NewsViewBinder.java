/*
 * Binds News items to an inflated row with an optional picture, a title that can start with an
 * icon, and an optional source line. Tapping a row uses ARouter to open the "/public/web" route,
 * passing the item's detail URL as "url". Navigation runs from the activity that ActivitiesManager
 * reports as current. The icon span is held in one binder field and reused for every title that
 * shows it.
 */
package cn.com.norronix.jiashan.multitype.view.overt;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.glide.GlideApp;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.widget.util.CenteredImageSpan;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新闻资讯
 */
public class NewsViewBinder
        extends ItemViewBinder<News, NewsViewBinder.Holder> {

    public class Holder extends RecyclerView.ViewHolder {

        News value;

        ImageView picIv;

        TextView titleTv;

        TextView sourceTv;

        public Holder(View itemView) {
            super(itemView);
            picIv = itemView.findViewById(R.id.picIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            sourceTv = itemView.findViewById(R.id.sourceTv);

            itemView.setOnClickListener(v -> {
                // Navigation is skipped when no current activity is reported.
                Activity act = ActivitiesManager.getInstance().currentActivity();
                if (act != null) {
                    ARouter.getInstance()
                            .build(RouteUtil.builder("/public/web"))
                            .withString("url", value.getNewsDetail())
                            .navigation(act);
                }
            });

        }

    }

    /**
     * Replaced on each onCreateViewHolder call, so all holders share the most recently created
     * span.
     */
    CenteredImageSpan topIs;

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_news, parent, false);
        topIs = new CenteredImageSpan(parent.getContext(), R.drawable.icon_top, 1);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull News item) {

        holder.value = item;
        // An empty or null picture hides the image view and skips the Glide load.
        boolean visible = !TextUtils.isEmpty(item.picture);
        holder.picIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            GlideApp.with(holder.itemView.getContext())
                    .load(item.picture)
                    .placeHolder()
                    .into(holder.picIv);
        }

        if (item.isTop) {
            // The span covers only index 0, so the icon takes the place of the first of the four
            // spaces and the other three leave a gap before the title.
            SpannableString ss = new SpannableString("    " + item.title);
            ss.setSpan(topIs, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.titleTv.setText(ss);
        } else {
            holder.titleTv.setText(item.title);
        }

        // When source is empty the old text is left as it is, and the view is hidden on the
        // visibility line below instead.
        if (!TextUtils.isEmpty(item.source)) {
            holder.sourceTv.setText(item.source);
        }

        holder.sourceTv.setVisibility(TextUtils.isEmpty(item.source) ? View.GONE : View.VISIBLE);
    }

}
