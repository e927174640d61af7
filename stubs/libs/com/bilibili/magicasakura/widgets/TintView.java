package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MagicaSakura's TintView (not served here): a View whose colour background follows
 * the theme colour (see AppCompatBackgroundHelper).
 */
public class TintView extends View implements Tintable {
    private final AppCompatBackgroundHelper mBackgroundHelper;

    public TintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundHelper = new AppCompatBackgroundHelper(this, attrs);
    }

    @Override
    public void tint() {
        mBackgroundHelper.tint();
    }
}
