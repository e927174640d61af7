package com.torlevo.five.ui.lingfu;

import android.view.View;

import com.torlevo.five.ui.BaseFragment;

/**
 * 开运灵符（占位：积分一项完成）
 */
public class KaiyuanFragment extends BaseFragment {
    public static KaiyuanFragment newInstance() {
        return new KaiyuanFragment();
    }

    @Override
    protected void initView(View mRootView) {
    }
}
