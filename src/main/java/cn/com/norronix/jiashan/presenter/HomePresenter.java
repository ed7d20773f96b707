/*
 * Builds the home screen's item lists from two server calls. load walks the home menu entries in
 * server order and maps each one by type to display items. A banner type gives one Banners row,
 * and a blank type gives a Filler spacer. A four-item menu gives a Unit_1s group or separate
 * Unit_2 items, chosen by its name. A news type gives a Title plus a Filler of size 2. getNews
 * turns each NewsBean into an item followed by a Filler, then ends with a ReadMore link. Both
 * requests are wrapped by AppTransformer with the view. Errors show as a toast.
 */
package cn.com.norronix.jiashan.presenter;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.FlexMenu;
import cn.com.norronix.jiashan.api.model.HomeMenu;
import cn.com.norronix.jiashan.api.model.ReadMore;
import cn.com.norronix.jiashan.api.model.Unit_1;
import cn.com.norronix.jiashan.api.model.Unit_1s;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.multitype.model.Banners;
import cn.com.norronix.jiashan.multitype.model.Filler;
import cn.com.norronix.jiashan.multitype.model.NewsBean;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * Unit_1 核心入口  标题
 * Unit_2
 * 服务
 *
 */
public class HomePresenter extends IPresenter<HomePresenter.View> {

    public HomePresenter(View view) {
        super(view);

    }

    public void load() {
        Rs.main()
                .getHomeMenu()
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    // An unsuccessful, null or empty reply does not call the view at all.
                    if(response.success&&response.body!=null&&response.body.size()>0) {
                        Items items = new Items();
                        for (int i = 0; i < response.body.size(); i++) {
                            HomeMenu homeMenu = response.body.get(i);
                            // A type that matches no case adds nothing, so unknown menu types are
                            // skipped.
                            switch (homeMenu.getType()) {
                                case FlexMenu.TYPE_BANNERS:
                                    List<Banners.Banner> banners = new ArrayList<>();
                                    for (HomeMenu subMenu : homeMenu.getSubList()) {
                                        // Each sub-entry becomes one banner holding its image URL
                                        // and link URL.
                                        banners.add(new Banners.Banner(subMenu.getImgUrl(), subMenu.getUrl()));
                                    }
                                    items.add(new Banners(banners));
                                    break;
                                case FlexMenu.TYPE_BLANK:
                                    // A spacer in the homeBackground colour, sized by the
                                    // commonSpacing8 dimension in pixels.
                                    items.add(new Filler(getColor(R.color.homeBackground), getDimensionPixelOffset(R.dimen.commonSpacing8)));
                                    break;
                                case FlexMenu.TYPE_MENU_FOUR:
                                    // Only two menu names are handled. The first collects all
                                    // sub-entries into a single Unit_1s item, and the second adds
                                    // one Unit_2 item per sub-entry. A four-item menu with any
                                    // other name adds nothing.
                                    if ("核心入口".equals(homeMenu.getName())) {
                                        List<Unit_1> unit_1s = new ArrayList<>();
                                        for (HomeMenu subMenu : homeMenu.getSubList()) {
                                            unit_1s.add(new Unit_1(subMenu.getName(), subMenu.getImgUrl(), subMenu.getUrl()));
                                        }
                                        items.add(new Unit_1s(unit_1s));
                                    } else if ("推荐服务".equals(homeMenu.getName())) {
                                        for (HomeMenu subMenu : homeMenu.getSubList()) {
                                            items.add(new Unit_2(subMenu.getName(), subMenu.getImgUrl(), subMenu.getUrl()));
                                        }
                                    }
                                    break;
                                case FlexMenu.TYPE_NEWS:
                                    // The news entry adds only its header and a size-2 Filler; the
                                    // news rows come from getNews.
                                    items.add(new Title(R.color.title, homeMenu.getName()));
                                    items.add(new Filler(getColor(R.color.homeBackground), 2));
                                    break;
                            }
                        }
                        // The success flag passed here is always true, because the guard above
                        // admits only successful replies.
                        getView().onLoadResult(response.success, items);
                    }
                }, throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
    }

    public void getNews() {
        Rs.main()
                .getHomeNewsBean()
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    if(response.success&&response.body!=null&&response.body.size()>0) {
                        Items items = new Items();
                        for (NewsBean menu : response.body) {
                            items.add(menu);
                            // Each news item is followed by a separator. Example: 3 news items
                            // give 3×2 = 6 items, plus the trailing ReadMore, for 7 in all.
                            items.add(new Filler(getColor(R.color.homeBackground), 2));
                        }
                        items.add(new ReadMore("点击查看更多>>"));
                        getView().onNewsResult(response.success, items);
                    }
                }, throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
    }


    public interface View extends IBaseView {
        void onLoadResult(boolean success, Items items);

        void onNewsResult(boolean success, Items items);
    }

}
