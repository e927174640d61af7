package com.navigatetabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bottom navigation tab bar library behind AndActivity's mNavigateTabBar (not
 * served here): a small working view. Each tab is a title and a Fragment class; selecting a tab
 * shows its fragment in the frame given by setFrameLayoutId() and hides the others; the selected
 * tab's title shows in the theme's colour.
 */
public class NavigateTabBar extends LinearLayout {
    private final List<Class<? extends Fragment>> mFragments = new ArrayList<>();
    private final List<TextView> mTabs = new ArrayList<>();
    private int mFrameLayoutId;
    private int mCurrentSelectedTab = -1;
    /** the selected tab's title takes the theme's colour, the others stay grey */
    private int mSelectedColor;

    public NavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue primary = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        mSelectedColor = primary.data;
    }

    public void setFrameLayoutId(int frameLayoutId) {
        mFrameLayoutId = frameLayoutId;
    }

    public void addTab(Class<? extends Fragment> fragmentClass, String title) {
        final int index = mTabs.size();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{mSelectedColor, 0xff888888}));
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelectedTab(index);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTabs.add(tab);
        mFragments.add(fragmentClass);
    }

    public int getCurrentSelectedTab() {
        return mCurrentSelectedTab;
    }

    public void setCurrentSelectedTab(int index) {
        if (index < 0 || index >= mFragments.size() || index == mCurrentSelectedTab) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            String tag = mFragments.get(i).getName();
            Fragment fragment = fm.findFragmentByTag(tag);
            if (i == index) {
                if (fragment == null) {
                    ft.add(mFrameLayoutId, Fragment.instantiate(getContext(), tag), tag);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            mTabs.get(i).setSelected(i == index);
        }
        ft.commitAllowingStateLoss();
        mCurrentSelectedTab = index;
    }
}
