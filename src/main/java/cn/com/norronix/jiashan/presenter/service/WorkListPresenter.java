/*
 * Builds twenty placeholder titles per page inside testLaterRun and hands them to the view,
 * without any request.
 */
package cn.com.norronix.jiashan.presenter.service;

import cn.com.norronix.jiashan.multitype.model.Title;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class WorkListPresenter extends IPresenter<WorkListPresenter.View> {

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, List<Title> items);
    }

    public WorkListPresenter(View view) {
        super(view);
    }

    public void load(int page, String id){
        getView().showProgress(true);
        testLaterRun(1, () -> {
            List<Title> items = new ArrayList<>();
            for (int i = 1; i <= 20; i++) {
                // Numbers continue across pages: page 1 gives 1 to 20 and page 2 gives 21 to 40.
                // For example, id A, page 2 and i 1 give the title "21" named A(测)21.
                int num = (page - 1) * 20 + i;
                items.add(new Title("" + num, id + "(测)" + num));
            }
            getView().onLoadResult(true, "", items);
            getView().showProgress(false);
        });
    }
}
