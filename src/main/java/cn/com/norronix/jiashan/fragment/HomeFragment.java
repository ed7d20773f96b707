/*
 * Builds the home screen: a toolbar with a message menu, a search entry and a RecyclerView whose
 * MultiTypeAdapter shows a mixed list of banners, fillers, unit lists, unit tiles, titles, news
 * and a read-more row. loadData asks HomePresenter to load only while the adapter is empty.
 * onLoadResult replaces the shared items list and then requests news, which onNewsResult appends,
 * so news always comes after the main content. Clicks on units, tiles and read-more are routed
 * through ARouter, and tiles may go to login or a real-name dialog instead, depending on their URL
 * and the user stored under "user" in App. A scroll listener fades the toolbar background in as
 * the list moves down.
 */
package cn.com.norronix.jiashan.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.ReadMore;
import cn.com.norronix.jiashan.api.model.Unit_1;
import cn.com.norronix.jiashan.api.model.Unit_1s;
import cn.com.norronix.jiashan.api.model.Unit_2;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.multitype.model.Banners;
import cn.com.norronix.jiashan.multitype.model.Filler;
import cn.com.norronix.jiashan.multitype.model.NewsBean;
import cn.com.norronix.jiashan.multitype.model.Title;
import cn.com.norronix.jiashan.multitype.view.BannersViewBinder;
import cn.com.norronix.jiashan.multitype.view.FillerViewBinder;
import cn.com.norronix.jiashan.multitype.view.NewsBeanViewBinder;
import cn.com.norronix.jiashan.multitype.view.ReadMoreViewBinder;
import cn.com.norronix.jiashan.multitype.view.TitleViewBinder1;
import cn.com.norronix.jiashan.multitype.view.Unit_1ListViewBinder;
import cn.com.norronix.jiashan.multitype.view.Unit_2ViewBinder;
import cn.com.norronix.jiashan.presenter.HomePresenter;
import cn.com.norronix.jiashan.utils.RsTools;
import cn.com.norronix.jiashan.utils.Util;
import cn.com.norronix.jiashan.widget.dialog.MsgDialog;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeFragment extends ToolbarFragment implements HomePresenter.View, Toolbar.OnMenuItemClickListener,
        Unit_1ListViewBinder.OnItemClickListener, Unit_2ViewBinder.OnItemClickListener, ReadMoreViewBinder.OnItemClickListener {
    /**
     * Used in onCreateView right after bindToolbarView, so it must already be bound by then.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The presenter gets this fragment as its View and reports back through onLoadResult and
     * onNewsResult.
     */
    HomePresenter presenter = new HomePresenter(this);

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * The one list handed to the adapter through setItems; later updates change it in place and
     * call notifyDataSetChanged, so swapping the reference would leave the adapter showing the old
     * list.
     */
    Items items = new Items();

    /**
     * Running sum of every dy since the view was created, used as the scroll offset; it is never
     * read back from the layout manager.
     */
    int scrollY = 0;

    public HomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_home, container, false);
        super.bindToolbarView(view, "");
        toolbar.inflateMenu(R.menu.menu_msg2);
        toolbar.setOnMenuItemClickListener(this);



        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so scrollY falls back toward 0 at the top.
                scrollY += dy;
                // Alpha rises linearly from 0 at the top to 255 at 338 px and stays there. For
                // example, 169 px gives 169 * 255 / 338 = 127.
                int alpha = Math.min(scrollY * 255 / 338, 255);
                String alphaHex = Util.intToHex(alpha);

                if (scrollY > 0) {
                    // If the built "#AARRGGBB" string does not parse, parseColor throws and the
                    // toolbar falls back to fully transparent blue.
                    try {
                        toolbar.setBackgroundColor(Color.parseColor("#" + alphaHex + "3399FF"));
                    } catch (Exception e) {
                        toolbar.setBackgroundColor(Color.parseColor("#003399FF"));
                    }
                } else {
                    toolbar.setBackgroundColor(Color.parseColor("#003399FF"));
                }
            }
        });


        // Each model class shown in items needs a binder here; the binders given this fragment
        // call back into click(Unit_1), click(Unit_2) and readMore.
        adapter.register(Banners.class, new BannersViewBinder());
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(Unit_1s.class, new Unit_1ListViewBinder(this));
        adapter.register(Unit_2.class, new Unit_2ViewBinder(this));
        adapter.register(Title.class, new TitleViewBinder1());
        adapter.register(NewsBean.class, new NewsBeanViewBinder());
        adapter.register(ReadMore.class, new ReadMoreViewBinder(this));

        // Four-span grid: a Unit_2 takes one span and everything else takes all four. For example,
        // six Unit_2 items in a row lay out as a row of 4 and a row of 2.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object object = adapter.getItems().get(position);
                if (object instanceof Unit_2) {
                    return 1;
                }
                return 4;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the shared items list before being attached, so it starts with the
        // same list that the result callbacks later fill.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        return view;
    }


    @OnClick(R.id.searchRl)
    public void onSearchClick() {
        ARouter.getInstance()
                .build(RouteUtil.builderWithFragment("/public/searchContent"))
                .navigation(getActivity());
    }

    @Override
    public boolean usedInflateMenu() {
        return true;
    }

    @Override
    public boolean canBack() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only msgMenu is handled; returning false for other items leaves them to other handlers.
        if (item.getItemId() == R.id.msgMenu) {
            ARouter.getInstance()
                    .build(RouteUtil.builderWithFragment("/user/messageCenter"))
                    .navigation(getActivity());
            return true;
        }
        return false;
    }

    @Override
    protected void loadData() {
        // Skips reloading when content is already present, such as on returning to the fragment. A
        // failed load leaves the adapter empty, so the next loadData tries again.
        if (adapter.getItemCount() == 0) {
            presenter.load();
        }
    }

    @Override
    public void onLoadResult(boolean success, Items data) {
        if (success) {
            // The list is cleared before the new data is added and before news is requested, so
            // repeated loads do not stack. On failure, the current list stays as it is.
            items.clear();
            items.addAll(data);
            presenter.getNews();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNewsResult(boolean success, Items data) {
        if (success) {
            // Appends without clearing, because it relies on onLoadResult having just reset the
            // list to the main content.
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void click(Unit_1 bean) {
        // Items with a null or empty name are ignored; the name is passed to the target screen as
        // "title".
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            ARouter.getInstance()
                    .build(RouteUtil.builderWithFragment("/public/serviceSon"))
                    .withString("title", bean.getName())
                    .navigation(getActivity());
        }
    }
    @Override
    public void click(Unit_2 bean) {
        // The same user object is used by both the login check and the authlevel check below.
        User user = (User)App.getInstance().getTag("user");
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            Uri uri = Uri.parse(bean.getUrl());
            // The checks run in order: login first, then real-name, then plain navigation. For
            // example, a URL carrying both permissions=login and realName, opened by a logged-out
            // user, only leads to the login route.
            if(bean.getUrl() !=null && bean.getUrl().contains("permissions=login") && ! user.isLogin()){
                ARouter.getInstance()
                        .build(RouteUtil.builderWithFragment("/public/login"))
                        .navigation(context());
            }else if(bean.getUrl() !=null && RsTools.isExistPermissions(bean.getUrl(), "realName") && ! "2".equals(user.getAuthlevel())){
                // Reached when the URL's permissions list realName and authlevel is not "2". The
                // dialog offers a route to account authentication.
                new MsgDialog.Builder()
                        .setContext(this.getContext())
                        .setMsg("您当前未进行实名认证，请先关联市民卡完成相关认证后，再进行相关查询")
                        .setNegStr("取消")
                        .setPosStr("立即关联市民卡")
                        .setNegClick(dialog -> dialog.dismiss())
                        .setPosClick(dialog -> {
                            ARouter.getInstance()
                                    .build(RouteUtil.builderWithFragment("/user/accountAuth"))
                                    .navigation(getActivity());
                            dialog.dismiss();
                        }).create()
                        .show();
            }else{
                // With no permission blocking it, the tile's own URL is used directly as the
                // ARouter destination.
                ARouter.getInstance()
                        .build(uri)
                        .navigation(getActivity());
            }
        }
    }


    @Override
    public void readMore() {
        // Read-more always opens the same fixed navigation URI with tab=2.
        ARouter.getInstance()
                .build(Uri.parse("ep-rs://public/navigation?tab=2"))
                .navigation(getActivity());
    }
}
