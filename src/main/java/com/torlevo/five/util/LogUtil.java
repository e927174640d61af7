/*
 * Forwards error logs to android.util.Log only while the private flag is true and both tag and
 * message are non-null.
 */
package com.torlevo.five.util;

import android.util.Log;

public class LogUtil {

    private static boolean flag = false;

    public static void e(String tag, String msg) {
        if (flag && null != tag && null != msg) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (flag && null != tag && null != msg) {
            Log.e(tag, msg, tr);
        }
    }


}
