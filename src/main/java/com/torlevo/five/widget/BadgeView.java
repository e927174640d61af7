/*
 * TextView subclass with the two standard constructors and no added behaviour, so its look comes
 * from XML or callers.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 角标：显示在菜单图标上的小数字或文字
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
