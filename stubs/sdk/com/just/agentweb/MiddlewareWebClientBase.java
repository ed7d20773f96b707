/*
 * Stand-in for the AgentWeb library, which no registry here serves: the base of a WebViewClient
 * given to AgentWeb. What a subclass passes to super gets WebViewClient's own handling.
 */
package com.just.agentweb;

import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
}
