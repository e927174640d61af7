package com.torlevo.five.ui.wish.userdetail;

import android.os.Bundle;
import android.view.View;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

/**
 * 用户主页"TA的动态"（占位：由投票、资讯和用户主页一项完成）
 */
public class UserDynamicFragment extends BaseFragment {

    public static UserDynamicFragment newInstance(int uid) {
        return new UserDynamicFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.view_null;
    }

    @Override
    protected void initView(View mRootView) {
    }
}
