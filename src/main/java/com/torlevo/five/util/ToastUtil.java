/*
 * Keeps one process-wide instance holding the application context and the last Toast shown. That
 * Toast is cancelled before each new one, so messages replace each other rather than queue.
 */
package com.torlevo.five.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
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
        // Uses the given context only if it has no application context. Later getInstance calls
        // ignore their argument.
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

    /** 简述：显示带图标的短 Toast（图标在文字上方），先取消上一个 */
    public void showToast(String msg, Drawable icon) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels by the screen density.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xcc000000);
        TextView text = new TextView(mContext);
        text.setTextColor(0xffffffff);
        text.setText(msg);
        // Puts the icon above the text at its intrinsic size; a null icon leaves just the text.
        text.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        layout.addView(text);
        // The custom layout replaces the default toast view, so the message is shown through the
        // TextView set up above.
        mToast.setView(layout);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
