/*
 * Hosts a four-tab pager. The first two tabs are separate XyqFregment instances loaded with
 * arguments 0 and 1, and the last two are per-user lists that require a signed-in user. onCreate
 * sets the layout and registers for avatar-change events, and initView binds the header views.
 * onViewCreated fills in the avatar, builds the page fragments, connects the pager and indicator,
 * and schedules the first load. Opening a per-user tab with no login starts the login screen with
 * a request code, and onActivityResult uses that code to load the matching tab once a user exists.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.theme.CardPickerDialog;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.util.BitmapHelp;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

@SuppressLint("NewApi")
public class XyTabFragment extends BaseFragment implements View.OnClickListener {

	View mRootView;

	/**
	 * getCount returns this array's length (4) and getPageTitle indexes it directly, so every
	 * position needs a matching case in getItem and instantiateItem.
	 */
	private static final String[] CONTENT = new String[] { "网友心愿", "最多祝福",
			"我的许愿", "我的评论" };

	private LinearLayout ll_left;

	private View statusBarView;

	private int loginId;
	private ImageView head_img;
	/**
	 * Static, so every instance shares it, and it holds whatever view the most recent initView
	 * bound.
	 */
	public static TextView number;

	/**
	 * Built in onViewCreated, then replaced in instantiateItem by the instances the child
	 * FragmentManager actually attaches.
	 */
	XyqFregment mXyqFregment;
	XyqFregment mXyqFregment2;
	MyXyqFragment mMyXyqFragment;
	MyXyqByAnswerFragment mUserXyqByAnswerFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.xytab;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Loads the event's message as a circular avatar into head_img, which initView must have bound
	 * first.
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

		mRootView = super.onCreateView(inflater, container, savedInstanceState);

		return mRootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		String headUrl = ZFiveApplication.getInstance().getHeadUrl(getActivity());
		// An empty avatar URL skips the load. The loginId read above is read again before each
		// later use.
		if (!headUrl.equals("")) {
			BitmapHelp.loadCircle(this, headUrl, head_img);
		}
		mXyqFregment = XyqFregment.newInstance();
		mXyqFregment2 = XyqFregment.newInstance();
		mMyXyqFragment = MyXyqFragment.newInstance();
		mUserXyqByAnswerFragment = MyXyqByAnswerFragment
				.newInstance(0);

		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		MyPageAdapter myPageAdapter = new MyPageAdapter(
				getChildFragmentManager());
		pager.setAdapter(myPageAdapter);
		// A limit of 4 covers the at most three neighbours of any page, so all four pages are
		// created up front and kept. That means the loadData calls below reach live fragments.
		pager.setOffscreenPageLimit(CONTENT.length);

		TabPageIndicator indicator = (TabPageIndicator) view
				.findViewById(R.id.indicator);
		indicator.setVisibility(View.VISIBLE);

		indicator.setViewPager(pager);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

				// Tabs 0 and 1 use the same fragment class and differ only in the argument passed
				// to loadData.
				switch (index) {
				case 0:
					mXyqFregment.loadData(0);
					break;
				case 1:
					// 最多祝福
					mXyqFregment2.loadData(1);
					break;
				case 2:
					// 自己提问的
					loginId = ZFiveApplication.getInstance().getLoginId(
							getActivity());
					if (loginId != 0 && mMyXyqFragment != null) {
						mMyXyqFragment.loadingFlag = true;
						mMyXyqFragment.loadData();
					} else {
						startActivityForResult(
								new Intent().setClass(getActivity(),
										LoginActivity.class), 1000);
						toast("请先登录");
					}
					break;

				case 3:
					// 自己回答的 评论
					loginId = ZFiveApplication.getInstance().getLoginId(
							getActivity());
					// Unlike tab 2, this tab passes the signed-in id to loadData, and its login
					// request uses code 1001.
					if (loginId != 0 && mUserXyqByAnswerFragment != null) {
						mUserXyqByAnswerFragment.loadingFlag = true;
						mUserXyqByAnswerFragment.loadData(loginId);
					} else {
						startActivityForResult(
								new Intent().setClass(getActivity(),
										LoginActivity.class), 1001);
						toast("请先登录");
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

		// ViewPager does not call onPageSelected for the page shown first, so tab 0 is loaded here
		// explicitly, 300 ms after onViewCreated.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mXyqFregment.loadData(0);
			}
		}, 300);

		head_img.setImageDrawable(getResources().getDrawable(
				R.drawable.default_head_head));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initView(View mRootView) {

		// The header views bound here are dereferenced by onViewCreated, the click handler and the
		// avatar event handler, so these lookups must come first.
		statusBarView = (View) mRootView.findViewById(R.id.statusBarView);
		number = (TextView) mRootView.findViewById(R.id.number);

		head_img = (ImageView) mRootView.findViewById(R.id.head_img);

		mShowRight = (ImageView) mRootView.findViewById(R.id.mShowRight);
		mShowRight.setOnClickListener(this);
		ll_left = (LinearLayout) mRootView.findViewById(R.id.ll_left);
		ll_left.setOnClickListener(this);

		if (Build.VERSION.SDK_INT >= 19) {
			// 4.4及以上版本开启
			statusBarView.setVisibility(View.VISIBLE);
		} else {
			// 4.4以下版本关闭
			statusBarView.setVisibility(View.GONE);
		}
	}

	private ImageView mShowRight;

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// ll_left opens the sliding menu only for an AndActivity host. mShowRight shows a
		// CardPickerDialog in the child fragment manager.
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

		// resultCode is ignored, and the login id is checked again instead. If the user is still
		// not signed in, for example after backing out of the login screen, the tab stays
		// unloaded. Unlisted codes fall through with no effect.
		switch (requestCode) {
		case 1000: // 请求登录后我的提问
			if (mMyXyqFragment != null) {
				loginId = ZFiveApplication.getInstance()
						.getLoginId(getActivity());
				if (loginId != 0) {
					mMyXyqFragment.loadingFlag = true;
					mMyXyqFragment.loadData();
				}

			}
			break;
		case 1001: // 请求登录后我的回答
			if (mUserXyqByAnswerFragment != null) {
				loginId = ZFiveApplication.getInstance()
						.getLoginId(getActivity());
				if (loginId != 0) {
					mUserXyqByAnswerFragment.loadingFlag = true;
					mUserXyqByAnswerFragment.loadData(loginId);
				}
			}
			break;
		}

	}

	class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 3 return the fragments built in onViewCreated. getCount is 4, so the
			// default branch is not reached by the pager.
			BaseFragment item;
			switch (position) {
			case 0:
				item = mXyqFregment;
				break;
			case 1:
				item = mXyqFregment2;
				break;
			case 2:
				item = mMyXyqFragment;
				break;
			case 3:
				item = mUserXyqByAnswerFragment;
				break;
			default:
				item = XyqFregment.newInstance();
				break;
			}
			return item;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment already held for this position, or else the one from
			// getItem. Writing it back lets the listener and onActivityResult act on the attached
			// page.
			Object item = super.instantiateItem(container, position);
			switch (position) {
			case 0:
				mXyqFregment = (XyqFregment) item;
				break;
			case 1:
				mXyqFregment2 = (XyqFregment) item;
				break;
			case 2:
				mMyXyqFragment = (MyXyqFragment) item;
				break;
			case 3:
				mUserXyqByAnswerFragment = (MyXyqByAnswerFragment) item;
				break;
			default:
				break;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// There is no bounds check here, so this relies on the pager asking only for positions
			// below getCount, which is CONTENT.length.
			return CONTENT[position];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

}
