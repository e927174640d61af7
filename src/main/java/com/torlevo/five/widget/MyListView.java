/*
 * A ListView that measures itself at full height so every row is laid out and none scrolls inside
 * it; an enclosing scroll view scrolls instead.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动、全部展开的 ListView（放在 ListView / ScrollView 中使用）
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取最大值，使所有条目都显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is the largest that fits beside the two mode bits of a MeasureSpec, and AT_MOST
        // means the list takes only what its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
