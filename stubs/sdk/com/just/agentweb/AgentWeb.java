/*
 * Stand-in for the AgentWeb library, which no registry here serves: builds a real WebView (with an
 * optional progress indicator) inside the given parent, applies the settings object, sets the
 * app's WebViewClient / WebChromeClient, asks the PermissionInterceptor before a page gets the
 * location, and loads, goes back and clears the cache.
 *
 * AgentWeb.with(fragment).setAgentWebParent(parent, layoutParams).useDefaultIndicator()
 *         .setWebViewClient(..).setWebChromeClient(..).setPermissionInterceptor(..)
 *         .setAgentWebWebSettings(..).createAgentWeb().ready().go(url)
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final Activity mActivity;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final PermissionInterceptor mPermissionInterceptor;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final UrlLoader mUrlLoader;
    private final WebLifeCycle mWebLifeCycle;

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.activity;
        mPermissionInterceptor = builder.permissionInterceptor;
        mWebView = new WebView(mActivity);
        FrameLayout webParent = new FrameLayout(mActivity);
        webParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density);
            webParent.addView(mIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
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

        mWebView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());

        HeadChromeClient head = new HeadChromeClient();
        head.setNext(builder.webChromeClient);
        mWebView.setWebChromeClient(head);

        mJsInterfaceHolder = new JsInterfaceHolder(mWebView);
        mUrlLoader = new UrlLoader(mWebView);
        mWebLifeCycle = new WebLifeCycle(mWebView);
        settings.bindAgentWebSupport(this);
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
            // Unlike AgentWeb, which grants location only when every location permission is held
            // and otherwise asks the user for the missing ones, this stub never asks: it grants
            // when any one of them is already held and the interceptor did not take over.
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
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private PermissionInterceptor permissionInterceptor;
        private AbsAgentWebSettings settings;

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

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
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

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
