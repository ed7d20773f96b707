/*
 * Lists the identity verification options in a RecyclerView. onCreateView registers
 * VerifyMenuViewBinder for VerifyMenu items, adds vertical dividers, attaches the adapter, and
 * then asks VerifyIdentityPresenter to load. The presenter delivers the list to onLoadResult. Item
 * taps come back through onVerifyMenu.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.VerifyMenu;
import cn.com.norronix.jiashan.multitype.view.user.VerifyMenuViewBinder;
import cn.com.norronix.jiashan.presenter.user.VerifyIdentityPresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.widget.decoration.RecycleViewDivider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/verifyIdentity")
public class VerifyIdentityFragment extends ToolbarFragment implements VerifyIdentityPresenter.View, VerifyMenuViewBinder.OnVerifyMenuItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter;
    /**
     * Built by the field initializer with this fragment as both the presenter's view and, later,
     * the binder's click listener.
     */
    VerifyIdentityPresenter presenter = new VerifyIdentityPresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_verify_identity, container, false);
        super.bindToolbarView(view, R.string.text_me_real_name_verify);
        adapter = new MultiTypeAdapter();
        // Registration must come before items arrive, because the adapter cannot bind items of an
        // unregistered class.
        adapter.register(VerifyMenu.class, new VerifyMenuViewBinder(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // load runs only after the adapter is attached, so a result arriving at any time finds an
        // adapter to fill.
        presenter.load();
        return view;
    }

    @Override
    public void onLoadResult(List<VerifyMenu> items) {
        // The whole list is replaced, so a full refresh is used rather than per-item
        // notifications.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVerifyMenu(int position, VerifyMenu m) {
        // Items with status 1 ignore taps. Otherwise only position 0 routes, to the SSN binding
        // screen, and other positions do nothing.
        if (m.status == 1) return;
        if (position == 0) {
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/bindSsn")).navigation(getActivity());
        }
    }
}
