/*
 * Dialog base class that takes its theme at construction and shows short messages through the
 * shared ToastUtil instance.
 */
package com.torlevo.five.ui;

import android.app.Dialog;
import android.content.Context;

import com.torlevo.five.util.ToastUtil;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void toast(String msg) {
        ToastUtil.getInstance(getContext()).showToast(msg);
    }
}
