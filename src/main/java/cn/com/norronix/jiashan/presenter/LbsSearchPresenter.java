/*
 * Pages through a nearby-place search on a remote map service. loadData adds the API key, table
 * id, sort order and paging settings to the caller's map. It builds the request URL with an
 * encoded query and a fixed mcode suffix. Page 0 replaces the view's list or shows an empty or
 * error state, and later pages append to the list. pageIndex and total persist between calls, so
 * paging and the "more" flag rely on a refresh call coming before the load-more calls.
 */
package cn.com.norronix.jiashan.presenter;

import android.net.Uri;

import cn.com.norronix.jiashan.BuildConfig;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class LbsSearchPresenter extends IPresenter<LbsSearchPresenter.View> {

    /**
     * Zero-based index of the last page requested: reset to 0 on refresh and raised by one
     * otherwise.
     */
    private int pageIndex = 0;
    /**
     * Running count of results received across pages, compared with the server's total to decide
     * whether more remain.
     */
    private int total = 0;

    /**
     * Chosen by build type; the two values share the same part before the semicolon and differ
     * only in the package name after it.
     */
    private static String MCODE = BuildConfig.DEBUG ? "B8:51:55:E0:33:4F:50:1D:9C:0B:01:C5:DE:00:5C:DD:0E:F1:CF:B8;cn.com.norronix.jiashan.debug" : "B8:51:55:E0:33:4F:50:1D:9C:0B:01:C5:DE:00:5C:DD:0E:F1:CF:B8;cn.com.norronix.jiashan";

    public LbsSearchPresenter(View view) {
        super(view);
    }

    public void loadData(Map<String, String> params, boolean refresh) {
        // Example: after a refresh and one load-more, pageIndex is 1, and the next load-more
        // requests page 2.
        pageIndex = refresh ? 0 : pageIndex + 1;
        // The caller's map is changed in place, so any of these keys already in it is overwritten.
        params.put("ak", AppUtils.getMetaDataByName(getView().context(), "com.baidu.lbsapi.API_KEY"));
        params.put("geotable_id", "184490");
        params.put("sortby", "distance:1");
        params.put("page_index", pageIndex + "");
        params.put("page_size", "300");
        Uri.Builder builder = new Uri.Builder();
        // The whole URL is set as the path, so getPath() below returns it and the encoded query is
        // appended after "?".
        builder.path("http://api.map.baidu.com/geosearch/v3/nearby");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        Uri uri = builder.build();
        Rs.baiduApi().lbsSearch(uri.getPath() + "?" + uri.getEncodedQuery() + "&mcode=" + MCODE)
                .compose(getView().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(lbsResult -> {
                    // pageIndex is read when the reply arrives, so it decides whether the reply
                    // replaces or extends the list.
                    if (pageIndex == 0) {
                        if (lbsResult.isSuccess()) {
                            if (lbsResult.contents != null && !lbsResult.contents.isEmpty()) {
                                // A first page resets the count to its own size.
                                total = lbsResult.contents.size();
                                getView().onRefresh(lbsResult.contents);
                            } else {
                                getView().showEmpty();
                                total = 0;
                            }
                        } else {
                            total = 0;
                            getView().showError(lbsResult.message);
                        }
                    } else {
                        // On later pages, a failed or empty reply leaves the view unchanged.
                        if (lbsResult.isSuccess()) {
                            if (lbsResult.contents != null && !lbsResult.contents.isEmpty()) {
                                total += lbsResult.contents.size();
                                // Example: server total 450, page size 300. Page 0 sets total to
                                // 300; page 1 returns 150, so total becomes 450 and isMore is 450
                                // > 450, which is false.
                                getView().onLoadMore(lbsResult.contents, lbsResult.total > total);
                            }
                        }
                    }
                }, throwable -> {
                    getView().showError(ErrorHandlers.errorMessage(throwable));
                });

    }

    public interface View extends IBaseView.IActivityView {
        void showError(String msg);

        void onLoadMore(List<AddressInfo> addressInfos, boolean isMore);

        void onRefresh(List<AddressInfo> addressInfos);

        void showEmpty();
    }
}
