/*
 * Shows the family mutual-aid authorization statement, makes the notice title inside it open the
 * agreement page, and offers agree and disagree buttons. onCreateView inflates the layout and
 * binds views with ButterKnife. It wraps the statement in a SpannableString whose Clickable span
 * forwards taps to clickListener. onDestroyView releases the bindings. Agreeing routes to the
 * /realName/famauth3 page, and both buttons then call onBackPressed.
 */
package cn.com.norronix.jiashan.fragment.real.famauth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/realName/famauth2")
public class FamAuth2Fragment extends ToolbarFragment{
    Unbinder unbinder;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private View.OnClickListener clickListener;
    /**
     * The listener is built once per fragment but calls context() only when the span is tapped, so
     * it routes to the agreement page with whatever context the fragment has at that moment.
     */
    public FamAuth2Fragment(){
        clickListener = view -> ARouter.getInstance()
                .build(RouteUtil.builderWithFragment("/realName/famauthagreement"))
                .navigation(context());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_famauth2, container, false);
        super.bindToolbarView(view, "家庭共济授权");
        unbinder = ButterKnife.bind(this, view);
        String content = "      本人已认真阅读《嘉善市人力资源和社会保障局关于进一步调整完善职工基本医疗保险个人账户支付范围的通知》，知晓相关政策规定。确定本人所绑定的被授权人是文件规定的本人配偶、父母（不含配偶父母）或子女，本人对双方关系真实性负责。授权其使用本人基本医疗保险个人账户历年余额是本人真实意志的体现，本人对本次授权负完全责任。若违规授权给上述近亲属以外其他人的，由本人承担相应法律责任。" ;
        // Indices 13 to 56 cover exactly the bracketed notice title. The six leading spaces and
        // seven characters fill 0 to 12, and the title with both brackets is 43 characters, so 13
        // + 43 = 56 with the end exclusive. Editing the text shifts these bounds.
        SpannableString spanableInfo = new SpannableString(content);
        // 通知标题部分可点击，跳转到协议页面
        spanableInfo.setSpan(new Clickable(clickListener), 13, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spanableInfo);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());



        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }
        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
        /**
         * 重写父类updateDrawState方法，设置文字颜色为蓝色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling super drops ClickableSpan's default underline and link
            // colour, so only the blue colour is applied.
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }


    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree:
                onBackPressed();
                break;
            case R.id.tv_agree:
                ARouter.getInstance()
                        .build(RouteUtil.builderWithFragment("/realName/famauth3"))
                        .navigation(context());

                // Runs right after navigation is requested, whatever the outcome of that
                // navigation.
                onBackPressed();
                break;
        }
    }
}
