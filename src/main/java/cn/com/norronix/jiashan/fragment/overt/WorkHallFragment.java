/*
 * Shows a list of SubTitle rows under a toolbar. When the view is created it starts
 * WorkHallPresenter.load, and onLoadResult fills the adapter or shows the message as a toast.
 * Tapping a row opens, through ARouter, the route RouteUtil builds for "/realName/workPage", with
 * the row's title passed as both the id and title extras.
 */
package cn.com.norronix.jiashan.fragment.overt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.SubTitle;
import cn.com.norronix.jiashan.multitype.view.overt.SubTitleViewBinder;
import cn.com.norronix.jiashan.presenter.overt.WorkHallPresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.widget.decoration.RecycleViewDivider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/public/workHall")
public class WorkHallFragment extends ToolbarFragment implements SubTitleViewBinder.OnSubTitleItemClickListener , WorkHallPresenter.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created with the fragment before onCreateView; the presenter gets this fragment as its view,
     * so results come back through onLoadResult.
     */
    MultiTypeAdapter adapter=new MultiTypeAdapter();
    WorkHallPresenter presenter=new WorkHallPresenter(this);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_work_hall, container, false);
        super.bindToolbarView(view, R.string.label_work_hall);
        // The SubTitle binder is registered before the adapter is set, and it reports taps back to
        // onSubTitle.
        adapter.register(SubTitle.class,new SubTitleViewBinder(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so a result can be shown as soon as
        // it arrives.
        presenter.load();
        return view;
    }

    @Override
    public void onSubTitle(SubTitle value) {
        // The row's title fills both the id and title extras.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/realName/workPage")).withString("id", value.title).withString("title", value.title).navigation(getActivity());
    }

    @Override
    public void onLoadResult(boolean success, String msg, List<SubTitle> items) {
        if(success){
            // A successful result replaces the previous list, while a failure leaves the list as
            // it was.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }else {
            ToastUtils.showLong(msg);
        }

    }

}
