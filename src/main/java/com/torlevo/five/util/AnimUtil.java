/*
 * Starts or finishes an activity, optionally replacing the platform's window transition with the
 * given enter and exit animations.
 */
package com.torlevo.five.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

/**
 * 动画工具类
 */
@SuppressLint("NewApi")
public class AnimUtil {

    /**
     * 跳转窗口
     * 
     * @param fromClass
     * @param it
     * @param anim_enterId
     * @param anim_exitId
     */
    public static void openWindow(Activity fromClass, Intent it, int anim_enterId, int anim_exitId) {
        fromClass.startActivity(it);
        // Passing -1 for either id keeps the default animation. The override must come right after
        // startActivity to take effect.
        if (anim_enterId != -1 && anim_exitId != -1) {
            fromClass.overridePendingTransition(anim_enterId, anim_exitId);
        }
    }

    /**
     * 关闭当前窗口
     * 
     * @param activity
     * @param anim_enterId
     * @param anim_exitId
     */
    public static void closeWindow(Activity activity, int anim_enterId, int anim_exitId) {
        activity.finish();
        // Same rule as openWindow: the call comes right after finish and is skipped when either id
        // is -1.
        if (anim_enterId != -1 && anim_exitId != -1) {
            activity.overridePendingTransition(anim_enterId, anim_exitId);
        }
    }

}
