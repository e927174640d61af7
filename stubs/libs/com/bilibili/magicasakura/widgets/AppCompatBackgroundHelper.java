package com.bilibili.magicasakura.widgets;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.bilibili.magicasakura.utils.ThemeUtils;

/**
 * Stand-in for MagicaSakura's AppCompatBackgroundHelper (not served here): when a Tint widget's
 * android:background is a colour resource, the widget shows that colour as ThemeUtils switches it.
 */
public class AppCompatBackgroundHelper {
    private final View mView;
    private int mBackgroundColorId;

    public AppCompatBackgroundHelper(View view, AttributeSet attrs) {
        mView = view;
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        int resId = array.getResourceId(0, 0);
        array.recycle();
        if (resId != 0 && "color".equals(view.getResources().getResourceTypeName(resId))) {
            mBackgroundColorId = resId;
        }
        tint();
    }

    public void tint() {
        if (mBackgroundColorId != 0) {
            mView.setBackgroundColor(ThemeUtils.getColorById(mView.getContext(), mBackgroundColorId));
        }
    }
}
