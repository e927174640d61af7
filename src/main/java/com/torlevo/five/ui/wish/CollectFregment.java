/*
 * Shows two tabs of collected content, articles and psychology tests, each a NewsCollectFragment
 * for the same uid, in a ViewPager driven by a TabPageIndicator. The uid comes from newInstance
 * and is read back from the arguments in onCreate; onViewCreated creates both child fragments, and
 * the pager adapter hands them out while keeping its references on whatever instance the child
 * FragmentManager actually attaches. Selecting a tab calls getData on that tab's fragment.
 */
package com.torlevo.five.ui.wish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.wish.news.NewsCollectFragment;
import com.viewpagerindicator.TabPageIndicator;

public class CollectFregment extends BaseFragment implements View.OnClickListener {

    NewsCollectFragment collectFragment2;//心理测试
    NewsCollectFragment collectFragment1;//文章
    View currentView;
    private int uid;

    /**
     * Tab titles; their count also sets the number of pager pages.
     */
    private final static String[] CONTENT = new String[]{"文章", "心理测试"};

    public void getData() {
    }

    /**
     * The uid is put in the arguments as well as the field, so onCreate can restore it when the
     * fragment is recreated.
     */
    public static CollectFregment newInstance(int uid) {
        CollectFregment collectFragment = new CollectFregment();
        collectFragment.uid = uid;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        collectFragment.setArguments(args);
        return collectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_test;
        if (getArguments() != null) {
            // The field's current value is the default if the argument is absent.
            uid = getArguments().getInt("uid", uid);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two tabs differ only in the second and third arguments passed here.
        collectFragment1 = NewsCollectFragment.newInstance(uid, "", true);
        collectFragment2 = NewsCollectFragment.newInstance(uid, "2", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        switch (id) {
            default:
                break;
        }

    }

    class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter may reattach a fragment the manager already holds instead of
         * calling getItem; copying the returned item keeps collectFragment1 and collectFragment2
         * pointing at the attached instances that onPageSelected calls.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                collectFragment1 = (NewsCollectFragment) item;
            } else if (position == 1) {
                collectFragment2 = (NewsCollectFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 falls back to the first fragment.
            switch (position) {
                case 0:
                    return collectFragment1;
                case 1:
                    return collectFragment2;
            }
            return collectFragment1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT for any position.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

    @Override
    protected void initView(View view) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager nests the tab fragments inside this fragment.
        pager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        final TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Page changes are observed through the indicator, which is bound to the pager.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection reloads that tab's data, including returning to a tab already
                // loaded.
                switch (position) {
                    case 0:
                        collectFragment1.getData();
                        break;
                    case 1:
                        collectFragment2.getData();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
