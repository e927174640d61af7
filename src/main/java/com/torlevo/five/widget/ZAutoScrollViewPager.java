/*
 * A ViewPager that moves one page every 4 seconds while attached to a window. mScrollTask reposts
 * itself through the view's message queue: attaching starts it and detaching removes it. When
 * stopScrollWhenTouch is set, a touch pauses it from DOWN until UP or CANCEL. Each tick reads the
 * adapter count again, so pages added later take part.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：显示在窗口上且多于一页时每隔几秒翻一页；按住时可暂停
 */
public class ZAutoScrollViewPager extends ViewPager {
    /** 向前翻 */
    public static final int LEFT = 0;
    /** 向后翻 */
    public static final int RIGHT = 1;
    private static final long INTERVAL = 4000;

    private int direction = RIGHT;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    /**
     * Guards startAutoScroll so the task is never posted twice.
     */
    private boolean scrolling;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposted even when scrollOnce did nothing, so paging resumes by itself once the
            // adapter has more than one page.
            postDelayed(this, INTERVAL);
        }
    };

    public ZAutoScrollViewPager(Context context) {
        super(context);
    }

    public ZAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** 到头后是否回到另一头 */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    private void startAutoScroll() {
        if (!scrolling) {
            scrolling = true;
            postDelayed(mScrollTask, INTERVAL);
        }
    }

    private void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(mScrollTask);
    }

    private void scrollOnce() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + (direction == LEFT ? -1 : 1);
        // Past either end, paging wraps only when cycle is set. With 5 pages, moving right from
        // item 4 gives 5, and (5 + 5) % 5 = 0; moving left from 0 gives -1, which becomes 4.
        if (next < 0 || next >= count) {
            if (!cycle) {
                return;
            }
            next = (next + count) % count;
        }
        setCurrentItem(next, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoScroll();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // After the finger lifts, the next page turn waits a full interval.
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
