/*
 * An Android screen that takes a birth date and time, a name and a sex from the launching intent's
 * extras and fills a result layout with text computed from them. onCreate binds every view through
 * initView, asks Luozhuangdizhang for four nayin strings, and fills five text sections from
 * DataResult. It then calls DataResult.birth_era and splits DataResult's gongli, nongli, bazi and
 * wuxing strings into a four-column table. It also counts element characters for a summary line.
 * The toolbar menu and five share buttons each start a ShareTask on ll_content.
 */
package com.torlevo.five.ui.zysm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

public class CoreResult extends BaseActivity implements
		View.OnClickListener {
	Luozhuangdizhang mLuozhuangdizhang;
	/**
	 * Raw extras strings; each one is run through Integer.parseInt wherever a number is needed, so
	 * a non-numeric value throws at that point.
	 */
	String year, month, day, hour, minute;
	String mName = "", mSex = "";
	private TextView f_scbz_txt_gong1, f_scbz_txt_nong1, f_scbz_txt_bazi1,
			f_scbz_txt_wux1, f_scbz_txt_nayin1,

			f_scbz_txt_gong2, f_scbz_txt_nong2, f_scbz_txt_bazi2,
			f_scbz_txt_wux2, f_scbz_txt_nayin2,

			f_scbz_txt_gong3, f_scbz_txt_nong3, f_scbz_txt_bazi3,
			f_scbz_txt_wux3, f_scbz_txt_nayin3,

			f_scbz_txt_gong4, f_scbz_txt_nong4, f_scbz_txt_bazi4,
			f_scbz_txt_wux4, f_scbz_txt_nayin4,

			f_scbz_txt_bzwxgs;

	private TextView mContent1, mContent2, mContent3, mContent4, mContent5, tv_name, tv_sex, tv_shengxiao, tv_xingzuo, tv_brithDay, tv_age;

	private LinearLayout ll_content;
	private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;
	/**
	 * Stays null when the calculation in onCreate throws; the nayin row is then left as the layout
	 * defines it.
	 */
	private String[] nayins;
    
	/**
	 * Element tallies filled once in onCreate, one increment per matching character; nothing
	 * resets them.
	 */
	private int huoNum = 0, jinNum = 0, muNum = 0, shuiNum = 0, tuNum = 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}else if(id == R.id.share){
			// Menu sharing passes no channel argument, the same call the rl_more button makes.
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute(new String[]{""});
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coreresult);
		setToolbar("周易论命");

		// Must run before any setText below, because it assigns every view field that onCreate
		// writes to.
		initView();

		// The launching intent has to carry extras, since this is outside any try; a key that is
		// absent gives a null string, which makes the later parsing throw.
		Bundle extras = this.getIntent().getExtras();
		year = extras.getString("syear");
		day = extras.getString("sday");
		month = extras.getString("smonth");
		hour = extras.getString("shour");
		minute = extras.getString("sminute");
		mName = extras.getString("mName");
		mSex = extras.getString("mSex");

		mLuozhuangdizhang = new Luozhuangdizhang();
		// A parse or calculation failure is only printed, leaving nayins null so the rest of the
		// screen is still filled.
		try {
			nayins = mLuozhuangdizhang.sound(Integer.parseInt(year), Integer.parseInt(month),
					Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception stops filling at that step; views already set keep their text and the
		// broad catch below hides the error.
		try {
			String content1 = DataResult.out_character(year, month,
					day, hour, minute);
			mContent1.setText(content1);

			mContent2.setText(DataResult.in_character(year, month,
					day, hour, minute));
			mContent3.setText(DataResult.liunianyun(year, month,
					day, hour, minute));
			mContent4.setText(DataResult.shisheng(year, month,
					day, hour, minute));
			String content2 = DataResult.kumahua(year, month,
					day, hour, minute);
			mContent5.setText(content2.trim());
			// 出生的时代
			DataResult.birth_era(year, month, day, hour, minute);
			// Each string is split on two spaces and indexes 0 to 3 are read, so fewer than four
			// parts throws and skips everything after it.
			String[] scbz_txt_gong = DataResult.gongli.split("  ");

			// 农历排盘
			String[] scbz_txt_nong = DataResult.nongli.split("  ");

			// 四柱八字
			String[] scbz_txt_bazi = DataResult.bazi.split("  ");
			// 五行
			String[] scbz_txt_wux = DataResult.wuxing.split("  ");

			String sxs = DataResult.shengxiao;
			// The season name used at the end of the summary line is derived from the month alone.
			String jijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));
			// The summary's day stem is the first character of the third wuxing column.
			char[] szs = scbz_txt_wux[2].toCharArray();// 主算之主
			// All four columns are joined and tallied one character at a time, and characters
			// other than the five element names are ignored. For example, "火金", "木水", "土火" and
			// "金金" give 2 火, 3 金, 1 木, 1 水 and 1 土.
			char[] wxns = (scbz_txt_wux[0] + scbz_txt_wux[1]
					+ scbz_txt_wux[2] + scbz_txt_wux[3]).toCharArray();// 主算
			for (int i = 0; i < wxns.length; i++) {
				if ((wxns[i] + "").equals("火")) {
					huoNum++;
				} else if ((wxns[i] + "").equals("金")) {
					jinNum++;
				} else if ((wxns[i] + "").equals("木")) {
					muNum++;
				} else if ((wxns[i] + "").equals("水")) {
					shuiNum++;
				} else if ((wxns[i] + "").equals("土")) {
					tuNum++;
				}
			}
		    // Age is the current year minus the birth year, with no check of month or day, so
		    // someone born 30 years before the current year shows 30 even before the birthday.
		    int mYear = Calendar.getInstance().get(Calendar.YEAR);
			
			tv_name.setText("姓名："+mName);
			tv_sex.setText("性别："+mSex);
			tv_shengxiao.setText("属相："+sxs);
			//根据月份日期计算星座
			tv_xingzuo.setText("星座："+TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
			tv_brithDay.setText("出生："+year+"年"+month+"月"+day+"日"+hour+"时");
			tv_age.setText("今年："+(mYear-Integer.parseInt(year))+"岁");
			// The summary joins the five tallies, the zodiac sign, the day stem and the season
			// into one line.
			final CharSequence str18 = "    八字五行个数：" + huoNum + "个"
					+ "火," + jinNum + "个" + "金," + muNum + "个" + "木,"
					+ shuiNum + "个" + "水," + tuNum + "个"
					+ "土," + "本命属" + sxs + "," + "日主天干"
					+ szs[0] + "," + "生于" + jijie + "季。";

			f_scbz_txt_gong1.setText(scbz_txt_gong[0]);
			f_scbz_txt_gong2.setText(scbz_txt_gong[1]);
			f_scbz_txt_gong3.setText(scbz_txt_gong[2]);
			f_scbz_txt_gong4.setText(scbz_txt_gong[3]);

			f_scbz_txt_nong1.setText(scbz_txt_nong[0]);
			f_scbz_txt_nong2.setText(scbz_txt_nong[1]);
			f_scbz_txt_nong3.setText(scbz_txt_nong[2]);
			f_scbz_txt_nong4.setText(scbz_txt_nong[3]);

			f_scbz_txt_bazi1.setText(scbz_txt_bazi[0]);
			f_scbz_txt_bazi2.setText(scbz_txt_bazi[1]);
			f_scbz_txt_bazi3.setText(scbz_txt_bazi[2]);
			f_scbz_txt_bazi4.setText(scbz_txt_bazi[3]);

			f_scbz_txt_wux1.setText(scbz_txt_wux[0]);
			f_scbz_txt_wux2.setText(scbz_txt_wux[1]);
			f_scbz_txt_wux3.setText(scbz_txt_wux[2]);
			f_scbz_txt_wux4.setText(scbz_txt_wux[3]);
			f_scbz_txt_bzwxgs.setText(str18);

			// Only four nayin entries are read, so the array returned by sound needs at least
			// four.
			if (nayins != null) {
				f_scbz_txt_nayin1.setText(nayins[0]);
				f_scbz_txt_nayin2.setText(nayins[1]);
				f_scbz_txt_nayin3.setText(nayins[2]);
				f_scbz_txt_nayin4.setText(nayins[3]);
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onClick(View v) {
		// Each button maps to its own ShareTask channel constant; rl_more, like the menu, lets
		// ShareTask pick without one.
		switch (v.getId()) {
			case R.id.rl_pyq:
				new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq)
						.execute(new String[]{""});
				break;
				
			case R.id.rl_weixin:
				new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin)
						.execute(new String[]{""});
				break;
			case R.id.rl_qq:
				new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq)
						.execute(new String[]{""});
				break;
				
			case R.id.rl_qzone:
				new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone)
						.execute(new String[]{""});
				break;
				
			case R.id.rl_more:
				new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute(new String[]{""});
				break;
			default:
				break;
		}
	}

	/**
	 * findViewById searches the layout set by setContentView, so this has to be called after it,
	 * as onCreate does. The activity itself is registered as the click listener for the five share
	 * buttons.
	 */
	protected void initView() {

		f_scbz_txt_gong1 = (TextView) findViewById(R.id.f_scbz_txt_gong1);

		f_scbz_txt_gong2 = (TextView) findViewById(R.id.f_scbz_txt_gong2);

		f_scbz_txt_gong3 = (TextView) findViewById(R.id.f_scbz_txt_gong3);

		f_scbz_txt_gong4 = (TextView) findViewById(R.id.f_scbz_txt_gong4);

		f_scbz_txt_nong1 = (TextView) findViewById(R.id.f_scbz_txt_nong1);

		f_scbz_txt_nong2 = (TextView) findViewById(R.id.f_scbz_txt_nong2);

		f_scbz_txt_nong3 = (TextView) findViewById(R.id.f_scbz_txt_nong3);

		f_scbz_txt_nong4 = (TextView) findViewById(R.id.f_scbz_txt_nong4);

		f_scbz_txt_bazi1 = (TextView) findViewById(R.id.f_scbz_txt_bazi1);

		f_scbz_txt_bazi2 = (TextView) findViewById(R.id.f_scbz_txt_bazi2);

		f_scbz_txt_bazi3 = (TextView) findViewById(R.id.f_scbz_txt_bazi3);

		f_scbz_txt_bazi4 = (TextView) findViewById(R.id.f_scbz_txt_bazi4);

		f_scbz_txt_wux1 = (TextView) findViewById(R.id.f_scbz_txt_wux1);

		f_scbz_txt_wux2 = (TextView) findViewById(R.id.f_scbz_txt_wux2);

		f_scbz_txt_wux3 = (TextView) findViewById(R.id.f_scbz_txt_wux3);

		f_scbz_txt_wux4 = (TextView) findViewById(R.id.f_scbz_txt_wux4);

		f_scbz_txt_nayin1 = (TextView) findViewById(R.id.f_scbz_txt_nayin1);

		f_scbz_txt_nayin2 = (TextView) findViewById(R.id.f_scbz_txt_nayin2);

		f_scbz_txt_nayin3 = (TextView) findViewById(R.id.f_scbz_txt_nayin3);

		f_scbz_txt_nayin4 = (TextView) findViewById(R.id.f_scbz_txt_nayin4);

		f_scbz_txt_bzwxgs = (TextView) findViewById(R.id.f_scbz_txt_bzwxgs);

		ll_content=(LinearLayout) findViewById(R.id.ll_content);
		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
		tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
		tv_brithDay= (TextView) findViewById(R.id.tv_brithDay);
		tv_age= (TextView) findViewById(R.id.tv_age);

		mContent1 = (TextView) findViewById(R.id.mContent1);
		mContent2 = (TextView) findViewById(R.id.mContent2);
		mContent3 = (TextView) findViewById(R.id.mContent3);
		mContent4 = (TextView) findViewById(R.id.mContent4);
		mContent5 = (TextView) findViewById(R.id.mContent5);

		rl_pyq=(RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin=(RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq=(RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone=(RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more=(RelativeLayout) findViewById(R.id.rl_more);
		
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}
}
