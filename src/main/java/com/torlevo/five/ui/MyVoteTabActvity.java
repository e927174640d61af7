/*
 * Two tabs for the user given by extra "uid": votes started and votes joined. A
 * FragmentPagerAdapter supplies a VoteListFregment for the first tab and a UserVoteListFregment
 * for the second. TabPageIndicator draws the tab titles from CONTENT.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.ui.wish.Vote.UserVoteListFregment;
import com.torlevo.five.ui.wish.Vote.VoteListFregment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的投票：我发起的投票、我参与的投票（extra "uid"）
 */
@SuppressLint("NewApi")
public class MyVoteTabActvity extends BaseActivity {

    private static final String[] CONTENT = new String[]{"我发起的", "我参与的"};
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addxyqtab);
        setToolbar("我的投票");
        // Missing extra defaults to 0, and that value is passed to both fragments unchanged.
        uid = getIntent().getIntExtra("uid", 0);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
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
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT for any position. With two tabs it equals
            // position.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the started-votes list. Every other position, in practice 1, is the
            // joined list.
            if (position == 0) {
                return VoteListFregment.newInstance(uid, true, false);
            }
            return UserVoteListFregment.newInstance(uid, true);
        }
    }
}
