/*
 * Shows one person's birth-data reading screen and turns it into grids of four-column tappable
 * tiles that open other screens. onCreate takes the birth values either as separate extras or by
 * parsing a saved record, runs DataResult.birth_era, fills the header texts and works out the day
 * element and favourable element. It then loads core.json in DataGetTask to build the local grids,
 * and fetches the two element grids from the network when connected. Most tiles are gated by
 * isActive(), which reads an activation flag that GetUserInfo and the UserInfoSucess event set to
 * "0" once the user has paid or holds enough points. Leaving through the back key or back button
 * sends a usage record through SmRecord, unless the screen was opened from a record.
 */
package com.torlevo.five.ui.zysm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.wuxing.WuxingUtil;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.LeftCateBean;
import com.torlevo.five.model.LeftCateBean.LeftCate;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespSmRecode;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.model.resp.RespWxType;
import com.torlevo.five.model.resp.RespWxType.WxType;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.BaziUserActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.WxDetailActivity;
import com.torlevo.five.ui.XingshenDetailActivity;
import com.torlevo.five.ui.ZY_HehunActivity;
import com.torlevo.five.ui.ZY_MianxiangActivity;
import com.torlevo.five.ui.ZY_WuxingActivity;
import com.torlevo.five.ui.ZiweiActivity;
import com.torlevo.five.ui.ZiweiActivity2;
import com.torlevo.five.ui.ad.AdZysmResultFragment;
import com.torlevo.five.ui.shengxiao.ShengxiaoHeActivity;
import com.torlevo.five.ui.starlove.StarDetailActivity;
import com.torlevo.five.ui.wish.themeGroup.NoteListActvity;
import com.torlevo.five.ui.zysm.online.LndyResultOnline;
import com.torlevo.five.ui.zysm.online.RglmResultOnline;
import com.torlevo.five.ui.zysm.online.ScbzResultOnline;
import com.torlevo.five.ui.zysm.online.SsjsResultOnline;
import com.torlevo.five.ui.zysm.online.XmcsResultOnline;
import com.torlevo.five.ui.zysm.online.XtmpResultOnline;
import com.torlevo.five.util.AssetsUtil;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.StatusBarUtils;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.BadgeView;
import com.torlevo.five.widget.DialogActionApp2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * 
 * 分类显示 核心命理
 *
 */
@SuppressLint("NewApi")
public class CoreActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared bundle that setItemLayout fills with the birth values on each allowed tap and
	 * attaches to mIntent; the tv_wxfx click, setItemLayoutNet and gotoActivity build their own
	 * local bundles instead.
	 */
	Bundle bundle = new Bundle();
	/**
	 * Launch mode read from the "cflag" extra: null or empty means the birth values arrive as
	 * separate extras, anything else means a serialized record under "baziUser"; the value
	 * "record" also stops a usage record from being sent on exit.
	 */
	private String cflag = "";
	private RelativeLayout rl_top;
	private LinearLayout ll_content, ll_content2, ll_content3, ll_wx_0, ll_wx_2, ll_content5, ll_xingshenlm;
	private TextView tv_wx_0, tv_wx_2, tv_name, tv_gongli, tv_nongli, tv_shengxiao, tv_xingzuo, tv_bazi, tv_wuxing,
			tv_wxfx;
	private TextView tv_baziuser;
	private ImageView btn_back;
	/**
	 * Screen width in pixels, set in initViews; each grid cell is screenW / 4 tall, so it has to
	 * be set before any grid is built.
	 */
	private int screenW;
	/**
	 * Default birth values, replaced in onCreate; they stay in place when the record is missing or
	 * its birthday splits into fewer than four parts.
	 */
	private String year = "2017";
	private String day = "18";
	private String month = "10";
	private String hour = "12";
	private String minute = "18";
	private String mName = "";
	private String flag = "1";
	private String mSex = "男";
	LeftCateBean mLeftCateBean;
	/**
	 * Read as an int extra or parsed from the record's isf field; in the "姓名起源" tile, 0 takes one
	 * leading character of the name and any other value takes two.
	 */
	private int danfu;
	/**
	 * One Intent reused for most launches from this screen, so extras put on it by an earlier
	 * click are still present on later launches.
	 */
	Intent mIntent = new Intent();
	/**
	 * Tile lists parsed from core.json; setTableLayout pads them in place, so a list passed to it
	 * a second time is already a multiple of four long and gets no more padding.
	 */
	ArrayList<LeftCateBean.LeftCate> cateList1;
	ArrayList<LeftCateBean.LeftCate> cateList2;
	ArrayList<LeftCateBean.LeftCate> cateList3;
	ArrayList<LeftCateBean.LeftCate> cateList4;
	ArrayList<LeftCateBean.LeftCate> cateList5;
	ArrayList<LeftCateBean.LeftCate> cateList6;
	ArrayList<LeftCateBean.LeftCate> cateList7;
	private RespLogin mRespLogin;
	RespLogin.LoginBean mLoginBean;
	/**
	 * Threshold for activation: isPay == 1 or points + goldCoin >= 160; for example 100 points
	 * plus 60 coins reaches it, while 100 plus 59 does not.
	 */
	private int needPoint = 160;
	int loginId;
	private RespSmRecode.SmRecode mBaziUserDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_core);
		initViews();
		// Read before GetUserInfo below, which sends this id as both the login id and the target
		// user id.
		loginId = ZFiveApplication.getInstance().getLoginId(this);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getExtras() is used without a null check, so this screen expects to be started with
		// extras.
		cflag = extras.getString("cflag");
		if (cflag == null || cflag.equals("")) {
			year = extras.getString("syear");
			day = extras.getString("sday");
			month = extras.getString("smonth");
			hour = extras.getString("shour");
			minute = extras.getString("sminute");
			mName = extras.getString("mName");
			mSex = extras.getString("mSex");
			danfu = extras.getInt("danfu");

		} else {
			// Record path: the birthday text is turned into year, month, day and hour by swapping
			// each unit character for two spaces and splitting on two spaces.
			mBaziUserDB = (RespSmRecode.SmRecode) intent.getSerializableExtra("baziUser");
			if (mBaziUserDB != null) {
				String bazi = mBaziUserDB.getBirthday();
				// For a value shaped "Y年M月D日H点" the text becomes "Y  M  D  H  ", and split("  ")
				// drops the trailing empty piece, which gives four parts.
				bazi = bazi.replace("年", "  ");
				bazi = bazi.replace("月", "  ");
				bazi = bazi.replace("日", "  ");
				bazi = bazi.replace("点", "  ");
				String[] bazis = bazi.split("  ");
				if (bazis.length > 3) {
					year = bazis[0];
					month = bazis[1];
					day = bazis[2];
					hour = bazis[3];
					mName = mBaziUserDB.getName();
					mSex = mBaziUserDB.getSex();
					// A record carries no minute, so minute is fixed to "0"; the parseInt calls
					// here and below throw NumberFormatException if a part is not numeric.
					danfu = Integer.parseInt(mBaziUserDB.getIsf());
					minute = "0";
					int smer = Integer.parseInt(year);
					int smonth = Integer.parseInt(month);
					int sday = Integer.parseInt(day);
					int shour = Integer.parseInt(hour);
					// Clears mReturnUserInfo on the client before asking it for the result for
					// these four numbers, the name and danfu.
					AppClient.getInstance().mReturnUserInfo = null;
					AppClient.getInstance().GetSmingResult(this, smer, smonth, sday, shour, mName, danfu);
				}
			}
		}
		// birth_era fills the static DataResult fields (qgongli, qnongli, shengxiao, bazi, wuxing)
		// that the next lines, the grids and SmRecord read, so it has to run first.
		DataResult.birth_era(year, month, day, hour, minute);
		tv_name.setText(mName + "  " + mSex);
		tv_gongli.setText("公历：" + DataResult.qgongli);
		tv_nongli.setText("农历：" + DataResult.qnongli);
		tv_shengxiao.setText("" + DataResult.shengxiao);
		// The sign comes from month and day as ints; the default strings parse cleanly, but
		// unparsable extras would throw here.
		tv_xingzuo.setText("" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
		tv_bazi.setText("八字：" + DataResult.bazi);
		tv_wuxing.setText("五行：" + DataResult.wuxing);
		GetUserInfo(loginId, loginId);
		// Registration is paired with unregister in onDestroy and is what delivers UserInfoSucess
		// to onEventMainThread.
		EventBus.getDefault().register(this);
		/**
		 * 生成五行格局
		 */
		String wx[] = DataResult.wuxing.split("  ");
		// The element text must split on two spaces into exactly four parts; the day element is
		// the first character of the third part and the year element the first character of the
		// first part, otherwise both stay "".
		if (wx != null && wx.length == 4) {
			ri_wuxing = wx[2].substring(0, 1);
			nian_wuxing = wx[0].substring(0, 1);
		}
		// The full pillar text is kept in the bazi field because the star and element detail
		// screens receive it as an extra.
		bazi = DataResult.bazi;
		baziss = bazi.split("  ");
		// Same split on two spaces; at least four parts are required before the first characters
		// of parts one and three are taken.
		if (baziss != null && baziss.length > 3) {
			ri_bazi = baziss[2].substring(0, 1);
			nian_bazi = baziss[0].substring(0, 1);
		}
		// mLeftCateBean is only assigned by DataGetTask, so on a fresh instance this is null and
		// the task runs.
		if (mLeftCateBean == null) {
			new DataGetTask().execute("");
		}
		try {
			/**
			 * 生成喜用神
			 */
			String xi = WuxingUtil.getXiyongwuxing(year, month, day, hour, minute);
			xiyongshen = xi;
			tv_wx_0.setText(Html.fromHtml("五行命格：您是 <font  color=#d04040><big> " + ri_wuxing + "命人</big></font>"));
			tv_wx_2.setText(Html.fromHtml("您的喜用神为： <font  color=#d04040><big> " + xi + " </big></font>"));
		} catch (Exception e) {
			// If computing the favourable element throws, the two element texts are left unset and
			// AdZysmResultFragment is shown in the adFragment container instead, with a fade
			// animation and a back-stack entry.
			Fragment bottomFragment = AdZysmResultFragment.newInstance();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out)
					.replace(R.id.adFragment, bottomFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commitAllowingStateLoss();// 当Activity已经执行onSaveInstanceState保存Fragment的状态，然后在之后执行Fragment的事务时（比如动态替换或删除Fragment），就会抛出以上错误，提交的事务丢失
		}

	}

	/**
	 * These fields are initialized at construction, before onCreate runs, so the "" defaults are
	 * what later code sees when parsing in onCreate does not match.
	 */
	String nian_bazi = "";
	String ri_bazi = "";
	String nian_wuxing = "";
	String ri_wuxing = "";
	String[] baziss;
	private String bazi;
	String xiyongshen = "";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread; a login bean in the event is checked against the same
	 * threshold as GetUserInfo, while an event without one refetches user info when a login id is
	 * stored.
	 */
	@Subscribe
	public void onEventMainThread(UserInfoSucess mUserInfoSucess) {
		RespLogin.LoginBean tempLogin = mUserInfoSucess.getLoginBean();
		if (tempLogin != null) {
			int isPay = tempLogin.getIsPay();
			int points = tempLogin.getPoints();
			int goldCoin = tempLogin.getGoldCoin();
			// Meeting the threshold only ever writes "0"; nothing here sets the flag back to
			// inactive.
			if (isPay == 1 || (points + goldCoin) >= needPoint) {
				ZFiveApplication.getInstance().setActivation(this, "0");
			}
		} else {
			// loginId is read again because it may have changed since onCreate; 0 means no stored
			// login, so no request is made.
			loginId = ZFiveApplication.getInstance().getLoginId(this);
			if (loginId != 0) {
				GetUserInfo(loginId, loginId);
			}
		}
	}

	/**
	 * 用户信息
	 */
	private void GetUserInfo(int loginId, int Id) {
		// The progress indicator is hidden in both callbacks, except that onSuccess skips
		// everything once the activity is finishing.
		showProgress("");
		RequestCenter.newInstance().GetUserInfo(this, loginId, Id, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				// Responses arriving after the activity started finishing are ignored so no views
				// or dialogs are touched.
				if (CoreActivity.this != null && !CoreActivity.this.isFinishing()) {
					hideProgress();
					mRespLogin = (RespLogin) responseObj;
					if (mRespLogin != null && mRespLogin.isResult()) {
						// Only the first entry of the data list is used for the activation check.
						mLoginBean = mRespLogin.getDataList().get(0);
						if (mLoginBean != null) {
							try {
								int isPay = mLoginBean.getIsPay();
								int points = mLoginBean.getPoints();
								int goldCoin = mLoginBean.getGoldCoin();
								if (isPay == 1 || (points + goldCoin) >= needPoint) {
									ZFiveApplication.getInstance().setActivation(CoreActivity.this, "0");
								}
							} catch (Exception e) {
								// If reading the login fields throws, the activation dialog is
								// shown 200 ms later, and only if isActive() still is not "0" and
								// the activity is not finishing.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										if (!isActive().equals("0") && !isFinishing()) {
											new DialogActionApp2(CoreActivity.this).show();
										}
									}
								}, 200);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				// A failed request shows the same delayed dialog under the same conditions, so
				// offline users, whom isActive() treats as active, see nothing.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (!isActive().equals("0") && !isFinishing()) {
							new DialogActionApp2(CoreActivity.this).show();
						}
					}
				}, 200);
			}
		}, RespLogin.class);
	}

	/**
	 * Sends a usage record whose birthday text is built as year + "年" + month + "月" + day + "日" +
	 * hour + "点", the same shape that onCreate parses from a record; both callbacks ignore the
	 * outcome.
	 */
	private void SmRecord(int loginId, String name, int isF, String sex, String gongli, int active) {
		RequestCenter.newInstance().SmRecord(this, loginId, name, isF, sex, year + "年" + month + "月" + day + "日" + hour + "点", active, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {

			}

			@Override
			public void onFailure(Object reasonObj) {
			}
		}, BaseRespBean.class);
	}

	/**
	 * 五行 命格
	 */
	private void WnlXsType(final LinearLayout container, String cate) {
		// Fetches the remote tiles for one element grid; a non-empty successful list fills only
		// the given container, while a null, failed or empty response rebuilds both element grids
		// from cateList4 and cateList6.
		RequestCenter.newInstance().WnlXsType(this, cate, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				RespWxType tempResp = (RespWxType) responseObj;
				if (tempResp == null) {
					setTableLayout(ll_wx_0, cateList4);
					setTableLayout(ll_wx_2, cateList6);
				} else {
					if (tempResp.isResult()) {
						ArrayList<RespWxType.WxType> netList = tempResp.getDataList();
						if (netList != null && netList.size() > 0) {
							// setTableLayoutNet pads the returned list in place to a multiple of
							// four.
							setTableLayoutNet(container, netList);
						} else {
							setTableLayout(ll_wx_0, cateList4);
							setTableLayout(ll_wx_2, cateList6);
						}
					} else {
						setTableLayout(ll_wx_0, cateList4);
						setTableLayout(ll_wx_2, cateList6);
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				setTableLayout(ll_wx_0, cateList4);
				setTableLayout(ll_wx_2, cateList6);
			}
		}, RespWxType.class);
	}

	/**
	 * 验证是否被激活
	 */
	public String isActive() {
		// Returns "0" (allowed) when the device has no network or the stored activation flag is
		// "0", and "1" in every other case; the result is also kept in the flag field.
		flag = ZFiveApplication.getInstance().getActivation(this);
		if (!FunctionUtil.isNetworkConnected(CoreActivity.this)) {
			flag = "0";
		} else {
			if (flag.equals("0")) {
				flag = "0";
			} else {
				flag = "1";
			}
		}
		return flag;
	}

	/**
	 * Binds the header views and click targets and measures the screen width once; onCreate calls
	 * it right after setContentView, before any text or grid is set.
	 */
	private void initViews() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		tv_wx_0 = (TextView) findViewById(R.id.tv_wx_0);
		tv_wx_2 = (TextView) findViewById(R.id.tv_wx_2);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_content2 = (LinearLayout) findViewById(R.id.ll_content2);
		ll_content3 = (LinearLayout) findViewById(R.id.ll_content3);

		ll_wx_0 = (LinearLayout) findViewById(R.id.ll_wx_0);
		ll_wx_2 = (LinearLayout) findViewById(R.id.ll_wx_2);
		ll_content5 = (LinearLayout) findViewById(R.id.ll_content5);
		ll_xingshenlm = (LinearLayout) findViewById(R.id.ll_xingshenlm);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_gongli = (TextView) findViewById(R.id.tv_gongli);
		tv_nongli = (TextView) findViewById(R.id.tv_nongli);
		tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
		tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
		tv_bazi = (TextView) findViewById(R.id.tv_bazi);
		tv_wuxing = (TextView) findViewById(R.id.tv_wuxing);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_baziuser = (TextView) findViewById(R.id.tv_baziuser);
		tv_baziuser.setOnClickListener(this);
		tv_wxfx = (TextView) findViewById(R.id.tv_wxfx);
		tv_wxfx.setOnClickListener(this);
		tv_shengxiao.setOnClickListener(this);
		tv_xingzuo.setOnClickListener(this);
		/**
		 * 获得屏幕宽度
		 */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
	}

	/**
	 * 加载json文件中数据
	 */
	class DataGetTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... Params) {
			// Reads the core.json asset on a background thread; parsing and view building happen
			// in onPostExecute on the main thread.
			String json = AssetsUtil.readFromAsset(CoreActivity.this, "core.json");
			return json;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress("");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgress();
			try {
				if (result != null) {
					// Only BizException from parsing is caught; on a null result nothing is built
					// and the grids stay empty.
					mLeftCateBean = HttpJsonAdapter.getInstance().get(result, LeftCateBean.class);
					cateList1 = mLeftCateBean.getCateList1();
					cateList2 = mLeftCateBean.getCateList2();
					cateList3 = mLeftCateBean.getCateList3();
					cateList4 = mLeftCateBean.getCateList4();
					cateList5 = mLeftCateBean.getCateList5();
					cateList6 = mLeftCateBean.getCateList6();
					cateList7 = mLeftCateBean.getCateList7();
					// The five grids that have only local data are built straight away from the
					// parsed lists.
					setTableLayout(ll_content, cateList1);
					setTableLayout(ll_content2, cateList2);
					setTableLayout(ll_content3, cateList3);
					setTableLayout(ll_content5, cateList5);
					setTableLayout(ll_xingshenlm, cateList7);
					// Online, the two element grids wait for WnlXsType; offline they are built
					// from the local lists 4 and 6 at once.
					if (FunctionUtil.isNetworkConnected(CoreActivity.this)) {
						WnlXsType(ll_wx_0, "0");
						WnlXsType(ll_wx_2, "2");
					} else {
						setTableLayout(ll_wx_0, cateList4);
						setTableLayout(ll_wx_2, cateList6);
					}
				}
			} catch (BizException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// From API 19 the top padding is the status bar height plus 10 raw pixels so the header
		// sits below the status bar; older versions use a 10 dp top padding.
		if (Build.VERSION.SDK_INT >= 19) {
			rl_top.setPadding(FunctionUtil.dip2px(this, 10.0f),
					StatusBarUtils.getStatusBarHeight(this) + 10,
					FunctionUtil.dip2px(this, 10.0f), 0);
		} else {
			rl_top.setPadding(FunctionUtil.dip2px(this, 10.0f), FunctionUtil.dip2px(this, 10.0f),
					FunctionUtil.dip2px(this, 10.0f), 0);
		}
	}

	/**
	 * Fallback for tiles with no named branch: NormalFragmentActivity receives the tile name as
	 * "flag" and the birth values in a new bundle, so the shared mIntent is not touched.
	 */
	private void gotoActivity(String fs) {
		Intent mIntent = new Intent();
		Bundle bundle = new Bundle();
		mIntent.putExtra("flag", fs);
		bundle.putString("syear", year);
		bundle.putString("sday", day);
		bundle.putString("smonth", month);
		bundle.putString("shour", hour);
		bundle.putString("sminute", minute);
		bundle.putString("mName", mName);
		bundle.putString("mSex", mSex);
		bundle.putInt("danfu", danfu);
		mIntent.putExtras(bundle);
		mIntent.setClass(this, NormalFragmentActivity.class);
		startActivity(mIntent);
	}

	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; other keys return false without reaching the superclass
		// handler.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)// 确定按下退出健
		{
			// A screen opened from a saved record ("record") sends nothing; otherwise the record
			// is sent with active = 0 when isActive() returns "0" and 1 when it does not.
			if (cflag != null && cflag.equals("record")) {
			} else {
				if (isActive().equals("0")) {
					SmRecord(loginId, mName, danfu, mSex, DataResult.qgongli, 0);
				} else {
					SmRecord(loginId, mName, danfu, mSex, DataResult.qgongli, 1);
				}
			}
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Same exit path as the back key: a usage record unless the screen came from a saved
			// record, then finish.
			if (cflag != null && cflag.equals("record")) {
			} else {
				if (isActive().equals("0")) {
					SmRecord(loginId, mName, danfu, mSex, DataResult.qgongli, 0);
				} else {
					SmRecord(loginId, mName, danfu, mSex, DataResult.qgongli, 1);
				}
			}
			finish();
			break;
		case R.id.tv_baziuser:
			mIntent.setClass(this, BaziUserActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_shengxiao:
			// The displayed zodiac text is passed on as the "shengxiao" extra; StarDetailActivity
			// below gets the sign text the same way as "star".
			String sx = tv_shengxiao.getText().toString();
			mIntent.putExtra("shengxiao", "" + sx);
			mIntent.setClass(this, ShengxiaoHeActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_wxfx:
			// Passes the birth values in a new bundle, which putExtras merges into the shared
			// mIntent before opening the element analysis screen.
			Bundle bundle = new Bundle();
			bundle.putString("syear", year);
			bundle.putString("sday", day);
			bundle.putString("smonth", month);
			bundle.putString("shour", hour);
			bundle.putString("sminute", minute);
			bundle.putString("mName", mName);
			bundle.putString("mSex", mSex);
			bundle.putInt("danfu", danfu);
			mIntent.putExtras(bundle);
			mIntent.setClass(this, ZY_WuxingActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_xingzuo:
			String xz = tv_xingzuo.getText().toString();
			mIntent.putExtra("star", "" + xz);
			mIntent.setClass(this, StarDetailActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	/**
	 * Builds one grid of remote element tiles, four per row, and swaps it into the container;
	 * works the same way as setTableLayout but with WxType items.
	 */
	public void setTableLayoutNet(LinearLayout container, ArrayList<WxType> list) {
		TableLayout leftTableLayout_left = new TableLayout(this);
		// The checks run in order and each one leaves the size a multiple of four, so only one of
		// them can add items; for example 5 items gain 3 blanks to make 8, 6 gain 2 and 7 gain 1.
		if (list.size() % 4 == 1) {
			WxType cate = new RespWxType().new WxType();
			cate.setTitle("");
			list.add(cate);
			WxType cate1 = new RespWxType().new WxType();
			cate1.setTitle("");
			list.add(cate1);
			WxType cate2 = new RespWxType().new WxType();
			cate2.setTitle("");
			list.add(cate2);
		}
		if (list.size() % 4 == 2) {
			WxType cate = new RespWxType().new WxType();
			cate.setTitle("");
			list.add(cate);
			WxType cate1 = new RespWxType().new WxType();
			cate1.setTitle("");
			list.add(cate1);
		}
		if (list.size() % 4 == 3) {
			WxType cate = new RespWxType().new WxType();
			cate.setTitle("");
			list.add(cate);
		}
		LinearLayout layout = null;
		// A new row starts at every index divisible by four, with a horizontal line before each
		// row after the first; 8 items give rows at 0 and 4 and two lines, plus the closing line
		// added after the loop.
		for (int i = 0; i < list.size(); i++) {
			if (i % 4 == 0) {
				if (i != 0) {
					setHorizontalSplit(leftTableLayout_left);
				}
				layout = getRowLayout(leftTableLayout_left);
			}
			setItemLayoutNet(i, 4, layout, list, View.VISIBLE);
		}
		setHorizontalSplit(leftTableLayout_left);
		setCustomView(container, leftTableLayout_left);
	}

	/**
	 * Builds one cell: a 48 dp icon over a 12 dp title, a cell height of screenW / 4 and weight
	 * 1.0, so the four cells in a row share its width equally.
	 */
	private void setItemLayoutNet(final int index, int columnsCount, LinearLayout layout, ArrayList<WxType> list,
			int vis) {
		if (list != null) {
			final WxType wxType = list.get(index);
			LinearLayout itemLayout = new LinearLayout(this);
			// For a 1080 px wide screen each cell is 270 px tall.
			LinearLayout.LayoutParams itemParaLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					screenW / 4, 1.0f);
			LinearLayout.LayoutParams imgParaLayout = new LinearLayout.LayoutParams(FunctionUtil.dip2px(this, 48.0f),
					FunctionUtil.dip2px(this, 48.0f));
			ImageView btnImg = new ImageView(this);
			imgParaLayout.gravity = Gravity.CENTER_HORIZONTAL;
			btnImg.setLayoutParams(imgParaLayout);
			itemLayout.setGravity(Gravity.CENTER_VERTICAL);
			itemLayout.setLayoutParams(itemParaLayout);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setId(index);
			// Blank padding tiles get no pressed background and no image, and their click handler
			// returns without doing anything.
			if (!wxType.getTitle().equals("")) {
				itemLayout.setBackgroundResource(R.drawable.btn_ok_trans);
				BitmapHelp.loadingPicResId(this, wxType.getUrl(), btnImg, R.drawable.loading_img);
			}
			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(wxType.getTitle())) {
						// Unlike the local tiles, the remote tiles show the activation dialog when
						// isActive() is not "0" and otherwise open a screen.
						if (!isActive().equals("0")) {
							new DialogActionApp2(CoreActivity.this).show();
						} else {
							// The element analysis tile opens the same screen with the same bundle
							// as the tv_wxfx click; every other remote tile goes to
							// WxDetailActivity with the tile object and the computed element data.
							if (wxType.getTitle().equals("五行详解")) {
								Bundle bundle = new Bundle();
								bundle.putString("syear", year);
								bundle.putString("sday", day);
								bundle.putString("smonth", month);
								bundle.putString("shour", hour);
								bundle.putString("sminute", minute);
								bundle.putString("mName", mName);
								bundle.putString("mSex", mSex);
								bundle.putInt("danfu", danfu);
								mIntent.putExtras(bundle);
								mIntent.setClass(CoreActivity.this, ZY_WuxingActivity.class);
								startActivity(mIntent);
							} else {
								mIntent.putExtra("wxType", wxType);
								mIntent.putExtra("rwx", ri_wuxing);
								mIntent.putExtra("bazi", bazi);
								mIntent.putExtra("xys", xiyongshen);
								mIntent.putExtra("mSex", mSex);
								mIntent.putExtra("mName", mName);
								mIntent.setClass(CoreActivity.this, WxDetailActivity.class);
								startActivity(mIntent);
							}
						}
					}
				}
			});
			itemLayout.addView(btnImg);
			TextView column_title_tv = new TextView(this);
			column_title_tv.setTextColor(0xff333333);
			column_title_tv.setPadding(0, FunctionUtil.dip2px(this, 6.0f), 0, 0);
			column_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(this, 12.0f));
			column_title_tv.setGravity(Gravity.CENTER);
			column_title_tv.setText(wxType.getTitle());
			itemLayout.addView(column_title_tv);
			layout.addView(itemLayout);
			// A 1 px vertical divider follows cells in columns 0, 1 and 2 but not column 3, so no
			// row ends with a divider.
			if (index % columnsCount != columnsCount - 1) {
				ImageView partitionImg = new ImageView(this);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
				partitionImg.setBackgroundColor(0xfff3f3f1);
				layout.addView(partitionImg, layoutParams);
				partitionImg.setVisibility(vis);
			}
			itemLayout.setVisibility(vis);
		}
	}

	/**
	 * Builds one grid of local tiles from a core.json list, padding it in place to a multiple of
	 * four with blank-named entries, then replaces the container's contents with the new table.
	 */
	public void setTableLayout(LinearLayout container, ArrayList<LeftCate> list) {
		TableLayout leftTableLayout_left = new TableLayout(this);
		if (list.size() % 4 == 1) {
			LeftCate cate = new LeftCateBean().new LeftCate();
			cate.setName("");
			list.add(cate);
			LeftCate cate1 = new LeftCateBean().new LeftCate();
			cate1.setName("");
			list.add(cate1);
			LeftCate cate2 = new LeftCateBean().new LeftCate();
			cate2.setName("");
			list.add(cate2);
		}
		if (list.size() % 4 == 2) {
			LeftCate cate = new LeftCateBean().new LeftCate();
			cate.setName("");
			list.add(cate);
			LeftCate cate1 = new LeftCateBean().new LeftCate();
			cate1.setName("");
			list.add(cate1);
		}
		if (list.size() % 4 == 3) {
			LeftCate cate = new LeftCateBean().new LeftCate();
			cate.setName("");
			list.add(cate);
		}
		LinearLayout layout = null;
		for (int i = 0; i < list.size(); i++) {
			if (i % 4 == 0) {
				if (i != 0) {
					setHorizontalSplit(leftTableLayout_left);
				}
				layout = getRowLayout(leftTableLayout_left);
			}
			setItemLayout(i, 4, layout, list, View.VISIBLE);
		}
		setHorizontalSplit(leftTableLayout_left);
		setCustomView(container, leftTableLayout_left);
	}

	private void setItemLayout(final int index, int columnsCount, LinearLayout layout, ArrayList<LeftCate> list,
			int vis) {
		if (list != null) {
			final LeftCate leftCate = list.get(index);
			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParaLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					screenW / 4, 1.0f);
			LinearLayout.LayoutParams imgParaLayout = new LinearLayout.LayoutParams(FunctionUtil.dip2px(this, 48.0f),
					FunctionUtil.dip2px(this, 48.0f));
			// The icon is looked up by the drawable name in the tile's icon field; getIdentifier
			// returns 0 when no drawable matches.
			final int Id = getResources().getIdentifier(leftCate.getIcon(), "drawable", getPackageName());
			ImageView btnImg = new ImageView(this);
			imgParaLayout.gravity = Gravity.CENTER_HORIZONTAL;
			btnImg.setLayoutParams(imgParaLayout);
			itemLayout.setGravity(Gravity.CENTER_VERTICAL);
			itemLayout.setLayoutParams(itemParaLayout);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setId(index);
			// Only named tiles get the pressed background and the icon; blank padding tiles stay
			// empty and ignore clicks.
			if (!leftCate.getName().equals("")) {
				itemLayout.setBackgroundResource(R.drawable.btn_ok_trans);
				btnImg.setBackgroundResource(Id);
			}
			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!leftCate.getName().equals("")) {
						// Allowed users get the birth values copied into the shared bundle and
						// mIntent, then a target chosen by the tile name; others see the
						// activation dialog.
						if (isActive().equals("0")) {
							bundle.putString("syear", year);
							bundle.putString("sday", day);
							bundle.putString("smonth", month);
							bundle.putString("shour", hour);
							bundle.putString("sminute", minute);
							bundle.putString("mName", mName);
							bundle.putString("mSex", mSex);
							bundle.putInt("danfu", danfu);
							mIntent.putExtras(bundle);
							if (leftCate.getName().equals("紫薇排盘")) {
								mIntent.setClass(CoreActivity.this, ZiweiActivity.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("流月运势")) {
								mIntent.setClass(CoreActivity.this, ZiweiActivity2.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("五行详解")) {
								mIntent.setClass(CoreActivity.this, ZY_WuxingActivity.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("先天命盘")) {
								mIntent.setClass(CoreActivity.this, XtmpResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("周易论命")) {
								mIntent.setClass(CoreActivity.this, CoreResult.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("生辰八字")) {
								mIntent.setClass(CoreActivity.this, ScbzResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("日干论命")) {
								mIntent.setClass(CoreActivity.this, RglmResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("流年大运")) {
								mIntent.setClass(CoreActivity.this, LndyResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("十神解说")) {
								mIntent.setClass(CoreActivity.this, SsjsResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("姓名分析")) {
								mIntent.setClass(CoreActivity.this, XmcsResultOnline.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("八字精辟")) {
								// These three tiles do not open a screen directly; loadThemeList
								// picks the matching forum theme from the server first.
								loadThemeList(1, "八字精辟");
							} else if (leftCate.getName().equals("手相分析")) {
								loadThemeList(1, "手相分析");
							} else if (leftCate.getName().equals("紫薇大师")) {
								loadThemeList(1, "紫薇大师");
							} else if (leftCate.getName().equals("面相分析")) {
								mIntent.setClass(CoreActivity.this, ZY_MianxiangActivity.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("合婚分析")) {
								mIntent.setClass(CoreActivity.this, ZY_HehunActivity.class);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("有利星神")) {
								// The two star tiles share XingshenDetailActivity and differ only
								// in the "type" extra; both also pass the full pillar text and the
								// sex.
								mIntent.setClass(CoreActivity.this, XingshenDetailActivity.class);
								mIntent.putExtra("type", "有利");
								mIntent.putExtra("bazi", bazi);
								mIntent.putExtra("sex", mSex);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("不利星神")) {
								mIntent.setClass(CoreActivity.this, XingshenDetailActivity.class);
								mIntent.putExtra("type", "不利");
								mIntent.putExtra("bazi", bazi);
								mIntent.putExtra("sex", mSex);
								startActivity(mIntent);
							} else if (leftCate.getName().equals("姓名起源")) {
								// Builds a web lookup address from the leading one character of
								// the name (danfu 0) or two characters (any other value) plus "姓";
								// a name shorter than that makes substring throw.
								String urlStr = "https://baike.baidu.com/item/";
								if (danfu == 0) {
									urlStr = urlStr + mName.substring(0, 1) + "姓";
								} else {
									urlStr = urlStr + mName.substring(0, 2) + "姓";
								}
								mIntent.putExtra("title", "姓名起源");
								mIntent.putExtra("url", urlStr);
								mIntent.setClass(CoreActivity.this, WebActivity2.class);
								startActivity(mIntent);
							} else {
								// Any name not matched above goes through gotoActivity, which
								// passes it on as "flag".
								gotoActivity(leftCate.getName());
							}
						} else {
							new DialogActionApp2(CoreActivity.this).show();
						}
					}
				}
			});
			itemLayout.addView(btnImg);
			TextView column_title_tv = new TextView(this);
			column_title_tv.setTextColor(0xff333333);
			column_title_tv.setPadding(0, FunctionUtil.dip2px(this, 6.0f), 0, 0);
			column_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(this, 12.0f));
			column_title_tv.setGravity(Gravity.CENTER);
			column_title_tv.setText(leftCate.getName());
			itemLayout.addView(column_title_tv);
			layout.addView(itemLayout);
			if (index % columnsCount != columnsCount - 1) {
				ImageView partitionImg = new ImageView(this);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
				partitionImg.setBackgroundColor(0xfff3f3f1);
				layout.addView(partitionImg, layoutParams);
				partitionImg.setVisibility(vis);
			}
			itemLayout.setVisibility(vis);
		}
	}

	static class ViewHolder {
		FrameLayout item_view;
		BadgeView badge;
		ImageView menuIcon;
		TextView menuText;
	}

	private RespThemeList mRespThemeList;

	/**
	 * Requests one page of themes (num) and opens the note list for the first theme whose tcode
	 * contains the code chosen by cate; if none matches, nothing opens.
	 */
	private void loadThemeList(int num, final String cate) {
		showProgress("");
		RequestCenter.newInstance().getThemeList2(this, num, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				if (CoreActivity.this != null && !CoreActivity.this.isFinishing()) {
					hideProgress();
					mRespThemeList = (RespThemeList) responseObj;
					// A null response means parsing failed and a toast is shown; a response with
					// isResult() false is ignored.
					if (mRespThemeList == null) {
						toast("数据解析错误");
					} else {
						if (mRespThemeList.isResult()) {
							ArrayList<RespThemeList.Theme> mDataList = mRespThemeList.getDataList();
							if (mDataList != null && mDataList.size() > 0) {
								// The break after a launch stops the loop, so at most one note
								// list opens per tap.
								for (RespThemeList.Theme mDataBean : mDataList) {
									String tcode = mDataBean.getTcode();
									if (!TextUtils.isEmpty(tcode)) {
										if (cate.equals("八字精辟")) {
											if (tcode.contains("theme_bz")) {
												Intent intent = new Intent();
												intent.putExtra("flag", "主题下面的帖子列表");
												intent.putExtra("theme", mDataBean);
												intent.setClass(CoreActivity.this, NoteListActvity.class);
												startActivity(intent);
												break;
											}
										} else if (cate.equals("手相分析")) {
											if (tcode.contains("theme_sx")) {
												Intent intent = new Intent();
												intent.putExtra("flag", "主题下面的帖子列表");
												intent.putExtra("theme", mDataBean);
												intent.setClass(CoreActivity.this, NoteListActvity.class);
												startActivity(intent);
												break;
											}
										} else if (cate.equals("紫薇大师")) {
											if (tcode.contains("theme_cs")) {
												Intent intent = new Intent();
												intent.putExtra("flag", "主题下面的帖子列表");
												intent.putExtra("theme", mDataBean);
												intent.setClass(CoreActivity.this, NoteListActvity.class);
												startActivity(intent);
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
			}
		}, RespThemeList.class);
	}

	/**
	 * Removing all earlier children first means a rebuilt grid replaces the old one instead of
	 * stacking under it, which matters when WnlXsType's fallback rebuilds both element grids.
	 */
	public void setCustomView(LinearLayout container, View middleLayout) {
		container.removeAllViews();
		container.addView(middleLayout);
	}

	/**
	 * Adds a full-width 1 px line in the same colour as the vertical dividers.
	 */
	private void setHorizontalSplit(LinearLayout leftTableLayout_left) {
		ImageView partitionImg = new ImageView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		partitionImg.setBackgroundColor(0xfff3f3f1);
		leftTableLayout_left.addView(partitionImg, layoutParams);
	}

	/**
	 * Creates a horizontal row, appends it to the table at full width and returns it so the caller
	 * can add up to four cells.
	 */
	private LinearLayout getRowLayout(TableLayout leftTableLayout) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		leftTableLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}
}
