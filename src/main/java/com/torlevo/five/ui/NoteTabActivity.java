/*
 * Four tabs of the given user's posts: posted, reward, replied and collected. Each tab is an
 * AddNotesFregment built from the matching service id and the uid extra. The "currentPos" extra
 * picks the starting tab.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.ui.wish.themeGroup.AddNotesFregment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的帖子：发帖、悬赏、回复、收藏；extra uid 为用户，currentPos 为先显示的页
 */
public class NoteTabActivity extends BaseActivity {

    /**
     * Tab titles. The index must line up with SERVICEIDS, since getItem and getPageTitle share one
     * position.
     */
    private static final String[] CONTENT = new String[]{"发帖", "悬赏", "回复", "收藏"};
    /**
     * The service id per tab, in the same order as CONTENT. Position 1 pairs "悬赏" with
     * "MyAddNotesForPoint".
     */
    private static final String[] SERVICEIDS = new String[]{"MyAddNotes", "MyAddNotesForPoint", "MyReplyNotes", "MyCollectionNotes"};

    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notetab);
        setToolbar("我的帖子");
        // Missing extra defaults to 0, and every tab fragment gets that value.
        uid = getIntent().getIntExtra("uid", 0);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Called after setViewPager, because the indicator moves the pager it is bound to. A
        // missing extra opens the first tab.
        indicator.setCurrentItem(getIntent().getIntExtra("currentPos", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every tab uses the same fragment type. Only the service id selects which posts it
            // loads.
            return AddNotesFregment.newInstance(SERVICEIDS[position], uid);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
