/*
 * Shows the entry screen offered before login, with actions to log in, register or skip straight
 * to the navigation screen, and decorates the skip label with an icon.
 */
package cn.com.norronix.jiashan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.util.CenteredImageSpan;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path="/public/pre_login")
public class PreLoginActivity extends BaseActivity {

    @BindView(R.id.skipTv) TextView skipTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The start theme is applied before super.onCreate so it is in place before the window and
        // its content view are created.
        setTheme(R.style.AppTheme_Start);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_pre_login);
        ButterKnife.bind(this);

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.text_skip_login));
        CenteredImageSpan imageSpan = new CenteredImageSpan(this, R.drawable.icon_pre_login_skip, ImageSpan.ALIGN_BASELINE);
        // The icon span replaces the label's last character. For a five-character string it covers
        // index 4 up to 5; an empty string would give a start of -1, which setSpan rejects.
        spannableString.setSpan(imageSpan, spannableString.length()-1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        skipTv.setText(spannableString);
    }

    @OnClick(R.id.loginTv) void onLoginClick(){
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(this);
    }

    @OnClick(R.id.registerTv) void onRegisterClick(){
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/register")).navigation(this);
    }

    /**
     * Skip builds its route with RouteUtil.builder, whereas login and register go through
     * builderWithFragment.
     */
    @OnClick(R.id.skipTv) void onSkipClick(){
        ARouter.getInstance()
                .build(RouteUtil.builder("/public/navigation"))
                .navigation(this);
    }
}
