/*
 * Builds a five-elements (wuxing) analysis screen from a birth date, time, name and sex passed as
 * intent extras. onCreate calls DataResult.birth_era, which fills static strings (bazi, wuxing,
 * gongli, nongli, shengxiao), and runs LuozhuangPaipanClass.paipan. It then copies the eight
 * pillar characters into static stem and branch fields and scores each element with getData(int,
 * int). The static helpers getInt and getData(String) read those scores, so the fields must be
 * assigned before they run. onCreate then compares the same-kind and other-kind sums to choose a
 * favored element, and finally setData fills the chart rows, element icons, hidden stems, ten gods
 * and nayin.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangPaipanClass;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.core.wuxing.WuxingScore;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 
 * 类名: ZY_WuxingActivity 
 * 类描述: 五行页
 *
 */
public class ZY_WuxingActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Personal header row; setData fills each with a Chinese label prefix plus the intent value or
	 * a derived value such as zodiac sign or age.
	 */
	private TextView tv_name,tv_sex,tv_shengxiao,tv_xingzuo,tv_brithDay,tv_age;//姓名，性别，属相，星座，出生日期，年龄
	private TextView f_scbz_txt_gong1, f_scbz_txt_gong2, f_scbz_txt_gong3,
	f_scbz_txt_gong4;//公历
	private TextView f_scbz_txt_nong1, f_scbz_txt_nong2, f_scbz_txt_nong3,
	f_scbz_txt_nong4;//农历
	private TextView f_scbz_txt_bazi1, f_scbz_txt_bazi2, f_scbz_txt_bazi3,
	f_scbz_txt_bazi4;//八字
	private TextView f_scbz_txt_wux1, f_scbz_txt_wux2, f_scbz_txt_wux3,
	f_scbz_txt_wux4;//五行
	/**
	 * Four cells per row, one per pillar in year, month, day, hour order, matching the order of
	 * the two-space-separated parts of the DataResult strings.
	 */
	private TextView f_scbz_txt_nayin1, f_scbz_txt_nayin2, f_scbz_txt_nayin3,f_scbz_txt_nayin4;//纳音
	private TextView f_scbz_txt_zhisheng1, f_scbz_txt_zhisheng2, f_scbz_txt_zhisheng3,f_scbz_txt_zhisheng4;//藏干
	private TextView f_scbz_txt_shisheng1, f_scbz_txt_shisheng2,f_scbz_txt_shisheng3, f_scbz_txt_shisheng4;//十神
	/**
	 * Receives the one-line summary sentence built in setData from the element counts, zodiac
	 * animal, day stem and season.
	 */
	private TextView f_scbz_txt_bzwxgs;//命局五行
	/**
	 * Each shows the BigDecimal score of one element as its plain decimal string.
	 */
	private TextView tv_jinscore, tv_muscore, tv_shuiscore, tv_huoscore,tv_tuscore;//五行积分
	private TextView tv_tiangan, tv_wuxing, tv_wuxingnum, tv_tongleiwuxing,tv_yileiwuxing;//八字
	private TextView tv_tongleifen,tv_yileifen,tv_zhonghefen;//同类积分，异类积分，总合积分
	private TextView tv_xiyongshen1,tv_xiyongshen2;//喜用神
	/**
	 * onCreate sets each bar to a truncated integer percent (0 to 100) of the five-score total,
	 * pairing pb1..pb5 with tv1..tv5 in the same element order.
	 */
	private ProgressBar pb1,pb2,pb3,pb4,pb5;//占比，金，木，水，火，土
	private TextView tv1,tv2,tv3,tv4,tv5;//占比，金，木，水，火，土
	/**
	 * One icon per character of the joined element string in setData: index 0 goes to img_wuxing_1
	 * and index 7 to img_wuxing_8.
	 */
	private ImageView img_wuxing_1, img_wuxing_2, img_wuxing_3, img_wuxing_4,img_wuxing_5, img_wuxing_6, img_wuxing_7, img_wuxing_8;
	private ImageView img_back,img_share;
	private LinearLayout ll_content;
	private TextView tv_more;

	/**
	 * Element counters filled in onCreate from the whole element string; setData declares locals
	 * with the same names and recounts from zero, so these do not feed the summary sentence.
	 */
	private int huoNum = 0;
	private int jinNum = 0;
	/**
	 * Nayin names from the paipan result; setData shows the first four when the array is not null.
	 */
	private String[] nayins;
	LuozhuangPaipanClass luozhuangPaipanClass;

	String mName = "";
	String mSex = "";
	String year;
	String day;
	String month;
	String hour;
	String minute;
	private int muNum = 0;
	public String[] shishengday = new String[4]; // 日十神
	public String[] shishengmonth = new String[4]; // 月十神
	public String[] shishengtime = new String[4]; // 时十神
	public String[] shishengyear = new String[4]; // 年十神
	private int shuiNum = 0;
	private int tuNum = 0;
	public String[] zhangganday = new String[4]; // 日藏干
	public String[] zhangganmonth = new String[4]; // 月藏干
	public String[] zhanggantime = new String[4]; // 时藏干
	public String[] zhangganyear = new String[4]; // 年藏干
	/**
	 * Static so that the static helpers getInt and getData(String) can read them; they stay null
	 * until onCreate assigns them and are shared by every instance of this activity.
	 */
	private static BigDecimal muScore = null;//木
	private static BigDecimal huoScore = null;//火
	private static BigDecimal tuScore = null;//土
	private static BigDecimal jinScore = null;//金
	private static BigDecimal shuiScore = null;//水

	/**
	 * Placeholders that onCreate overwrites with the real pillar characters; getData(int, int)
	 * reads all eight, always using monthZhi as the first key of each lookup.
	 */
	private static String yearGan = "庚";// 年干
	private static String monthGan = "己";// 月干
	private static String dayGan = "丙";// 日干
	private static String hourGan = "癸";// 时干

	/**
	 * Copy of the day stem; its value picks the branch in onCreate, getInt and getData(String).
	 */
	private static String riGan = "丙";// 日干
	private static String yearZhi = "午";// 年枝
	private static String monthZhi = "卯";// 月枝
	private static String dayZhi = "戌";// 日枝
	private static String hourZhi = "巳";// 时枝

	/**
	 * Parses the extras, computes the chart, picks the favored element and fills every view. Views
	 * must exist before any text is set, so initViews runs right after setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx);
		initViews();
		// Every value, including the numbers, arrives as a String under the keys below; year,
		// month, day, hour and minute are parsed with Integer.parseInt later.
		final Bundle b = this.getIntent().getExtras();
		year = b.getString("syear");
		day = b.getString("sday");
		month = b.getString("smonth");
		hour = b.getString("shour");
		minute = b.getString("sminute");
		mName = b.getString("mName");
		mSex = b.getString("mSex");
		// Fills the static DataResult fields that the splits below and setData read, so this call
		// must come first.
		DataResult.birth_era(year, month, day, hour, minute);
		luozhuangPaipanClass = new LuozhuangPaipanClass();
		// A parse or paipan failure is only printed; execution continues with whatever the
		// LuozhuangPaipanClass instance holds.
		try {
			if(mSex.equals("男")){
				luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.man);
			}else{
				luozhuangPaipanClass.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), luozhuanglvhehun.sex.woman);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		nayins = luozhuangPaipanClass.getNayins();
		// Each DataResult string holds four pillars separated by two spaces. Joining them gives
		// eight characters in stem/branch order; for example "庚午  己卯  丙戌  癸巳" becomes "庚午己卯丙戌癸巳".
		// These splits sit outside the try below, so a string with fewer than four parts throws
		// out of onCreate.
		String[] split1 = DataResult.bazi.split("  ");
		String[] split2 = DataResult.wuxing.split("  ");
		String wuxing =split2[0] + split2[1] + split2[2] + split2[3];
		String bazi =split1[0] + split1[1] + split1[2] + split1[3];
		char[] wuxingChars = wuxing.toCharArray();
		char[] baziChars = bazi.toCharArray();
		// Any exception from here on is swallowed by the empty catch at the end, which leaves
		// later views with their layout text and skips setData.
		try {
			yearGan = baziChars[0] + "";
			yearZhi = baziChars[1] + "";
			monthGan = baziChars[2] + "";
			monthZhi = baziChars[3] + "";
			dayGan = baziChars[4] + "";
			dayZhi = baziChars[5] + "";
			hourGan = baziChars[6] + "";
			hourZhi = baziChars[7] + "";
			riGan = dayGan;

			//五行个数
			for (int i = 0; i < wuxingChars.length; i++) {
				if ((wuxingChars[i] + "").equals("火")) {
					huoNum++;
				} else if ((wuxingChars[i] + "").equals("金")) {
					jinNum++;
				} else if ((wuxingChars[i] + "").equals("木")) {
					muNum++;
				} else if ((wuxingChars[i] + "").equals("水")) {
					shuiNum++;
				} else if ((wuxingChars[i] + "").equals("土")) {
					tuNum++;
				}
			}

			// Each call sums two adjacent entries (start and end) of the score arrays for all
			// eight pillar characters. The five pairs (0,1) to (8,9) become the wood, fire, earth,
			// metal and water scores, as the assignments below show.
			float yearGMuScore = getData(0, 1);
			float monthGMuScore = getData(2, 3);
			float dayGMuScore = getData(4, 5);
			float hourGMuScore = getData(6, 7);
			float yearZMuScore = getData(8, 9);

			// Float copies used only to choose the smallest candidate below; some branches
			// overwrite them to carry a running minimum, which leaves the BigDecimal scores
			// unchanged for display.
			Float huoScoreTmp =  new Float(monthGMuScore);
			Float jinScoreTmp = new Float(hourGMuScore);
			Float tuScoreTmp = new Float(dayGMuScore);
			Float muScoreTmp = new Float(yearGMuScore);
			Float shuiScoreTmp = new Float(yearZMuScore);

			// Going through Float.toString gives BigDecimal the short decimal form, so 0.1f
			// becomes 0.1 rather than the long binary expansion, and the later sums and the text
			// in tv_jinscore etc. stay readable.
			muScore = new BigDecimal(Float.toString(yearGMuScore));
			huoScore = new BigDecimal(Float.toString(monthGMuScore));
			tuScore = new BigDecimal(Float.toString(dayGMuScore));
			jinScore = new BigDecimal(Float.toString(hourGMuScore));
			shuiScore = new BigDecimal(Float.toString(yearZMuScore));

			// The sign decides strength: positive when the same-kind sum beats the other-kind sum.
			// A tie gives 0 and falls into the weak branch below.
			int riGanQiang = getInt(riGan);
			// Returns [same-kind sum, other-kind sum, their difference]; only these three entries
			// are shown.
			float[] data = getData(riGan);
			// If every score is 0, each division below is 0/0, which is NaN, and the int cast
			// turns NaN into 0, so all bars read 0%.
			Float total = new Float(muScore.add(huoScore).add(tuScore).add(jinScore).add(shuiScore).floatValue());  
			// The cast truncates, so for example 3.3 out of 10 shows 33%, and the five percents
			// can add up to less than 100.
			int muProcess = (int) (muScore.floatValue() / total.floatValue() * 100);
			int huoProcess = (int) (huoScore.floatValue() / total.floatValue() * 100);
			int tuProcess = (int) (tuScore.floatValue() / total.floatValue() * 100);
			int jinProcess = (int) (jinScore.floatValue() / total.floatValue() * 100);
			int shuiProcess = (int) (shuiScore.floatValue() / total.floatValue() * 100);
			pb1.setProgress(jinProcess);
			pb2.setProgress(muProcess);
			pb3.setProgress(shuiProcess);
			pb4.setProgress(huoProcess);
			pb5.setProgress(tuProcess);
			tv1.setText(jinProcess+"%");
			tv2.setText(muProcess+"%");
			tv3.setText(shuiProcess+"%");
			tv4.setText(huoProcess+"%");
			tv5.setText(tuProcess+"%");
			tv_tongleifen.setText(data[0]+"分");
			tv_yileifen.setText(data[1]+"分");
			tv_zhonghefen.setText(data[2]+"分");

			tv_jinscore.setText(jinScore+"");
			tv_muscore.setText(muScore+"");
			tv_shuiscore.setText(shuiScore+"");
			tv_huoscore.setText(huoScore+"");
			tv_tuscore.setText(tuScore+"");

			tv_tiangan.setText("日主天干：      " + riGan);
			tv_wuxing.setText("八字五行：      " + DataResult.wuxing);
			tv_wuxingnum.setText("五行个数：      " + jinNum + "个金,"
					+ muNum + "个木," + shuiNum + "个水," + huoNum + "个火,"
					+ tuNum + "个土");

			// 同类比异类数值大，日主身强，取异类中分数最少者为喜用；
			// 异类比同类数值大，日主身弱，需要扶助，取同类中分数较少者为喜用。
			String xiyong_wuxing = "木";
			String des = "";

			// Wood day stem: wood and water are same-kind. When strong, the smallest of fire,
			// earth and metal wins by a running minimum. For fire 3, earth 2, metal 4: earth 2 < 3
			// gives earth and stores 2 as the minimum, and metal 4 is not below 2, so earth is
			// chosen. Ties keep the earlier candidate.
			if (riGan.equals("甲") || riGan.equals("乙")) {// 木
				tv_tongleiwuxing.setText("同类五行：      " + "木" + muScore + "；"
						+ "水" + shuiScore);
				tv_yileiwuxing.setText("异类五行：      " + "火" + huoScore + "；"
						+ "金" + jinScore + "；" + "土" + tuScore);
				if (riGanQiang > 0) {// 日主身强
					des = "“<font color=\"#d04040\">同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">火、金、土</font>为平衡用神。";
					xiyong_wuxing = "火";
					if (tuScoreTmp.compareTo(huoScoreTmp) < 0) {
						xiyong_wuxing = "土";
						huoScoreTmp = tuScoreTmp;
					}
					if (jinScoreTmp.compareTo(huoScoreTmp) < 0) {
						xiyong_wuxing = "金";
					}
				} else {// 日主身弱
					// When weak, the smaller of wood and water wins, and wood is kept on a tie.
					des = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">木、水</font>为平衡用神。";
					xiyong_wuxing = "木";
					if (shuiScoreTmp.compareTo(muScoreTmp) < 0) {
						xiyong_wuxing = "水";
					}
				}
			} else if (riGan.equals("丙") || riGan.equals("丁")) {// 火
				tv_tongleiwuxing.setText("同类五行：      " + "木" + muScore + "；"
						+ "火" + huoScore);
				tv_yileiwuxing.setText("异类五行：      " + "水" + shuiScore + "；"
						+ "金" + jinScore + "；" + "土" + tuScore);
				if (riGanQiang > 0) {// 日主身强
					des = "<font color=\"#d04040\">“同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">水、金、土</font>为平衡用神。";
					xiyong_wuxing = "土";
					if (jinScoreTmp.compareTo(tuScoreTmp) < 0) {
						xiyong_wuxing = "金";
						tuScoreTmp = jinScoreTmp;
					}
					if (shuiScoreTmp.compareTo(tuScoreTmp) < 0) {
						xiyong_wuxing = "水";
					}
				} else {// 日主身弱
					des = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">木、火</font>为平衡用神。";
					xiyong_wuxing = "木";
					if (huoScoreTmp.compareTo(muScoreTmp) < 0) {
						xiyong_wuxing = "火";
					}
				}
			} else if (riGan.equals("戊") || riGan.equals("己")) {// 土
				tv_tongleiwuxing.setText("同类五行：      " + "土" + tuScore + "；"
						+ "火" + huoScore);
				tv_yileiwuxing.setText("异类五行：      " + "水" + shuiScore + "；"
						+ "金" + jinScore + "；" + "木" + muScore);
				if (riGanQiang > 0) {// 日主身强
					des = "<font color=\"#d04040\">“同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">水、金、木</font>为平衡用神。";
					xiyong_wuxing = "木";
					if (jinScoreTmp.compareTo(muScoreTmp) < 0) {
						xiyong_wuxing = "金";
					} else {
						jinScoreTmp = muScoreTmp;
					}
					if (shuiScoreTmp.compareTo(jinScoreTmp) < 0) {
						xiyong_wuxing = "水";
					}
				} else {// 日主身弱
					des = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">土、火</font>为平衡用神。";
					xiyong_wuxing = "火";
					if (tuScoreTmp.compareTo(huoScoreTmp) < 0) {
						xiyong_wuxing = "土";
					}
				}
			} else if (riGan.equals("庚") || riGan.equals("辛")) {// 金
				tv_tongleiwuxing.setText("同类五行：      " + "土" + tuScore + "；"
						+ "金" + jinScore);
				tv_yileiwuxing.setText("异类五行：      " + "水" + shuiScore + "；"
						+ "火" + huoScore + "；" + "木" + muScore);
				if (riGanQiang > 0) {// 日主身强
					des = "<font color=\"#d04040\">“同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">水、火、木</font>为平衡用神。";
					xiyong_wuxing = "木";
					if (huoScoreTmp.compareTo(muScoreTmp) < 0) {
						xiyong_wuxing = "火";
					} else {
						huoScoreTmp = muScoreTmp;
					}
					if (shuiScoreTmp.compareTo(huoScoreTmp) < 0) {
						xiyong_wuxing = "水";
					}
				} else {// 日主身弱
					des = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">土、金</font>为平衡用神。";
					xiyong_wuxing = "土";
					if (jinScoreTmp.compareTo(tuScoreTmp) < 0) {
						xiyong_wuxing = "金";
					}
				}
			} else if (riGan.equals("壬") || riGan.equals("癸")) {// 水
				tv_tongleiwuxing.setText("同类五行：      " + "水" + shuiScore + "；"
						+ "金" + jinScore);
				tv_yileiwuxing.setText("异类五行：      " + "土" + tuScore + "；"
						+ "火" + huoScore + "；" + "木" + muScore);
				if (riGanQiang > 0) {// 日主身强
					des = "<font color=\"#d04040\">“同类”比“异类”数值大，日主身强</font>，应已<font color=\"#d04040\">土、火、木</font>为平衡用神。";
					xiyong_wuxing = "木";
					if (huoScoreTmp.compareTo(muScoreTmp) < 0) {
						xiyong_wuxing = "火";
					} else {
						huoScoreTmp = muScoreTmp;
					}
					if (tuScoreTmp.compareTo(huoScoreTmp) < 0) {
						xiyong_wuxing = "土";
					}
				} else {// 日主身弱
					des = "<font color=\"#d04040\">“同类”比“异类”数值小，日主身弱</font>，应已<font color=\"#d04040\">水、金</font>为平衡用神。";
					xiyong_wuxing = "金";
					if (shuiScoreTmp.compareTo(jinScoreTmp) < 0) {
						xiyong_wuxing = "水";
					}
				}
			}

			tv_xiyongshen1.setText("喜用五行：" + xiyong_wuxing);
			// Html.fromHtml renders the font color tags both in des and in the appended
			// explanation, so the chosen element appears in the highlight color.
			tv_xiyongshen2.setText(Html.fromHtml((des + "经过对命局中五行力量及季节力量的综合分析，本着抑强扶弱、化敌为友、平衡命局的原则，同时考虑到特殊命局，本命局取【<font color=\"#d04040\">"+ xiyong_wuxing + "</font>】为喜用五行，起名时建议带五行属性为【<font color=\"#d04040\">" + xiyong_wuxing +"</font>】的汉字。")));
			// 标签部分（前5个字）着色
			SpannableStringBuilder style = new SpannableStringBuilder(tv_tiangan.getText().toString());
			style.setSpan(new ForegroundColorSpan(0xFF64625E), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_tiangan.setText(style);

			SpannableStringBuilder style1 = new SpannableStringBuilder(tv_wuxing.getText().toString());
			style1.setSpan(new ForegroundColorSpan(0xFF64625E), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_wuxing.setText(style1);

			SpannableStringBuilder style2 = new SpannableStringBuilder(tv_wuxingnum.getText().toString());
			style2.setSpan(new ForegroundColorSpan(0xFF64625E), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_wuxingnum.setText(style2);

			SpannableStringBuilder style3 = new SpannableStringBuilder(tv_tongleiwuxing.getText().toString());
			style3.setSpan(new ForegroundColorSpan(0xFF64625E), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_tongleiwuxing.setText(style3);

			SpannableStringBuilder style4 = new SpannableStringBuilder(tv_yileiwuxing.getText().toString());
			style4.setSpan(new ForegroundColorSpan(0xFF64625E), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_yileiwuxing.setText(style4);

			// Reached only when nothing above threw; it rereads the DataResult strings and the
			// paipan arrays.
			setData();
		} catch (Exception e) {

		}
	}

	/*
	 * 显示基本信息、公历、农历、八字、五行、藏干十神与纳音
	 */
	public void setData() {

		String[] s1 = DataResult.gongli.split("  ");//公历
		String[] s2 = DataResult.nongli.split("  ");//农历
		String[] s3 = DataResult.bazi.split("  ");//八字
		String[] s4 = DataResult.wuxing.split("  ");//五行
		String shengxiao1 = DataResult.shengxiao;
		// The season comes from the birth month alone and is used only in the summary sentence.
		String jijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));
		int nowyear = Calendar.getInstance().get(Calendar.YEAR);

		tv_name.setText("姓名：" + mName);
		tv_sex.setText("性别：" + mSex);
		tv_shengxiao.setText("属相：" + shengxiao1);
		tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
		tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
		// Age is the current calendar year minus the birth year, whether or not the birthday has
		// passed this year.
		tv_age.setText("今年：" + (nowyear - Integer.parseInt(year)) + "岁");

		// Guards only the icon and summary block; r1[0] is the first character of the day pillar's
		// element text.
		if (null != s4 && s4.length > 3) {
			char[] r1 = s4[2].toCharArray();// 日柱五行

			String wuxing = s4[0] + s4[1] + s4[2] + s4[3];
			char[] charArray2 = wuxing.toCharArray();
			// Locals shadow the fields of the same names, so these counts start at zero on every
			// call.
			int huoNum = 0;
			int jinNum = 0;
			int muNum = 0;
			int shuiNum = 0;
			int tuNum = 0;
			// Each of the five checks below can match the same character, but at most one does.
			// Only positions 0 to 7 have an icon, and a position holding any other character keeps
			// its layout background.
			for (int i = 0; i < charArray2.length; i++) {
				if ((charArray2[i] + "").equals("火")) {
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

				if ((charArray2[i] + "").equals("金")) {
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
				if ((charArray2[i] + "").equals("木")) {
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
				if ((charArray2[i] + "").equals("水")) {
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
				if ((charArray2[i] + "").equals("土")) {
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

			// Combines the local counts, the zodiac animal from DataResult, the day pillar's
			// element and the season into one sentence.
			String str44 = "八字五行个数：" + huoNum + "个火、" + jinNum + "个金、" + muNum + "个木、" + shuiNum + "个水、" + tuNum + "个土、本命属" + shengxiao1 + ",日主天干" + r1[0] + ",生于" + jijie + "季。";

			f_scbz_txt_bzwxgs.setText(str44 + "");
		}

		// These take the arrays held by the paipan instance, so later changes made through either
		// reference affect both.
		zhangganyear = luozhuangPaipanClass.zhangganyear;
		zhangganmonth = luozhuangPaipanClass.zhangganmonth;
		zhangganday = luozhuangPaipanClass.zhangganday;
		zhanggantime = luozhuangPaipanClass.zhanggantime;

		shishengyear = luozhuangPaipanClass.shishengyear;
		shishengmonth = luozhuangPaipanClass.shishengmonth;
		shishengday = luozhuangPaipanClass.shishengday;
		shishengtime =luozhuangPaipanClass.shishengtime;

		StringBuffer sb1 = new StringBuffer();
		// Null slots are skipped, so each pillar lists only its filled hidden stems, one per line,
		// each followed by the ten-god entry at the same index; the ten-god array must be at least
		// as long as the stem array.
		for (int i = 0; i < zhangganyear.length; i++) {
			if (zhangganyear[i] != null) {
				sb1.append(zhangganyear[i] + shishengyear[i] + "\n");
			}
		}
		f_scbz_txt_zhisheng1.setText(sb1.toString());

		StringBuffer sb2 = new StringBuffer();
		for (int i = 0; i < zhangganmonth.length; i++) {
			if (zhangganmonth[i] != null) {
				sb2.append(zhangganmonth[i] + shishengmonth[i] + "\n");
			}
		}
		f_scbz_txt_zhisheng2.setText(sb2.toString());

		StringBuffer sb3 = new StringBuffer();
		for (int i = 0; i < zhangganday.length; i++) {
			if (zhangganday[i] != null) {
				sb3.append(zhangganday[i] + shishengday[i] + "\n");
			}
		}
		f_scbz_txt_zhisheng3.setText(sb3.toString() + "");

		StringBuffer sb4 = new StringBuffer();
		for (int i = 0; i < zhanggantime.length; i++) {
			if (zhanggantime[i] != null) {
				sb4.append(zhanggantime[i] + shishengtime[i] + "\n");
			}
		}
		f_scbz_txt_zhisheng4.setText(sb4.toString() + "");

		// The Gregorian and lunar rows are filled only when the split gives at least four parts;
		// otherwise they keep their layout text.
		if (s1 != null && s1.length > 3) {
			f_scbz_txt_gong1.setText(s1[0] + "");
			f_scbz_txt_gong2.setText(s1[1] + "");
			f_scbz_txt_gong3.setText(s1[2] + "");
			f_scbz_txt_gong4.setText(s1[3] + "");
		}
		if (s2 != null && s2.length > 3) {
			f_scbz_txt_nong1.setText(s2[0] + "");
			f_scbz_txt_nong2.setText(s2[1] + "");
			f_scbz_txt_nong3.setText(s2[2] + "");
			f_scbz_txt_nong4.setText(s2[3] + "");
		}
		if (s3 != null && s3.length > 0) {
			f_scbz_txt_bazi1.setText(s3[0] + "");
			f_scbz_txt_bazi2.setText(s3[1] + "");
			f_scbz_txt_bazi3.setText(s3[2] + "");
			f_scbz_txt_bazi4.setText(s3[3] + "");
		}
		f_scbz_txt_wux1.setText(s4[0] + "");
		f_scbz_txt_wux2.setText(s4[1] + "");
		f_scbz_txt_wux3.setText(s4[2] + "");
		f_scbz_txt_wux4.setText(s4[3] + "");
		// nayins can be null when paipan failed, and then the nayin row is left as laid out.
		if (null != nayins) {
			f_scbz_txt_nayin1.setText(nayins[0] + "");
			f_scbz_txt_nayin2.setText(nayins[1] + "");
			f_scbz_txt_nayin3.setText(nayins[2] + "");
			f_scbz_txt_nayin4.setText(nayins[3] + "");
		}
		// One ten-god label per pillar, taken from the paipan instance.
		f_scbz_txt_shisheng1.setText(luozhuangPaipanClass.getShishengNian() + "");
		f_scbz_txt_shisheng2.setText(luozhuangPaipanClass.getShishengYue() + "");
		f_scbz_txt_shisheng3.setText(luozhuangPaipanClass.getShishengRi() + "");
		f_scbz_txt_shisheng4.setText(luozhuangPaipanClass.getShishengShi() + "");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Binds every view field and installs the click handlers; it must run after setContentView, or
	 * findViewById returns null.
	 */
	private void initViews() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_shengxiao = (TextView) findViewById(R.id.tv_shengxiao);
		tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
		tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
		tv_age = (TextView) findViewById(R.id.tv_age);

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
		f_scbz_txt_shisheng1 = (TextView) findViewById(R.id.f_scbz_txt_shisheng1);
		f_scbz_txt_shisheng2 = (TextView) findViewById(R.id.f_scbz_txt_shisheng2);
		f_scbz_txt_shisheng3 = (TextView) findViewById(R.id.f_scbz_txt_shisheng3);
		f_scbz_txt_shisheng4 = (TextView) findViewById(R.id.f_scbz_txt_shisheng4);

		img_wuxing_1 = (ImageView) findViewById(R.id.img_wuxing_1);
		img_wuxing_2 = (ImageView) findViewById(R.id.img_wuxing_2);
		img_wuxing_3 = (ImageView) findViewById(R.id.img_wuxing_3);
		img_wuxing_4 = (ImageView) findViewById(R.id.img_wuxing_4);
		img_wuxing_5 = (ImageView) findViewById(R.id.img_wuxing_5);
		img_wuxing_6 = (ImageView) findViewById(R.id.img_wuxing_6);
		img_wuxing_7 = (ImageView) findViewById(R.id.img_wuxing_7);
		img_wuxing_8 = (ImageView) findViewById(R.id.img_wuxing_8);

		f_scbz_txt_zhisheng1 = (TextView) findViewById(R.id.f_scbz_txt_zhisheng1);
		f_scbz_txt_zhisheng2 = (TextView) findViewById(R.id.f_scbz_txt_zhisheng2);
		f_scbz_txt_zhisheng3 = (TextView) findViewById(R.id.f_scbz_txt_zhisheng3);
		f_scbz_txt_zhisheng4 = (TextView) findViewById(R.id.f_scbz_txt_zhisheng4);

		tv_jinscore = (TextView) findViewById(R.id.tv_jinscore);
		tv_muscore = (TextView) findViewById(R.id.tv_muscore);
		tv_shuiscore = (TextView) findViewById(R.id.tv_shuiscore);
		tv_huoscore = (TextView) findViewById(R.id.tv_huoscore);
		tv_tuscore = (TextView) findViewById(R.id.tv_tuscore);
		tv_tiangan = (TextView) findViewById(R.id.tv_tiangan);
		tv_wuxing = (TextView) findViewById(R.id.tv_wuxing);
		tv_wuxingnum = (TextView) findViewById(R.id.tv_wuxingnum);
		tv_tongleiwuxing = (TextView) findViewById(R.id.tv_tongleiwuxing);
		tv_yileiwuxing = (TextView) findViewById(R.id.tv_yileiwuxing);

		tv_tongleifen = (TextView) findViewById(R.id.tv_tongleifen);
		tv_yileifen = (TextView) findViewById(R.id.tv_yileifen);
		tv_zhonghefen = (TextView) findViewById(R.id.tv_zhonghefen);
		
		tv_xiyongshen1 = (TextView) findViewById(R.id.tv_xiyongshen1);
		tv_xiyongshen2 = (TextView) findViewById(R.id.tv_xiyongshen2);

		pb1 = (ProgressBar) findViewById(R.id.pb_1);
		pb2 = (ProgressBar) findViewById(R.id.pb_2);
		pb3 = (ProgressBar) findViewById(R.id.pb_3);
		pb4 = (ProgressBar) findViewById(R.id.pb_4);
		pb5 = (ProgressBar) findViewById(R.id.pb_5);
		
		tv1 = (TextView) findViewById(R.id.tv_1);
		tv2 = (TextView) findViewById(R.id.tv_2);
		tv3 = (TextView) findViewById(R.id.tv_3);
		tv4 = (TextView) findViewById(R.id.tv_4);
		tv5 = (TextView) findViewById(R.id.tv_5);
		
		
		img_back = (ImageView)findViewById(R.id.img_back);
		img_share = (ImageView)findViewById(R.id.img_share);
		ll_content = (LinearLayout)findViewById(R.id.ll_content);
		tv_more = (TextView)findViewById(R.id.tv_more);

		// Back and "more" both just finish this activity.
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZY_WuxingActivity.this.finish();
			}
		});
		img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the application-wide share text and the content layout to ShareTask, with
				// a single empty string as its task argument.
				new ShareTask(ZY_WuxingActivity.this, ZFiveApplication.getInstance().shareStr, ll_content).execute(new String[] {""});
			}
		});
		tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZY_WuxingActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.normal, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	/**
	 * Sums the same-kind and other-kind scores for the given day stem. Wood 3, water 2, fire 1,
	 * earth 1 and metal 1 for stem 甲 give [5, 3, 2]. Only slots 0 to 2 are written, and an unknown
	 * stem returns all zeros. All five static scores must be non-null.
	 */
	private static float[] getData(String riGan) {
		float[] total = new float[10];
		if (riGan.equals("甲") || riGan.equals("乙")) {
			total[0] = new Float(muScore.add(shuiScore).floatValue());//同类的两个相加
			total[1] = new Float(huoScore.add(tuScore).add(jinScore).floatValue());//不同类的三个相加
			total[2] = new Float((muScore.add(shuiScore)).subtract(huoScore.add(tuScore).add(jinScore)).floatValue());
		} else if (riGan.equals("丙") || riGan.equals("丁")) {
			total[0] = new Float(muScore.add(huoScore).floatValue());
			total[1] = new Float(tuScore.add(jinScore).add(shuiScore).floatValue());
			total[2] = new Float((muScore.add(huoScore)).subtract(tuScore.add(jinScore).add(shuiScore)).floatValue());
		} else if (riGan.equals("戊") || riGan.equals("己")) {
			total[0] = new Float(huoScore.add(tuScore).floatValue());
			total[1] = new Float(muScore.add(jinScore).add(shuiScore).floatValue());
			total[2] = new Float((huoScore.add(tuScore)).subtract(muScore.add(jinScore).add(shuiScore)).floatValue());
		} else if (riGan.equals("庚") || riGan.equals("辛")) {
			total[0] = new Float(tuScore.add(jinScore).floatValue());
			total[1] = new Float(muScore.add(huoScore).add(shuiScore).floatValue());
			total[2] = new Float((tuScore.add(jinScore)).subtract(muScore.add(huoScore).add(shuiScore)).floatValue());
		} else if (riGan.equals("壬") || riGan.equals("癸")) {
			total[0] = new Float(jinScore.add(shuiScore).floatValue());
			total[1] = new Float(muScore.add(huoScore).add(tuScore).floatValue());
			total[2] = new Float((jinScore.add(shuiScore)).subtract(muScore.add(huoScore).add(tuScore)).floatValue());
		}
		return total;
	}

	/**
	 * Returns the sign of the same-kind versus other-kind comparison, taken from Float.compareTo
	 * on the two float sums. An unknown stem returns 1, which onCreate treats as strong.
	 */
	private static int getInt(String riGan) {
		if (riGan.equals("甲") || riGan.equals("乙")) {
			int compareTo = new Float(muScore.add(shuiScore).floatValue()).compareTo(new Float(huoScore.add(tuScore).add(jinScore).floatValue()));
			return compareTo;
		} else if (riGan.equals("丙") || riGan.equals("丁")) {
			int compareTo = new Float(muScore.add(huoScore).floatValue()).compareTo(new Float(tuScore.add(jinScore).add(shuiScore).floatValue()));
			return compareTo;
		} else if (riGan.equals("戊") || riGan.equals("己")) {
			int compareTo = new Float(huoScore.add(tuScore).floatValue()).compareTo(new Float(muScore.add(jinScore).add(shuiScore).floatValue()));
			return compareTo;
		} else if (riGan.equals("庚") || riGan.equals("辛")) {
			int compareTo = new Float(tuScore.add(jinScore).floatValue()).compareTo(new Float(muScore.add(huoScore).add(shuiScore).floatValue()));
			return compareTo;
		} else if (riGan.equals("壬") || riGan.equals("癸")) {
			int compareTo = new Float(jinScore.add(shuiScore).floatValue()).compareTo(new Float(muScore.add(huoScore).add(tuScore).floatValue()));
			return compareTo;
		}
		return 1;
	}

	/**
	 * Looks up the score arrays of all eight pillar characters, each keyed by the month branch,
	 * then adds entries start and end of every array. onCreate calls this five times, once per
	 * element pair, so each call repeats the eight lookups. The sum is kept in BigDecimal and
	 * converted back to float only at the end.
	 */
	private static float getData(int start, int end) {
		float[] yearGanFenShu = WuxingScore.getGanScores(monthZhi,yearGan);
		float[] monthGanFenShu = WuxingScore.getGanScores(monthZhi,monthGan);
		float[] dayGanFenShu = WuxingScore.getGanScores(monthZhi,dayGan);
		float[] hourGanFenShu = WuxingScore.getGanScores(monthZhi,hourGan);
		float[] yearZhiFenShu = WuxingScore.getZhiScores(monthZhi,yearZhi);
		float[] monthZhiFenShu = WuxingScore.getZhiScores(monthZhi,monthZhi);
		float[] dayZhiFenShu = WuxingScore.getZhiScores(monthZhi,dayZhi);
		float[] hourZhiFenShu = WuxingScore.getZhiScores(monthZhi,hourZhi);
		
		
		BigDecimal yearGanF1 = new BigDecimal(Float.toString(yearGanFenShu[start]));
		BigDecimal yearGanF2 = new BigDecimal(Float.toString(yearGanFenShu[end]));
		BigDecimal monthGanF1 = new BigDecimal(Float.toString(monthGanFenShu[start]));
		BigDecimal monthGanF2 = new BigDecimal(Float.toString(monthGanFenShu[end]));
		BigDecimal dayGanF1 = new BigDecimal(Float.toString(dayGanFenShu[start]));
		BigDecimal dayGanF2 = new BigDecimal(Float.toString(dayGanFenShu[end]));
		BigDecimal hourGanF1 = new BigDecimal(Float.toString(hourGanFenShu[start]));
		BigDecimal hourGanF2 = new BigDecimal(Float.toString(hourGanFenShu[end]));

		BigDecimal yearZhiF1 = new BigDecimal(Float.toString(yearZhiFenShu[start]));
		BigDecimal yearZhiF2 = new BigDecimal(Float.toString(yearZhiFenShu[end]));
		BigDecimal monthZhiF1 = new BigDecimal(Float.toString(monthZhiFenShu[start]));
		BigDecimal monthZhiF2 = new BigDecimal(Float.toString(monthZhiFenShu[end]));
		BigDecimal dayZhiF1 = new BigDecimal(Float.toString(dayZhiFenShu[start]));
		BigDecimal dayZhiF2 = new BigDecimal(Float.toString(dayZhiFenShu[end]));
		BigDecimal hourZhiF1 = new BigDecimal(Float.toString(hourZhiFenShu[start]));
		BigDecimal hourZhiF2 = new BigDecimal(Float.toString(hourZhiFenShu[end]));

		float total = (yearGanF1.add(yearGanF2).add(monthGanF1.add(monthGanF2)).add(dayGanF1.add(dayGanF2)).add(hourGanF1.add(hourGanF2))).
				add(yearZhiF1.add(yearZhiF2).add(monthZhiF1.add(monthZhiF2)).add(dayZhiF1.add(dayZhiF2)).add(hourZhiF1.add(hourZhiF2))).floatValue();
		return total;
	}

	/**
	 * Does nothing; the clickable views bound in initViews each have their own anonymous listener.
	 */
	@Override
	public void onClick(View v) {
		
	}

}
