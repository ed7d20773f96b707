/*
 * Fetches the home news list on an IO thread and hands the view a ready-made Items list on the
 * main thread.
 */
package cn.com.norronix.jiashan.presenter.overt;

import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.multitype.model.ModuleAction;
import cn.dalnedex.android.library.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

public class HomeNewsPresenter {

    private View mView;
    private BaseActivity mContext;

    public HomeNewsPresenter(View view, BaseActivity context) {
        this.mView = view;
        this.mContext = context;
    }

    public void load() {
        Rs.main().getHomeNews()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(listResponse -> {
                    Items items = new Items();
                    // Only a successful, non-empty body produces rows: at most the first three
                    // news entries, followed by a MORE_INFO action row carrying a navigation link.
                    // Otherwise the view gets an empty Items with the response's flag and message,
                    // while a thrown error gives the throwable's own message and null items.
                    if (listResponse.success && !listResponse.body.isEmpty()) {
                        for (int i = 0; i < 3; i++)
                            if (i < listResponse.body.size())
                                items.add(listResponse.body.get(i));
                        items.add(new ModuleAction(ModuleAction.MORE_INFO, "查看更多动态", "ep-rs://public/navigation?tab=3"));
                    }
                    mView.onLoadResult(listResponse.success, listResponse.message, items);
                }, throwable -> mView.onLoadResult(false, throwable.getMessage(), null));
    }

    public interface View {
        void onLoadResult(boolean success, String message, Items data);
    }

}
