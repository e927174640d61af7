/*
 * Hosts the wish screen as two swipeable tabs, built by MyPageAdapter and labelled by
 * TabPageIndicator from CONTENT. The first tab is AddXyqFragment and the second is
 * AddxyqDiandengFragment. The toolbar's home button closes the screen with result code -100.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

@SuppressLint("NewApi")
public class AddXyqTabActivity extends BaseActivity {

    /**
     * The tab titles; their count sets the number of pages.
     */
    private static final String[] CONTENT = new String[]{"我要祈愿", "点灯祈愿"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addxyqtab);
        setToolbar("许愿墙");
        FragmentPagerAdapter adapter = new MyPageAdapter(getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.normal, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Intent mIntent = new Intent();
            // The caller receives -100 when the screen is left through the home button.
            setResult(-100, mIntent);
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
            // The modulo keeps any position inside the array; toUpperCase leaves Chinese titles
            // unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position above 1 falls back to a new AddXyqFragment, although getCount limits
            // the pager to two pages.
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment =  AddXyqFragment.newInstance();
                    break;
                case 1:
                    fragment = AddxyqDiandengFragment.newInstance();
                    break;

                default:
                    fragment = AddXyqFragment.newInstance();
                    break;
            }
            return fragment;
        }
    }
}
