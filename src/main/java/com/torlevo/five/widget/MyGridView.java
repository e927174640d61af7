/*
 * A GridView that measures itself tall enough to show every item, so an enclosing scroll container
 * does the scrolling. It can also report a finger lifted over empty grid space to an optional
 * listener.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动、全部展开的 GridView（放在 ListView / ScrollView 中使用）
 */
public class MyGridView extends GridView {

    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取最大值，使所有条目都显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the other 30.
        // Shifting MAX_VALUE right by two gives the largest such size, and AT_MOST lets the grid
        // take only the height its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 点击到没有条目的空白处时回调
     */
    public interface OnTouchInvalidPositionListener {
        /**
         * @param motionEvent 触摸动作 MotionEvent.getActionMasked()
         * @return 是否消费此事件
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    /**
     * With no listener, touches are handled normally. A disabled grid consumes the touch exactly
     * when it is clickable or long-clickable, without acting on it. An UP that lands outside every
     * cell is still passed to super so the grid ends its own gesture, but the listener's answer
     * becomes the return value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchInvalidPosListener == null) {
            return super.onTouchEvent(event);
        }
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        final int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_UP && motionPosition == INVALID_POSITION) {
            super.onTouchEvent(event);
            return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }
}
