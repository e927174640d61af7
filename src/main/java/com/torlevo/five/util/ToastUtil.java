package com.torlevo.five.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 简述：Toast 工具，同一时间只显示一个 Toast
 */
public class ToastUtil {

    private static ToastUtil instance;

    private final Context mContext;
    private Toast mToast;

    private ToastUtil(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    /** 简述：获取单例（持有 Application Context） */
    public static synchronized ToastUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtil(context);
        }
        return instance;
    }

    /** 简述：显示短 Toast，先取消上一个 */
    public void showToast(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
