package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 回弹滚动（占位：首页一项完成）
 */
public class ReboundScrollView extends ScrollView {
    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
