/*
 * Shows either the favourable or the unfavourable entries for one chart passed in through Intent
 * extras, and lets the user share the content panel. onCreate splits the bazi extra into pillars
 * and feeds their single characters to LuozhuangshengSha, which returns a space-separated list of
 * names. It then asks Shenshalm for the map of name to text that matches the type extra. The inner
 * DataAdapter flattens that map into parallel lists that getView reads by position. The share rows
 * and the share menu item each start a ShareTask over ll_content.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangshengSha;
import com.torlevo.five.core.luozhuanglvhehun;
import com.torlevo.five.core.shensha.Shenshalm;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class XingshenDetailActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ll_content;
	private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;
	/**
	 * Selects the list. "有利" shows Shenshalm.getJi results and any other value shows getXiong. The
	 * adapter reads it again to pick the icon map.
	 */
	private String type;
	private TextView tv_title;
	private MyListView lv_xs;
	private DataAdapter dataAdapter;
	/**
	 * Four pillars separated by two spaces. Only the first two characters of each pillar are used.
	 */
	private String bazi;
	/**
	 * Compared with "男" only when bazi is present; any other value is passed as woman.
	 */
	private String sex_2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xsdetail);
		type = getIntent().getStringExtra("type");
		bazi = getIntent().getStringExtra("bazi");
		sex_2 = getIntent().getStringExtra("sex");
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		lv_xs = (MyListView) findViewById(R.id.lv_xs);
		dataAdapter = new DataAdapter(this);
		// The adapter is attached before it has data; getCount reports 0 until setmDatas runs.
		lv_xs.setAdapter(dataAdapter);
		
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
		
		setToolbar(type + "星神");
		
		// Without a bazi extra, the title keeps its layout text and the list stays empty.
		if(bazi != null){
			// Example: "甲子  乙丑  丙寅  丁卯" gives four pillars, and bz2 becomes "", 甲, 子, 乙, 丑, 丙, 寅,
			// 丁, 卯. Fewer than four parts, or a pillar shorter than two characters, throws.
			String[] bz = bazi.split("  ");
			// index 0 is left empty; stems and branches of the four pillars follow
			String[] bz2 = new String[]{ "", bz[0].substring(0, 1), 
					bz[0].substring(1, 2), bz[1].substring(0, 1), 
					bz[1].substring(1, 2), bz[2].substring(0, 1), 
					bz[2].substring(1, 2), bz[3].substring(0, 1), 
					bz[3].substring(1, 2) };
			LuozhuangshengSha sha = new LuozhuangshengSha();
			if(sex_2.equals("男")){
				// bz is reused to hold the names returned by shengshaArrays, split on single
				// spaces.
				bz = sha.shengshaArrays(bz2, luozhuanglvhehun.sex.man).split(" ");
			}else{
				bz = sha.shengshaArrays(bz2, luozhuanglvhehun.sex.woman).split(" ");
			}
			HashMap<String, String> data = null;
			// The title text and colour follow the same branch as the data: red for getJi, green
			// for getXiong.
			if(type.equals("有利")){
				tv_title.setText("命局中对你有利的星神");
				tv_title.setTextColor(0xffd64242);
				data = Shenshalm.getJi(bz);
			}else{
				tv_title.setText("命局中对你不利的星神");
				tv_title.setTextColor(0xff00780f);
				data = Shenshalm.getXiong(bz);
			}
			// Copies the entries into the adapter's lists and refreshes lv_xs.
			dataAdapter.setmDatas(data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}else if (id == R.id.share) {
			// Uses the constructor without a target constant, the same call as the rl_more row.
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Each share row passes its own ShareTask target constant. rl_more passes none.
		switch (v.getId()) {
		case R.id.rl_pyq:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
			break;
		case R.id.rl_weixin:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
			break;
		case R.id.rl_qq:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
			break;
		case R.id.rl_qzone:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
			break;
		case R.id.rl_more:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Backs lv_xs with one row per map entry; the title shows the key and the content shows the
	 * value.
	 */
	class DataAdapter extends BaseAdapter{
		private LayoutInflater mLayoutInflater;
		private HashMap<String, String> mDatas ;
		/**
		 * keyss and valus are parallel lists: the same index holds the key and value of one entry.
		 */
		private ArrayList<String> keyss = new ArrayList<String>();
		private ArrayList<String> valus = new ArrayList<String>();
		private Activity mActivity;

		public DataAdapter(Activity activity){
			this.mActivity = activity;
			mLayoutInflater = LayoutInflater.from(activity);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * @return the mDatas
		 */
		public HashMap<String, String> getmDatas() {
			return mDatas;
		}

		/**
		 * @param mDatas the mDatas to set
		 */
		public void setmDatas(HashMap<String, String> mDatas) {
			this.mDatas = mDatas;
			// Entries are appended in the map's iteration order, so row order follows that order.
			Iterator iter = mDatas.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				keyss.add((String)key);
				valus.add((String)val);
			} 
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null map, before setmDatas has run, yields no rows.
			if (mDatas == null ||mDatas .size() == 0)
				return 0;
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.list_jixing_item, parent, false);
			}
			TextView mContent = (TextView) convertView.findViewById(R.id.mContent);
			ImageView mImg = (ImageView) convertView.findViewById(R.id.img_icon);
			TextView mTitle = (TextView) convertView.findViewById(R.id.mTitle);
			mTitle.setText(keyss.get(position));
			mContent.setText(valus.get(position));
			// Each key must exist in the chosen icon map, because the Integer found there is
			// unboxed to an int resource id.
			if(type.equals("有利")){
				mImg.setBackgroundResource(Shenshalm.jiIcons.get(keyss.get(position)));
			}else{
				mImg.setBackgroundResource(Shenshalm.xiongIcons.get(keyss.get(position)));
			}
			return convertView;
		}
	}
}
