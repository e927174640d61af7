package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service SDK (not served here): there is no push service to reach,
 * so setting the debug mode and starting the service do nothing.
 */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
