/*
 * Stand-in for the AgentWeb library, which no registry here serves: a WebChromeClient in
 * AgentWeb's chain. What a subclass passes to super goes on to the next client in the chain
 * (AgentWeb's own first client passes on to the client given to setWebChromeClient).
 */
package com.just.agentweb;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MiddlewareWebChromeBase extends WebChromeClient {
    private WebChromeClient mNext;

    void setNext(WebChromeClient next) {
        mNext = next;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mNext != null) {
            mNext.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mNext != null) {
            mNext.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }
}
