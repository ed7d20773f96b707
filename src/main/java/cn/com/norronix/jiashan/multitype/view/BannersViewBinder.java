/*
 * Renders a Banners item as an auto-paging image carousel that fills the row's width. The carousel
 * is built in code and becomes the holder's view. Each bind stores the item on the holder and
 * hands its banner list to the carousel, whose page creator loads each picture with Glide. A click
 * listener set once per holder reads the stored item at click time and routes to the tapped
 * banner's uri.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.glide.GlideApp;
import cn.com.norronix.jiashan.multitype.model.Banners;
import cn.dalnedex.android.library.tool.ActivitiesManager;
import cn.dalnedex.android.library.tool.ScreenInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import me.drakeet.multitype.ItemViewBinder;

public class BannersViewBinder extends ItemViewBinder<Banners, BannersViewBinder.Holder> {

    //Banner高度
    private static final int UI_HEIGHT = 400;

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Context context = inflater.getContext();
        // Created in code rather than inflated, so its RecyclerView layout params must be set
        // here.
        ConvenientBanner convenientBanner = new ConvenientBanner<>(context);
        // The height comes from ScreenInfo.getPercentHeightSize applied to UI_HEIGHT.
        convenientBanner.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenInfo.getPercentHeightSize(UI_HEIGHT)));
        // Auto-paging every 3000 ms starts when the holder is made, before any pages exist.
        convenientBanner.startTurning(3000);
        convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        return new Holder(convenientBanner);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Banners item) {
        // Stored so that the listener registered in the Holder constructor sees the item from the
        // latest bind.
        holder.banners = item;
        holder.itemView.setPages(new BannerViewHolderCreator(), item.banners);
        //只有一个界面不可自动循环
        holder.itemView.setCanLoop(item.banners.size() > 1);
    }

    public class Holder extends RecyclerView.ViewHolder {

        ConvenientBanner itemView;

        Banners banners;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = (ConvenientBanner) itemView;
            this.itemView.setOnItemClickListener(p -> {
                // Guards against clicks that come before a bind or when there are no pages, before
                // the list is indexed by page position p.
                if (banners != null && banners.banners != null && !banners.banners.isEmpty()) {
                    Banners.Banner b = banners.banners.get(p);
                    if (b != null && !TextUtils.isEmpty(b.uri)) {
                        ARouter.getInstance().build(Uri.parse(b.uri)).navigation(ActivitiesManager.getInstance().currentActivity());
                    }
                }

            });
        }

    }

    /**
     * Gives each carousel page its own LocalImageHolderView.
     */
    static class BannerViewHolderCreator implements CBViewHolderCreator {
        @Override
        public LocalImageHolderView createHolder() {
            return new LocalImageHolderView();
        }

        public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<Banners.Banner> {
            private ImageView image;

            @Override
            public View createView(Context context) {
                // Kept in a field because UpdateUI loads into it, so createView must run before
                // UpdateUI on the same instance.
                image = new ImageView(context);
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return image;
            }

            @Override
            public void UpdateUI(Context context, int position, Banners.Banner banner) {
                // Loads banner.picture into the page's image, cropped by the CENTER_CROP scale
                // type set in createView.
                GlideApp.with(context).load(banner.picture).placeHolder().into(image);
            }
        }
    }
}
