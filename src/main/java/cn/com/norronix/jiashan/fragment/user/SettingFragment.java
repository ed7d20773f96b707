/*
 * Settings screen with rows for home management, fingerprint or gesture protection, voice, login
 * password and pay password. onCreateView gives the fingerprint and voice rows a title plus a
 * styled description line and opens the "protect_type" string preference. Each resume rereads that
 * preference to show whether protection is unset. Row taps route to other screens. The
 * pay-password tap first asks PayPasswordPresenter whether a pay password exists, and
 * onHasPaypwdResult picks the route from the answer.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.presenter.user.PayPasswordPresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.StringUtils;
import cn.dalnedex.android.library.tool.objectify.StringPreferenceLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/user/setting")
public class SettingFragment extends ToolbarFragment implements PayPasswordPresenter.View {
    @BindView(R.id.homeManageCtv)
    PureRowTextView homeManageCtv;
    @BindView(R.id.fingerprintCtv)
    PureRowTextView fingerprintCtv;
    @BindView(R.id.voiceCtv)
    PureRowTextView voiceCtv;
    @BindView(R.id.loginpasswordCtv)
    PureRowTextView loginpasswordCtv;
    @BindView(R.id.paypasswordCtv)
    PureRowTextView paypasswordCtv;
    StringPreferenceLoader protectLoader;
    /**
     * Built by the field initializer with this fragment as its view, before onCreateView runs.
     */
    PayPasswordPresenter payPasswordPresenter = new PayPasswordPresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_setting, container, false);
        super.bindToolbarView(view, R.string.setting);
        // Builds a two-line label: the title, then the description put in place of {0}. The
        // ignore_title colour and the h4 size are passed along to style it.
        fingerprintCtv.setText(StringUtils.formatTextStyle(getResources().getColor(R.color.ignore_title),
                getResources().getString(R.string.text_set_fingerprint) + "\n{0}",
                getResources().getDimensionPixelSize(R.dimen.h4),
                getResources().getString(R.string.text_set_fingerprint_desc)));
        voiceCtv.setText(StringUtils.formatTextStyle(getResources().getColor(R.color.ignore_title),
                getResources().getString(R.string.text_set_voice) + "\n{0}",
                getResources().getDimensionPixelSize(R.dimen.h4),
                getResources().getString(R.string.text_set_voice_desc)));

        // onResume reads this loader, so it must be created here, before the first resume.
        protectLoader = new StringPreferenceLoader(getActivity(), "protect_type");
        return view;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        String type = protectLoader.load();
        // A stored "no_protect" and an empty or null value both count as unset. Any other value
        // clears the hint text.
        if ("no_protect".equals(type) || TextUtils.isEmpty(type)) {
            fingerprintCtv.setPureText(R.string.text_unset);
        } else {
            fingerprintCtv.setPureText("");
        }
    }

    @OnClick(R.id.homeManageCtv)
    void onHomeManageClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/service/manageHome")).navigation(getActivity());
    }

    @OnClick(R.id.fingerprintCtv)
    void onFingerprintClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting/fingerprint_gesture")).navigation(getActivity());
    }

    @OnClick(R.id.loginpasswordCtv)
    void onLoginpasswordClick() {
    }

    @OnClick(R.id.paypasswordCtv)
    void onPaypasswordClick() {
        // Navigation waits for the presenter's answer in onHasPaypwdResult.
        payPasswordPresenter.ifHasPaypwd();
    }

    @Override
    public void onPaypwdResult(boolean isSuccess, String msg) {

    }

    @Override
    public void onCheckCodeResult(boolean isSuccess, String msg) {

    }

    @Override
    public void onHasPaypwdResult(int isSet) {
        // 1 routes to the change-pay-password screen and 0 to the forget-payment-password screen.
        // Any other value does nothing.
        switch (isSet){
            case 1:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting/change/paypassword")).navigation(getActivity());
                break;
            case 0:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/service/ForgetPaymentPassword")).navigation(getActivity());
                break;
        }
    }
}
