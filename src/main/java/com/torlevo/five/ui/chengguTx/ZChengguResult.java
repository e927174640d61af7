/*
 * Shows the bone-weight fortune result for a birth date and time passed in by the launching
 * screen. onCreate fills four weight tables, reads the date and time from the intent extras, and
 * gets birth-era text from DataResult. It converts the solar date to a lunar month and day, then
 * adds the year, month, day and hour weights into totalw and rounds it to one decimal. That value,
 * as a string, is the key used to load a ChengguTx record whose texts fill the result views; the
 * share buttons and menu hand the content layout to ShareTask.
 */
package com.torlevo.five.ui.chengguTx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.sqllite.chengTx.ChengguTx;
import com.torlevo.five.sqllite.chengTx.ZSQLiteChengguTxDatabase;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;

import java.math.BigDecimal;
import java.util.HashMap;

public class ZChengguResult extends BaseActivity implements View.OnClickListener {

	/**
	 * Raw date strings copied from the intent extras; month is parsed as an integer later, so it
	 * must be numeric.
	 */
	private String year;
	private String month;
	private String day;
	/**
	 * Hour and minute are cut out of the time extra and only passed on to DataResult.birth_era.
	 */
	private String hour;
	private String minute;
	private String time;

	private TextView mContent0;
	private TextView mContent1;
	private TextView mContent2;
	private TextView mContent3;
	private TextView mContent4;
	private TextView mTeam;
	private ChengguTx mChengguTx;
	/**
	 * Sum of the four table weights rounded to one decimal; it stays 0.0 when the lookup in
	 * onCreate throws.
	 */
	private double totalw;
	/**
	 * Weight tables keyed by lunar day, hour-name, lunar month and year stem-branch; each is
	 * filled once in onCreate.
	 */
	private HashMap<String, Float> dayDatas = new HashMap<String, Float>();
	private HashMap<String, Float> hourDatas = new HashMap<String, Float>();
	private HashMap<String, Float> monthDatas = new HashMap<String, Float>();
	private HashMap<String, Float> yearDatas = new HashMap<String, Float>();
	private RelativeLayout rl_pyq;
	private RelativeLayout rl_weixin;
	private RelativeLayout rl_qq;
	private RelativeLayout rl_qzone;
	private RelativeLayout rl_more;
	private LinearLayout ll_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengguresult);
		// 年干支
		yearDatas.put("甲子", 1.2f);
		yearDatas.put("丙子", 1.6f);
		yearDatas.put("戊子", 1.5f);
		yearDatas.put("庚子", 0.7f);
		yearDatas.put("壬子", 0.5f);
		yearDatas.put("乙丑", 0.9f);
		yearDatas.put("丁丑", 0.8f);
		yearDatas.put("己丑", 0.7f);
		yearDatas.put("辛丑", 0.7f);
		yearDatas.put("癸丑", 0.7f);
		yearDatas.put("丙寅", 0.6f);
		yearDatas.put("戊寅", 0.8f);
		yearDatas.put("庚寅", 0.9f);
		yearDatas.put("壬寅", 0.9f);
		yearDatas.put("甲寅", 1.2f);
		yearDatas.put("丁卯", 0.7f);
		yearDatas.put("己卯", 1.9f);
		yearDatas.put("辛卯", 1.2f);
		yearDatas.put("癸卯", 1.2f);
		yearDatas.put("乙卯", 0.8f);
		yearDatas.put("戊辰", 1.2f);
		yearDatas.put("庚辰", 1.2f);
		yearDatas.put("壬辰", 1.0f);
		yearDatas.put("甲辰", 0.8f);
		yearDatas.put("丙辰", 0.8f);
		yearDatas.put("己巳", 0.5f);
		yearDatas.put("辛巳", 0.6f);
		yearDatas.put("癸巳", 0.7f);
		yearDatas.put("乙巳", 0.7f);
		yearDatas.put("丁巳", 0.6f);
		yearDatas.put("庚午", 0.9f);
		yearDatas.put("壬午", 0.8f);
		yearDatas.put("甲午", 1.5f);
		yearDatas.put("丙午", 1.3f);
		yearDatas.put("戊午", 1.9f);
		yearDatas.put("辛未", 0.8f);
		yearDatas.put("癸未", 0.7f);
		yearDatas.put("乙未", 0.6f);
		yearDatas.put("丁未", 0.5f);
		yearDatas.put("己未", 0.6f);
		yearDatas.put("壬申", 0.7f);
		yearDatas.put("甲申", 0.5f);
		yearDatas.put("丙申", 0.5f);
		yearDatas.put("戊申", 1.4f);
		yearDatas.put("庚申", 0.8f);
		yearDatas.put("癸酉", 0.8f);
		yearDatas.put("乙酉", 1.5f);
		yearDatas.put("丁酉", 1.4f);
		yearDatas.put("己酉", 0.5f);
		yearDatas.put("辛酉", 1.6f);
		yearDatas.put("甲戌", 1.5f);
		yearDatas.put("丙戌", 0.6f);
		yearDatas.put("戊戌", 1.4f);
		yearDatas.put("庚戌", 0.9f);
		yearDatas.put("壬戌", 1.0f);
		yearDatas.put("乙亥", 0.9f);
		yearDatas.put("丁亥", 1.6f);
		yearDatas.put("己亥", 0.9f);
		yearDatas.put("辛亥", 1.7f);
		yearDatas.put("癸亥", 0.7f);

		// 阴历月
		monthDatas.put("1", 0.6f);
		monthDatas.put("2", 0.7f);
		monthDatas.put("3", 1.8f);
		monthDatas.put("4", 0.9f);
		monthDatas.put("5", 0.5f);
		monthDatas.put("6", 1.6f);
		monthDatas.put("7", 0.9f);
		monthDatas.put("8", 1.5f);
		monthDatas.put("9", 1.8f);
		monthDatas.put("10", 0.8f);
		monthDatas.put("11", 0.9f);
		monthDatas.put("12", 0.5f);

		// 阴历日
		dayDatas.put("1", 0.5f);
		dayDatas.put("2", 1.0f);
		dayDatas.put("3", 0.8f);
		dayDatas.put("4", 1.5f);
		dayDatas.put("5", 1.6f);
		dayDatas.put("6", 1.5f);
		dayDatas.put("7", 0.8f);
		dayDatas.put("8", 1.6f);
		dayDatas.put("9", 0.8f);
		dayDatas.put("10", 1.6f);
		dayDatas.put("11", 0.9f);
		dayDatas.put("12", 1.7f);
		dayDatas.put("13", 0.8f);
		dayDatas.put("14", 1.7f);
		dayDatas.put("15", 1.0f);
		dayDatas.put("16", 0.8f);
		dayDatas.put("17", 0.9f);
		dayDatas.put("18", 1.8f);
		dayDatas.put("19", 0.5f);
		dayDatas.put("20", 1.5f);
		dayDatas.put("21", 1.0f);
		dayDatas.put("22", 0.9f);
		dayDatas.put("23", 0.8f);
		dayDatas.put("24", 0.9f);
		dayDatas.put("25", 1.5f);
		dayDatas.put("26", 1.8f);
		dayDatas.put("27", 0.7f);
		dayDatas.put("28", 0.8f);
		dayDatas.put("29", 1.6f);
		dayDatas.put("30", 0.6f);

		// 时辰
		hourDatas.put("子时", 1.6f);
		hourDatas.put("丑时", 0.6f);
		hourDatas.put("寅时", 0.7f);
		hourDatas.put("卯时", 1.0f);
		hourDatas.put("辰时", 0.9f);
		hourDatas.put("巳时", 1.6f);
		hourDatas.put("午时", 1.0f);
		hourDatas.put("未时", 0.8f);
		hourDatas.put("申时", 0.8f);
		hourDatas.put("酉时", 0.9f);
		hourDatas.put("戌时", 0.6f);
		hourDatas.put("亥时", 0.6f);
		
		ll_content = (LinearLayout) findViewById(R.id.content_ll);
		mContent0 = (TextView) findViewById(R.id.mContent0);
		mContent1 = (TextView) findViewById(R.id.mContent1);
		mContent2 = (TextView) findViewById(R.id.mContent2);
		mContent3 = (TextView) findViewById(R.id.mContent3);
		mContent4 = (TextView) findViewById(R.id.mContent4);

		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin  = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq  = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone  = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more  = (RelativeLayout) findViewById(R.id.rl_more);
		
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);

		// The time extra must start with a two-character hour name followed by a "--"-separated
		// range. For a value such as "子时 23:00--00:59", the substring gives "23:00--00:59", hour
		// becomes "23" and minute becomes "00", the text before the colon of the second part.
		if (getIntent() != null) {
			year = getIntent().getExtras().getString("year");
			month = getIntent().getExtras().getString("month");
			day = getIntent().getExtras().getString("day");
			time = getIntent().getExtras().getString("time");
			String[] temp = time.substring(2).trim().split("--");
			String[] temp0 = temp[0].split(":");
			String[] temp1 = temp[1].split(":");
			hour = temp0[0];
			minute = temp1[0];
		}

		String data = DataResult.birth_era(year, month, day, hour, minute);

		mContent0.setText(data);
		
		// Any failed lookup or parse here is only logged. A missing key makes get return null, and
		// unboxing that null throws, which leaves totalw at 0.0.
		try {
			// Builds the solar date as year, then the month zero-padded to two digits, then the
			// day as given, so 1990, 3, 15 becomes "19900315".
			int[] temp = luozhuangLunar.solarToLunar2(year
					+ ""
					+ (Integer.parseInt(month)<10?("0"+Integer.parseInt(month)):(Integer.parseInt(month))) + day);
			
			// The year key is the first double-space-separated token of DataResult.bazi, read
			// after birth_era has run. Example: 甲子 1.2 + month 3 at 1.8 + day 4 at 1.5 + 子时 1.6
			// adds to about 6.1. It is not exact, because each float widens to a double such as
			// 1.2000000476837158.
			totalw = yearDatas.get((DataResult.bazi.split("  "))[0]) + monthDatas.get(""+temp[1])
					+dayDatas.get(""+temp[2])+hourDatas.get(time.substring(0, 2));
			
			// Rounding removes the float noise so that totalw + "" prints as a short key like
			// "6.1".
			totalw = Number2(totalw);

		} catch (Exception e) {
			LogUtil.e("excep", ""+e.getMessage());
		}
		Log.d(TAG, "onCreate: ===="+totalw );
		// The key is the rounded weight's default double text, so a whole value reads "5.0", not
		// "5". No result text is shown when the database has no row for it.
		if(ZSQLiteChengguTxDatabase.getMess(ZChengguResult.this, totalw+"")!=null) {
			mChengguTx = ZSQLiteChengguTxDatabase.getMess(ZChengguResult.this,totalw+"");
			String weight = mChengguTx.getTotalweight();
			// Swaps the decimal point for 两, so "6.1" is shown as 6两1钱.
			weight =	 weight.replace(".","两");
			mContent1.setText("您的骨重为【"+weight+"钱】\n"+mChengguTx.getChengguzhongliang());
			mContent2.setText(mChengguTx.getChenggushige());
			mContent3.setText(mChengguTx.getChenggushiyi());
			mContent4.setText(mChengguTx.getMinyunjieshi());
		}
		
		mTeam = (TextView) findViewById(R.id.mTeam);
		mTeam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag", "周易算命");
				intent.setClass(ZChengguResult.this, NormalFragmentActivity.class);
				startActivity(intent);
			}
		});
		setToolbar("称骨算命结果");
	}

	/**
	 * Rounds half-up to one decimal place. new BigDecimal(double) keeps the exact binary value, so
	 * 4.25, which is exactly representable, becomes 4.3.
	 */
	public double Number2(double f) {
		double result;
		// 保留1位小数
		BigDecimal b = new BigDecimal(f);
		result = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		long x = Double.doubleToLongBits(result);
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int mID = item.getItemId();

		// The home button closes this screen; share sends shareStr through ShareTask without
		// passing any view.
		if (mID == android.R.id.home) {
			finish();
		} else if (mID == R.id.share) {
			new ShareTask(this, ZFiveApplication.getInstance().shareStr)
					.execute("");
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pyq:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq)
			.execute("");
			break;
		case R.id.rl_weixin:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin)
			.execute("");
			break;
		case R.id.rl_qq:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq)
			.execute("");
			break;
		case R.id.rl_qzone:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone)
			.execute("");
			break;
		case R.id.rl_more:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content)
			.execute("");
			break;
		}
	}
}
