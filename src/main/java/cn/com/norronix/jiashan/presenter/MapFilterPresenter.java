/*
 * Supplies the filter choices for a map screen from two fixed lists, with no network access.
 * loadData switches between the top-level list and a sub-list. The id "9999" opens the sub-list
 * once, and a null id returns to the top level; any other id does nothing. isSub records which
 * list the view was last given.
 */
package cn.com.norronix.jiashan.presenter;

import cn.com.norronix.jiashan.multitype.model.SimpleInfo;

import java.util.ArrayList;
import java.util.List;

public class MapFilterPresenter {
    private View mView;
    private List<SimpleInfo> list;
    private boolean isSub = false;
    private List<SimpleInfo> subList;

    public MapFilterPresenter(View view) {
        mView = view;
        initList();
        initSubList();
    }

    private void initList() {
        list = new ArrayList<>();
        list.add(new SimpleInfo("所有机构", "0"));
        list.add(new SimpleInfo("市内定点医疗机构", "1001"));
        // Its id "9999" is the one loadData treats as the request to open the sub-list.
        list.add(new SimpleInfo("市外定点医疗机构", "9999"));
        list.add(new SimpleInfo("合作银行", "1003"));
        list.add(new SimpleInfo("经办机构", "1004"));
        list.add(new SimpleInfo("定点药店", "1005"));
        list.add(new SimpleInfo("劳动保障机构", "1006"));
        list.add(new SimpleInfo("公共就业服务机构", "1007"));
    }

    private void initSubList() {
        subList = new ArrayList<>();
        subList.add(new SimpleInfo("宁波", "1002_1"));
        subList.add(new SimpleInfo("杭州", "1002_2"));
        subList.add(new SimpleInfo("上海", "1002_3"));
    }

    public void loadData(String id) {
        // A second "9999" while the sub-list is showing is ignored, because isSub is already true.
        if ("9999".equals(id) && !isSub) {
            mView.showMapFilterList(subList);
            isSub = true;
        } else if (id == null) {
            isSub = false;
            mView.showMapFilterList(list);
        }
    }

    public interface View {
        void showMapFilterList(List<SimpleInfo> infos);
    }
}
