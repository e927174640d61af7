/*
 * Shows a bazi report. The four-column chart comes from the local DataResult.birth_era, while the
 * nayin row and all explanation texts come from the server's U_base1. onCreate binds the chart
 * cells and reads the birth extras. Each onResume takes AppClient's cached ReturnUserInfo, or
 * calls GetSmingResult when none is cached, and setData then fills every view. The share buttons
 * and the menu's share item both hand ll_content to ShareTask.
 */
package com.torlevo.five.ui.zysm.online;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.model.resp.zysm.U_base1;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * 生辰八字（在线）：命盘在本地排出，解说取服务器的结果（getSmingResult 的 scbz），
 * 先用首页已取回的结果（AppClient.mReturnUserInfo），没有时自己去取
 */
public class ScbzResultOnline extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_content;
	/**
	 * Filled from the intent extras in onCreate and read later by setData and by the request.
	 */
	private String year, month, day, hour, minute, mName = "", mSex = "";
	/**
	 * Sent as the request's "type"; getInt gives 0 when the extra is absent.
	 */
	private int danfu = 0;
	private ReturnUserInfo mReturnUserInfo;
	/** 依次为 f_scbz_txt_gong/nong/bazi/wux/nayin 1..4 */
	private TextView[][] mChart = new TextView[5][4];

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.share) {
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scbzresultonline);
		setToolbar("生辰八字");
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		String[] rows = {"gong", "nong", "bazi", "wux", "nayin"};
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < 4; j++) {
				// Builds names from f_scbz_txt_gong1 through f_scbz_txt_nayin4 and resolves them
				// at run time. Rows follow the rows array and columns run from 1 to 4;
				// getIdentifier returns 0 for a name the layout lacks.
				mChart[i][j] = (TextView) findViewById(getResources().getIdentifier("f_scbz_txt_" + rows[i] + (j + 1), "id", getPackageName()));
			}
		}
		int[] share = {R.id.rl_pyq, R.id.rl_weixin, R.id.rl_qq, R.id.rl_qzone, R.id.rl_more};
		for (int id : share) {
			findViewById(id).setOnClickListener(this);
		}
		Bundle bundle = getIntent().getExtras();
		year = bundle.getString("syear");
		month = bundle.getString("smonth");
		day = bundle.getString("sday");
		hour = bundle.getString("shour");
		minute = bundle.getString("sminute");
		mName = bundle.getString("mName");
		mSex = bundle.getString("mSex");
		danfu = bundle.getInt("danfu");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume. If the cache holds a result without scbz, nothing is drawn and
		// no request is made.
		mReturnUserInfo = AppClient.getInstance().mReturnUserInfo;
		if (mReturnUserInfo == null) {
			GetSmingResult();
		} else if (mReturnUserInfo.getScbz() != null) {
			setData(mReturnUserInfo.getScbz());
		}
	}

	private void text(int id, CharSequence text) {
		((TextView) findViewById(id)).setText(text);
	}

	public void setData(U_base1 scbz) {
		// Must run first, because it sets the static DataResult strings that the chart reads
		// below. Each of gongli, nongli, bazi and wuxing must split on two spaces into at least
		// four parts.
		DataResult.birth_era(year, month, day, hour, minute);
		// Only the nayin row comes from the server reply, with one value per column.
		String[][] chart = {DataResult.gongli.split("  "), DataResult.nongli.split("  "), DataResult.bazi.split("  "),
				DataResult.wuxing.split("  "), {scbz.getNY_year(), scbz.getNY_month(), scbz.getNY_day(), scbz.getNY_hour()}};
		for (int i = 0; i < chart.length; i++) {
			for (int j = 0; j < 4; j++) {
				mChart[i][j].setText(chart[i][j]);
			}
		}
		String[] bazi = chart[2];
		String wuxing = chart[3][0] + chart[3][1] + chart[3][2] + chart[3][3];
		int[] counts = new int[5];
		// Counts the five elements over the four wuxing cells joined together. Each character's
		// index in "火金木水土" picks its counter, and other characters are skipped. For example,
		// "金水木火土土金金" gives fire 1, metal 3, wood 1, water 1 and earth 2.
		for (char c : wuxing.toCharArray()) {
			int k = "火金木水土".indexOf(c);
			if (k >= 0) {
				counts[k]++;
			}
		}
		text(R.id.tv_name, "姓名：" + mName);
		text(R.id.tv_sex, "性别：" + mSex);
		text(R.id.tv_shengxiao, "属相：" + DataResult.shengxiao);
		// month and day must parse as integers here, or setData throws.
		text(R.id.tv_xingzuo, "星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
		text(R.id.tv_brithDay, "出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
		// The age is just the current year minus the birth year; month and day play no part.
		text(R.id.tv_age, "今年：" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year)) + "岁");
		// The day master shown is the first character of the third wuxing cell, which is the day
		// column.
		text(R.id.f_scbz_txt_bzwxgs, "    八字五行个数：" + counts[0] + "个火," + counts[1] + "个金," + counts[2] + "个木,"
				+ counts[3] + "个水," + counts[4] + "个土,本命属" + DataResult.shengxiao + ",日主天干" + chart[3][2].charAt(0)
				+ ",生于" + scbz.getJijie() + "季。");
		// The server text fields carry HTML and pass through Html.fromHtml; appending a Spanned to
		// a String keeps only its plain text.
		text(R.id.mContent1, "日主天干" + chart[3][2].charAt(0) + "生于" + scbz.getJijie() + "季" + Html.fromHtml(scbz.getSjrs()));
		text(R.id.mContent2, bazi[2] + "生于" + bazi[1] + "月," + Html.fromHtml(scbz.getQtbj()));
		text(R.id.mContent3, Html.fromHtml(scbz.getSxgx()));
		text(R.id.mContent4, Html.fromHtml(scbz.getRgxx()));
		text(R.id.mContent5, Html.fromHtml(scbz.getRgcz()));
		text(R.id.mContent6, Html.fromHtml(scbz.getRgzfx()));
		text(R.id.mContent7, Html.fromHtml(scbz.getWX_sk()));
		text(R.id.mContent8, Html.fromHtml(scbz.getWX_wh()));
		text(R.id.mContent9, Html.fromHtml(scbz.getWX_sz()));
		text(R.id.mContent10, Html.fromHtml(scbz.getWX_hw()));
		text(R.id.mContent11, Html.fromHtml(scbz.getSmtf()));
		text(R.id.monthMl, month + "月生：");
		text(R.id.dayMl, day + "日生：");
		text(R.id.timeMl, hour + "时生：");
		text(R.id.mContent12, Html.fromHtml(scbz.getML_month()));
		text(R.id.mContent122, Html.fromHtml(scbz.getML_day()));
		text(R.id.mContent1222, Html.fromHtml(scbz.getML_hour()));
	}

	@Override
	public void onClick(View v) {
		// Maps the tapped button to a ShareTask type. rl_more, or any id not listed, gives null,
		// which selects the constructor without a type.
		String type = v.getId() == R.id.rl_pyq ? ShareTask.str_pyq : v.getId() == R.id.rl_weixin ? ShareTask.str_weixin
				: v.getId() == R.id.rl_qq ? ShareTask.str_qq : v.getId() == R.id.rl_qzone ? ShareTask.str_qzone : null;
		if (type == null) {
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
		} else {
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, type).execute("");
		}
	}

	/** 向服务器取这个姓名与生辰的结果 */
	public void GetSmingResult() {
		// The body nests the birth data under "user"; minute is not sent, and "type" carries
		// danfu.
		JSONObject json = new JSONObject();
		JSONObject user = new JSONObject();
		try {
			json.put("serviceid", "getSmingResult");
			json.put("appPage", getPackageName());
			user.put("year", year);
			user.put("month", month);
			user.put("day", day);
			user.put("hour", hour);
			user.put("name", mName);
			user.put("type", danfu);
			json.put("user", user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppClient.getInstance().get(this, "http://203.0.113.10/suanming/sm/getSmingResult.action?", json,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						// A progress dialog covers the wait, and both callbacks hide it again.
						showProgress("大师分析中...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideProgress();
						try {
							LogUtil.e("result", responseInfo.result);
							// The parsed reply lands only in this activity's field, not in
							// AppClient's cache, so a later onResume with nothing cached there
							// sends another request. A null reply or a missing scbz ends in the
							// catch without any message to the user.
							mReturnUserInfo = HttpJsonAdapter.getInstance().get(responseInfo.result, ReturnUserInfo.class);
							setData(mReturnUserInfo.getScbz());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						toast("施主，您的网没了");
						hideProgress();
					}
				}, null);
	}
}
