/*
 * Shows another user's profile page. onCreate reads the viewed user's id and the signed-in id in
 * initViews, builds two tab fragments for that id, then calls GetUserInfo to fill in the name, sex
 * icon, avatar, follow and fan counts and the follow button. Clicks go through onClick: the counts
 * open a list screen, the avatar opens an image viewer, and the message and follow controls
 * re-read the login id and send a signed-out user to LoginActivity. Following toggles through
 * DotAttention, which reads the button label to pick follow or unfollow and adjusts the fan count
 * locally. Both requests send a JSON body with a serviceid and a one-element dataList, and they
 * touch views only while the activity is not finishing.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.wish.userdetail.UserDetailFragment;
import com.torlevo.five.ui.wish.userdetail.UserDynamicFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.StatusBarUtils;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.DialogSetMess;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab titles in page order. MyPageAdapter uses this array's length as the page count, so index
	 * 0 is the activity tab and index 1 is the about tab.
	 */
	private static final String[] CONTENT = new String[] { "TA的动态", "关于TA", };
	private RespLogin mRespLogin;
	private ImageView btn_back;
	private RelativeLayout rl_top;
	public TextView fans, attention, attentionTA;
	private UserDetailFragment userDetailFragment;
	private UserDynamicFragment userDynamicFragment;
	private ImageView img_attentionTA;
	private ImageView img_sex;
	private ImageView img_InviteMessage;
	private LinearLayout ll_InviteMessage;
	public ImageView head_img;
	/**
	 * The follow count and fan count as loaded by GetUserInfo. After each successful follow or
	 * unfollow, bcount changes by one so the fan label updates without reloading the profile.
	 */
	public int gcount, bcount;
	private int screenW;
	/**
	 * Id of the signed-in user, where 0 means nobody is signed in. onClick re-reads it before the
	 * message and follow actions, so a login made after onCreate is picked up.
	 */
	int loginId;
	private int uid;
	public TextView tv_userName;
	/**
	 * Avatar URL. It stays empty until GetUserInfo succeeds, so tapping the avatar before then
	 * does nothing.
	 */
	String userPic="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		// initViews must run first because it sets uid and loginId. Without it, both fragments and
		// the request below would get 0.
		initViews();

		userDynamicFragment = UserDynamicFragment.newInstance(uid);
		userDetailFragment = UserDetailFragment.newInstance(uid);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		
		// A signed-out viewer (loginId 0) is sent to the server as -1 rather than 0.
		if (loginId!= 0) {
			GetUserInfo(uid, loginId);
		} else {
			GetUserInfo(uid, -1);
		}
	}

	private void initViews() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;

		loginId = ZFiveApplication.getInstance().getLoginId(this);
		// Falls back to user id 1 when the starting intent carries no "uid" extra.
		uid = getIntent().getIntExtra("uid", 1);

		tv_userName = (TextView) findViewById(R.id.username1);
		attentionTA = (TextView) findViewById(R.id.attentionTA);
		attentionTA.setOnClickListener(this);

		fans = (TextView) findViewById(R.id.fans);
		fans.setOnClickListener(this);

		attention = (TextView) findViewById(R.id.attention);
		attention.setOnClickListener(this);

		head_img = (ImageView) findViewById(R.id.head_img);
		head_img.setOnClickListener(this);

		img_sex = (ImageView) findViewById(R.id.img_sex);

		img_attentionTA = (ImageView) findViewById(R.id.img_attentionTA);

		img_InviteMessage = (ImageView) findViewById(R.id.img_InviteMessage);
		ll_InviteMessage = (LinearLayout) findViewById(R.id.ll_InviteMessage);
		ll_InviteMessage.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// From API 19 up, the top padding is the status bar height plus 30 raw pixels; for
		// example, a 72 px status bar gives 102 px. Older versions use 30dp. The side padding is
		// 20dp on both branches.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			rl_top.setPadding(FunctionUtil.dip2px(this, 20),
					StatusBarUtils.getStatusBarHeight(this) + 30,
					FunctionUtil.dip2px(this, 20), 0);
		} else {
			rl_top.setPadding(FunctionUtil.dip2px(this, 20),
					FunctionUtil.dip2px(this, 30),
					FunctionUtil.dip2px(this, 20), 0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The back key finishes the activity and returns true, which consumes the event. Every other
	 * key returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			flag = true;
			finish();
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.fans:
			Intent intentf = new Intent();
			intentf.putExtra("flag", "粉丝");
			intentf.putExtra("uid", uid);
			intentf.setClass(this, NormalFragmentActivity.class);
			startActivity(intentf);
			break;
		case R.id.attention:
			Intent intenta = new Intent();
			intenta.putExtra("flag", "关注");
			intenta.putExtra("uid", uid);
			intenta.setClass(this, NormalFragmentActivity.class);
			startActivity(intenta);
			break;
		case R.id.head_img:
			
			if (userPic != null && !userPic.equals("")) {
				new DialogImageBrowser(this, userPic).show();
			}
			break;
		case R.id.ll_InviteMessage:
			// The login id is read again here, so a user who signed in from the login screen can
			// send a message without reopening this page.
			loginId = ZFiveApplication.getInstance().getLoginId(this);
			if (loginId != 0) {
				new DialogSetMess(this,loginId,uid, R.style.dialogAnim).show();
		} else {
			Intent reg_intent = new Intent();
			reg_intent.setClass(this, LoginActivity.class);
			startActivity(reg_intent);
		}
			break;
		case R.id.attentionTA:
			loginId = ZFiveApplication.getInstance().getLoginId(this);
			if (loginId != 0) {
				// The label text picks the action. "关注" (not yet following) sends flag 1 to
				// follow; any other text sends flag 0 to unfollow.
				if (attentionTA.getText().equals("关注")) {
					DotAttention(loginId, uid, 1);
				} else {
					DotAttention(loginId, uid, 0);
				}
			} else {
				Intent reg_intent = new Intent();
				reg_intent.setClass(this, LoginActivity.class);
				startActivity(reg_intent);
			}
			break;
		}
	}

	/**
	 * Returns the two fragment instances built in onCreate instead of creating new ones, so each
	 * tab keeps the same fragment object.
	 */
	class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			switch (position) {
			case 0:
				fragment = userDynamicFragment;
				break;
			case 1:
				fragment = userDetailFragment;
				break;
			// Any position past 1 falls back to the activity tab, although getCount limits the
			// pager to positions 0 and 1.
			default:
				fragment = userDynamicFragment;
			}
			return fragment;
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

	/**
	 * 说明 ：关注
	 * 
	 * @param gid
	 * @param bid
	 * @param flag
	 */
	private void DotAttention(final int gid, int bid, final int flag) {
		// Builds {"serviceid":"DotAttention","dataList":[{"gid":viewer,"bid":profile user,"flag":1
		// or 0}]}. If a put fails, the exception is only printed and the request is still sent
		// with whatever was built.
		JSONObject jb = new JSONObject();
		JSONObject jo = new JSONObject();
		JSONArray jarr = new JSONArray();
		try {
			jb.put("serviceid", "DotAttention");
			jo.put("gid", gid);
			jo.put("bid", bid);
			jo.put("flag", flag);
			jarr.put(0, jo);
			jb.put("dataList", jarr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AppClient.getInstance().get(
				this,
				"http://203.0.113.10/YQKJ/reportsCatacory/DotAttention.action?",
				jb, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// The progress indicator shown here is hidden in both onSuccess and
						// onFailure.
						showProgress("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						hideProgress();
						if (UserDetailActivity.this == null
								|| UserDetailActivity.this.isFinishing())
							return;
						if (result != null) {
							try {
								LogUtil.e("result", result.result);
								BaseRespBean respBean = HttpJsonAdapter
										.getInstance().get(result.result,
												BaseRespBean.class);
								// 通知用户信息已变化
								EventBus.getDefault().post(
										new UserInfoSucess(null));
								// The label has not changed since the request was sent, so this
								// test repeats the one in onClick and tells which action was
								// requested. For example, a successful follow with bcount 5 sets
								// the fan label to "粉丝 6".
								if (attentionTA.getText().equals("关注")) {// 先判断之前自己是否关注过  已关注--取消关注
									if (respBean.isResult()) {
										toast("关注成功");
										bcount += 1;
										attentionTA.setText("已关注");
										attentionTA.setClickable(true);
										fans.setText("粉丝 " + bcount);
										img_attentionTA.setBackgroundResource(R.drawable.icon_attention_s);
									} else {
										// When the server rejects the change, the button is put
										// back to its previous state and the fan count stays the
										// same.
										attentionTA.setText("关注");
										attentionTA.setClickable(true);
										img_attentionTA.setBackgroundResource(R.drawable.icon_attention_n);
									}
								} else {
									if (respBean.isResult()) {
										// Unfollow succeeded, so the fan count drops by one; for
										// example, 6 becomes 5.
										toast("已取消关注");
										bcount -= 1;
										attentionTA.setText("关注");
										attentionTA.setClickable(true);
										fans.setText("粉丝 "+ bcount);
										img_attentionTA.setBackgroundResource(R.drawable.icon_attention_n);
									} else {
										attentionTA.setText("已关注");
										attentionTA.setClickable(true);
										img_attentionTA.setBackgroundResource(R.drawable.icon_attention_s);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						toast(msg);
						hideProgress();
					}
				}, null);
	}

	/**
	 * 说明 ：用户详情
	 * 
	 * @param uid
	 * @param loginId
	 */
	private void GetUserInfo(int uid, int loginId) {
		// Builds {"serviceid":"GetUserInfo","dataList":[{"id":uid,"loginId":loginId}]}, where
		// loginId is -1 for a signed-out viewer.
		JSONObject jb = new JSONObject();
		JSONObject jo = new JSONObject();
		JSONArray jarr = new JSONArray();
		try {
			jb.put("serviceid", "GetUserInfo");
			jo.put("id", uid);
			jo.put("loginId", loginId);
			jarr.put(0, jo);
			jb.put("dataList", jarr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AppClient.getInstance().get(
				this,
				"http://203.0.113.10/YQKJ/reportsCatacory/GetUserInfo.action?",
				jb, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						hideProgress();
						if (UserDetailActivity.this == null
								|| UserDetailActivity.this.isFinishing())
							return;
						if (result != null) {
							RespLogin.LoginBean bean;
							try {
								LogUtil.e("result", result.result);
								mRespLogin = HttpJsonAdapter.getInstance().get(
										result.result, RespLogin.class);
								// A response body that does not parse into RespLogin shows an
								// error toast and leaves every view unchanged.
								if (mRespLogin == null) {
									toast("数据解析错误");
								} else {
									if (mRespLogin.isResult()) {
										// Only the first entry of dataList is used. An empty list
										// throws here, and the catch below swallows it.
										bean = mRespLogin.getDataList().get(0);
										if (bean != null) {
											if (bean.getNickName() != null) {
												tv_userName
														.setText(bean.getNickName());
											} else {
												// Fallback display name used when the profile has no
												// nickname.
												tv_userName.setText("占友");
											}
											String sex = bean.getSex();
											// Empty, missing, or the literal text "null" all count
											// as no sex and show the boy icon. "男" shows the boy
											// icon, and any other value shows the girl icon.
											if (sex != null && !sex.equals("")
													&& !sex.equals("null")) {
												if (sex.equals("男")) {
													img_sex.setBackgroundResource(R.drawable.icon_boy);
												} else {
													img_sex.setBackgroundResource(R.drawable.icon_gril);
												}
											} else {
												img_sex.setBackgroundResource(R.drawable.icon_boy);
											}
											userPic = bean.getHeadPath();
											if (userPic != null && !userPic.equals("")) {
												BitmapHelp.loadCircle(
														UserDetailActivity.this,
														userPic,
														head_img);
											}

											// Stores the counts so that later follow and unfollow
											// changes to bcount start from the server's values.
											gcount = bean.getGcount();
											attention.setText("关注 "+ gcount);
											bcount = bean.getBcount();
											fans.setText("粉丝 "+ bcount);

											// isAttention 0 means the viewer does not follow this
											// user. Any other value shows the followed state, and
											// DotAttention's choice of action is based on this
											// label.
											if (bean.getIsAttention() == 0) {
												attentionTA.setText("关注");
												img_attentionTA
														.setBackgroundResource(R.drawable.icon_attention_n);
												attentionTA.setClickable(true);
											} else {
												attentionTA.setText("已关注");
												img_attentionTA
														.setBackgroundResource(R.drawable.icon_attention_s);
												attentionTA.setClickable(true);
											}
										}

									} else {
										// When the server reports failure, its message is shown as
										// a toast and the views keep their layout defaults.
										toast(mRespLogin.getMsg());
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						toast(msg);
						hideProgress();
					}
				}, null);
	}
}
