package com.torlevo.five.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * 角标（占位：测算中心一项完成）
 */
public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context);
    }
}
