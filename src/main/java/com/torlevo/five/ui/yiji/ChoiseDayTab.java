/*
 * Shows a two-page screen of a YiFragment and a JiFragment, switched by a TabPageIndicator
 * labelled from CONTENT. onCreate picks the layout, onCreateView binds the views and hooks up the
 * back button, and initView puts a MyPageAdapter on the pager and links the indicator to it.
 */
package com.torlevo.five.ui.yiji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

public class ChoiseDayTab extends BaseFragment implements View.OnClickListener {
    /**
     * Tab labels, whose length sets the page count; position 0 maps to the Yi page and position 1
     * to the Ji page.
     */
    private static final String[] CONTENT = new String[]{"宜", "忌"};
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    FragmentPagerAdapter adapter;
    /**
     * Holds whichever page fragment getItem created last, not only the Yi one.
     */
    Fragment mYiFragment;
    Unbinder unbinder;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    View mRootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view hierarchy is gone.
        this.unbinder.unbind();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            getActivity().finish();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned in onCreate so the value is in place before onCreateView calls into the base
        // class.
        layout = R.layout.choisetab;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mRootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.unbinder = ButterKnife.bind(this, this.mRootView);
        this.btnBack.setOnClickListener(this);
        return this.mRootView;
    }

    protected void initView(View view) {
        // The child fragment manager keeps the page fragments nested under this fragment rather
        // than under the activity.
        this.adapter = new MyPageAdapter(getChildFragmentManager());
        this.pager = (ViewPager) view.findViewById(R.id.pager);
        this.pager.setAdapter(this.adapter);
        this.indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        this.indicator.setViewPager(this.pager);
    }

    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * FragmentPagerAdapter calls this only when it does not yet hold a fragment for the
         * position; any position other than 1 yields a YiFragment.
         */
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    ChoiseDayTab.this.mYiFragment = YiFragment.newInstance();
                    return ChoiseDayTab.this.mYiFragment;
                case 1:
                    ChoiseDayTab.this.mYiFragment = JiFragment.newInstance();
                    return ChoiseDayTab.this.mYiFragment;
                default:
                    ChoiseDayTab.this.mYiFragment = YiFragment.newInstance();
                    return ChoiseDayTab.this.mYiFragment;
            }
        }

        public CharSequence getPageTitle(int i) {
            // The modulo keeps the index in range, so position 1 gives CONTENT[1 % 2], the second
            // label; upper-casing leaves these CJK characters unchanged.
            return ChoiseDayTab.CONTENT[i % ChoiseDayTab.CONTENT.length].toUpperCase();
        }

        public int getCount() {
            return ChoiseDayTab.CONTENT.length;
        }
    }
}
