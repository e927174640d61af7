/*
 * Builds a horizontal row of text stars and colours the first countSelected of them. Changing the
 * star count rebuilds the row and reapplies the selection; the row starts as five unselected
 * stars.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级条：一排星星，setCountNum 定星星个数，setCountSelected 定点亮几颗
 */
public class XLHRatingBar extends LinearLayout {
    private static final int COLOR_SELECTED = 0xfff0c163;
    private static final int COLOR_NORMAL = 0xffdddddd;
    /**
     * Kept between 0 and the current star count by setCountSelected.
     */
    private int countSelected;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setCountNum(5);
    }

    public void setCountNum(int countNum) {
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(16);
            addView(star);
        }
        // Reapplies the stored selection to the new stars with clamping, so 4 selected with a new
        // count of 3 leaves 3 selected.
        setCountSelected(countSelected);
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = Math.max(0, Math.min(countSelected, getChildCount()));
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            // The selected state and the text colour follow the same test, i < countSelected.
            star.setSelected(i < this.countSelected);
            star.setTextColor(i < this.countSelected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
