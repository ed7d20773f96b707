/*
 * Shows the signed-in user's verification state on two rows and routes taps on those rows.
 * onCreateView inflates the layout, binds views through ButterKnife and calls initView. initView
 * reads the User stored in the App under the "user" tag and picks which of each row's two panels
 * to show from its authlevel. onResume calls initView again, so a level changed elsewhere, such as
 * by RealPersonAuthActivity, appears on return. onClick reads the same user field, so initView
 * must have run before any tap.
 */
package cn.com.norronix.jiashan.fragment.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/user/accountAuth")
public class AccountAuthFragment extends ToolbarFragment {

    @BindView(R.id.ll_shiMing_0)
    LinearLayout llShiMing0;
    @BindView(R.id.ll_shiMing_1)
    LinearLayout llShiMing1;
    @BindView(R.id.ll_shiRen_0)
    LinearLayout llShiRen0;
    @BindView(R.id.ll_shiRen_1)
    LinearLayout llShiRen1;
    @BindView(R.id.tv_shiMing_msg)
    TextView tvShiMingMsg;
    @BindView(R.id.tv_shiMing_name)
    TextView tvShiMingName;
    @BindView(R.id.tv_shiRen_msg)
    TextView tvShiRenMsg;
    @BindView(R.id.tv_shiRen_name)
    TextView tvShiRenName;
    Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.frag_accountauth, container, false);
        super.bindToolbarView(root, "身份认证");
        // Binding must come before initView, which writes to the bound views.
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    /**
     * Set by initView and read by onClick; it is fetched again on every onResume.
     */
    User user;
    private void initView(){
        // Precondition: a User must be stored under "user" before this screen is shown.
        user = (User) App.getInstance().getTag("user");
        // All four panels are hidden first so that, when initView reruns from onResume, a panel
        // shown for an earlier level does not stay visible.
        llShiRen1.setVisibility(View.GONE);
        llShiRen0.setVisibility(View.GONE);
        llShiMing1.setVisibility(View.GONE);
        llShiMing0.setVisibility(View.GONE);
        //1-未实名,2-已市名,3-已实人
        if("3".equals(user.getAuthlevel())){
            // For level "3", the ShiRen done panel gets the getSecretCertNum value and the name,
            // while the ShiMing row shows its not-done panel.
            tvShiRenMsg.setText("社会保障号："+user.getSecretCertNum());
            tvShiRenMsg.setTextColor(Color.parseColor("#888888"));
            llShiRen1.setVisibility(View.VISIBLE);
            tvShiRenName.setText(user.getName());
            llShiMing0.setVisibility(View.VISIBLE);
        }else if("2".equals(user.getAuthlevel())){
            // Level "2" fills both done panels with the user's name, one with getSecretCertNum and
            // the other with getSecretCardNum.
            tvShiRenMsg.setText("社会保障号："+user.getSecretCertNum());
            tvShiRenMsg.setTextColor(Color.parseColor("#888888"));
            llShiRen1.setVisibility(View.VISIBLE);
            tvShiRenName.setText(user.getName());
            tvShiMingMsg.setText("市民卡卡号："+user.getSecretCardNum());
            tvShiMingMsg.setTextColor(Color.parseColor("#888888"));
            tvShiMingName.setText(user.getName());
            llShiMing1.setVisibility(View.VISIBLE);
        }else{
            // Any other level, such as "1" or null, shows both not-done panels.
            llShiRen0.setVisibility(View.VISIBLE);
            llShiMing0.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them until onCreateView
        // binds again.
        unbinder.unbind();
    }


    @OnClick({R.id.rl_shiMing, R.id.rl_shiRen})
    public void onClick(View view) {
        switch (view.getId()) {
            // On the ShiMing row, level "3" opens the route built from "/public/bindsmcard" and
            // level "2" only shows a toast. Any other level shows a toast and starts
            // RealPersonAuthActivity, because the ShiRen step has to be done first.
            case R.id.rl_shiMing: {
                //实名认证
                if("3".equals(user.getAuthlevel())){
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/bindsmcard")).navigation(context());
                } else {
                    if("2".equals(user.getAuthlevel())){
                        ToastUtils.showShort("您已认证，无需重复认证");
                    } else {
                        ToastUtils.showShort("请先完成实人认证");
                        startActivity(new Intent(context(), RealPersonAuthActivity.class));
                    }
                }
                break;
            }
            case R.id.rl_shiRen: {
                //实人认证
                if(!"2".equals(user.getAuthlevel()) && !"3".equals(user.getAuthlevel())){
                    // Levels "2" and "3" get the already-verified toast. Any other value, null
                    // included, starts verification, as the row shows it not done.
                    startActivity(new Intent(context(), RealPersonAuthActivity.class));
                } else {
                    ToastUtils.showShort("您已认证，无需重复认证");
                }
                break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user and redraws the panels, for example after RealPersonAuthActivity sets
        // authlevel to "3" and finishes.
        initView();
    }
}
