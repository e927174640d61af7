/*
 * Shows a ten-gods reading for one birth moment. onCreate takes the birth date, time, name and sex
 * from the launching intent's extras, runs LuozhuangPaipanClass.paipan once and caches its arrays
 * in fields. Each onResume then calls setData, which asks DataResult.birth_era for the solar,
 * lunar, pillar and five-element strings, splits each into four columns and fills the fixed
 * TextViews. setData also rebuilds four HTML sections (year, month, day, hour) from the cached
 * chart and ShiShengUtil texts. initView must run after setContentView, since setData and the
 * click handlers use the views it looks up, and the share row handlers and the menu start a
 * ShareTask over ll_content.
 */
package com.torlevo.five.ui.zysm.online;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangPaipanClass;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.core.shisheng.ShiShengUtil;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

/**
 * Activity holding the birth inputs as strings from the intent, the chart object built from them,
 * and per-element counters; the strings are parsed to int again wherever a number is needed.
 */
public class SsjsResultOnline extends BaseActivity implements View.OnClickListener {

	 SQLiteDatabase db;
	private LinearLayout mContent00;
	private LinearLayout mContent01;
	private LinearLayout mContent02;
	private LinearLayout mContent03;
	private LinearLayout mContent04;
	/**
	 * Birth fields keep the raw strings from the extras. Each use parses them with
	 * Integer.parseInt, so a non-numeric value throws at that use.
	 */
	String year;
	String day;
	String month;
	String hour;
	String minute;
	
	String[] dayuns; //大运
	String[] dayunNian;//大运年
	String[] dayunSui;
	String[] shengsha;
	
	String[] DayunArrayshengsha;
	String[] DayunArrayshengsi;
	String[] DayunArrayshisheng;
	
	
	String sizhushensha ;
	/**
	 * Nayin text per pillar, indexed 0 to 3 in the same year, month, day, hour order as the other
	 * columns; when it is null, setData leaves those four views untouched.
	 */
	private String[] nayins;
	private TextView f_scbz_txt_gong1;
	private TextView f_scbz_txt_gong2;
	private TextView f_scbz_txt_gong3;
	private TextView f_scbz_txt_gong4;
	
	private TextView f_scbz_txt_nong1;
	private TextView f_scbz_txt_nong2;
	private TextView f_scbz_txt_nong3;
	private TextView f_scbz_txt_nong4;
	
	private TextView f_scbz_txt_bazi1;
	private TextView f_scbz_txt_bazi2;
	private TextView f_scbz_txt_bazi3;
	private TextView f_scbz_txt_bazi4;
	
	private TextView f_scbz_txt_wux1;
	private TextView f_scbz_txt_wux2;
	private TextView f_scbz_txt_wux3;
	private TextView f_scbz_txt_wux4;
	
	private TextView f_scbz_txt_nayin1;
	private TextView f_scbz_txt_nayin2;
	private TextView f_scbz_txt_nayin3;
	private TextView f_scbz_txt_nayin4;
	private TextView f_scbz_txt_bzwxgs;
	
	
	private TextView f_scbz_txt_shisheng1;
	private TextView f_scbz_txt_shisheng2;
	private TextView f_scbz_txt_shisheng3;
	private TextView f_scbz_txt_shisheng4;
	
	private TextView tv_rztg_title;
	private TextView tv_name;
	private TextView tv_sex;
	private TextView tv_shengxiao;
	private TextView tv_xingzuo;
	private TextView tv_brithDay;
	private TextView tv_age;
	private int danfu = 0;
	/**
	 * Counts of each five-element character found across the four wuxin column strings; setData
	 * resets and recounts them on every call.
	 */
	private int huoNum = 0;
	private int jinNum = 0;
	/**
	 * Chart result built once in onCreate; setData reads its ten-god getters on each resume rather
	 * than charting again.
	 */
	LuozhuangPaipanClass luozhuangPaipanClass;
	/**
	 * Replaced by the intent extras in onCreate; mSex also decides which sex value paipan
	 * receives.
	 */
	String mName = ""; 
	String mSex = "";
	private int muNum = 0;
	private int shuiNum = 0;
	private int tuNum = 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen. The share item hands ll_content to ShareTask with no target
		// constant, the same call the rl_more row makes. In both cases the super result is still
		// returned.
		int id = item.getItemId();
		if(id==android.R.id.home) {
			finish();
		} else if(id == R.id.share) {
			new ShareTask(this,ZFiveApplication.getInstance().shareStr,ll_content).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout must be set before initView looks up views, and initView runs before the
		// extras are read.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ssjsresult);
		setToolbar("十神解说");
		initView();
		// All inputs come from extras keyed syear, smonth, sday, shour, sminute, mName, mSex and
		// danfu; the date parts arrive as strings and are parsed only when used.
		Bundle bundle = this.getIntent().getExtras();
		year = bundle.getString("syear");
		day = bundle.getString("sday");
		month = bundle.getString("smonth");
		hour = bundle.getString("shour");
		minute = bundle.getString("sminute");
		mName = bundle.getString("mName");
		mSex = bundle.getString("mSex");
		danfu = bundle.getInt("danfu");
		luozhuangPaipanClass = new LuozhuangPaipanClass();
		try {
			// Only the exact string 男 selects the man value; any other sex text is charted as
			// woman.
			if(mSex.equals("男")) {
				luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.man );
			} else {
				luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.woman );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These arrays are fetched once per activity instance and never refreshed, so charting a
		// different birth needs a new activity.
		dayuns = (luozhuangPaipanClass).getDayunArray();
		dayunNian = (luozhuangPaipanClass).getDayunNian();
		dayunSui = (luozhuangPaipanClass).getDayunSui();
		shengsha =  (luozhuangPaipanClass).getLiunianshenshas();
		DayunArrayshengsha =  (luozhuangPaipanClass).getDayunArrayshengsha();
		DayunArrayshengsi =  (luozhuangPaipanClass).getDayunArrayshengsi();
		DayunArrayshisheng =  (luozhuangPaipanClass).getDayunArrayshisheng();
		sizhushensha = (luozhuangPaipanClass).getSizhushensha().trim();
		nayins = (luozhuangPaipanClass).getNayins();
	}
	@Override
	public void onResume() {
		super.onResume();
		// setData runs on every resume so the page is rebuilt whenever the screen comes back. Any
		// exception from it is discarded here, leaving views that were set before the failing step
		// with their new text.
		try {
			setData();
		} catch (Exception e) {
		}
	}
	/**
	 * Rebuilds the whole result page from the stored birth strings and the cached chart. Each
	 * DataResult string is split on two spaces into four columns. For example, four pillars
	 * separated by double spaces give indices 0 to 3 for year, month, day and hour. Indices 0 to 3
	 * are read directly, so a string with fewer parts throws before the sections below are built.
	 */
	public void setData(){
		// The DataResult fields below are read right after this call, which is given the same
		// inputs as paipan.
		DataResult.birth_era(year, month, day, hour, minute);
		String[] gong =DataResult.gongli.split("  ");
		String[] nong =DataResult.nongli.split("  ");
		String[] bazi =DataResult.bazi.split("  ");
		String[] wuxin =DataResult.wuxing.split("  ");
		String Shengxiao = DataResult.shengxiao;
		// The season name depends on the month number alone.
		String Jida = ZysmTimeUtil.getJijie( Integer.parseInt(month));
		// riwuxin_char holds the day column's five-element string; only its first character is
		// used, in the summary text.
		char[] riwuxin_char = wuxin[2].toCharArray();
		// Joining the four columns lets one pass count every character. Characters other than 火,
		// 金, 木, 水 and 土 match no branch and are ignored. For example, if the joined text held two
		// 火 and one 土 among other characters, huoNum ends at 2 and tuNum at 1.
		char[] bazi_wuxinchar = (wuxin[0]+wuxin[1]+wuxin[2]+wuxin[3]).toCharArray();
		// setData runs on every resume, so the counts start over each time
		huoNum = 0;
		jinNum = 0;
		muNum = 0;
		shuiNum = 0;
		tuNum = 0;
		for (int i = 0; i < bazi_wuxinchar.length; i++) {
			if ((bazi_wuxinchar[i] + "").equals("火")) {
				huoNum++;
			} else if ((bazi_wuxinchar[i] + "").equals("金")) {
				jinNum++;
			} else if ((bazi_wuxinchar[i] + "").equals("木")) {
				muNum++;
			} else if ((bazi_wuxinchar[i] + "").equals("水")) {
				shuiNum++;
			} else if ((bazi_wuxinchar[i] + "").equals("土")) {
				tuNum++;
			}
		}
		// Age is the current calendar year minus the birth year. Month and day of birth do not
		// change it, so a birthday still to come this year is already counted.
		int xianzai = Calendar.getInstance().get(Calendar.YEAR);
		tv_name.setText("姓名："+mName);
		tv_sex.setText("性别："+mSex);
		tv_shengxiao.setText("属相："+Shengxiao);
		tv_xingzuo.setText("星座："+TimeUtil.getConstellation(Integer.parseInt(month),Integer.parseInt(day)));
		
		tv_brithDay.setText("出生："+year+"年"+month+"月"+day+"日"+hour+"时");
		tv_age.setText("今年："+(xianzai-Integer.parseInt(year))+"岁");
		
		// Summary sentence built from the five counts, the zodiac sign, the first character of the
		// day element string and the season.
		String bazi_wuxing = "    八字五行个数："+ huoNum+"个火,"+jinNum+"个金,"+muNum+"个木,"+shuiNum+"个水,"+tuNum+"个土" +
			",本命属"+Shengxiao+",日主天干"+riwuxin_char[0]+",生于"+Jida+"季。";
		
		f_scbz_txt_gong1.setText(gong[0]);
		f_scbz_txt_gong2.setText(gong[1]);
		f_scbz_txt_gong3.setText(gong[2]);
		f_scbz_txt_gong4.setText(gong[3]);
		
		f_scbz_txt_nong1.setText(nong[0]);
		f_scbz_txt_nong2.setText(nong[1]);
		f_scbz_txt_nong3.setText(nong[2]);
		f_scbz_txt_nong4.setText(nong[3]);
		
		f_scbz_txt_bazi1.setText(bazi[0]);
		f_scbz_txt_bazi2.setText(bazi[1]);
		f_scbz_txt_bazi3.setText(bazi[2]);
		f_scbz_txt_bazi4.setText(bazi[3]);
		
		f_scbz_txt_wux1.setText(wuxin[0]);
		f_scbz_txt_wux2.setText(wuxin[1]);
		f_scbz_txt_wux3.setText(wuxin[2]);
		f_scbz_txt_wux4.setText(wuxin[3]);
		
		f_scbz_txt_bzwxgs.setText(bazi_wuxing);
		// Clearing the five containers first keeps a second resume from stacking another copy of
		// every section under the first.
		mContent00.removeAllViews();
		mContent01.removeAllViews();
		mContent02.removeAllViews();
		mContent03.removeAllViews();
		mContent04.removeAllViews();
		
		
		// The title shows the first character of the day pillar followed by the first character of
		// its element string.
		if(bazi!=null && bazi.length>=3){
			tv_rztg_title.setText("日主天干："+(bazi[2].substring(0,1))+(wuxin[2].substring(0,1)));
		}
		
		
		// The fixed introduction always goes into mContent00 as plain text, not HTML.
		TextView FirstTextView= new TextView(this);
		FirstTextView.setGravity(Gravity.LEFT);
		FirstTextView.setText("    十神，根据天干地支、阴阳五行等理论推测人的吉凶祸福等事的中国传统命理学。八字论命，" +
				" 以干支阴阳五行的生克制化、刑冲合害为基础，从日柱的日干与其他各干支的关系而定出：" +
				"比肩、劫财、食神、伤官、偏财、正财、七杀、正官、偏印、正印十个专有名词，" +
				"称为“十神”。其天干是阳干见阴干，阴干见阳干为正，阳干见阳干，阴干见阴干为偏。" +
				"与日干五行相同者为比肩劫财，劫财为正，比肩为偏。十神侧重人事分析，五行侧重个人禀气分量轻重，两者相辅相成。");
		FirstTextView.setTextSize(16);
		FirstTextView.setLineSpacing(0, 1.2f);
		mContent00.addView(FirstTextView);
		
		// Each of the four sections follows one pattern. First comes a red label with the stem,
		// its element and the pillar's stem ten-god, then that ten-god's jieShi text with a
		// position label. Next come the hidden stems, each followed by the ten-god at the same
		// index. For index 0 there is a jieShi branch text and a red combined label, and the
		// section ends with the zuoZhi text for that combination.
		StringBuffer stringbuffer = null;
		stringbuffer = new StringBuffer();
		// If bazi has fewer than four parts the buffer stays empty, and an empty TextView is still
		// added to the section.
		if(bazi!=null && bazi.length>=4){
			stringbuffer.append("<font color=\"#d04040\">"+"年天干：</font>"+ bazi[0].substring(0,1)+wuxin[0].substring(0,1)+"    "+luozhuangPaipanClass.getShishengNian());
			stringbuffer.append("<br>");
			stringbuffer.append(ShiShengUtil.jieShi(luozhuangPaipanClass.getShishengNian(),"年干"));
			stringbuffer.append("<br>");
			stringbuffer.append("<br>");
			stringbuffer.append("<font color=\"#d04040\">"+"年藏干："+"</font>");
			String[] zhanggan = luozhuangPaipanClass.getZhangganyear();
			String[] shisheng = luozhuangPaipanClass.getShishengyear();
			// zhanggan and shisheng are read by the same index, so the ten-god array must be at
			// least as long as the hidden-stem array. A null hidden stem is skipped together with
			// its ten-god.
			for (int i = 0; i < zhanggan.length; i++) {
				if(zhanggan[i]!=null){
					stringbuffer.append(zhanggan[i]+shisheng[i] +"  ");
				}
			}
			// Index 0 of the ten-god array is the one used for the branch explanation and the
			// combined key.
			if(shisheng[0]!=null){
				stringbuffer.append("<br>");
				stringbuffer.append(ShiShengUtil.jieShi(shisheng[0],"年支"));
				stringbuffer.append("<br>");
				stringbuffer.append("<br>");
				stringbuffer.append("<font color=\"#d04040\">"+luozhuangPaipanClass.getShishengNian()+"坐"+shisheng[0]+"</font>");
			}
			stringbuffer.append("<br>");
			// The zuoZhi key is the stem ten-god, the character 坐, then shisheng[0], which is the
			// same text as the red label above.
			stringbuffer.append(ShiShengUtil.zuoZhi(luozhuangPaipanClass.getShishengNian()+"坐"+shisheng[0]));
		}
		
		TextView nd= new TextView(this);
		nd.setGravity(Gravity.LEFT);
		// Html.fromHtml turns the br tags into line breaks and the font tags into the red label
		// colour.
		nd.setText(Html.fromHtml(stringbuffer.toString()));
		nd.setTextSize(16);
		mContent01.addView(nd);
		
		
		// Month section, same steps with the month getters and 月 labels.
		stringbuffer = new StringBuffer();
		if(bazi!=null && bazi.length>=4){
			stringbuffer.append("<font color=\"#d04040\">"+"月天干："+"</font>"+ bazi[1].substring(0,1)+wuxin[1].substring(0,1)+"    "+luozhuangPaipanClass.getShishengYue());
			stringbuffer.append("<br>");
			stringbuffer.append(ShiShengUtil.jieShi(luozhuangPaipanClass.getShishengYue(),"月干"));
			stringbuffer.append("<br>");
			stringbuffer.append("<br>");
			stringbuffer.append("<font color=\"#d04040\">"+"月藏干："+"</font>");
			String[] zhanggan = luozhuangPaipanClass.getZhangganmonth();
			String[] shisheng = luozhuangPaipanClass.getShishengmonth();
			for (int i = 0; i < zhanggan.length; i++) {
				if(zhanggan[i]!=null){
					stringbuffer.append(zhanggan[i]+shisheng[i] +"  ");
				}
			}
			if(shisheng[0]!=null){
				stringbuffer.append("<br>");
				stringbuffer.append(ShiShengUtil.jieShi(shisheng[0],"月支"));
				stringbuffer.append("<br>");
				stringbuffer.append("<br>");
				stringbuffer.append("<font color=\"#d04040\">"+luozhuangPaipanClass.getShishengYue()+"坐"+shisheng[0]+"</font>");
			}
			stringbuffer.append("<br>");
			stringbuffer.append(ShiShengUtil.zuoZhi(luozhuangPaipanClass.getShishengYue()+"坐"+shisheng[0]));
		}
		TextView yd= new TextView(this);
		yd.setGravity(Gravity.LEFT);
		yd.setText(Html.fromHtml(stringbuffer.toString()));
		yd.setTextSize(16);
		mContent02.addView(yd);
		
		// Day section; here the stem explanation uses the label 日主 rather than a 干 label like the
		// other three sections.
		stringbuffer = new StringBuffer();
		if(bazi!=null && bazi.length>=4){
			stringbuffer.append("<font color=\"#d04040\">"+"日天干："+"</font>"+ bazi[2].substring(0,1)+wuxin[2].substring(0,1)+"    "+luozhuangPaipanClass.getShishengRi());
			stringbuffer.append("<br>");
			stringbuffer.append(ShiShengUtil.jieShi(luozhuangPaipanClass.getShishengRi(),"日主"));
			stringbuffer.append("<br>");
			stringbuffer.append("<br>");
			stringbuffer.append("<font color=\"#d04040\">"+"日藏干："+"</font>");
			String[] zhanggan = luozhuangPaipanClass.getZhangganday();
			String[] shisheng = luozhuangPaipanClass.getShishengday();
			for (int i = 0; i < zhanggan.length; i++) {
				if(zhanggan[i]!=null){
					stringbuffer.append(zhanggan[i]+shisheng[i] +"  ");
				}
			}
			if(shisheng[0]!=null){
				stringbuffer.append("<br>");
				stringbuffer.append(ShiShengUtil.jieShi(shisheng[0],"日支"));
				stringbuffer.append("<br>");
				stringbuffer.append("<br>");
				stringbuffer.append("<font color=\"#d04040\">"+luozhuangPaipanClass.getShishengRi()+"坐"+shisheng[0]+"</font>");
			}
			stringbuffer.append("<br>");
			stringbuffer.append(ShiShengUtil.zuoZhi(luozhuangPaipanClass.getShishengRi()+"坐"+shisheng[0]));
		}
		
		TextView rd= new TextView(this);
		rd.setGravity(Gravity.LEFT);
		rd.setText(Html.fromHtml(stringbuffer.toString()));
		rd.setTextSize(16);
		mContent03.addView(rd);
		
		
		// Hour section, same steps with the time getters and 时 labels.
		stringbuffer = new StringBuffer();
		if(bazi!=null && bazi.length>=4){
			stringbuffer.append("<font color=\"#d04040\">"+"时天干："+"</font>"+ bazi[3].substring(0,1)+wuxin[3].substring(0,1)+"    "+luozhuangPaipanClass.getShishengShi());
			stringbuffer.append("<br>");
			stringbuffer.append(ShiShengUtil.jieShi(luozhuangPaipanClass.getShishengShi(),"时干"));
			stringbuffer.append("<br>");
			stringbuffer.append("<br>");
			stringbuffer.append("<font color=\"#d04040\">"+"时藏干："+"</font>");
			String[] zhanggan = luozhuangPaipanClass.getZhanggantime();
			String[] shisheng = luozhuangPaipanClass.getShishengtime();
			for (int i = 0; i < zhanggan.length; i++) {
				if(zhanggan[i]!=null){
					stringbuffer.append(zhanggan[i]+shisheng[i] +"  ");
				}
			}
			if(shisheng[0]!=null){
				stringbuffer.append("<br>");
				stringbuffer.append(ShiShengUtil.jieShi(shisheng[0],"时支"));
				stringbuffer.append("<br>");
				stringbuffer.append("<br>");
				stringbuffer.append("<font color=\"#d04040\">"+luozhuangPaipanClass.getShishengShi()+"坐"+shisheng[0]+"</font>");
			}
			stringbuffer.append("<br>");
			stringbuffer.append(ShiShengUtil.zuoZhi(luozhuangPaipanClass.getShishengShi()+"坐"+shisheng[0]));
			
			
		}
		
		TextView sd= new TextView(this);
		sd.setGravity(Gravity.LEFT);
		sd.setText(Html.fromHtml(stringbuffer.toString()));
		sd.setTextSize(16);
		mContent04.addView(sd);
		
		// Nayins come from the chart computed in onCreate, not from DataResult.
		if (nayins != null) {
			f_scbz_txt_nayin1.setText(nayins[0]);
			f_scbz_txt_nayin2.setText(nayins[1]);
			f_scbz_txt_nayin3.setText(nayins[2]);
			f_scbz_txt_nayin4.setText(nayins[3]);
		}
		// The ten-god row repeats the four stem getters used in the section headers.
		f_scbz_txt_shisheng1.setText(luozhuangPaipanClass.getShishengNian());
		f_scbz_txt_shisheng2.setText(luozhuangPaipanClass.getShishengYue());
		f_scbz_txt_shisheng3.setText(luozhuangPaipanClass.getShishengRi());
		f_scbz_txt_shisheng4.setText(luozhuangPaipanClass.getShishengShi());
	}
	
	/**
	 * Same call as the menu share item and the rl_more row, passing no target constant.
	 */
	public void share(){
		ShareTask st = new ShareTask(this,ZFiveApplication.getInstance().shareStr,ll_content);
		st.execute("");
	}
	@Override
	public void onClick(View v) {
		// The four target rows pass a ShareTask constant naming where to send ll_content, while
		// rl_more uses the constructor without one. Each click builds a new task.
		switch (v.getId()) {
		case R.id.rl_pyq:
			new ShareTask(this,ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_pyq).execute("");
			break;
		case R.id.rl_weixin:
			new ShareTask(this,ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_weixin).execute("");
			break;
		case R.id.rl_qq:
			new ShareTask(this,ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_qq).execute("");
			break;
		case R.id.rl_qzone:
			new ShareTask(this,ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_qzone).execute("");
			break;
		case R.id.rl_more:
			new ShareTask(this,ZFiveApplication.getInstance().shareStr,ll_content).execute("");
			break;
		// Opens NormalFragmentActivity with flag 姓名起源 and the mReturnUserInfo field as extras.
		case R.id.tv_qiyuan:
			Intent intent = new Intent();
			intent.setClass(this,NormalFragmentActivity.class);
			intent.putExtra("flag","姓名起源");
			intent.putExtra("mReturnUserInfo",mReturnUserInfo);
			startActivity(intent);
			break;
		}
	}
	/**
	 * ll_content is the view every ShareTask in this activity receives.
	 */
	private LinearLayout ll_content;
	private ReturnUserInfo mReturnUserInfo;
	private TextView title;
	private RelativeLayout rl_pyq;
	private RelativeLayout rl_weixin;
	private RelativeLayout rl_qq;
	private RelativeLayout rl_qzone;
	private RelativeLayout rl_more;

	/**
	 * Looks up every view by id. It has to run after setContentView in onCreate, because setData
	 * and the handlers use these fields. Only the five share rows get this activity as their click
	 * listener.
	 */
	protected void initView() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		f_scbz_txt_gong1= (TextView) findViewById(R.id.f_scbz_txt_gong1);
		f_scbz_txt_gong2= (TextView) findViewById(R.id.f_scbz_txt_gong2);
		f_scbz_txt_gong3= (TextView) findViewById(R.id.f_scbz_txt_gong3);
		f_scbz_txt_gong4= (TextView) findViewById(R.id.f_scbz_txt_gong4);
		
		f_scbz_txt_nong1= (TextView) findViewById(R.id.f_scbz_txt_nong1);
		f_scbz_txt_nong2= (TextView) findViewById(R.id.f_scbz_txt_nong2);
		f_scbz_txt_nong3= (TextView) findViewById(R.id.f_scbz_txt_nong3);
		f_scbz_txt_nong4= (TextView) findViewById(R.id.f_scbz_txt_nong4);
		
		f_scbz_txt_bazi1= (TextView) findViewById(R.id.f_scbz_txt_bazi1);
		f_scbz_txt_bazi2= (TextView) findViewById(R.id.f_scbz_txt_bazi2);
		f_scbz_txt_bazi3= (TextView) findViewById(R.id.f_scbz_txt_bazi3);
		f_scbz_txt_bazi4= (TextView) findViewById(R.id.f_scbz_txt_bazi4);
		
		f_scbz_txt_wux1= (TextView) findViewById(R.id.f_scbz_txt_wux1);
		f_scbz_txt_wux2= (TextView) findViewById(R.id.f_scbz_txt_wux2);
		f_scbz_txt_wux3= (TextView) findViewById(R.id.f_scbz_txt_wux3);
		f_scbz_txt_wux4= (TextView) findViewById(R.id.f_scbz_txt_wux4);
		
		f_scbz_txt_nayin1= (TextView) findViewById(R.id.f_scbz_txt_nayin1);
		f_scbz_txt_nayin2= (TextView) findViewById(R.id.f_scbz_txt_nayin2);
		f_scbz_txt_nayin3= (TextView) findViewById(R.id.f_scbz_txt_nayin3);
		f_scbz_txt_nayin4= (TextView) findViewById(R.id.f_scbz_txt_nayin4);
		f_scbz_txt_bzwxgs= (TextView) findViewById(R.id.f_scbz_txt_bzwxgs);
		
		f_scbz_txt_shisheng1= (TextView) findViewById(R.id.f_scbz_txt_shisheng1);
		f_scbz_txt_shisheng2= (TextView) findViewById(R.id.f_scbz_txt_shisheng2);
		f_scbz_txt_shisheng3= (TextView) findViewById(R.id.f_scbz_txt_shisheng3);
		f_scbz_txt_shisheng4= (TextView) findViewById(R.id.f_scbz_txt_shisheng4);
		tv_rztg_title= (TextView) findViewById(R.id.tv_rztg_title);
		tv_name= (TextView) findViewById(R.id.tv_name);
		tv_sex= (TextView) findViewById(R.id.tv_sex);
		tv_shengxiao= (TextView) findViewById(R.id.tv_shengxiao);
		tv_xingzuo= (TextView) findViewById(R.id.tv_xingzuo);
		tv_brithDay= (TextView) findViewById(R.id.tv_brithDay);
		tv_age= (TextView) findViewById(R.id.tv_age);
		tv_sex= (TextView) findViewById(R.id.tv_sex);
		mContent00= (LinearLayout) findViewById(R.id.mContent00);
		mContent01= (LinearLayout) findViewById(R.id.mContent01);
		mContent02= (LinearLayout) findViewById(R.id.mContent02);
		mContent03= (LinearLayout) findViewById(R.id.mContent03);
		mContent04= (LinearLayout) findViewById(R.id.mContent04);
		title = (TextView) findViewById(R.id.title);
		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq  = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone  = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more  = (RelativeLayout) findViewById(R.id.rl_more);
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}

}
