/*
 * Lists DynamicInfo items in a RecyclerView and lets each row be removed through the presenter.
 * onCreateView sets up the adapter and asks the presenter to load items for the user's token, and
 * the answer comes back through onLoadResult. A row's remove request arrives at onUnpush, which
 * records the row index and asks the presenter to delete the item. The later deleteIgnore callback
 * then drops that row.
 */
package cn.com.norronix.jiashan.fragment.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.multitype.model.DynamicInfo;
import cn.com.norronix.jiashan.multitype.view.service.HomeSetViewBinder;
import cn.com.norronix.jiashan.presenter.service.ManageHomePresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.widget.MultipleStatusView;
import cn.dalnedex.android.library.widget.decoration.RecycleViewDivider;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The route path lets ARouter open this fragment by that string rather than by class.
 */
@Route(path = "/service/manageHome")
public class ManageHomeFragment extends ToolbarFragment implements HomeSetViewBinder.OnHomeSetListener, ManageHomePresenter.View {

    @BindView(R.id.contentView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    ManageHomePresenter presenter;
    MultiTypeAdapter adapter;

    User user;

    // Index of the item being removed, used once the presenter confirms the deletion.
    int position = 0;

    public ManageHomeFragment() {
        // The presenter is built with this fragment as its view, so its results come back through
        // onLoadResult and deleteIgnore.
        presenter = new ManageHomePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_manage_home, container, false);
        bindToolbarView(v, R.string.text_me_manage_home);

        user = (User) App.getInstance().getTag("user");

        adapter = new MultiTypeAdapter();
        adapter.register(DynamicInfo.class, new HomeSetViewBinder(this));

        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Runs each time the view is created, so coming back to the fragment reloads the list.
        presenter.load(user.getToken());

        return v;
    }

    @Override
    public void onUnpush(DynamicInfo value) {
        position = adapter.getItems().indexOf(value);
        presenter.deleteIgnore(user.getToken(), value.itemId);
    }

    @Override
    public void onLoadResult(boolean success, List<DynamicInfo> data, String failureMsg) {
        // An empty result and a failure both end in the empty state; only a failure also shows the
        // message as a toast.
        if (success) {
            if (data == null || data.isEmpty()) {
                multipleStatusView.showEmpty();
            } else {
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showLong(failureMsg);
            multipleStatusView.showEmpty();
        }
    }

    @Override
    public void deleteIgnore() {
        // Removes the item from the adapter's own list and reports a single removal, so only that
        // row animates out. For example, with items [A, B, C] and B unpushed, position is 1 and
        // the list becomes [A, C].
        adapter.getItems().remove(position);
        adapter.notifyItemRemoved(position);
    }
}
