/*
 * Shows a birth-chart result screen built from the birth year, month, day, hour and minute, plus
 * the name and sex, all passed as string extras in the host activity's intent. onCreate picks the
 * layout and onCreateView reads the extras into fields. onViewCreated then computes every figure
 * through DataResult, ZysmTimeUtil, TimeUtil and Luozhuangdizhang and writes it into the TextViews
 * that initView looked up. Share rows start a ShareTask that captures ll_content. onViewCreated
 * relies on initView having filled the view fields and on onCreateView having stored the date
 * strings first.
 */
package com.torlevo.five.ui.zysm.online;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

public class CoreResultOnline extends BaseFragment implements View.OnClickListener {
	SQLiteDatabase db;
	View mRootView;
	String year, month, day, hour, minute;
	private TextView title, tv_name, tv_xingzuo, tv_sex, tv_brithDay, tv_age,
			tv_shengxiao;
	private TextView f_scbz_txt_gong1, f_scbz_txt_gong2, f_scbz_txt_gong3,
			f_scbz_txt_gong4;
	private TextView f_scbz_txt_nong1, f_scbz_txt_nong2, f_scbz_txt_nong3,
			f_scbz_txt_nong4;
	private TextView f_scbz_txt_bazi1, f_scbz_txt_bazi2, f_scbz_txt_bazi3,
			f_scbz_txt_bazi4;
	private TextView f_scbz_txt_wux1, f_scbz_txt_wux2, f_scbz_txt_wux3,
			f_scbz_txt_wux4;
	private TextView f_scbz_txt_nayin1, f_scbz_txt_nayin2, f_scbz_txt_nayin3,
			f_scbz_txt_nayin4;
	private TextView f_scbz_txt_bzwxgs;

	private TextView mContent1, mContent2, mContent3, mContent4, mContent5,
			mContent04;
	/**
	 * Per-element tallies filled by the loop in onViewCreated; they start at zero and are only
	 * ever incremented.
	 */
	private int huoNum = 0;
	private int jinNum = 0;

	private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;

	// content area that is captured when sharing
	private LinearLayout ll_content;

	String mName = "";
	String mSex = "";
	private int muNum = 0;
	private int shuiNum = 0;
	private int tuNum = 0;

	/**
	 * Takes no arguments because all input comes from the host activity's intent extras, not from
	 * fragment arguments.
	 */
	public static CoreResultOnline newInstance() {
		return new CoreResultOnline();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inherited layout field must hold the id before onCreateView calls
		// super.onCreateView, which is where mRootView comes from.
		layout = R.layout.coreresult;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		mRootView = super.onCreateView(inflater, container, savedInstanceState);
		// Extras come from the activity's intent, not getArguments(); if the intent has no extras,
		// getExtras() returns null and the next line throws. Values stay strings and are parsed to
		// int only where a calculation needs them.
		Bundle bunde = getActivity().getIntent().getExtras();
		year = bunde.getString("syear");
		day = bunde.getString("sday");
		month = bunde.getString("smonth");
		hour = bunde.getString("shour");
		minute = bunde.getString("sminute");
		mName = bunde.getString("mName");
		mSex = bunde.getString("mSex");
		return mRootView;
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle icicle) {
		super.onViewCreated(view, icicle);
		// Any exception in this block, such as a NumberFormatException from a non-numeric extra or
		// a split with fewer than four parts, is caught here. Views after the failing step then
		// keep their layout text.
		try {
			mContent1.setText(DataResult.out_character(year, month, day, hour,
					minute));
			mContent2.setText(DataResult
					.in_character(year, month, day, hour, minute));
			mContent3.setText(DataResult
					.liunianyun(year, month, day, hour, minute));
			mContent4.setText(DataResult
					.shisheng(year, month, day, hour, minute));
			mContent5.setText(DataResult.kumahua(year, month, day, hour, minute)
					.trim());
			// birth_era fills the static DataResult.gongli, nongli, bazi, wuxing and shengxiao
			// strings that the next lines read, so it must run before them.
			DataResult.birth_era(year, month, day, hour, minute);
			// Each static string is split on exactly two spaces, and indexes 0 to 3 are read
			// below, so each must yield at least four parts.
			String strGongli[] = DataResult.gongli.split("  ");
			String strNongli[] = DataResult.nongli.split("  ");
			String strBazi[] = DataResult.bazi.split("  ");
			String strWuxing[] = DataResult.wuxing.split("  ");
			String strShengxiao = DataResult.shengxiao;
			// Season for the numeric month, used at the end of the summary sentence.
			String mJijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));
			// The first character of the third wuxing part goes into the summary after the 日主天干
			// label.
			char[] ch2 = strWuxing[2].toCharArray();
			// The four parts are joined so the loop tallies every character. For parts 金水, 木火, 土金
			// and 水水 it counts 2 金, 3 水, 1 木, 1 火 and 1 土; any other character is ignored.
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
			// Age is the current calendar year minus the birth year, with no check of whether the
			// birthday has passed yet. A birth year 30 before the current year shows 30.
			tv_age.setText("今年："
					+ (now.get(Calendar.YEAR) - Integer.parseInt(year))
					+ "岁");
			// Combines the five tallies, the shengxiao, the character from ch2 and the season into
			// the sentence later written to f_scbz_txt_bzwxgs.
			String alllll = "    八字五行个数：" + huoNum + "个火," + jinNum + "个金,"
					+ muNum + "个木," + shuiNum + "个水," + tuNum + "个土,本命属"
					+ strShengxiao + ",日主天干" + ch2[0] + ",生于" + mJijie + "季。";
			f_scbz_txt_gong1.setText(strGongli[0]);
			f_scbz_txt_gong2.setText(strGongli[1]);
			f_scbz_txt_gong3.setText(strGongli[2]);
			f_scbz_txt_gong4.setText(strGongli[3]);
			f_scbz_txt_nong1.setText(strNongli[0]);
			f_scbz_txt_nong2.setText(strNongli[1]);
			f_scbz_txt_nong3.setText(strNongli[2]);
			f_scbz_txt_nong4.setText(strNongli[3]);
			f_scbz_txt_bazi1.setText(strBazi[0]);
			f_scbz_txt_bazi2.setText(strBazi[1]);
			f_scbz_txt_bazi3.setText(strBazi[2]);
			f_scbz_txt_bazi4.setText(strBazi[3]);
			f_scbz_txt_wux1.setText(strWuxing[0]);
			f_scbz_txt_wux2.setText(strWuxing[1]);
			f_scbz_txt_wux3.setText(strWuxing[2]);
			f_scbz_txt_wux4.setText(strWuxing[3]);
			f_scbz_txt_bzwxgs.setText(alllll);
			// A fresh Luozhuangdizhang computes four strings from the parsed date and time. As the
			// last step in the try block, it is reached only if everything above succeeded.
			String[] nayins = new Luozhuangdizhang().sound(Integer.parseInt(year), Integer.parseInt(month),
					Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute));
			f_scbz_txt_nayin1.setText(nayins[0]);
			f_scbz_txt_nayin2.setText(nayins[1]);
			f_scbz_txt_nayin3.setText(nayins[2]);
			f_scbz_txt_nayin4.setText(nayins[3]);
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		// Each share row passes the same app-wide shareStr and ll_content to ShareTask along with
		// its own target constant, while rl_more passes no target.
		switch (v.getId()) {
		case R.id.rl_pyq:
			new ShareTask(getActivity(),
					ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_pyq).execute("");
			break;
		case R.id.rl_weixin:
			new ShareTask(getActivity(),
					ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_weixin).execute("");
			break;
		case R.id.rl_qq:
			new ShareTask(getActivity(),
					ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_qq).execute("");
			break;
		case R.id.rl_qzone:
			new ShareTask(getActivity(),
					ZFiveApplication.getInstance().shareStr, ll_content,
					ShareTask.str_qzone).execute("");
			break;
		case R.id.rl_more:
			new ShareTask(getActivity(),
					ZFiveApplication.getInstance().shareStr, ll_content)
					.execute("");
			break;
		}
	}

	/**
	 * Looks up every view by id under the given root; these fields must be non-null before
	 * onViewCreated writes to them.
	 */
	@Override
	protected void initView(final View view) {
		// ll_content is the area that ShareTask captures in onClick.
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
		f_scbz_txt_gong1 = (TextView) view.findViewById(R.id.f_scbz_txt_gong1);
		f_scbz_txt_gong2 = (TextView) view.findViewById(R.id.f_scbz_txt_gong2);
		f_scbz_txt_gong3 = (TextView) view.findViewById(R.id.f_scbz_txt_gong3);
		f_scbz_txt_gong4 = (TextView) view.findViewById(R.id.f_scbz_txt_gong4);
		f_scbz_txt_nong1 = (TextView) view.findViewById(R.id.f_scbz_txt_nong1);
		f_scbz_txt_nong2 = (TextView) view.findViewById(R.id.f_scbz_txt_nong2);
		f_scbz_txt_nong3 = (TextView) view.findViewById(R.id.f_scbz_txt_nong3);
		f_scbz_txt_nong4 = (TextView) view.findViewById(R.id.f_scbz_txt_nong4);
		f_scbz_txt_bazi1 = (TextView) view.findViewById(R.id.f_scbz_txt_bazi1);
		f_scbz_txt_bazi2 = (TextView) view.findViewById(R.id.f_scbz_txt_bazi2);
		f_scbz_txt_bazi3 = (TextView) view.findViewById(R.id.f_scbz_txt_bazi3);
		f_scbz_txt_bazi4 = (TextView) view.findViewById(R.id.f_scbz_txt_bazi4);
		f_scbz_txt_wux1 = (TextView) view.findViewById(R.id.f_scbz_txt_wux1);
		f_scbz_txt_wux2 = (TextView) view.findViewById(R.id.f_scbz_txt_wux2);
		f_scbz_txt_wux3 = (TextView) view.findViewById(R.id.f_scbz_txt_wux3);
		f_scbz_txt_wux4 = (TextView) view.findViewById(R.id.f_scbz_txt_wux4);
		f_scbz_txt_nayin1 = (TextView) view
				.findViewById(R.id.f_scbz_txt_nayin1);
		f_scbz_txt_nayin2 = (TextView) view
				.findViewById(R.id.f_scbz_txt_nayin2);
		f_scbz_txt_nayin3 = (TextView) view
				.findViewById(R.id.f_scbz_txt_nayin3);
		f_scbz_txt_nayin4 = (TextView) view
				.findViewById(R.id.f_scbz_txt_nayin4);
		f_scbz_txt_bzwxgs = (TextView) view.findViewById(R.id.f_scbz_txt_bzwxgs);

		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_sex = (TextView) view.findViewById(R.id.tv_sex);
		tv_shengxiao = (TextView) view.findViewById(R.id.tv_shengxiao);
		tv_xingzuo = (TextView) view.findViewById(R.id.tv_xingzuo);
		tv_brithDay = (TextView) view.findViewById(R.id.tv_brithDay);
		tv_age = (TextView) view.findViewById(R.id.tv_age);

		mContent1 = (TextView) view.findViewById(R.id.mContent1);
		mContent2 = (TextView) view.findViewById(R.id.mContent2);
		mContent3 = (TextView) view.findViewById(R.id.mContent3);
		mContent4 = (TextView) view.findViewById(R.id.mContent4);
		mContent5 = (TextView) view.findViewById(R.id.mContent5);
		mContent04 = (TextView) view.findViewById(R.id.mContent04);
		title = (TextView) view.findViewById(R.id.title);

		rl_pyq = (RelativeLayout) view.findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
		rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
		rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
		rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);

		// The fragment itself handles clicks on every row, and onClick dispatches on the view id.
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}
}
