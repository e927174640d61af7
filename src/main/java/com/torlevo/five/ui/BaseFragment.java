package com.torlevo.five.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.util.ToastUtil;
import com.torlevo.five.widget.FooterLayout;

/**
 * Fragment 基类：子类在 onCreate 里给出 layout，onCreateView 填充它并交给 initView
 */
public abstract class BaseFragment extends Fragment {
    protected int layout;
    /** 首页是否重新加载子页面（首页一项使用） */
    protected boolean reloading;
    /** 列表底部的加载更多，由子类加到列表上 */
    protected FooterLayout footerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (footerLayout == null) {
            footerLayout = new FooterLayout(getActivity());
        }
        View view = inflater.inflate(layout, container, false);
        initView(view);
        return view;
    }

    protected abstract void initView(View mRootView);

    public void toast(String msg) {
        if (getActivity() != null) {
            ToastUtil.getInstance(getActivity()).showToast(msg);
        }
    }

    /** 带图标的提示 */
    public void toast(String msg, Drawable icon) {
        if (getActivity() != null) {
            ToastUtil.getInstance(getActivity()).showToast(msg, icon);
        }
    }

    public void showProgress(String msg) {
        AppClient.getInstance().showProgress(getActivity(), msg);
    }

    public void hideProgress() {
        AppClient.getInstance().hideProgress(getActivity());
    }
}
