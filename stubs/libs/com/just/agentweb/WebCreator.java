package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb (see AgentWeb): gives the WebView it made.
 */
public interface WebCreator {

    WebView getWebView();
}
