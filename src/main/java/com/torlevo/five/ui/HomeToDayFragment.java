package com.torlevo.five.ui;

import android.support.v4.app.Fragment;

/**
 * 历史上的今天（占位：首页一项完成）
 */
public class HomeToDayFragment extends Fragment {
    public static HomeToDayFragment newInstance() {
        return new HomeToDayFragment();
    }
}
