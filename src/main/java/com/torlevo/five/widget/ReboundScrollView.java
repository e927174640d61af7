/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge and animates it
 * back on release. onFinishInflate picks up the child, and onLayout records the child's resting
 * bounds while no drag is active. Once the scroll position is at an edge, dispatchTouchEvent
 * shifts the child by half the finger travel, then restores those bounds on UP or CANCEL.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 可回弹的 ScrollView：滑到顶部或底部后继续拖动时内容跟着移动一半的距离，松手后弹回原位
 */
public class ReboundScrollView extends ScrollView {
    private View mContentView;
    private final Rect mOriginal = new Rect();
    /**
     * The Y from which the current over-drag is measured; it follows the finger while the view is
     * not at an edge.
     */
    private float mStartY;
    /**
     * True while the child sits off its resting bounds. It stops onLayout from recording the
     * displaced position as the rest position.
     */
    private boolean mMoved;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mContentView != null && !mMoved) {
            mOriginal.set(mContentView.getLeft(), mContentView.getTop(), mContentView.getRight(), mContentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel: for example, a 120 px pull down at the top shifts the
                // content by 60 px.
                int offset = (int) ((ev.getY() - mStartY) / 2);
                boolean atTop = getScrollY() == 0 && offset > 0;
                // The bottom counts as reached when the visible window covers the child's end and
                // the finger is moving up.
                boolean atBottom = getScrollY() + getHeight() >= mContentView.getHeight() && offset < 0;
                if (atTop || atBottom) {
                    mContentView.layout(mOriginal.left, mOriginal.top + offset, mOriginal.right, mOriginal.bottom + offset);
                    mMoved = true;
                    // Consuming the move keeps the ScrollView itself from scrolling while the
                    // content is displaced.
                    return true;
                }
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoved) {
                    // 弹回原位
                    TranslateAnimation anim = new TranslateAnimation(0, 0, mContentView.getTop() - mOriginal.top, 0);
                    anim.setDuration(300);
                    // The animation runs from the current displacement to zero, while the layout
                    // call below snaps the child back at once. The child is therefore drawn
                    // sliding home over 300 ms.
                    mContentView.startAnimation(anim);
                    mContentView.layout(mOriginal.left, mOriginal.top, mOriginal.right, mOriginal.bottom);
                    mMoved = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
