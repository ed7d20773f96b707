/*
 * Produces a short random list of titles for an id inside testLaterRun, without toggling progress
 * or making a request.
 */
package cn.com.norronix.jiashan.presenter.service;

import cn.com.norronix.jiashan.multitype.model.Title;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WorkPagePresenter extends IPresenter<WorkPagePresenter.View> {

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, List<Title> items);
    }

    public WorkPagePresenter(View view) {
        super(view);
    }

    public void load(String id) {
        testLaterRun(1, () -> {
            getView().onLoadResult(true, "", new ArrayList<Title>() {{
                // the random bound is drawn again on every iteration
                for (int i = 1; i < new Random().nextInt(4) + 3; i++) {
                    add(new Title("" + i, id + i));
                }
            }});
        });

    }
}
