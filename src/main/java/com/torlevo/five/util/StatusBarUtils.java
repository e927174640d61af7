/*
 * Reads the status bar height in pixels from the platform dimension resource, or 0 when the
 * platform defines none.
 */
package com.torlevo.five.util;

import android.app.Activity;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /** 简述：状态栏高度（px），取不到时为 0 */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
