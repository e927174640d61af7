package com.bilibili.magicasakura.utils;

import android.content.Context;

/**
 * Stand-in for MagicaSakura's ThemeUtils (not served here): the app registers its switchColor
 * callback, and colours asked for by id or by value are passed through it, so a chosen theme
 * replaces the default theme colours.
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

}
