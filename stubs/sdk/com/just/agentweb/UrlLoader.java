/*
 * Stand-in for the AgentWeb library, which no registry here serves: loads urls (and javascript:
 * urls) into the WebView.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class UrlLoader {
    private final WebView mWebView;

    UrlLoader(WebView webView) {
        mWebView = webView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
