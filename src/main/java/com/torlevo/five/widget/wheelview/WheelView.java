/*
 * Draws the items of a NumericWheelAdapter centred on currentItem, with the selection band marked
 * by two lines, and turns vertical drags into item changes. onTouchEvent adds finger travel to
 * offset and converts each half item height of it into a step through setCurrentItem, which
 * notifies listeners. onDraw shifts the rows by the leftover offset, and releasing resets that
 * offset to 0. With cyclic set, indices wrap around the adapter count.
 */
package com.torlevo.five.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动选择的滚轮，显示当前项及上下各两项，拖动一格高度换一项
 */
public class WheelView extends View {

    /** 文字大小（像素），由对话框按屏幕宽度设置 */
    public int TEXT_SIZE = 24;

    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;
    private boolean cyclic;
    private String label = "";
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastY;
    /**
     * Vertical shift of the rows in pixels since the last item change. It stays within about half
     * an item height either way, except when a non-cyclic wheel is dragged past its end.
     */
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd0d0d0);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps currentItem inside the new adapter; an empty adapter leaves it at -1. Listeners
        // are not told of this change.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        requestLayout();
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** 当前项后面的文字 */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；超出范围时，循环滚轮取余数，否则不变
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps into 0..count-1, negatives included: with count 12, index -1 gives 11 and
            // index 13 gives 1.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes, with the old and new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemHeight() {
        // With the default TEXT_SIZE of 24, an item is 48 px high, so the preferred size is 96 by
        // 240 px.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(TEXT_SIZE * 4, widthMeasureSpec);
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        itemPaint.setTextSize(TEXT_SIZE);
        // Draws one extra row above and below the five visible ones (i from -3 to 3), so rows
        // sliding in during a drag are not blank.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            if (i == 0) {
                text = text + label;
            }
            itemPaint.setColor(i == 0 ? Color.BLACK : 0xff999999);
            // Adding TEXT_SIZE / 3 lowers the baseline so the text sits roughly centred on its
            // row.
            float y = centerY + i * itemHeight + offset + TEXT_SIZE / 3f;
            canvas.drawText(text, getWidth() / 2f, y, itemPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Example with item height 48: a 30 px pull down makes offset 30, which is past
                // 24, so the wheel steps back one item and offset becomes -18, keeping the text
                // under the finger. A non-cyclic wheel at its first or last item stops stepping
                // and lets offset keep growing.
                int itemHeight = itemHeight();
                // 向下拖动显示前面的项，向上拖动显示后面的项
                while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops the partial offset so the rows snap back to the current item's position.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
