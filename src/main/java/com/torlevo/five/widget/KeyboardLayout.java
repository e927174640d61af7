/*
 * Reports soft-keyboard show and hide by watching its own height. onSizeChanged compares the new
 * height with the old one and calls the one registered listener with KEYBOARD_STATE_SHOW or
 * KEYBOARD_STATE_HIDE. Nothing is reported unless this layout's own height changes.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出、收起的布局：软键盘弹出时高度变小，收起时恢复
 */
public class KeyboardLayout extends RelativeLayout {
    /** 软键盘弹出 */
    public static final int KEYBOARD_STATE_SHOW = -3;
    /** 软键盘收起 */
    public static final int KEYBOARD_STATE_HIDE = -2;

    private onKeyboaddsChangeListener mListener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onKeyboaddsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    public void setOnkbdStateListener(onKeyboaddsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first size pass, where the old height is 0, and any change that also alters
        // the width, so a first layout or a rotation is not mistaken for the keyboard.
        if (mListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // 高度减少超过屏幕的四分之一视为软键盘弹出，恢复则视为收起
        int limit = getResources().getDisplayMetrics().heightPixels / 4;
        // Example: on a 1920 px screen the limit is 480. Shrinking from 1800 to 1000 (800) reports
        // SHOW, while a 300 px change reports nothing.
        if (oldh - h > limit) {
            mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > limit) {
            mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
