/*
 * Stores the theme number as an int in the private SharedPreferences file "zysm_sp". A number that
 * was never saved reads back as 0, which isDefaultTheme treats as the default.
 */
package com.torlevo.five.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 主题序号（0为默认主题，1..8对应 colors.xml 里的 theme1..theme8），保存在应用的 SharedPreferences 里
 */
public class ThemeHelper {
    private static final String CURRENT_THEME = "theme_current";

    public static SharedPreferences getSharePreference(Context context) {
        return context.getSharedPreferences("zysm_sp", Context.MODE_PRIVATE);
    }

    public static int getTheme(Context context) {
        return getSharePreference(context).getInt(CURRENT_THEME, 0);
    }

    public static void setTheme(Context context, int themeId) {
        // commit writes synchronously, so getTheme right afterwards sees the new number; its
        // boolean result is ignored.
        getSharePreference(context).edit().putInt(CURRENT_THEME, themeId).commit();
    }

    public static boolean isDefaultTheme(Context context) {
        return getTheme(context) == 0;
    }
}
