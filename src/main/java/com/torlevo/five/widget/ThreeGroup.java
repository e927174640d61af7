/*
 * Lays out its children side by side, each as wide as the container, and keeps the scroll position
 * on the second one. onInterceptTouchEvent takes over a horizontal drag beyond touch slop.
 * onTouchEvent moves the scroll position within the three-page range and, on release, animates
 * either to a neighbouring page or back to the middle. When a page change ends, computeScroll
 * calls the listener's scrollEnd and then jumps back to the middle. Whatever child sits second
 * after scrollEnd is what stays on screen.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.torlevo.five.ui.dayxj.MyScrollInterface;

/**
 * 三页横排的容器，每页与容器同宽，平时显示中间一页；
 * 左右滑动翻到上一页或下一页，翻完后回调 scrollEnd，由调用者重排三个子 View，再回到中间一页
 */
public class ThreeGroup extends ViewGroup {

    private Scroller mScroller;
    private MyScrollInterface mListener;
    private int mTouchSlop;
    /**
     * Down X is used for the slop test; last X is used for the scroll delta of each move.
     */
    private float mDownX, mLastX;
    /**
     * mDragging and mScrolling keep onLayout from resetting the scroll position during a drag or a
     * page-change animation.
     */
    private boolean mDragging;
    private boolean mScrolling;

    public ThreeGroup(Context context) {
        this(context, null);
    }

    public ThreeGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(MyScrollInterface listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every child is forced to the container's exact width. The container's height is that of
        // the tallest child, limited by the parent through resolveSize.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        if (!mScrolling && !mDragging) {
            // Shows the middle page, for example scrollX 1080 for a container 1080 px wide.
            scrollTo(width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts. Once it passes the slop, the gesture is taken
                // from the children, and mLastX is reset so the first handled move does not jump.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a page change is animating, touches are swallowed so the position cannot change
        // before scrollEnd.
        if (mScrolling) {
            return true;
        }
        int width = getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (mLastX - event.getX());
                // Clamped to 0..2×width, from the left edge of the first page to the left edge of
                // the third, so at most one neighbouring page is revealed.
                int x = Math.max(0, Math.min(2 * width, getScrollX() + dx));
                scrollTo(x, 0);
                mLastX = event.getX();
                mDragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int moved = getScrollX() - width;
                // Example with width 1080: the threshold is 270. A release at scrollX 1400 (moved
                // 320) calls scrollStart(true) and animates to 2160. A release at 1200 snaps back
                // to 1080 without calling the listener.
                if (Math.abs(moved) > width / 4) {
                    boolean toNext = moved > 0;
                    if (mListener != null) {
                        mListener.scrollStart(toNext);
                    }
                    mScrolling = true;
                    mScroller.startScroll(getScrollX(), 0, (toNext ? 2 * width : 0) - getScrollX(), 0);
                } else {
                    mScroller.startScroll(getScrollX(), 0, width - getScrollX(), 0);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Advances the Scroller frame by frame. The else branch runs once after a page-change
        // animation ends, because mScrolling is set only for page changes, not for snap-backs.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if (mScrolling) {
            mScrolling = false;
            if (mListener != null) {
                mListener.scrollEnd();
            }
            // 调用者已把新的当前页放到中间
            scrollTo(getWidth(), 0);
        }
    }
}
