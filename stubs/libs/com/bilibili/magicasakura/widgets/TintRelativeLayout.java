package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for MagicaSakura's TintRelativeLayout (not served here): a RelativeLayout whose colour
 * background follows the theme colour (see AppCompatBackgroundHelper).
 */
public class TintRelativeLayout extends RelativeLayout implements Tintable {
    private final AppCompatBackgroundHelper mBackgroundHelper;

    public TintRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundHelper = new AppCompatBackgroundHelper(this, attrs);
    }

    @Override
    public void tint() {
        mBackgroundHelper.tint();
    }
}
