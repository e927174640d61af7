package com.bilibili.magicasakura.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.magicasakura.widgets.Tintable;

/**
 * Stand-in for MagicaSakura's ThemeUtils (not served here): the app registers its switchColor
 * callback, and colours asked for by id or by value are passed through it, so a chosen theme
 * replaces the default theme colours. refreshUI tints the showing screen's Tint widgets again.
 */
public class ThemeUtils {
    private static switchColor mSwitchColor;

    public interface switchColor {
        int replaceColorById(Context context, int colorId);

        int replaceColor(Context context, int color);
    }

    public static void setSwitchColor(switchColor switchColor) {
        mSwitchColor = switchColor;
    }

    public static int getColorById(Context context, int colorId) {
        if (mSwitchColor != null) {
            return mSwitchColor.replaceColorById(context, colorId);
        }
        return context.getResources().getColor(colorId);
    }

    public static void refreshUI(Context context) {
        refreshView(((Activity) context).getWindow().getDecorView());
    }

    private static void refreshView(View view) {
        if (view instanceof Tintable) {
            ((Tintable) view).tint();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                refreshView(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
