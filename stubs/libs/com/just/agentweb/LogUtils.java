package com.just.agentweb;

import android.util.Log;

/**
 * Stand-in for AgentWeb's log helper (see AgentWeb).
 */
public class LogUtils {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
