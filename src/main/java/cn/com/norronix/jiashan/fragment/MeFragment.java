/*
 * Shows the profile page in one of three header states (not logged in, logged in without a card,
 * logged in with a card), and sends taps on its rows to login, card binding, account pages, an
 * about page, a version check and a dial prompt. onCreateView inflates and binds the views and
 * starts in the logged-out state. loadData, called by the lazy base class and again after logout,
 * reads the shared User from the App tag store and picks the state. The version row asks
 * AppVersionPresenter to load, and the answer comes back through onAppVersionResult, which chooses
 * between an update dialog and a toast.
 */
package cn.com.norronix.jiashan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.AppVersion;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.presenter.AppVersionPresenter;
import cn.com.norronix.jiashan.utils.RsTools;
import cn.com.norronix.jiashan.utils.Util;
import cn.com.norronix.jiashan.widget.HorTextView;
import cn.com.norronix.jiashan.widget.dialog.MsgDialog;
import cn.dalnedex.android.library.LazyFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.AppUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class MeFragment extends LazyFragment implements AppVersionPresenter.View {
    /**
     * Update dialog, built on the first result that needs an update and reused on later ones, so
     * its force flag and version stay as they were when it was first built.
     */
    AlertDialog versionDialog;


    @BindView(R.id.rl_noCard)
    RelativeLayout rlNoCard;
    @BindView(R.id.rl_hasCard)
    RelativeLayout rlHasCard;
    @BindView(R.id.rl_notLogin)
    RelativeLayout rlNotLogin;
    @BindView(R.id.iv_pic_noCard)
    ImageView ivPicNoCard;
    @BindView(R.id.tv_userName_noCard)
    TextView tvUserNameNoCard;
    @BindView(R.id.iv_authState_noCard)
    ImageView ivAuthStateNoCard;
    @BindView(R.id.iv_pic_hasCard)
    ImageView ivPicHasCard;
    @BindView(R.id.tv_name_hasCard)
    TextView tvNameHasCard;
    @BindView(R.id.iv_authState_hasCard)
    ImageView ivAuthStateHasCard;
    @BindView(R.id.tv_shbzh)
    TextView tvShbzh;
    @BindView(R.id.tv_cardNum)
    TextView tvCardNum;
    @BindView(R.id.ll_logOut)
    LinearLayout llLogOut;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields do not outlive
     * the view.
     */
    Unbinder unbinder;

    @BindView(R.id.htv_appVersion)
    HorTextView htvAppVersion;
    @BindView(R.id.htv_auth)
    HorTextView htvAuth;

    /**
     * Reports back to this fragment through onAppVersionResult.
     */
    AppVersionPresenter presenter = new AppVersionPresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Until loadData runs, the page shows the logged-out header and hides the other two.
        rlNotLogin.setVisibility(View.VISIBLE);
        rlNoCard.setVisibility(View.GONE);
        rlHasCard.setVisibility(View.GONE);
        return view;
    }

    /**
     * Cached by loadData, and onClick reads it, so the click handlers rely on loadData having run
     * first.
     */
    User user;

    @Override
    protected void loadData() {
        // All three headers are hidden first so the branches below make exactly one visible,
        // including when the state changes on a later call such as after logout.
        rlNotLogin.setVisibility(View.GONE);
        rlNoCard.setVisibility(View.GONE);
        rlHasCard.setVisibility(View.GONE);
        user = (User) App.getInstance().getTag("user");
        // Not logged in takes priority and also hides the logout row. A logged-in user without a
        // card gets the no-card header. Otherwise the card header shows the name and the values
        // from getSecretCertNum and getSecretCardNum.
        if (!user.isLogin()) {
            rlNotLogin.setVisibility(View.VISIBLE);
            llLogOut.setVisibility(View.GONE);
        } else if (!user.hasCard()) {
            rlNoCard.setVisibility(View.VISIBLE);
            llLogOut.setVisibility(View.VISIBLE);
            // An authlevel of exactly "1" selects icon_authen_no, and any other value, null
            // included, selects icon_authen; the card branch below uses the same rule.
            if (!("1").equals(user.getAuthlevel())) {
                ivAuthStateNoCard.setImageDrawable(context().getResources().getDrawable(R.mipmap.icon_authen));
            } else {
                ivAuthStateNoCard.setImageDrawable(context().getResources().getDrawable(R.mipmap.icon_authen_no));
            }
            // A greeting followed by the value from getSecretMobile.
            tvUserNameNoCard.setText("欢迎您，" + user.getSecretMobile());
        } else {
            rlHasCard.setVisibility(View.VISIBLE);
            llLogOut.setVisibility(View.VISIBLE);
            tvNameHasCard.setText(user.getName());
            if (!("1").equals(user.getAuthlevel())) {
                ivAuthStateHasCard.setImageDrawable(context().getResources().getDrawable(R.mipmap.icon_authen));
            } else {
                ivAuthStateHasCard.setImageDrawable(context().getResources().getDrawable(R.mipmap.icon_authen_no));
            }
            tvShbzh.setText("社会保障号：" + user.getSecretCertNum());
            tvCardNum.setText("市民卡卡号：" + user.getSecretCardNum());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView so they are not used after the view is
        // gone.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_login,
            R.id.ll_logOut,
            R.id.rl_toAddCard,
            R.id.tv_detail,
            R.id.htv_aboutUs,
            R.id.htv_appVersion,
            R.id.htv_auth,
            R.id.htv_setting,
            R.id.htv_othIns,
            R.id.htv_zixun})
    public void onClick(View view) {
        // Each route is built with RouteUtil.builderWithFragment and opened with ARouter; the
        // settings, authentication and other-insurance rows send a logged-out user to the login
        // route instead.
        switch (view.getId()) {
            case R.id.bt_login:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(context());
                break;
            case R.id.rl_toAddCard:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/bindsmcard")).navigation(context());
                break;
            case R.id.tv_detail:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/UserInfo")).navigation(context());
                break;
            case R.id.ll_logOut:
                // Logging out changes the shared User, and loadData is rerun so the header and
                // logout row switch to the logged-out state at once.
                user.logOut();
                loadData();
                break;
            case R.id.htv_appVersion:
                // Only starts the request; the outcome arrives in onAppVersionResult.
                presenter.load();
                break;
            case R.id.htv_aboutUs:
                // The about page URL carries the installed version name as a query parameter and
                // is opened by ARouter as a URI rather than a route path.
                String aboutUrl = "http://www.zjjiashan.lss.gov.cn:8386/jiashan//#/about_us?version=" + Util.getVersionName(context());
                ARouter.getInstance().build(Uri.parse(aboutUrl)).navigation(getActivity());
                break;
            case R.id.htv_setting:
                if (user.isLogin()) {
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/AccountSet")).navigation(context());
                } else {
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(context());
                }
                break;
            case R.id.htv_auth:
                if (user.isLogin()) {
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/accountAuth")).navigation(context());
                } else {
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(context());
                }
                break;
            case R.id.htv_othIns:
                if (user.isLogin()) {
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/realName/othins")).navigation(context());
                } else {
                    ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(context());
                }
                break;
            case R.id.htv_zixun:
                // A two-button dialog: the negative button only closes it, and the positive one
                // opens the dialer with the number filled in, then closes it.
                new MsgDialog.Builder().setContext(context())
                        .setMsg("0573-12333")
                        .setNegStr("取消")
                        .setNegClick(dialog -> {
                            dialog.dismiss();
                        })
                        .setPosStr("呼叫")
                        .setPosClick(dialog -> {
                            // ACTION_DIAL only fills in the number in the dialer; the user still
                            // places the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + "0573-12333");
                            intent.setData(data);
                            startActivity(intent);

                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
        }
    }

    @Override
    public void onAppVersionResult(boolean success, String message, AppVersion version) {
        // Failures and null versions are dropped with no toast or dialog. With installed code 5,
        // versionCode 6 and forceVersionCode 4, needUpdate is true and force false, so a
        // non-forced dialog shows. With forceVersionCode 6, force becomes true. With versionCode 5
        // and forceVersionCode 4, neither holds and the already-latest toast shows.
        if (success && version != null) {
            int code = AppUtils.getAppVersionCode();
            boolean force = version.forceVersionCode > code;
            boolean needUpdate = version.versionCode > code;
            if (needUpdate || force) {
                if (versionDialog == null) {
                    versionDialog = RsTools.createVersionUpdateDialog(getActivity(), force, version);
                }
                versionDialog.show();
            } else {
                ToastUtils.showShort("当前已经是最新版本了");
            }
        }
    }
}
