/*
 * Lets a user get an SMS code to their stored mobile, submit it, and on success go straight to
 * drawing a new gesture. onCreateView reads the shared "user" tag from App and shows the masked
 * mobile when logged in. onGetCodeClick requests a code through VerifyCodePresenter and starts the
 * countdown view. onNextClick sends the typed code to ForgetGesturePwdPresenter, whose answer
 * arrives in onLoadResult. On success that routes to the gesture fragment with wantEnable true and
 * gesture_mode 0, then closes this fragment.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.VerifyCodeView;
import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.presenter.user.ForgetGesturePwdPresenter;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.StringUtils;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/user/forget/gesture_pwd")
public class ForgetGesturePwdFragment extends ToolbarFragment implements VerifyCodePresenter.View,ForgetGesturePwdPresenter.View {

    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.verifyEt)
    EditText verifyEt;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;

    /**
     * Created at construction, unlike presenter, which is made in onCreateView; both take this
     * fragment as their view callback.
     */
    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
    ForgetGesturePwdPresenter presenter;
    User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_forget_gesture_pwd,container,false);
        // The user comes from App's tag store rather than fragment arguments, and both click
        // handlers read its mobile, so this must run before either click.
        user = (User) App.getInstance().getTag("user");
        presenter = new ForgetGesturePwdPresenter(this);
        bindToolbarView(view,R.string.label_find_gesture_pwd);
        if(user.isLogined()){
            // Puts the masked mobile into the formatted message, coloured with colorAccent; when
            // not logged in, phoneTv keeps its layout text.
            phoneTv.setText(StringUtils.formatTextStyle1(getResources().getColor(R.color.colorAccent),getResources().getString(R.string.msg_format_forget_gesture_phone),user.getSecretMobile()));
        }
        return view;
    }

    @OnClick(R.id.getVerifyCodeTv)
    void onGetCodeClick(){
        // Requires exactly 11 characters, since min and max are both 11; a 10-character number
        // only shows a toast and sends nothing.
        if(!ValidateUtils.isValidateString(user.getMobile(),11,11)){
            ToastUtils.showLong(R.string.prompt_fail_input_phone);
        }else{
            verifyCodePresenter.generate(user.getMobile(),4);
            // The countdown starts as soon as the request is issued, not when it succeeds.
            getVerifyCodeTv.start();
        }
    }

    @OnClick(R.id.nextBt)
    void onNextClick(){
        String code = verifyEt.getText().toString();
        // Accepts codes of 1 to 8 characters, so an empty field is rejected here before any
        // request.
        if(!ValidateUtils.isValidateString(code,1,8)){
            ToastUtils.showLong(R.string.prompt_fail_input_verify_code);
        }else{
            presenter.forget(user.getMobile(),code,4);
        }
    }

    @Override
    public void onLoadResult(boolean isSuccess, String msg) {
        if(isSuccess){
            // gesture_mode 0 makes GesturePasswordFragment skip loading the saved gesture, because
            // only mode 1 loads it, so the user draws a new one from scratch.
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting/fingerprint_gesture/gesture"))
                    .withBoolean("wantEnable",true)
                    .withInt("gesture_mode", 0)
                    .navigation(getActivity());
            // Pops this fragment once the navigation has been requested.
            onBackPressed();
        }else{
            ToastUtils.showShort(msg);
        }
    }
}
