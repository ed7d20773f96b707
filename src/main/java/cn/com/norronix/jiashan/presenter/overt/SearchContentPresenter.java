/*
 * Runs a paged keyword search over services and news. refresh starts a new search at page one and
 * builds a sectioned list; loadMore fetches the next page of news for the same keyword. The
 * keyword and the page reached are kept in fields shared by both calls, so refresh must run before
 * loadMore. Each request also sends the app version name.
 */
package cn.com.norronix.jiashan.presenter.overt;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.SearchResult;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.AppUtils;

import me.drakeet.multitype.Items;

public class SearchContentPresenter extends IPresenter<SearchContentPresenter.View> {

    private static final int PAGE_SIZE = 20;
    private String key;
    /**
     * Last page loaded successfully. loadMore asks for page + 1 and advances it only on success,
     * so after a failed load the same page is requested again.
     */
    private int page = 1;

    /**
     * Read once when the presenter is built.
     */
    private String versionName = AppUtils.getAppVersionName();

    public SearchContentPresenter(View v) {
        super(v);
    }

    public void refresh(String key) {
        getView().showProgress(true);
        this.key = key;
        page = 1;
        Rs.main().searchServiceAndNewsByKeyword(key, page, PAGE_SIZE, versionName)
                .compose(new AppTransformer<>(getView()))
                .subscribe(listResponse -> {
                    Items items = new Items();
                    if (null != listResponse.body && null != listResponse.body.serviceMenus &&
                            null != listResponse.body.serviceMenus.dataList)
                        addItems(items, listResponse.body.serviceMenus);
                    if (null != listResponse.body && null != listResponse.body.informations &&
                            null != listResponse.body.informations.dataList) {
                        // The flag is cleared on every news result so no search row keeps its
                        // isTop mark.
                        for (News bean : listResponse.body.informations.dataList)
                            bean.isTop = false;
                        addItems(items, listResponse.body.informations);
                    }
                    getView().onRefreshResult(listResponse.success, listResponse.message, items);
                }, throwable -> getView().onRefreshResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    public void loadMore() {
        getView().showProgress(true);
        Rs.main().searchServiceAndNewsByKeyword(key, page + 1, PAGE_SIZE, versionName)
                .compose(new AppTransformer<>(getView()))
                .subscribe(listResponse -> {
                    if (listResponse.success)
                        page++;
                    Items items = new Items();
                    if (null != listResponse.body && null != listResponse.body.informations &&
                            null != listResponse.body.informations.dataList) {
                        for (News bean : listResponse.body.informations.dataList)
                            bean.isTop = false;
                        // Only news is paged here: the result is appended flat, with no service
                        // rows and no section title.
                        items.addAll(listResponse.body.informations.dataList);
                    }
                    getView().onLoadMoeResult(listResponse.success, listResponse.message, items);
                }, throwable -> getView().onLoadMoeResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    /**
     * Adds a section title from beanName followed by its entries, and skips the section entirely
     * when it is null or empty, so no title appears without rows. With services and news both
     * present, refresh yields title, services, title, news.
     */
    private void addItems(Items items, SearchResult section) {
        if (null != section && null != section.dataList &&
                !section.dataList.isEmpty()) {
            items.add(new Title(section.beanName));
            items.addAll(section.dataList);
        }
    }

    public interface View extends IBaseView {
        void onRefreshResult(boolean success, String message, Items data);

        void onLoadMoeResult(boolean success, String message, Items data);
    }

}
