/*
 * Hosts a two-tab pager, with a test list page and a vote list page, under a header holding an
 * avatar, a menu button and a theme button. onCreate sets the layout and registers for
 * avatar-change events, and onDestroy removes that registration. initView binds the header and
 * connects the pager to its tab indicator, and onViewCreated builds the page fragments and fills
 * in the avatar. The inner adapter writes back the fragment instances the child FragmentManager
 * really attaches, so tab selection and onActivityResult refresh the page on screen.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.theme.CardPickerDialog;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.wish.Vote.VoteListFregment;
import com.torlevo.five.ui.wish.test.TestFregment;
import com.torlevo.five.ui.wish.themeGroup.ThemeListFregment;
import com.torlevo.five.util.BitmapHelp;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

@SuppressLint("NewApi")
public class QuanziTabFragment extends BaseFragment implements View.OnClickListener {

	View mRootView;

	/**
	 * Tab titles. The adapter's page count is this array's length, so a third title would make
	 * getItem hand out a fresh ThemeListFregment for position 2.
	 */
	private static final String[] CONTENT = new String[] { "心理测试", "一起投票" };

	private ImageView mShowRight;
	private LinearLayout ll_left;

	private View statusBarView;

	private ImageView head_img;

	private int loginId;

	/**
	 * Created in onViewCreated, then overwritten in MyPageAdapter.instantiateItem by the instances
	 * the child FragmentManager holds. After a state restore, those are the restored fragments,
	 * not the new ones.
	 */
	VoteListFregment mVoteListFregment;
	TestFregment mTestFregment;
	ThemeListFregment themeListFregment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.quanzitab;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Uses the event's message as the new avatar URL and loads it as a circle into head_img, so
	 * head_img must already be bound.
	 */
	@Subscribe
	public void onEventMainThread(HeadModifySucess event) {
		BitmapHelp.loadCircle(this, event.getMsg(), head_img);

	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The themed wrapper makes the base inflation resolve theme attributes from
		// AnimationActivityStyle2 rather than from the activity's own theme.
		ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(
				getActivity(), R.style.AnimationActivityStyle2);
		// 把克隆的LayoutInflater和一个Theme绑定
		LayoutInflater mLocalInflater = inflater
				.cloneInContext(mContextThemeWrapper);
		// 这时候用克隆后的LayoutInflater去inflate布局文件
		mRootView = super.onCreateView(mLocalInflater, container,
				savedInstanceState);

		return mRootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		themeListFregment = ThemeListFregment.newInstance();
		mVoteListFregment = VoteListFregment.newInstance(0, false, true);
		mTestFregment = TestFregment.newInstance(false);

		// A login id of 0 means nobody is signed in, and then the stored avatar URL is not read.
		// An empty URL skips the load, and any exception here returns early.
		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		if (loginId != 0) {
			// 如果用户已登录，加载用户的头像，设置按钮的背景图
			try {
				String headUrl = ZFiveApplication.getInstance().getHeadUrl(
						getActivity());

				if (!headUrl.equals("")) {
					BitmapHelp.loadCircle(this, headUrl, head_img);
				}
			} catch (Exception e) {
				return;
			}

		}
		head_img.setImageDrawable(getResources().getDrawable(
				R.drawable.default_head_head));

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initView(View mRootView) {

		// onViewCreated and the avatar event handler both dereference head_img, so this lookup has
		// to run before them.
		head_img = (ImageView) mRootView.findViewById(R.id.head_img);

		mShowRight = (ImageView) mRootView.findViewById(R.id.mShowRight);
		mShowRight.setOnClickListener(this);
		ll_left = (LinearLayout) mRootView.findViewById(R.id.ll_left);
		ll_left.setOnClickListener(this);

		statusBarView = (View) mRootView.findViewById(R.id.statusBarView);

		if (Build.VERSION.SDK_INT >= 19) {
			// 4.4及以上版本开启
			statusBarView.setVisibility(View.VISIBLE);
		} else {
			// 4.4以下版本关闭
			statusBarView.setVisibility(View.GONE);
		}

		MyPageAdapter adapter = new MyPageAdapter(getChildFragmentManager());
		ViewPager pager = (ViewPager) mRootView.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) mRootView
				.findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		// Selecting tab 0 asks the test page for data, and tab 1 refreshes the vote list. The null
		// checks guard against a selection arriving before a field is assigned.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

				switch (index) {
				case 0:
					if (mTestFregment != null) {
						mTestFregment.getData();
					}
					break;
				case 1:
					if (mVoteListFregment != null) {
						mVoteListFregment.dataRefresh();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// ll_left opens the sliding menu only when the host is an AndActivity and otherwise does
		// nothing. mShowRight shows a CardPickerDialog under a fixed tag.
		switch (id) {
		case R.id.ll_left:
			FragmentActivity ll_leftActivity = getActivity();
			if (ll_leftActivity instanceof AndActivity) {
				((AndActivity) ll_leftActivity).sm.showMenu();
			}
			break;
		case R.id.mShowRight:
			CardPickerDialog dialog = new CardPickerDialog();
			dialog.show(getChildFragmentManager(), "CardPickerDialog");
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode and data are ignored, so request 100 always triggers addRefresh and 1000
		// triggers loginRefresh, whatever the outcome. Other codes do nothing.
		switch (requestCode) {
		case 100:
			if (mVoteListFregment != null) {
				mVoteListFregment.addRefresh();
			}
			break;
		case 1000:
			if (mVoteListFregment != null) {
				mVoteListFregment.loginRefresh();
			}
			break;
		default:
			break;

		}
	}

	class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment is tagged for the position
			// yet. getCount is 2, so the default branch is not reached.
			BaseFragment item;
			switch (position) {
			case 0:
				item = mTestFregment;
				break;
			case 1:
				item = mVoteListFregment;
				break;
			default:
				item = ThemeListFregment.newInstance();
				break;
			}
			return item;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment already held for this position, or else the one from
			// getItem. Storing it keeps the fields on the attached page.
			Object item = super.instantiateItem(container, position);
			switch (position) {
			case 0:
				mTestFregment = (TestFregment) item;
				break;
			case 1:
				mVoteListFregment = (VoteListFregment) item;
				break;
			default:
				break;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// With two titles the modulo leaves the position unchanged (1 gives CONTENT[1]), and
			// toUpperCase does not alter these characters.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

}
