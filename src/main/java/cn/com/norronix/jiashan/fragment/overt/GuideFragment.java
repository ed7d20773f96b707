/*
 * Guide page with one enter button: a click stores the seen flag through SPUtil, opens the main
 * page with from_start set to true, then goes back from this page.
 */
package cn.com.norronix.jiashan.fragment.overt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.route.MainPage;
import cn.com.norronix.jiashan.utils.SPUtil;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 首次安装应用启动首页，看完后记录，下次启动直接进入主页
 */
@Route(path = MainPage.POvert.URI_GUIDE)
public class GuideFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_guide, container, false);
        bindView(view);
        return view;
    }

    @OnClick(R.id.enterTv)
    void onEnterClick() {
        // The flag is stored as the string "true" under SPUtil.GUIDE, so any reader has to compare
        // strings, not booleans.
        SPUtil.saveSp(context(), SPUtil.GUIDE, "true");
        ARouter.getInstance().build(RouteUtil.builder(MainPage.URI_MAIN_NAVIGATION))
                .withBoolean("from_start", true)
                .navigation(context());
        // Runs only after the navigation call, so the main page has already been requested before
        // this page goes away.
        onBackPressed();
    }
}
