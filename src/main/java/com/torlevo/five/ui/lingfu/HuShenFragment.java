/*
 * Shows the KaiyuanFragment grid and detail flow for category 52 instead of 51.
 */
package com.torlevo.five.ui.lingfu;

import com.torlevo.five.ui.BaseFragment;

/**
 * 十二月生肖护身符列表
 */
public class HuShenFragment extends KaiyuanFragment {

    public HuShenFragment() {
        type = 52;
    }

    public static BaseFragment newInstance() {
        return new HuShenFragment();
    }
}
