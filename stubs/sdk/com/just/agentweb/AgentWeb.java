/*
 * Stand-in for the AgentWeb library, which no registry here serves: builds a real WebView (with an
 * optional progress indicator) inside the given parent, applies the settings object, chains the
 * middleware and app WebViewClient / WebChromeClient, adds the JavaScript interfaces, asks the
 * PermissionInterceptor before a page gets the location, and loads, goes back and clears the cache.
 *
 * AgentWeb.with(activity | fragment).setAgentWebParent(parent, layoutParams)
 *         .useDefaultIndicator() | useDefaultIndicator(color) | closeIndicator()
 *         .setWebViewClient(..).setWebChromeClient(..).useMiddlewareWebClient(..)
 *         .useMiddlewareWebChrome(..).setPermissionInterceptor(..).setAgentWebWebSettings(..)
 *         .addJavascriptInterface(name, object).createAgentWeb().ready().go(url)
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AgentWeb {
    private final Activity mActivity;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final PermissionInterceptor mPermissionInterceptor;
    private final WebCreator mWebCreator;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final UrlLoader mUrlLoader;
    private final WebLifeCycle mWebLifeCycle;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.activity;
        mPermissionInterceptor = builder.permissionInterceptor;
        mWebView = new WebView(mActivity);
        FrameLayout webParent = new FrameLayout(mActivity);
        webParent.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.useIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            if (builder.indicatorColor != null) {
                mIndicator.getProgressDrawable().setColorFilter(builder.indicatorColor, PorterDuff.Mode.SRC_IN);
            }
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density);
            webParent.addView(mIndicator, new FrameLayout.LayoutParams(-1, height));
        } else {
            mIndicator = null;
        }
        if (builder.layoutParams != null) {
            builder.parent.addView(webParent, builder.layoutParams);
        } else {
            builder.parent.addView(webParent);
        }

        AbsAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(mWebView);
        settings.setDownloader(mWebView, null);

        WebViewClient webViewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        for (int i = builder.middlewareWebClients.size() - 1; i >= 0; i--) {
            MiddlewareWebClientBase middleware = builder.middlewareWebClients.get(i);
            middleware.setNext(webViewClient);
            webViewClient = middleware;
        }
        mWebView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = builder.webChromeClient;
        for (int i = builder.middlewareWebChromes.size() - 1; i >= 0; i--) {
            MiddlewareWebChromeBase middleware = builder.middlewareWebChromes.get(i);
            middleware.setNext(webChromeClient);
            webChromeClient = middleware;
        }
        HeadChromeClient head = new HeadChromeClient();
        head.setNext(webChromeClient);
        mWebView.setWebChromeClient(head);

        mWebCreator = new WebCreator(mWebView, webParent);
        mJsInterfaceHolder = new JsInterfaceHolder(mWebView);
        for (Map.Entry<String, Object> entry : builder.javaObjects.entrySet()) {
            mJsInterfaceHolder.addJavaObject(entry.getKey(), entry.getValue());
        }
        mUrlLoader = new UrlLoader(mWebView);
        mWebLifeCycle = new WebLifeCycle(mWebView);
        settings.bindAgentWebSupport(this);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /**
     * Goes one page back; false when there is no page to go back to.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public AgentWeb clearWebCache() {
        mWebView.clearCache(true);
        return this;
    }

    private class HeadChromeClient extends MiddlewareWebChromeBase {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            boolean intercepted = mPermissionInterceptor != null && mPermissionInterceptor.intercept(
                    mWebView.getUrl(), AgentWebPermissions.LOCATION, AgentWebPermissions.ACTION_LOCATION);
            boolean granted = false;
            if (!intercepted) {
                for (String permission : AgentWebPermissions.LOCATION) {
                    granted |= ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
                }
            }
            callback.invoke(origin, granted, false);
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private Integer indicatorColor;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private final List<MiddlewareWebClientBase> middlewareWebClients = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> middlewareWebChromes = new ArrayList<>();
        private PermissionInterceptor permissionInterceptor;
        private AbsAgentWebSettings settings;
        private final Map<String, Object> javaObjects = new LinkedHashMap<>();

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color) {
            useIndicator = true;
            indicatorColor = color;
            return this;
        }

        public AgentBuilder closeIndicator() {
            useIndicator = false;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            middlewareWebClients.add(middleware);
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            middlewareWebChromes.add(middleware);
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            javaObjects.put(name, object);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
