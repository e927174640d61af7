package com.just.agentweb;

import android.os.Build;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's global configuration (see AgentWeb): debug() turns on WebView debugging.
 */
public class AgentWebConfig {

    public static void debug() {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
