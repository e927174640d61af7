/*
 * Shows two lists for one year, favourable and unfavourable entries, built from a ready-made name
 * list passed in through the Intent. The share controls match those of the single-list screen
 * above. onCreate splits the shengsha extra on single spaces and passes the same array to
 * Shenshalm.getJi and Shenshalm.getXiong. It gives each resulting map to its own adapter.
 * DataAdapter and DataAdapter2 share the same storage and counting; they differ only in getView.
 * The first takes icons from jiIcons. The second takes icons from xiongIcons and colours titles
 * green. Both list titles are built from the nian extra.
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
import com.torlevo.five.core.shensha.Shenshalm;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class XingshenDetailActivity2 extends BaseActivity implements View.OnClickListener{
	private LinearLayout ll_content;
	private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;
	private TextView tv_title, tv_title2;
	private MyListView lv_xs, lv_xs2;
	private DataAdapter dataAdapter;
	private DataAdapter2 dataAdapter2;
	/**
	 * Space-separated names that are looked up directly, with no pillar parsing. It must be
	 * present, because onCreate splits it unconditionally.
	 */
	private String shengsha;
	/**
	 * This initial value is replaced in onCreate by the nian extra.
	 */
	private String nian = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xsdetail2);
		shengsha = getIntent().getStringExtra("shengsha");
		nian = getIntent().getStringExtra("nian");
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		lv_xs = (MyListView) findViewById(R.id.lv_xs);
		lv_xs2 = (MyListView) findViewById(R.id.lv_xs2);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		
		// Each list has its own adapter, and each adapter owns its own key and value lists.
		dataAdapter = new DataAdapter(this);
		lv_xs.setAdapter(dataAdapter);
		dataAdapter2 = new DataAdapter2(this);
		lv_xs2.setAdapter(dataAdapter2);
		
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);
		
		setToolbar( "流年大运分析");
		
		// One name array drives both lookups, so a name can appear in either list depending on
		// which map Shenshalm puts it in.
		String[] bz = shengsha.split(" ");
		
		HashMap<String, String> data1 = Shenshalm.getJi(bz);
		HashMap<String, String> data2 = Shenshalm.getXiong(bz);
		
		// Each call fills its adapter's lists and notifies its own list view.
		dataAdapter.setmDatas(data1);
		dataAdapter2.setmDatas(data2);
		
		// The nian text is prefixed without any formatting.
		tv_title.setText(nian + "年有利星神");
		tv_title2.setText(nian + "年不利星神");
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
			// Shares ll_content, which holds both lists, without a specific target.
			new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Each share row maps to one ShareTask target constant; rl_more passes none.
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
	 * Backs lv_xs, the favourable list, with one row per entry of the getJi map.
	 */
	class DataAdapter extends BaseAdapter{
		private LayoutInflater mLayoutInflater;
		private HashMap<String, String> mDatas ;
		/**
		 * Parallel lists filled from the same map entry, so index i of keyss and index i of valus
		 * belong together.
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
			// Rows are added in the map's iteration order.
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
			// Before setmDatas runs, mDatas is null and the list shows no rows.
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
			// Every key must be in jiIcons, because the Integer found there is unboxed to an int
			// resource id.
			mImg.setBackgroundResource(Shenshalm.jiIcons.get(keyss.get(position)));
			return convertView;
		}
	}
	
	/**
	 * Backs lv_xs2, the unfavourable list, from the getXiong map; its storage and counting match
	 * DataAdapter.
	 */
	class DataAdapter2 extends BaseAdapter{
		private LayoutInflater mLayoutInflater;
		private HashMap<String, String> mDatas ;
		private ArrayList<String> keyss = new ArrayList<String>();
		private ArrayList<String> valus = new ArrayList<String>();
		private Activity mActivity;

		public DataAdapter2(Activity activity){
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
			// Keeps the map for getCount and copies each entry into keyss and valus, in the map's
			// iteration order.
			this.mDatas = mDatas;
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
			TextView mTitle = (TextView) convertView.findViewById(R.id.mTitle);
			TextView mContent = (TextView) convertView.findViewById(R.id.mContent);
			ImageView mImg = (ImageView) convertView.findViewById(R.id.img_icon);
			mTitle.setText(keyss.get(position));
			// The colour is set on every bind, so a recycled row keeps the green title. This makes
			// every row in this list look the same.
			mTitle.setTextColor(mActivity.getResources().getColor(R.color.green_color));
			mContent.setText(valus.get(position));
			// Every key must be in xiongIcons, because the Integer found there is unboxed to an
			// int resource id.
			mImg.setBackgroundResource(Shenshalm.xiongIcons.get(keyss.get(position)));
			return convertView;
		}
	}
}
