/*
 * Runs the real-person verification screen. It shows the stored user's name and getSecretCertNum
 * value read-only and requires the agreement checkbox before asking RealPersonAuthPresent for a
 * face verification URL. The presenter answers through onGetFaceUrl, which passes the URL to
 * Util.doVerify. The result comes back as a new Intent whose data URI carries "params" and "sign"
 * query values, and onNewIntent hands these to the presenter. When onGetFaceResult reports
 * success, the shared User's authlevel becomes "3" and the activity finishes.
 */
package cn.com.norronix.jiashan.fragment.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.presenter.RealPersonAuthPresent;
import cn.com.norronix.jiashan.utils.Util;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class RealPersonAuthActivity extends BaseActivity implements RealPersonAuthPresent.View {


    @BindView(R.id.title_root)
    TextView titleRoot;
    @BindView(R.id.toolbar_root)
    Toolbar toolbarRoot;
    @BindView(R.id.het_name)
    HorEditTextView hetName;
    @BindView(R.id.het_shbzh)
    HorEditTextView hetShbzh;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    Unbinder unbinder;
    /**
     * Created with this activity as its View, so the onGetFaceUrl and onGetFaceResult callbacks
     * arrive here.
     */
    RealPersonAuthPresent present = new RealPersonAuthPresent(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_realpersonauth);
        // Binding must come before the lines below, which use the bound title, toolbar and fields.
        unbinder = ButterKnife.bind(this);
        titleRoot.setText("实人认证");
        // The toolbar's own title is blanked because the title is shown in titleRoot instead.
        toolbarRoot.setTitle("");
        toolbarRoot.setNavigationOnClickListener(view -> {
            onBackPressed();
        });

        User user = (User)App.getInstance().getTag("user");
        hetName.setEditText(user.getName());
        hetShbzh.setEditText(user.getSecretCertNum());
        // Both fields are filled from the stored user and locked, so the user confirms these
        // values rather than typing them.
        hetName.setNotEdit();
        hetShbzh.setNotEdit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.bt_next, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // The presenter is called only when the agreement box is checked; otherwise a
                // toast asks the user to accept it.
                if(!cbAgreement.isChecked()){
                    ToastUtils.showShort("请阅读并同意《实人认证用户许可协议》");
                }else{
                    present.getFaceUrl();
                }
                break;
            case R.id.tv_agreement:
                // Opens the agreement page through ARouter with a fixed web URI.
                ARouter.getInstance().build(Uri.parse("http://www.zjjiashan.lss.gov.cn:8386/jiashan//#/certifyAgreement")).navigation(context());
                break;
        }
    }

    @Override
    public void onGetFaceUrl(boolean success, String msg, String faceUrl) {
        if(success){
            Util.doVerify(context(), faceUrl);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onGetFaceResult(boolean success, String msg) {
        if(success){
            ToastUtils.showShort("认证成功");
            User user = (User) App.getInstance().getTag("user");
            // Writes level "3" back under the "user" tag before finishing, so the account screen's
            // onResume redraw reads the new level.
            user.setAuthlevel("3");
            App.getInstance().setTag("user", user);
            finish();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // An intent without data is ignored, and a missing query parameter reaches the presenter
        // as null.
        if(uri!=null){
            String params = uri.getQueryParameter("params");
            String sign = uri.getQueryParameter("sign");
            present.getFaceResult(params, sign);
        }
    }
}
