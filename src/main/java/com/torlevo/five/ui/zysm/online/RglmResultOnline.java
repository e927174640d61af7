/*
 * Activity that shows a result screen for a birth date and hour, combining figures computed
 * locally through DataResult with five HTML sections from an RglmML object. onCreate inflates the
 * layout, looks up views and reads the intent extras. onResume then takes the RglmML from the
 * ReturnUserInfo cached on AppClient, or requests one from the server when none is cached. setData
 * writes the local figures and the five sections into the views, and share taps from the rows or
 * the menu start a ShareTask over ll_content.
 */
package com.torlevo.five.ui.zysm.online;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.model.resp.zysm.RglmML;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RglmResultOnline extends BaseActivity implements View.OnClickListener {
	SQLiteDatabase db;
	String year, month, day, hour, minute;
	private TextView title, tv_name, tv_xingzuo, tv_sex, tv_brithDay, tv_age,
			tv_shengxiao;
	private TextView mContent0, mContent1, mContent2, mContent3, mContent4,
			mContent5;
	private int huoNum = 0;
	private int jinNum = 0;

	private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;

	// content area that is captured when sharing
	private LinearLayout ll_content;
	/**
	 * Read from the int extra danfu, which is 0 when absent, and sent to the server as the
	 * request's type field.
	 */
	private int danfu = 0;
	/**
	 * Last RglmML passed to setData.
	 */
	private RglmML mRglmML;

	String mName = "";
	String mSex = "";
	private int muNum = 0;
	private int shuiNum = 0;
	private int tuNum = 0;
	/**
	 * Holds either the copy cached on AppClient, picked in onResume, or the parsed server
	 * response.
	 */
	private ReturnUserInfo mReturnUserInfo;

	// 菜单栏加载
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// 菜单栏按钮的点击事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar up arrow closes the activity.
		case android.R.id.home:
			finish();
			break;
		// Sharing from the menu gives ShareTask no target constant, the same as the rl_more row.
		case R.id.share:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr,
					ll_content).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which looks up views in it; the toolbar title is
		// set in between.
		setContentView(R.layout.rglmresult);
		setToolbar("日干论命");
		initView();
		// Extras are read after the views exist. If the intent has no extras, this is null and the
		// following reads throw.
		Bundle bunde = this.getIntent().getExtras();
		year = bunde.getString("syear");
		day = bunde.getString("sday");
		month = bunde.getString("smonth");
		hour = bunde.getString("shour");
		minute = bunde.getString("sminute");
		mName = bunde.getString("mName");
		mSex = bunde.getString("mSex");
		danfu = bunde.getInt("danfu");
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// This runs on every resume, so returning to the screen either rewrites the views from
			// the cache or starts another request while AppClient holds no ReturnUserInfo.
			mReturnUserInfo = AppClient.getInstance().mReturnUserInfo;
			if (mReturnUserInfo == null) {
				GetSmingResult();
			} else {
				// If the cached ReturnUserInfo has no rglm data, the views stay as laid out and no
				// request is made.
				if (mReturnUserInfo.getRglm() != null)
					setData(mReturnUserInfo.getRglm());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Needs the date strings from onCreate and the views from initView. A null argument makes the
	 * first getAqfx call throw after the header views are filled, and the catch below absorbs it.
	 */
	public void setData(RglmML mRglmML) {
		try {
			this.mRglmML = mRglmML;
			// Fills DataResult's static strings before they are split; of the bazi parts, only
			// index 2 is shown on this screen.
			DataResult.birth_era(year, month, day, hour, minute);
			String strGongli[] = DataResult.gongli.split("  ");
			String strNongli[] = DataResult.nongli.split("  ");
			String strBazi[] = DataResult.bazi.split("  ");
			String strWuxing[] = DataResult.wuxing.split("  ");
			String strShengxiao = DataResult.shengxiao;
			String mJijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));
			char[] ch2 = strWuxing[2].toCharArray();
			String strWuxingALL = strWuxing[0] + strWuxing[1] + strWuxing[2]
					+ strWuxing[3];
			char[] cha = strWuxingALL.toCharArray();
			for (int i = 0; i < cha.length; i++) {
				if (("" + cha[i]).equals("火")) {
					huoNum += 1;
				} else if (("" + cha[i]).equals("金")) {
					jinNum += 1;
				} else if (("" + cha[i]).equals("木")) {
					muNum += 1;
				} else if (("" + cha[i]).equals("水")) {
					shuiNum += 1;
				} else if (("" + cha[i]).equals("土")) {
					tuNum += 1;
				}
			}
			Calendar now = Calendar.getInstance();
			tv_name.setText("姓名：" + mName);
			tv_sex.setText("性别：" + mSex);
			tv_shengxiao.setText("属相：" + strShengxiao);
			tv_xingzuo.setText("星座："
					+ TimeUtil.getConstellation(Integer.parseInt(month),
							Integer.parseInt(day)));
			tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日"
					+ hour + "时");
			tv_age.setText("今年："
					+ (now.get(Calendar.YEAR) - Integer.parseInt(year))
					+ "岁");
			// Intro line built from the day string and the third bazi part.
			mContent0.setText(day + "日生：" + strBazi[2]+ "," + "根据八字为您分析出您的爱情、事业、健康、财运、性格。");
			// The five RglmML sections hold HTML and are rendered with Html.fromHtml.
			mContent1.setText(Html.fromHtml(mRglmML.getAqfx()));
			mContent2.setText(Html.fromHtml(mRglmML.getSyfx()));
			mContent3.setText(Html.fromHtml(mRglmML.getXgfx()));
			mContent4.setText(Html.fromHtml(mRglmML.getCyfx()));
			mContent5.setText(Html.fromHtml(mRglmML.getJkfx()));
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pyq:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr,
					ll_content, ShareTask.str_pyq).execute("");
			break;
		case R.id.rl_weixin:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr,
					ll_content, ShareTask.str_weixin).execute("");
			break;
		case R.id.rl_qq:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr,
					ll_content, ShareTask.str_qq).execute("");
			break;
		case R.id.rl_qzone:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr,
					ll_content, ShareTask.str_qzone).execute("");
			break;
		case R.id.rl_more:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr,
					ll_content).execute("");
			break;
		}
	}

	// ---------------------------与服务器交互三大步骤----------------------
	// 1组好请求数据
	// 2向服务器发送请求
	// 3得到返回的结果进行更新UI
	public void GetSmingResult() {
		// json carries the service id and package name, with the birth data nested under user.
		// Minute and sex are not sent, and type carries danfu.
		JSONObject json = new JSONObject();
		JSONObject jsonuser = new JSONObject();
		try {
			json.put("serviceid", "getSmingResult");
			json.put("appPage", "com.torlevo.five");
			jsonuser.put("year", year);
			jsonuser.put("month", month);
			jsonuser.put("day", day);
			jsonuser.put("hour", hour);
			jsonuser.put("name", mName);
			jsonuser.put("type", danfu);
			json.put("user", jsonuser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request goes through AppClient with the JSON and a callback, and results come back
		// through onStart, onSuccess or onFailure.
		AppClient.getInstance().get(this,
				"http://203.0.113.1/suanming/sm/getSmingResult.action?",
				json, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// The progress shown here is hidden in onFailure, and in onSuccess only
						// when a response object is present.
						showProgress("大师分析中..");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						if (result != null) {
							try {
								LogUtil.e("result", result.result);
								if (result.result != null) {
									// The response body is parsed into ReturnUserInfo and stored
									// in this activity's field, then its rglm part goes to
									// setData. A parse failure is printed and skipped.
									mReturnUserInfo = HttpJsonAdapter
											.getInstance().get(result.result,
													ReturnUserInfo.class);
									setData( mReturnUserInfo.getRglm());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							hideProgress();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and closes the progress indicator.
						toast("施主，您的网没了");
						hideProgress();
					}
				}, null);
	}

	/**
	 * Must run after setContentView; every share row's click goes to this activity's onClick.
	 */
	protected void initView() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
		tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
		tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
		tv_age = (TextView) findViewById(R.id.tv_age);

		mContent0 = (TextView) findViewById(R.id.mContent0);
		mContent1 = (TextView) findViewById(R.id.mContent1);
		mContent2 = (TextView) findViewById(R.id.mContent2);
		mContent3 = (TextView) findViewById(R.id.mContent3);
		mContent4 = (TextView) findViewById(R.id.mContent4);
		mContent5 = (TextView) findViewById(R.id.mContent5);
		title = (TextView) findViewById(R.id.title);

		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);

		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}
}
