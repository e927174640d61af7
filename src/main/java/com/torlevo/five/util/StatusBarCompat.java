/*
 * Colors the status bar with the theme's primary-dark color, darkened by an alpha amount. On
 * Android M and above it sets the window color directly. On KitKat up to M it makes the bar
 * translucent and adds a colored view of status-bar height to the content frame. Below KitKat it
 * does nothing.
 */
package com.torlevo.five.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.torlevo.five.R;

/**
 * 状态栏的快捷工具类
 */
@SuppressLint("NewApi")
public class StatusBarCompat {
    public static final int DEFAULT_STATUS_BAR_ALPHA = 0;
    /**
     * Static and overwritten on each setStatusBar call, so it refers to the window of the last
     * activity passed in.
     */
    public static Window window;

    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        // Scales each RGB channel by 1 - alpha/255, rounding by adding 0.5, and forces full
        // opacity. For example, 0x808080 with alpha 51 gives a = 0.8, 128*0.8+0.5 = 102.9 → 102,
        // so the result is 0xFF666666. An alpha of 0 leaves the color unchanged.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }


    public static void setStatusBar(Activity activity, int alpha) {
        window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setStatusBarColor(
                        calculateStatusColor(ThemeUtils.getColorById(activity, R.color.theme_color_primary_dark), alpha)
                );
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Despite its name, this is the content frame rather than the window's decor view;
                // the fake bar is appended to it.
                ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
                ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
                // A DrawerLayout child is left as it is; any other first child gets
                // fitsSystemWindows so its content is padded below the translucent bar.
                if (decorChild instanceof DrawerLayout) {
                } else {
                    decorChild.setFitsSystemWindows(true);
                }
                // Each call adds another view, so calling this twice on the same activity stacks
                // two fake bars.
                decorView.addView(buildFakeStatusBar(
                        activity,
                        calculateStatusColor(ThemeUtils.getColorById(activity, R.color.theme_color_primary_dark), alpha)
                ));
            }
        }
    }


    private static View buildFakeStatusBar(Activity activity, int calculateStatusColor) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        View statusBarView = new View(activity);
        statusBarView.setBackgroundColor(calculateStatusColor);
        statusBarView.setLayoutParams(lp);
        return statusBarView;
    }


    private static int getStatusBarHeight(Activity act) {
        int result = 0;
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform dimension is not found, the height stays 0 and the fake bar is
        // invisible.
        if (resourceId > 0) {
            result = act.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
