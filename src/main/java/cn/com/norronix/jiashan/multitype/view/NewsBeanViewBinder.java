/*
 * Binds NewsBean items into rows showing a title, a publish time and a picture loaded through
 * Glide. When a row is tapped it opens a news detail page. The target is a web address built from
 * the item's post id and handed to ARouter with the row's context.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.glide.GlideApp;
import cn.com.norronix.jiashan.multitype.model.NewsBean;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class NewsBeanViewBinder extends ItemViewBinder<NewsBean, NewsBeanViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_newsbean, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull NewsBean newsBean) {
        Context context = holder.itemView.getContext();
        // The item is recorded on the holder, while the click handler below uses the newsBean
        // captured at this bind.
        holder.bean = newsBean;
        holder.tv_title.setText(newsBean.getTitle());
        holder.tv_time.setText(newsBean.getPublishTime());
        GlideApp.with(context).load(newsBean.getImageUrl()).into(holder.iv_pic);
        // A new listener replaces the old one on every bind, so a tap always uses the item most
        // recently bound. The post id is appended as the postId query value; getPostId returning
        // 42, for example, gives postId=42.
        holder.itemView.setOnClickListener((v) -> {
            String url = "http://portal.example:8386/app//#/newsDetail?postId=" + newsBean.getPostId();
            ARouter.getInstance().build(Uri.parse(url)).navigation(context);
        });
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Assigned in the constructor to the same view passed to super.
         */
        View itemView;
        ImageView iv_pic;
        TextView tv_title;
        TextView tv_time;
        NewsBean bean;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Child views are looked up once per holder; the layout must contain iv_pic, tv_title
            // and tv_time.
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
