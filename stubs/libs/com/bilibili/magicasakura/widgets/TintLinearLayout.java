package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for MagicaSakura's TintLinearLayout (not served here): a LinearLayout whose colour
 * background follows the theme colour (see AppCompatBackgroundHelper).
 */
public class TintLinearLayout extends LinearLayout implements Tintable {
    private final AppCompatBackgroundHelper mBackgroundHelper;

    public TintLinearLayout(Context context) {
        this(context, null);
    }

    public TintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundHelper = new AppCompatBackgroundHelper(this, attrs);
    }

    @Override
    public void tint() {
        mBackgroundHelper.tint();
    }
}
