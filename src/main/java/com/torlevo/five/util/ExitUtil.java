/*
 * Holds one shared list of weak activity references behind a lazily created singleton.
 */
package com.torlevo.five.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 退出应用：记下打开着的 Activity（BaseActivity 创建时加入、销毁时移除），exit() 时全部关闭
 */
public class ExitUtil {
    private static ExitUtil instance;
    /**
     * Weak references let a destroyed activity be garbage-collected even if removeActivity is
     * never called for it.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static synchronized ExitUtil getInstance() {
        if (instance == null) {
            instance = new ExitUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = mActivities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            // Also drops entries whose activity was already collected, which keeps the list short.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /** 关闭所有打开着的页面 */
    public void exit() {
        // Loops over a copy, so a removeActivity call made while activities finish cannot change
        // the list during iteration. Activities that are already finishing are skipped.
        for (WeakReference<Activity> ref : new ArrayList<>(mActivities)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
