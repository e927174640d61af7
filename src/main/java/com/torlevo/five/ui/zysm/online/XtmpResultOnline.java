/*
 * Shows results computed from a date, time and sex passed in the starting Intent's extras, with
 * actions to share the screen. onCreate inflates the layout, binds the views through initView,
 * then runs LuozhuangPaipanClass.paipan once and copies its result arrays into fields. onResume
 * calls setData, which also calls DataResult.birth_era for calendar and column strings and writes
 * everything into the bound views and into rows of TextViews built at run time. Because setData
 * runs again on every resume, it resets the element counters and empties its containers before
 * refilling them. The inner DayunsAdapter feeds the liunian strings to a grid, and the menu and
 * share layouts each start a ShareTask over ll_content.
 */
package com.torlevo.five.ui.zysm.online;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangPaipanClass;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.MyGridView;

import java.util.Calendar;

/**
 * Implements OnClickListener so initView can register the activity itself on the five share
 * layouts; onClick dispatches on the view id.
 */
public class XtmpResultOnline extends BaseActivity implements View.OnClickListener{

	/**
	 * Containers from the layout that setData clears and refills on each resume; the inner rows
	 * are created fresh inside setData and added under these.
	 */
	private LinearLayout mContent1,mContent2,mContent4,mContent6,mContent7;
	private MyGridView gv_dayuns;
	/**
	 * Backs the gv_dayuns grid; it is created and attached in initView and handed the liunian
	 * array in setData.
	 */
	private DayunsAdapter dayunsAdapter;
	
	private int danfu = 0;
	/**
	 * Per-character tallies filled by the loop in setData and printed in the f_scbz_txt_bzwxgs
	 * summary line.
	 */
	private int huoNum = 0;
	private int jinNum = 0;
	String mName = "";
	String mSex = "";
	private int muNum = 0;
	/**
	 * Each of these eight arrays starts as a four-slot placeholder, but setData replaces it with a
	 * reference to the matching array on luozhuangPaipanClass, so its length and null slots are
	 * whatever that object holds.
	 */
	public String[] shishengday = new String[4];
	public String[] shishengmonth = new String[4];
	public String[] shishengtime = new String[4];
	public String[] shishengyear = new String[4];
	private int shuiNum = 0;
	private int tuNum = 0;
	public String[] zhangganday = new String[4];
	public String[] zhangganmonth = new String[4];
	public String[] zhanggantime = new String[4];
	public String[] zhangganyear = new String[4];
	private TextView f_scbz_txt_gong1,f_scbz_txt_gong2,f_scbz_txt_gong3,f_scbz_txt_gong4;
	private TextView f_scbz_txt_nong1,f_scbz_txt_nong2,f_scbz_txt_nong3,f_scbz_txt_nong4;
	private TextView f_scbz_txt_bazi1,f_scbz_txt_bazi2,f_scbz_txt_bazi3,f_scbz_txt_bazi4;
	private TextView f_scbz_txt_wux1,f_scbz_txt_wux2,f_scbz_txt_wux3,f_scbz_txt_wux4;
	private TextView f_scbz_txt_nayin1,f_scbz_txt_nayin2,f_scbz_txt_nayin3,f_scbz_txt_nayin4;
	private TextView f_scbz_txt_shisheng1,f_scbz_txt_shisheng2,f_scbz_txt_shisheng3,f_scbz_txt_shisheng4;
	private TextView f_scbz_txt_zhisheng1,f_scbz_txt_zhisheng2,f_scbz_txt_zhisheng3,f_scbz_txt_zhisheng4;
	
	private TextView f_scbz_txt_bzwxgs;//八字的五行个数
	private TextView tv_name,tv_sex,tv_shengxiao,tv_xingzuo,tv_brithDay,tv_age;
	
	/**
	 * Eight tiles, one per character of the joined wuxing strings, in order; setData picks each
	 * tile's background from the character at its index.
	 */
	private ImageView img_wuxing_1,img_wuxing_2,img_wuxing_3,img_wuxing_4,img_wuxing_5,img_wuxing_6,img_wuxing_7,img_wuxing_8;
	private LinearLayout ll_content;
	private RelativeLayout rl_more,rl_pyq,rl_qq,rl_qzone,rl_weixin;
	
	/**
	 * Result arrays taken from luozhuangPaipanClass in onCreate; setData null-checks the three
	 * Dayun arrays and nayins but reads dayuns, dayunNian and dayunSui without a check.
	 */
	String[] DayunArrayshengsha ;
	String[] DayunArrayshengsi;
	String[] DayunArrayshisheng ;
	String[] dayuns,dayunSui,dayunNian,liunian;
	String sizhushensha;
	
	private String[] nayins;
	/**
	 * Raw strings from the Intent extras; they are parsed with Integer.parseInt in onCreate and
	 * again in setData, so a non-numeric value throws in both places.
	 */
	String year,month,day,hour,minute;
	/**
	 * Computed once in onCreate and read on every setData; it is not rebuilt on resume, so the
	 * display reflects only the extras present when the activity was created.
	 */
	LuozhuangPaipanClass luozhuangPaipanClass;
	String[] shengsha;
	
	SQLiteDatabase db;
	
	private TextView title;
	
	private ReturnUserInfo mReturnUserInfo;
	
	@Override
        public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home closes the screen; the share item starts a ShareTask with the shared text from
	 * ZFiveApplication and the ll_content view. Both cases still return the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.share:
				new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
				break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Order matters: setContentView must come before initView because findViewById only finds
	 * views in the inflated layout, and paipan must finish here before onResume runs setData
	 * against its results.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xtmpresult);
		setToolbar("先天命盘");
		
		initView();

		// getExtras returns null when the Intent carries no extras, and the getString calls below
		// would then throw; the launcher must supply every key read here.
		Bundle bundle = getIntent().getExtras();

		year = bundle.getString("syear");
		day = bundle.getString("sday");
		month = bundle.getString("smonth");
		hour = bundle.getString("shour");
		minute = bundle.getString("sminute");
		
		mName = bundle.getString("mName");
		mSex = bundle.getString("mSex");
		
		// Bundle.getInt yields 0 when the key is absent.
		danfu = bundle.getInt("danfu");

		luozhuangPaipanClass = new LuozhuangPaipanClass();
		// Any exception from parsing or computing, including one from a null mSex, is only
		// printed; the getters below are still called on the same object whether or not paipan
		// completed.
		try {
			// Only the exact string 男 selects sex.man; any other value selects sex.woman.
			if (mSex.equals("男")) {
				luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.man);
			} else {
				luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.woman);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dayuns = luozhuangPaipanClass.getDayunArray();
		dayunNian = luozhuangPaipanClass.getDayunNian();
		dayunSui = luozhuangPaipanClass.getDayunSui();

		shengsha = luozhuangPaipanClass.getLiunianshenshas();
		liunian = luozhuangPaipanClass.getLiunians();
			
		DayunArrayshengsha = luozhuangPaipanClass.getDayunArrayshengsha();
		DayunArrayshengsi = luozhuangPaipanClass.getDayunArrayshengsi();
		DayunArrayshisheng = luozhuangPaipanClass.getDayunArrayshisheng();
		sizhushensha = luozhuangPaipanClass.getSizhushensha().trim();
		
		nayins = luozhuangPaipanClass.getNayins();
	}
	
	/**
	 * setData runs on every resume, not just the first, and any exception it throws is swallowed
	 * here, which can leave some views filled and the rest unchanged.
	 */
	@Override
	public void onResume() {
		super.onResume();
          
		try {

			setData();	
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the whole display: calendar and column strings from DataResult, the element tiles and
	 * counts from the wuxing characters, and the zhanggan/shisheng, dayun, shensha and nayin
	 * content from luozhuangPaipanClass. It relies on onCreate having filled those fields and on
	 * initView having bound every view.
	 */
	public void setData() {		
		// birth_era receives the same raw strings from the extras; each of the four strings read
		// below is split on a double space and indexed 0 to 3, so each must yield at least four
		// parts or the indexing throws.
		DataResult.birth_era(year, month, day, hour, minute);

		//公历
		String gongli[] = DataResult.gongli.split("  ");
		//农历
		String nongli[] = DataResult.nongli.split("  ");
		//八字
		String bazi[] = DataResult.bazi.split("  ");
		//五行
		String wuxing[] = DataResult.wuxing.split("  ");
		//属相
		String shengxiao = DataResult.shengxiao;
		

		// Month is parsed again here, so a non-numeric month also stops setData at this point.
		String jijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));

		// Only richen[0], the first character of the third wuxing part, is used, in the summary
		// text.
		char[] richen = wuxing[2].toCharArray();

		StringBuilder wuxingwuxing = new StringBuilder();
		// Joining the four parts gives one character per tile when each part has two characters:
		// with parts 火土, 金水, 木木, 水火 the loop sees 8 characters, tiles 1 to 8 get fire, earth,
		// gold, water, wood, wood, water, fire, and the counts become 2 fire, 1 gold, 2 wood, 2
		// water, 1 earth.
		wuxingwuxing.append(wuxing[0]).append(wuxing[1]).append(wuxing[2]).append(wuxing[3]);
		char[] zhubenwuxing = wuxingwuxing.toString().toCharArray();
		huoNum = jinNum = muNum = shuiNum = tuNum = 0;// setData 每次 onResume 都会执行，先清零

		// Each index is tested against all five characters; a character matching none is neither
		// counted nor drawn, and an index past 7 is counted but falls to the default branch with
		// no tile to paint.
		for (int i = 0; i < zhubenwuxing.length; i++) {
			if (new StringBuilder().append(zhubenwuxing[i]).append("").toString().equals("火")) {
				huoNum++;
				switch (i) {
					case 0:
						img_wuxing_1.setBackgroundResource(R.drawable.wuxing_fire);
						break;
					case 1:
						img_wuxing_2.setBackgroundResource(R.drawable.wuxing_fire);
						break;
					case 2:
						img_wuxing_3.setBackgroundResource(R.drawable.wuxing_fire);
						break;
					case 3:
						img_wuxing_4.setBackgroundResource(R.drawable.wuxing_fire);
						break;
					case 4:
						img_wuxing_5.setBackgroundResource(R.drawable.wuxing_fire);
						break;
					case 5:
						img_wuxing_6.setBackgroundResource(R.drawable.wuxing_fire);
						break;
					case 6:
						img_wuxing_7.setBackgroundResource(R.drawable.wuxing_fire);
						break;
					case 7:
						img_wuxing_8.setBackgroundResource(R.drawable.wuxing_fire);
						break;
					default:
						break;
				}
			}

			if (new StringBuilder().append(zhubenwuxing[i]).append("").toString().equals("金")) {
				jinNum++;
				switch (i) {
					case 0:
						img_wuxing_1.setBackgroundResource(R.drawable.wuxing_gold);
						break;
					case 1:
						img_wuxing_2.setBackgroundResource(R.drawable.wuxing_gold);
						break;
					case 2:
						img_wuxing_3.setBackgroundResource(R.drawable.wuxing_gold);
						break;
					case 3:
						img_wuxing_4.setBackgroundResource(R.drawable.wuxing_gold);
						break;
					case 4:
						img_wuxing_5.setBackgroundResource(R.drawable.wuxing_gold);
						break;
					case 5:
						img_wuxing_6.setBackgroundResource(R.drawable.wuxing_gold);
						break;
					case 6:
						img_wuxing_7.setBackgroundResource(R.drawable.wuxing_gold);
						break;
					case 7:
						img_wuxing_8.setBackgroundResource(R.drawable.wuxing_gold);
						break;
					default:
						break;
				}
			}

			if (new StringBuilder().append(zhubenwuxing[i]).append("").toString().equals("木")) {
				muNum++;
				switch (i) {
					case 0:
						img_wuxing_1.setBackgroundResource(R.drawable.wuxing_wood);
						break;
					case 1:
						img_wuxing_2.setBackgroundResource(R.drawable.wuxing_wood);
						break;
					case 2:
						img_wuxing_3.setBackgroundResource(R.drawable.wuxing_wood);
						break;
					case 3:
						img_wuxing_4.setBackgroundResource(R.drawable.wuxing_wood);
						break;
					case 4:
						img_wuxing_5.setBackgroundResource(R.drawable.wuxing_wood);
						break;
					case 5:
						img_wuxing_6.setBackgroundResource(R.drawable.wuxing_wood);
						break;
					case 6:
						img_wuxing_7.setBackgroundResource(R.drawable.wuxing_wood);
						break;
					case 7:
						img_wuxing_8.setBackgroundResource(R.drawable.wuxing_wood);
						break;
					default:
						break;
				}
			}

			if (new StringBuilder().append(zhubenwuxing[i]).append("").toString().equals("水")) {
				shuiNum++;
				switch (i) {
					case 0:
						img_wuxing_1.setBackgroundResource(R.drawable.wuxing_water);
						break;
					case 1:
						img_wuxing_2.setBackgroundResource(R.drawable.wuxing_water);
						break;
					case 2:
						img_wuxing_3.setBackgroundResource(R.drawable.wuxing_water);
						break;
					case 3:
						img_wuxing_4.setBackgroundResource(R.drawable.wuxing_water);
						break;
					case 4:
						img_wuxing_5.setBackgroundResource(R.drawable.wuxing_water);
						break;
					case 5:
						img_wuxing_6.setBackgroundResource(R.drawable.wuxing_water);
						break;
					case 6:
						img_wuxing_7.setBackgroundResource(R.drawable.wuxing_water);
						break;
					case 7:
						img_wuxing_8.setBackgroundResource(R.drawable.wuxing_water);
						break;
					default:
						break;
				}
			}

			if (new StringBuilder().append(zhubenwuxing[i]).append("").toString().equals("土")) {
				tuNum++;
				switch (i) {
					case 0:
						img_wuxing_1.setBackgroundResource(R.drawable.wuxing_earth);
						break;
					case 1:
						img_wuxing_2.setBackgroundResource(R.drawable.wuxing_earth);
						break;
					case 2:
						img_wuxing_3.setBackgroundResource(R.drawable.wuxing_earth);
						break;
					case 3:
						img_wuxing_4.setBackgroundResource(R.drawable.wuxing_earth);
						break;
					case 4:
						img_wuxing_5.setBackgroundResource(R.drawable.wuxing_earth);
						break;
					case 5:
						img_wuxing_6.setBackgroundResource(R.drawable.wuxing_earth);
						break;
					case 6:
						img_wuxing_7.setBackgroundResource(R.drawable.wuxing_earth);
						break;
					case 7:
						img_wuxing_8.setBackgroundResource(R.drawable.wuxing_earth);
						break;
					default:
						break;
				}
			}
		}
		
		// These are reference assignments, so the fields share the arrays held by
		// luozhuangPaipanClass rather than copies.
		zhangganyear = luozhuangPaipanClass.zhangganyear;
		zhangganmonth = luozhuangPaipanClass.zhangganmonth;
		zhangganday = luozhuangPaipanClass.zhangganday;
		zhanggantime = luozhuangPaipanClass.zhanggantime;
		shishengyear = luozhuangPaipanClass.shishengyear;
		shishengmonth = luozhuangPaipanClass.shishengmonth;
		shishengday = luozhuangPaipanClass.shishengday;
		shishengtime = luozhuangPaipanClass.shishengtime;
		
		// Each column lists one line per non-null zhanggan entry, joined with the shisheng entry
		// at the same index, so the shisheng array must be at least as long as the zhanggan one. A
		// null slot is skipped: entries at 0 and 2 give a two-line column.
		StringBuffer zysbby = new StringBuffer();
		for (int i = 0; i < zhangganyear.length; i++) {
			if (zhangganyear[i] != null) {
				zysbby.append(zhangganyear[i]+""
		+shishengyear[i]+"\n");
			}
		}
		
		f_scbz_txt_zhisheng1.setText(zysbby.toString());
		
		StringBuffer zysbby1 = new StringBuffer();
		for (int i = 0; i < zhangganmonth.length; i++) {
			if (zhangganmonth[i] != null) {
				zysbby1.append(zhangganmonth[i]+""
						+shishengmonth[i]+"\n");
			}
		}
		f_scbz_txt_zhisheng2.setText(""+zysbby1.toString());
		StringBuffer zysbby2 = new StringBuffer();
		for (int i = 0; i < zhangganday.length; i++) {
			if (zhangganday[i] != null) {
				zysbby2.append(zhangganday[i]+""
						+shishengday[i]+"\n");
			}
		}
		f_scbz_txt_zhisheng3.setText(""+zysbby2.toString());
		StringBuffer zysbby3 = new StringBuffer();
		for (int i = 0; i < zhanggantime.length; i++) {
			if (zhanggantime[i] != null) {
				zysbby3.append(zhanggantime[i]+""
						+shishengtime[i]+"\n");
			}
		}
		f_scbz_txt_zhisheng4.setText(""+zysbby3.toString());
		
		// Age is the plain difference of calendar years, so it is the same whether or not the
		// birthday has passed this year.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		
		tv_name.setText("姓名："+mName);
		tv_sex.setText("性别："+mSex);
		tv_shengxiao.setText("属相："+shengxiao);
		tv_xingzuo.setText("星座："+TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
		tv_brithDay.setText("出生："+year+"年"+month+"月"+day+"日"+hour+"时");
		tv_age.setText("今年："+(currentYear-Integer.parseInt(year))+"岁");
		
		// Summary text assembled from the five counts, the shengxiao string, richen[0] and the
		// season string returned by getJijie.
		String bzwxgs = "    八字五行个数："+huoNum+"个火,"+jinNum+"个金,"+muNum+"个木,"+shuiNum+"个水,"+tuNum+"个土,本命属"+shengxiao+",日主天干"+richen[0]+",生于"+jijie+"季。";
		
		f_scbz_txt_gong1.setText(""+gongli[0]);
		f_scbz_txt_gong2.setText(""+gongli[1]);
		f_scbz_txt_gong3.setText(""+gongli[2]);
		f_scbz_txt_gong4.setText(""+gongli[3]);
		
		f_scbz_txt_nong1.setText(""+nongli[0]);
		f_scbz_txt_nong2.setText(""+nongli[1]);
		f_scbz_txt_nong3.setText(""+nongli[2]);
		f_scbz_txt_nong4.setText(""+nongli[3]);
		
		f_scbz_txt_bazi1.setText(""+bazi[0]);
		f_scbz_txt_bazi2.setText(""+bazi[1]);
		f_scbz_txt_bazi3.setText(""+bazi[2]);
		f_scbz_txt_bazi4.setText(""+bazi[3]);
		
		f_scbz_txt_wux1.setText(""+wuxing[0]);
		f_scbz_txt_wux2.setText(""+wuxing[1]);
		f_scbz_txt_wux3.setText(""+wuxing[2]);
		f_scbz_txt_wux4.setText(""+wuxing[3]);
		
		f_scbz_txt_bzwxgs.setText(bzwxgs);
		
		//显示大运，流年的内容
		LinearLayout mContent3= new LinearLayout(this);
		// These inner rows are new on every call, so only the five containers bound in initView
		// carry views over from an earlier call.
		mContent3.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout mContent5= new LinearLayout(this);
		mContent5.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout mContent8= new LinearLayout(this);
		mContent8.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout mContent9= new LinearLayout(this);
		mContent9.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout mContent10= new LinearLayout(this);
		mContent10.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout mContent20= new LinearLayout(this);
		mContent20.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout mContent11= new LinearLayout(this);
		mContent11.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout mContent12= new LinearLayout(this);
		mContent12.setOrientation(LinearLayout.VERTICAL);
		
		// Clearing first keeps repeated resumes from stacking a second copy of every row under the
		// same container.
		mContent1.removeAllViews();
		mContent2.removeAllViews();
		mContent4.removeAllViews();
		
		mContent6.removeAllViews();
		mContent7.removeAllViews();
		
		mContent3.removeAllViews();
		mContent5.removeAllViews();
		mContent8.removeAllViews();
		mContent9.removeAllViews();
		mContent10.removeAllViews();
		mContent20.removeAllViews();
		mContent11.removeAllViews();
		// A null liunian shows an empty grid, since getCount returns 0 for a null array.
		dayunsAdapter.setDatas(liunian);
		//大运
		for (int i = 0; i < dayuns.length; i++) {
			// One column per dayuns entry across three rows: the value, dayunNian, and dayunSui
			// with 岁 appended. dayunNian and dayunSui are indexed by the dayuns index, so they
			// need at least as many entries. Width 0 with weight 1 splits each row into equal
			// columns, and the three TextViews of a column share this one LayoutParams instance.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);    
			lp.weight=1;
			lp.topMargin=6;
			lp.gravity=Gravity.CENTER_HORIZONTAL;
			TextView textMoudel = new TextView(this);
			textMoudel.setGravity(Gravity.CENTER_HORIZONTAL);
			textMoudel.setLayoutParams(lp);
			textMoudel.setText(dayuns[i]);
			textMoudel.setTextSize(14);
			mContent3.addView(textMoudel);
			
			TextView textMoudel2 = new TextView(this);
			textMoudel2.setGravity(Gravity.CENTER_HORIZONTAL);
			textMoudel2.setLayoutParams(lp);
			textMoudel2.setText(dayunNian[i]);
			textMoudel2.setTextSize(14);
			mContent5.addView(textMoudel2);
			
			TextView textMoudel3 = new TextView(this);
			textMoudel3.setGravity(Gravity.CENTER_HORIZONTAL);
			textMoudel3.setLayoutParams(lp);
			textMoudel3.setText(""+dayunSui[i]+"岁");
			textMoudel3.setTextSize(14);
			mContent8.addView(textMoudel3);
		}
		
		TextView tv_qiyunsui = new TextView(this);
		tv_qiyunsui.setGravity(Gravity.LEFT);
		tv_qiyunsui.setPadding(12, 0, 0, 0);
		// The start age is read straight from the computing object and shown in red below the
		// rows.
		tv_qiyunsui.setText("起大运岁数："+luozhuangPaipanClass.getDayunQiSui()+"");
		tv_qiyunsui.setTextSize(14);
		tv_qiyunsui.setTextColor(Color.RED);
		// Wrap-content width with weight 1 shares out only the spare space, so these columns need
		// not be exactly equal like the rows above.
		if (DayunArrayshisheng != null) {
			for (int i = 0; i < DayunArrayshisheng.length; i++) {
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				lps.weight=1;
				TextView textMoudel4 = new TextView(this);
				textMoudel4.setGravity(Gravity.CENTER_HORIZONTAL);
				textMoudel4.setLayoutParams(lps);
				textMoudel4.setText(DayunArrayshisheng[i]);
				textMoudel4.setTextSize(14);
				mContent11.addView(textMoudel4);
			}
		}
		
		// Add order fixes the child order in mContent1: values, years, ages, shisheng, then the
		// start-age line.
		mContent1.addView(mContent3);
		mContent1.addView(mContent5);
		mContent1.addView(mContent8);
		mContent1.addView(mContent11);
		mContent1.addView(tv_qiyunsui);
		//大运神煞
		if (DayunArrayshengsha != null) {
			// Each entry is labelled with dayuns[i], so dayuns must be at least as long as
			// DayunArrayshengsha.
			for (int i = 0; i < DayunArrayshengsha.length; i++) {
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				lps.weight=1;
				TextView textMoudel6 = new TextView(this);
				textMoudel6.setGravity(Gravity.CENTER_HORIZONTAL);
				textMoudel6.setLayoutParams(lps);
				textMoudel6.setText(dayuns[i]+"："+DayunArrayshengsha[i]);
				textMoudel6.setTextSize(16);
				mContent10.addView(textMoudel6);
			}
		}
		mContent2.addView(mContent10);
		 
		// Unlike the shengsha loop, this one walks only its own array and needs no matching length
		// elsewhere.
		if (DayunArrayshengsi != null) {
			
			for (String shengsi : DayunArrayshengsi) {
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				lps.weight=1;
				TextView textMoudel7 = new TextView(this);
				textMoudel7.setGravity(Gravity.CENTER_HORIZONTAL);
				textMoudel7.setLayoutParams(lps);
				textMoudel7.setText(shengsi);
				textMoudel7.setTextSize(16);
				mContent20.addView(textMoudel7);
			}
		}
		
		mContent4.addView(mContent20);
	
		if (sizhushensha != null) {
			LinearLayout.LayoutParams lps123 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lps123.weight=1;
			TextView textMoudel12 = new TextView(this);
			textMoudel12.setGravity(Gravity.LEFT);
			textMoudel12.setLayoutParams(lps123);
			textMoudel12.setText(sizhushensha);
			textMoudel12.setTextSize(16);
			mContent12.addView(textMoudel12);
		}
		mContent6.addView(mContent12);
		
		// The hunyin text goes straight into mContent7 without a wrapper row; mContent7 was
		// cleared above, so it holds just this view.
		TextView tv_hunyin = new TextView(this);
		tv_hunyin.setGravity(Gravity.LEFT);
		tv_hunyin.setText(luozhuangPaipanClass.getHunyinShensha());
		tv_hunyin.setTextSize(16);
		mContent7.addView(tv_hunyin);
		
		// When non-null, nayins needs at least four entries, one per column.
		if (nayins != null) {
			f_scbz_txt_nayin1.setText(nayins[0]);
			f_scbz_txt_nayin2.setText(nayins[1]);
			f_scbz_txt_nayin3.setText(nayins[2]);
			f_scbz_txt_nayin4.setText(nayins[3]);
		}
		
		// Unlike the zhisheng columns, these four take a single getter string each rather than a
		// joined list.
		f_scbz_txt_shisheng1.setText(luozhuangPaipanClass.getShishengNian());
		f_scbz_txt_shisheng2.setText(luozhuangPaipanClass.getShishengYue());
		f_scbz_txt_shisheng3.setText(luozhuangPaipanClass.getShishengRi());
		f_scbz_txt_shisheng4.setText(luozhuangPaipanClass.getShishengShi());
	}
	
	/**
	 * rl_more passes no platform argument, while the other four pass a ShareTask constant; all
	 * share ll_content with the shared text from ZFiveApplication. The tv_qiyuan case opens
	 * NormalFragmentActivity with a flag string and the mReturnUserInfo field as extras.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_more:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
			break;
		
		case R.id.rl_weixin:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content,ShareTask.str_weixin).execute("");
			break;
		
		case R.id.rl_pyq:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content,ShareTask.str_pyq).execute("");
			break;
			
		case R.id.rl_qq:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content,ShareTask.str_qq).execute("");
			break;
			
		case R.id.rl_qzone:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content,ShareTask.str_qzone).execute("");
			break;
		case R.id.tv_qiyuan:
			Intent intent = new Intent();
			intent.setClass(this, NormalFragmentActivity.class);
			intent.putExtra("flag", "姓名起源");
			intent.putExtra("mReturnUserInfo", mReturnUserInfo);
			startActivity(intent);
			break;
		}
	}

    /**
     * Must run after setContentView; each cast assumes the id in xtmpresult is of that view type.
     * The adapter is attached here so setData only has to supply data, and only the five share
     * layouts get this activity as their click listener.
     */
    protected void initView() {
        ll_content = (LinearLayout) findViewById(R.id. ll_content);
        
        f_scbz_txt_gong1 = (TextView)this.findViewById(R.id.f_scbz_txt_gong1);
        f_scbz_txt_gong2 = (TextView)this.findViewById(R.id.f_scbz_txt_gong2);
        f_scbz_txt_gong3 = (TextView)this.findViewById(R.id.f_scbz_txt_gong3);
        f_scbz_txt_gong4 = (TextView)this.findViewById(R.id.f_scbz_txt_gong4);
        
        f_scbz_txt_nong1 = (TextView)this.findViewById(R.id.f_scbz_txt_nong1);
        f_scbz_txt_nong2 = (TextView)this.findViewById(R.id.f_scbz_txt_nong2);
        f_scbz_txt_nong3 = (TextView)this.findViewById(R.id.f_scbz_txt_nong3);
        f_scbz_txt_nong4 = (TextView)this.findViewById(R.id.f_scbz_txt_nong4);
        
        f_scbz_txt_bazi1 = (TextView)this.findViewById(R.id.f_scbz_txt_bazi1);
        f_scbz_txt_bazi2 = (TextView)this.findViewById(R.id.f_scbz_txt_bazi2);
        f_scbz_txt_bazi3 = (TextView)this.findViewById(R.id.f_scbz_txt_bazi3);
        f_scbz_txt_bazi4 = (TextView)this.findViewById(R.id.f_scbz_txt_bazi4);
        
        f_scbz_txt_wux1 = (TextView)this.findViewById(R.id.f_scbz_txt_wux1);
        f_scbz_txt_wux2 = (TextView)this.findViewById(R.id.f_scbz_txt_wux2);
        f_scbz_txt_wux3 = (TextView)this.findViewById(R.id.f_scbz_txt_wux3);
        f_scbz_txt_wux4 = (TextView)this.findViewById(R.id.f_scbz_txt_wux4);
        
        f_scbz_txt_nayin1 = (TextView)this.findViewById(R.id.f_scbz_txt_nayin1);
        f_scbz_txt_nayin2 = (TextView)this.findViewById(R.id.f_scbz_txt_nayin2);
        f_scbz_txt_nayin3 = (TextView)this.findViewById(R.id.f_scbz_txt_nayin3);
        f_scbz_txt_nayin4 = (TextView)this.findViewById(R.id.f_scbz_txt_nayin4);
        
        f_scbz_txt_bzwxgs = (TextView)this.findViewById(R.id.f_scbz_txt_bzwxgs);
        f_scbz_txt_shisheng1 = (TextView)this.findViewById(R.id.f_scbz_txt_shisheng1);
        f_scbz_txt_shisheng2 = (TextView)this.findViewById(R.id.f_scbz_txt_shisheng2);
        f_scbz_txt_shisheng3 = (TextView)this.findViewById(R.id.f_scbz_txt_shisheng3);
        f_scbz_txt_shisheng4 = (TextView)this.findViewById(R.id.f_scbz_txt_shisheng4);
        
        img_wuxing_1 = (ImageView)this.findViewById(R.id.img_wuxing_1);
        img_wuxing_2 = (ImageView)this.findViewById(R.id.img_wuxing_2);
        img_wuxing_3 = (ImageView)this.findViewById(R.id.img_wuxing_3);
        img_wuxing_4 = (ImageView)this.findViewById(R.id.img_wuxing_4);
        img_wuxing_5 = (ImageView)this.findViewById(R.id.img_wuxing_5);
        img_wuxing_6 = (ImageView)this.findViewById(R.id.img_wuxing_6);
        img_wuxing_7 = (ImageView)this.findViewById(R.id.img_wuxing_7);
        img_wuxing_8 = (ImageView)this.findViewById(R.id.img_wuxing_8);
        
        f_scbz_txt_zhisheng1 = (TextView)this.findViewById(R.id.f_scbz_txt_zhisheng1);
        f_scbz_txt_zhisheng2 = (TextView)this.findViewById(R.id.f_scbz_txt_zhisheng2);
        f_scbz_txt_zhisheng3 = (TextView)this.findViewById(R.id.f_scbz_txt_zhisheng3);
        f_scbz_txt_zhisheng4 = (TextView)this.findViewById(R.id.f_scbz_txt_zhisheng4);
        
        gv_dayuns = (MyGridView) findViewById(R.id.gv_dayuns);
        dayunsAdapter = new DayunsAdapter(this);
        gv_dayuns.setAdapter(dayunsAdapter);
        gv_dayuns.setFocusable(false);
        
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
        tv_age = (TextView) findViewById(R.id.tv_age);
        
        mContent1 = (LinearLayout) findViewById(R.id.mContent1);
        mContent2= (LinearLayout) findViewById(R.id.mContent2);
        mContent4= (LinearLayout) findViewById(R.id.mContent4);
        
        mContent6= (LinearLayout) findViewById(R.id.mContent6);
        
        mContent7= (LinearLayout) findViewById(R.id.mContent7);
        title = (TextView)findViewById(R.id.title);
        
        rl_pyq  = (RelativeLayout) findViewById(R.id.rl_pyq);
        rl_weixin  = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_qq  = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
        rl_more  = (RelativeLayout) findViewById(R.id.rl_more);
        
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }
    
	/**
	 * Grid adapter over a string array that setDatas replaces as a whole before telling the grid
	 * to redraw.
	 */
	class DayunsAdapter extends BaseAdapter {
		String[] datas;
		LayoutInflater inflater = null;
		Activity activity;

		public DayunsAdapter(Activity activity) {
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public String[] getDatas() {
			return datas;
		}

		public void setDatas(String[] datas) {
			this.datas = datas;
			notifyDataSetChanged();
		}

		/**
		 * A null array counts as empty, so the grid asks getView for no positions before setDatas
		 * supplies data.
		 */
		@Override
		public int getCount() {
			return datas == null ? 0 : datas.length;
		}

		@Override
		public String getItem(int position) {
			return datas != null ? datas[position] : null;
		}

		/**
		 * Reuses a recycled row when one is offered, finding its TextView through the tag instead
		 * of searching again. Each entry is split on commas and shown as the second part above the
		 * first: a,b shows b, then a on the next line; an entry without a comma throws
		 * ArrayIndexOutOfBoundsException.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_liunian_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String[] temp = datas[position].split(",");
			holder.title.setText(temp[1]+"\n"+temp[0]);
			return convertView;
		}
		
		/**
		 * Holds the row's TextView so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView title;
		}

	}
}
