/*
 * Pairs a view that takes a success flag, a message and an item list with a presenter whose load
 * method has an empty body, so this presenter sends no request and never calls the view.
 */
package cn.com.norronix.jiashan.presenter;

import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import me.drakeet.multitype.Items;

public class Service2Presenter extends IPresenter<Service2Presenter.View> {
    public Service2Presenter(View view) {
        super(view);
    }

    public void load() {
    }

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String msg, Items items);
    }
}
