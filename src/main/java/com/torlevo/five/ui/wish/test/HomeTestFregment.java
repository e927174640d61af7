package com.torlevo.five.ui.wish.test;

import android.support.v4.app.Fragment;

/**
 * 首页测试（占位：首页一项完成）
 */
public class HomeTestFregment extends Fragment {
    public static HomeTestFregment newInstance(boolean home) {
        return new HomeTestFregment();
    }
}
