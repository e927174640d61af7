package com.torlevo.five.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播（占位：积分一项完成）
 */
public class ZAutoScrollViewPager extends ViewPager {
    public ZAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
    }

    public void setStopScrollWhenTouch(boolean stop) {
    }

    public void setCycle(boolean cycle) {
    }
}
