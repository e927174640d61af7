/*
 * Builds the liunian and dayun screen from birth data passed in the intent. onCreate reads the
 * extras, runs LuozhuangPaipanClass.paipan, then adds two TextViews per dayun step to ll_dayun and
 * fills gv_liunian from the paipan's liunian and shensha arrays. Tapping a year opens
 * XingshenDetailActivity2 with that year's shensha string and year text. The menu offers closing
 * the screen and sharing ll_content.
 */
package com.torlevo.five.ui.zysm.online;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangPaipanClass;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.XingshenDetailActivity2;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.widget.MyGridView;

/**
 * 流年大运：各步大运（干支、起运之年与岁数、十神、长生、神煞）与流年，点某一流年看该年的星神
 */
public class LndyResultOnline extends BaseActivity {
	private LinearLayout ll_content, ll_dayun;
	private TextView tv_name, tv_brithDay, tv_qiyun;
	private MyGridView gv_liunian;
	/**
	 * Parallel arrays from the paipan: liunians[i] and liunianshenshas[i] describe the same year,
	 * so a single grid position indexes both.
	 */
	private String[] liunians;
	private String[] liunianshenshas;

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
			// ShareTask is handed the app's share text together with ll_content, the view that
			// holds the whole result.
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lndyresult);
		setToolbar("流年大运");
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_dayun = (LinearLayout) findViewById(R.id.ll_dayun);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_brithDay = (TextView) findViewById(R.id.tv_brithDay);
		tv_qiyun = (TextView) findViewById(R.id.tv_qiyun);
		gv_liunian = (MyGridView) findViewById(R.id.gv_liunian);

		// getExtras must be non-null, and the caller must supply syear, smonth, sday, shour,
		// sminute, mSex and mName.
		Bundle bundle = getIntent().getExtras();
		String year = bundle.getString("syear");
		String month = bundle.getString("smonth");
		String day = bundle.getString("sday");
		String hour = bundle.getString("shour");
		String minute = bundle.getString("sminute");
		String mSex = bundle.getString("mSex");
		tv_name.setText("姓名：" + bundle.getString("mName") + "  " + mSex);
		tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");

		LuozhuangPaipanClass paipan = new LuozhuangPaipanClass();
		try {
			// parseInt throws on a missing or non-numeric field. The catch then shows a toast and
			// returns, so the page keeps only the name and birth lines and gv_liunian gets no
			// adapter. Only the exact string "男" selects man; any other value, including null,
			// selects woman.
			paipan.paipan(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour),
					Integer.parseInt(minute), "男".equals(mSex) ? luozhuanglvhehun.sex.man : luozhuanglvhehun.sex.woman);
		} catch (Exception e) {
			e.printStackTrace();
			toast("出生时间有误");
			return;
		}
		tv_qiyun.setText("起大运岁数：" + paipan.getDayunQiSui());
		String[] dayuns = paipan.getDayunArray();
		// Every per-step array read by index i must be at least as long as dayuns. Each step adds
		// one text row and, below it, one gray shensha row.
		for (int i = 0; i < dayuns.length; i++) {
			TextView row = new TextView(this);
			// The padding is in pixels, since setPadding takes raw px.
			row.setPadding(0, 8, 0, 0);
			row.setTextSize(15);
			row.setText(dayuns[i] + "  " + paipan.getDayunNian()[i] + "年起  " + paipan.getDayunSui()[i] + "岁  "
					+ paipan.getDayunArrayshisheng()[i] + "  " + paipan.getDayunArrayshengsi()[i]);
			ll_dayun.addView(row);
			TextView sha = new TextView(this);
			sha.setTextColor(Color.GRAY);
			// An empty shensha string is shown as "无" rather than a bare label.
			sha.setText("神煞：" + ("".equals(paipan.getDayunArrayshengsha()[i]) ? "无" : paipan.getDayunArrayshengsha()[i]));
			ll_dayun.addView(sha);
		}

		liunians = paipan.getLiunians();
		liunianshenshas = paipan.getLiunianshenshas();
		gv_liunian.setAdapter(new LiunianAdapter());
		gv_liunian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LndyResultOnline.this, XingshenDetailActivity2.class);
				intent.putExtra("shengsha", liunianshenshas[position]);
				// Each liunians entry must contain a comma, and part [1] is what is sent as the
				// year; for example, an entry "甲子,N" sends "N".
				intent.putExtra("nian", liunians[position].split(",")[1]);
				startActivity(intent);
			}
		});
	}

	/** 流年：干支在下，公历年在上 */
	class LiunianAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return liunians.length;
		}

		@Override
		public String getItem(int position) {
			return liunians[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(LndyResultOnline.this).inflate(R.layout.list_liunian_item, parent, false);
			}
			// Uses the same split as the click handler, so the entry "甲子,N" shows "N" on the first
			// line and "甲子" under it. A row is inflated only when no convertView is given for
			// reuse.
			String[] temp = liunians[position].split(",");
			((TextView) convertView.findViewById(R.id.title)).setText(temp[1] + "\n" + temp[0]);
			return convertView;
		}
	}
}
