package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for MagicaSakura's TintLinearLayout (not served here): a LinearLayout; the app only
 * lays it out and listens to its clicks, it sets no tint of its own.
 */
public class TintLinearLayout extends LinearLayout {
    public TintLinearLayout(Context context) {
        super(context);
    }

    public TintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
