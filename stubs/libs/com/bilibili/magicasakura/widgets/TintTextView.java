package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Stand-in for MagicaSakura's TintTextView (not served here): a TextView; the app sets its text,
 * colours and background itself, it sets no tint of its own.
 */
public class TintTextView extends AppCompatTextView {
    public TintTextView(Context context) {
        super(context);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
