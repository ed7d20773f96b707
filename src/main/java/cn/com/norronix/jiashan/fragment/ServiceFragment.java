/*
 * Shows the service page: a three-column grid of titles, fillers and Unit_2 service tiles that
 * ServicePresenter loads, and routes a tapped tile by its URL. onCreateView builds the grid and a
 * fresh adapter. loadData asks the presenter only while that adapter is empty, and onLoadResult
 * installs the returned items. click checks the shared User from the App tag store against
 * permissions in the tile URL before navigating.
 */
package cn.com.norronix.jiashan.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.multitype.model.Filler;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.jiashan.multitype.view.FillerViewBinder;
import cn.com.norronix.jiashan.multitype.view.TitleViewBinder2;
import cn.com.norronix.jiashan.multitype.view.Unit_2ViewBinder;
import cn.com.norronix.jiashan.presenter.ServicePresenter;
import cn.com.norronix.jiashan.utils.RsTools;
import cn.com.norronix.jiashan.widget.dialog.MsgDialog;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ServiceFragment extends ToolbarFragment implements ServicePresenter.View, Unit_2ViewBinder.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rebuilt on every onCreateView, so after the view is recreated loadData finds it empty and
     * loads again.
     */
    MultiTypeAdapter adapter;
    ServicePresenter presenter = new ServicePresenter(this);
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_service, container, false);
        super.bindToolbarView(view, "服务");
        unbinder = ButterKnife.bind(this, view);
        adapter = new MultiTypeAdapter();
        adapter.register(Title.class, new TitleViewBinder2());
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(Unit_2.class, new Unit_2ViewBinder(this));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Tiles take one of three columns and every other item spans the full row. A title
                // followed by four tiles gives a title row, a row of three tiles and a row with
                // one.
                return adapter.getItems().get(position) instanceof Unit_2 ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public boolean canBack() {
        return false;
    }

    @Override
    protected void loadData() {
        // Skips the request while items are already shown, so revisiting the tab does not reload.
        if (adapter.getItemCount() == 0) {
            presenter.load();
        }
    }

    @Override
    public void onLoadResult(boolean success, Items items) {
        // On failure the current items stay as they are.
        if (success) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void click(Unit_2 bean) {
        User user=(User) App.getInstance().getTag("user");
        // Null tiles and blank URLs are ignored.
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        Uri uri = Uri.parse(bean.getUrl());
        // Login is checked first, so a URL containing permissions=login sends a logged-out user to
        // login before any real-name check. Otherwise, a URL whose permissions include realName
        // needs authlevel exactly "2". Any other level, null included, gets the prompt to link a
        // card, whose positive button opens the account-authentication route.
        if (bean.getUrl() != null && bean.getUrl().contains("permissions=login") && !user.isLogin()) {
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(context());
        }  else if (bean.getUrl() != null && RsTools.isExistPermissions(bean.getUrl(), "realName") && !("2".equals(user.getAuthlevel())) ) {
            new MsgDialog.Builder()
                    .setContext(getContext())
                    .setMsg("您当前未进行实名认证，请先关联市民卡完成相关认证后，再进行相关查询")
                    .setNegStr("取消")
                    .setPosStr("立即关联市民卡")
                    .setNegClick(dialog -> {
                        dialog.dismiss();
                    })
                    .setPosClick(dialog -> {
                        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/accountAuth")).navigation(getActivity());
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }else {
            // No permission blocks it, so the tile URL itself is used as the route URI.
            ARouter.getInstance().build(uri).navigation(getActivity());
        }
    }
}
