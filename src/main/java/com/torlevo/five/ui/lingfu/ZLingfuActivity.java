/*
 * Hosts two tabs of charm lists in a ViewPager with a TabPageIndicator, building one fragment per
 * tab and renaming the toolbar to match the page shown. The options menu closes the screen from
 * the home button or starts a ShareTask with the application's share text.
 */
package com.torlevo.five.ui.lingfu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.ShareTask;
import com.viewpagerindicator.TabPageIndicator;

public class ZLingfuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tab labels; their count sets the page count and getPageTitle indexes into them.
	 */
	private static final String[] CONTENT = new String[] { "开运灵符", "护身符" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magictab);

		setToolbar("灵符");

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Either handled case still returns the superclass result after acting.
		case android.R.id.home:
			finish();
			break;
		case R.id.share:
			new ShareTask(this,
					ZFiveApplication.getInstance().shareStr)
					.execute("");
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any index inside the two labels, e.g. position 3 maps to label 1.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Runs whenever the primary page changes; any position other than 0 gets the second
			// title.
			super.setPrimaryItem(container, position, object);
			// 标题随显示的页面
			mToolbar.setTitle(position == 0 ? "开运灵符" : "十二月生肖护身符");
		}

		@Override
		public Fragment getItem(int position) {
			// Positions beyond 1 fall back to the first tab's fragment, though getCount limits the
			// pager to positions 0 and 1.
			BaseFragment f = null;
			switch (position) {
			case 0:
				f = KaiyuanFragment.newInstance();
				break;
			case 1:
				f = HuShenFragment.newInstance();
				break;
			default:
				f = KaiyuanFragment.newInstance();
				break;
			}
			return f;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:break;
		}
	}
}
