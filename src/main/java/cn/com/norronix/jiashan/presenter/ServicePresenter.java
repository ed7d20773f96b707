/*
 * Turns the server's service menu into display items. load() turns every group into a Title
 * followed by one Unit_2 per sub-entry. load(title) keeps only the sub-entries of groups whose
 * name equals title and adds no Title. Both call onLoadResult once per reply or error, with an
 * empty Items on failure, an empty body or a thrown error.
 */
package cn.com.norronix.jiashan.presenter;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.HomeMenu;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;

public class ServicePresenter extends IPresenter<ServicePresenter.View> {
    public ServicePresenter(View view) {
        super(view);
    }

    public void load() {
        Rs.main()
                .getServiceMenu()
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    Items items = new Items();
                    // Items is created before this check, so a failed or empty reply still reaches
                    // the view as an empty list with the reply's own success flag.
                    if(r.success&&r.body!=null&&!r.body.isEmpty()) {
                        for (HomeMenu menu : r.body) {
                            // Example: group A with 2 entries and group B with 1 give A, a1, a2,
                            // B, b1, which is 5 items.
                            items.add(new Title(R.color.title, menu.getName()));
                            for (HomeMenu bean : menu.getSubList()) {
                                items.add(new Unit_2(bean.getName(), bean.getImgUrl(), bean.getUrl()));
                            }
                        }
                    }
                    getView().onLoadResult(r.success, items);
            }, throwable -> getView().onLoadResult(false, new Items()));
    }
    public void load(String title) {
        Rs.main()
                .getServiceMenu()
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                        Items items = new Items();
                        if(r.success&&r.body!=null&&!r.body.isEmpty()) {
                            for (HomeMenu menu : r.body) {
                                // If several groups share the name, the entries of all of them are
                                // appended in order. If none match, the view gets an empty list
                                // with success true.
                                if(title.equals(menu.getName())){
                                    for (HomeMenu bean : menu.getSubList()) {
                                        items.add(new Unit_2(bean.getName(), bean.getImgUrl(), bean.getUrl()));
                                    }
                                }

                            }
                        }
                        getView().onLoadResult(r.success, items);
                }, throwable -> getView().onLoadResult(false, new Items()));
    }
    public interface View extends IBaseView {
        void onLoadResult(boolean success, Items items);
    }
}
