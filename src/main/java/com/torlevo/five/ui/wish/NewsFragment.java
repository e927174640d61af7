/*
 * Shows a learning-center screen: a title bar with a circular user avatar, two buttons that open
 * the host activity's left and right sliding menus, and a three-tab pager with a tab indicator.
 * onCreate sets the layout resource and registers with EventBus, and onDestroy unregisters.
 * initView finds the views and connects the pager, its adapter and the indicator. onViewCreated
 * builds the three tab fragments that the adapter hands out and loads the avatar for a logged-in
 * user. Later avatar changes arrive as HeadModifySucess events.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.wish.news.AuthorListFregment;
import com.torlevo.five.ui.wish.news.NormalNewsFragment;
import com.torlevo.five.ui.wish.news.NormalNewsFragment2;
import com.torlevo.five.ui.wish.video.VideoTypeFragment;
import com.torlevo.five.util.BitmapHelp;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 學習 Fragment
 */
@SuppressLint("NewApi")
public class NewsFragment extends BaseFragment implements View.OnClickListener {

	View mRootView;

	Intent mIntent = new Intent();

	/**
	 * Tab titles; their order and count set the pager's pages, since getCount and getPageTitle
	 * both read this array.
	 */
	private static final String[] CONTENT = new String[] { "资讯中心", "专家", "视频" };

	private NormalNewsFragment2 normalNewsFragment;
	private VideoTypeFragment videoTypeFragment;
	private AuthorListFregment authorListFregment;
	TabPageIndicator indicator;
	ViewPager pager;

	private ImageView mShowRight;
	private LinearLayout ll_left;
	private TextView title;

	private View statusBarView;

	private ImageView head_img;

	/**
	 * Zero is treated as "no user logged in".
	 */
	private int loginId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the inherited layout resource id before the view is built.
		layout = R.layout.zixuntab;
		// The check keeps a second onCreate on the same instance from registering it twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe
	public void onEventMainThread(HeadModifySucess event) {
		// Replaces the avatar with the image at the URL carried by the event.
		BitmapHelp.loadCircle(this, event.getMsg(), head_img);

	}

	@Override
	public void onDestroy() {
		// Unregistering here stops the bus from delivering events to, or holding, a destroyed
		// fragment.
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
		// The adapter's getItem returns these fields, so they must be set before the pager asks
		// for a page, or it would get null.
		normalNewsFragment = NormalNewsFragment2.newInstance();
		authorListFregment = AuthorListFregment.newInstance();
		videoTypeFragment = VideoTypeFragment.newInstance();

		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		if (loginId != 0) {
			// 如果用户已登录，加载用户的头像，设置按钮的背景图
			try {
				String headUrl = ZFiveApplication.getInstance().getHeadUrl(
						getActivity());

				// An empty URL skips loading.
				if (!headUrl.equals("")) {
					BitmapHelp.loadCircle(this, headUrl, head_img);

				}
			} catch (Exception e) {
				// Only when reading or loading the avatar throws, a listener is attached that
				// reloads the news tab's data whenever page 0 is selected.
				indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {

						switch (index) {
						case 0:
							if (normalNewsFragment != null) {
								normalNewsFragment.getData();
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
				// The return skips the default avatar below; every other path reaches it,
				// including a successful load attempt.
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

		head_img = (ImageView) mRootView.findViewById(R.id.head_img);

		mShowRight = (ImageView) mRootView.findViewById(R.id.mShowRight);
		mShowRight.setOnClickListener(this);
		ll_left = (LinearLayout) mRootView.findViewById(R.id.ll_left);
		ll_left.setOnClickListener(this);

		title = (TextView) mRootView.findViewById(R.id.title);
		statusBarView = (View) mRootView.findViewById(R.id.statusBarView);

		// SDK 19 is Android 4.4, matching the notes below; the status bar placeholder is shown
		// only from there on.
		if (Build.VERSION.SDK_INT >= 19) {
			// 4.4及以上版本开启
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            // 4.4以下版本关闭
        	statusBarView.setVisibility(View.GONE);
        }

		// The child fragment manager nests the tab fragments inside this fragment's lifecycle.
		MyPageAdapter adapter = new MyPageAdapter(getChildFragmentManager());
		pager = (ViewPager) mRootView.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) mRootView.findViewById(R.id.indicator);
		// The indicator builds its tabs from the adapter's getPageTitle.
		indicator.setViewPager(pager);

		title.setText("学习中心");

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.ll_left:
			FragmentActivity ll_leftActivity = getActivity();
			// The cast runs only when the host is an AndActivity; any other host ignores the
			// click.
			if (ll_leftActivity instanceof AndActivity) {
				((AndActivity) ll_leftActivity).sm.showMenu();
			}
			break;
		case R.id.mShowRight:
			FragmentActivity showRightActivity = getActivity();
			if (showRightActivity instanceof AndActivity) {
				((AndActivity) showRightActivity).sm.showSecondaryMenu();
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
			BaseFragment item;
			switch (position) {
			case 0: // 资料
				// Positions 0 to 2 return the instances prebuilt in onViewCreated; getCount
				// returns 3, so the default branch is only reached for other positions.
				item = normalNewsFragment;
				break;
			case 1:
				item = authorListFregment;
				break;
			case 2:
				item = videoTypeFragment;
				break;
			default:
				item = NormalNewsFragment.newInstance();
				break;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position inside the array, e.g. position 4 maps to index 1;
			// upper-casing leaves Chinese characters unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

}
