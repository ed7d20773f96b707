/*
 * Shows a web page in an AgentWeb view inside webLl, set up from the arguments url, hide_title and
 * removeCls. After the page loads, script from UrlTools removes the removeCls elements, and page
 * scripts reach the app through AndroidInterface, registered as "android". The fragment also acts
 * as OtherPrester's view: getOtherList requests the current user's list, onNetResult binds it into
 * the layout, and onChooseFinish reloads the starting url. Lifecycle callbacks are forwarded to
 * AgentWeb.
 */
package cn.com.norronix.jiashan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.real.others.OnSwitchOther;
import cn.com.norronix.jiashan.fragment.real.others.Other;
import cn.com.norronix.jiashan.fragment.real.others.OtherPrester;
import cn.com.norronix.jiashan.utils.UrlTools;
import cn.com.norronix.jiashan.utils.Util;
import cn.com.norronix.jiashan.widget.util.web.AndroidInterface;
import cn.com.norronix.jiashan.widget.util.web.AppAgentWebSettings;
import cn.com.norronix.jiashan.widget.util.web.AppPermissionInterceptor;
import cn.com.norronix.jiashan.widget.util.web.AppWebChromeClient;
import cn.com.norronix.jiashan.widget.util.web.AppWebViewClient;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.ToolbarFragment;

import com.just.agentweb.AgentWeb;

import java.util.List;

/**
 * 网页：参数url为地址，hide_title隐藏标题栏，removeCls为加载完成后删除的元素
 */
public class RsWebFragment extends ToolbarFragment implements OtherPrester.View, OnSwitchOther {

    @BindView(R.id.webLl)
    LinearLayout webLl;

    private View rootView;
    private AgentWeb agentWeb;
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_web, container, false);
        // The title starts empty; titleTv is handed to AppWebChromeClient below.
        super.bindToolbarView(rootView, "");
        Bundle args = getArguments();
        url = args.getString("url");
        // getBoolean returns false when hide_title is absent, so the toolbar is shown unless the
        // argument is set.
        if (args.getBoolean("hide_title")) {
            toolbar.setVisibility(View.GONE);
        }
        String removeCls = args.getString("removeCls");
        TextView titleTv = rootView.findViewById(R.id.title_root);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new AppWebViewClient(getActivity(), () -> {
                    // Skipped when removeCls is null or empty, so pages opened without it are left
                    // untouched.
                    if (!TextUtils.isEmpty(removeCls)) {
                        agentWeb.getUrlLoader().loadUrl(UrlTools.getRemoveElementJs(removeCls));
                    }
                }))
                .setWebChromeClient(new AppWebChromeClient(titleTv))
                .setPermissionInterceptor(new AppPermissionInterceptor((BaseActivity) getActivity()))
                .setAgentWebWebSettings(new AppAgentWebSettings(getActivity()))
                .createAgentWeb()
                .ready()
                .go(url);
        // Registered on the instance returned by go(url); the fragment is passed in so that
        // AndroidInterface can call back into it.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(getActivity(), agentWeb, this));
        return rootView;
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Lets AgentWeb tear down its web view together with this fragment's view.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public boolean onBackPressed() {
        // agentWeb.back() is true when the web view had history to go back through; the base
        // fragment handles the press only otherwise.
        return agentWeb.back() || super.onBackPressed();
    }

    @Override
    public boolean canBack() {
        // Returns false when the toolbar is hidden by hide_title.
        return !getArguments().getBoolean("hide_title");
    }

    @Override
    public void onNetResult(boolean success, String msg, List<Other> otherList, int requestId) {
        // A failed request is ignored, and the layout keeps what it already shows.
        if (success) {
            Util.bindOtherView2(rootView, context(), otherList, this);
        }
    }

    @Override
    public void onChooseFinish() {
        // Reloads the url from the arguments, not the page the user may have moved to since.
        agentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public void getOtherList() {
        // A user must already be stored under "user" when this runs, since getId is called on it
        // directly.
        User user = (User) App.getInstance().getTag("user");
        new OtherPrester(this).list(user.getId(), 1);
    }
}
