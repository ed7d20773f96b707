/*
 * Supplies the work hall screen with a fixed local list of three entries, each an icon, a title
 * and a subtitle; no request is made.
 */
package cn.com.norronix.jiashan.presenter.overt;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.SubTitle;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class WorkHallPresenter extends IPresenter<WorkHallPresenter.View> {

    public WorkHallPresenter(View v) {
        super(v);
    }

    public void load() {
        // The list is built here and passed to testLaterRun, whose callback reports it as a
        // success with an empty message.
        testLaterRun(1, () -> getView().onLoadResult(true, "", new ArrayList<SubTitle>() {{
            add(new SubTitle(R.drawable.wh_1, "我要办事", "社会保险、就业创业"));
            add(new SubTitle(R.drawable.wh_2, "办件进度查询", "各类人社经办事项进度查询"));
            add(new SubTitle(R.drawable.wh_3, "我的收藏", "收藏后查找方便"));
        }}));
    }

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, List<SubTitle> data);
    }

}
