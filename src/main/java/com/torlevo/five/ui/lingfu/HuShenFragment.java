package com.torlevo.five.ui.lingfu;

import android.view.View;

import com.torlevo.five.ui.BaseFragment;

/**
 * 十二月生肖护身符（占位：积分一项完成）
 */
public class HuShenFragment extends BaseFragment {
    public static HuShenFragment newInstance() {
        return new HuShenFragment();
    }

    @Override
    protected void initView(View mRootView) {
    }
}
