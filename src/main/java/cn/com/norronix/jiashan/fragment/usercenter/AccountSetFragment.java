/*
 * Shows the account settings screen and sends each of its three entries to another routed screen:
 * change mobile, change password, and the fingerprint/gesture settings path. onCreateView inflates
 * the layout, sets the toolbar title and binds the click handler, and onDestroyView releases those
 * bindings.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 账户设置
 */
@Route(path = "/public/AccountSet")
public class AccountSetFragment extends ToolbarFragment {

    /**
     * DI
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_accountset, container, false);
        super.bindToolbarView(view, "账户设置");
        // The returned Unbinder is kept so that onDestroyView can release the view references
        // taken here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView, once for each view that is created.
        unbinder.unbind();
    }

    @OnClick({R.id.ttv_changePwd, R.id.htv_changeMobile, R.id.htv_zhiwen})
    public void onClick(View view){
        // Each id picks a route path. The path goes through RouteUtil.builderWithFragment, and
        // ARouter navigates to the result with this fragment's context. An id not listed does
        // nothing.
        switch (view.getId()){
            case R.id.htv_changeMobile:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/ChangeMobile")).navigation(context());
                break;
            case R.id.ttv_changePwd:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/ChangePwd")).navigation(context());
                break;
            case R.id.htv_zhiwen:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting/fingerprint_gesture")).navigation(context());
                break;
        }
    }


}
