/*
 * Image view that, after drawing its image, writes its content description centred in white over
 * it, shrinking the text until it fits.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 只靠图片示意的按钮：在图片上居中写出它的 contentDescription（原图缺失，以色块代替时，按钮仍有字可认）
 */
public class WordImageView extends ImageView {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSize;

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels converted to pixels, so the text follows the user's font-size setting.
        mTextSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            mPaint.setTextSize(mTextSize);
            // The text may fill 90% of the content width; for example, a room of 90 and a measured
            // width of 120 shrink the size to 12 × 90/120 = 9 scaled pixels.
            float room = (getWidth() - getPaddingLeft() - getPaddingRight()) * 0.9f;
            float width = mPaint.measureText(word.toString());
            if (width > room) { // 字多时缩小，写进图片里
                mPaint.setTextSize(mTextSize * room / width);
            }
            // ascent is negative, so this centres the glyph box vertically: height 100, ascent -10
            // and descent 3 give a baseline at 50 + 3.5 = 53.5.
            float baseline = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
            canvas.drawText(word.toString(), getWidth() / 2f, baseline, mPaint);
        }
    }
}
