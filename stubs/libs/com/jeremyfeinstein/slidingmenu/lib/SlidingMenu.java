package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for jfeinstein's SlidingMenu (not served here): a small working view. It takes the
 * activity's content into itself and lays the menu over it, as wide as the screen (the library
 * leaves only its behind offset free, and AndActivity keeps the default 0); showMenu() shows the
 * menu, showContent() hides it. Views added with addIgnoredView() are kept (they would not open the menu
 * by a swipe; this stand-in opens it only by call).
 */
public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_CONTENT = 1;

    private View mMenu;
    private final List<View> mIgnoredViews = new ArrayList<>();

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(int layoutRes) {
        mMenu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        mMenu.setVisibility(View.GONE);
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View above = content.getChildAt(0);
        content.removeView(above);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showMenu() {
        mMenu.setVisibility(View.VISIBLE);
        mMenu.bringToFront();
    }

    public void showSecondaryMenu() {
    }

    public void showContent() {
        mMenu.setVisibility(View.GONE);
    }

    public boolean isMenuShowing() {
        return mMenu.getVisibility() == View.VISIBLE;
    }

    public void addIgnoredView(View v) {
        mIgnoredViews.add(v);
    }
}
