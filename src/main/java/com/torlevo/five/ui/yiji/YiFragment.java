/*
 * Fills five grids in this fragment's layout with entries from string-array resources, each grid
 * backed by its own DataAdapter, and opens NormalFragmentActivity when an entry is tapped. The
 * adapters start empty and get their arrays from a Runnable posted 200 ms after initView, so the
 * grids first render with no items. Each tap passes the entry text plus fixed flag and type
 * extras.
 */
package com.torlevo.five.ui.yiji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.widget.MyGridView;

public class YiFragment extends BaseFragment {

	private MyGridView gv_hunyi;
	private MyGridView gv_shenghuo;
	private MyGridView gv_gongshang;
	private MyGridView gv_jianzhu;
	private MyGridView gv_jishi;
	private DataAdapter mDataAdapter1;
	private DataAdapter mDataAdapter2;
	private DataAdapter mDataAdapter3;
	private DataAdapter mDataAdapter4;
	private DataAdapter mDataAdapter5;
	public static YiFragment newInstance () {
		return new YiFragment();
	}
	private String[] yijis;
	View mRootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = super.onCreateView(inflater, container,
				savedInstanceState);
		return mRootView;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout is a field inherited from BaseFragment; onCreate runs before onCreateView in the
		// fragment lifecycle, so the id is set before the view is built.
		layout = R.layout.yifragment;
	}

	@Override
	protected void initView( View view) {
		gv_hunyi = (MyGridView) view.findViewById(R.id.gv_hunyi);
		gv_shenghuo = (MyGridView) view.findViewById(R.id.gv_shenghuo);
		gv_gongshang = (MyGridView) view.findViewById(R.id.gv_gongshang);
		gv_jianzhu = (MyGridView) view.findViewById(R.id.gv_jianzhu);
		gv_jishi = (MyGridView) view.findViewById(R.id.gv_jishi);
		
		mDataAdapter1 = new DataAdapter(getActivity());
        gv_hunyi.setAdapter(mDataAdapter1);
        
        mDataAdapter2 = new DataAdapter(getActivity());
        gv_shenghuo.setAdapter(mDataAdapter2);
        
        mDataAdapter3 = new DataAdapter(getActivity());
        gv_gongshang.setAdapter(mDataAdapter3);
        
        mDataAdapter4 = new DataAdapter(getActivity());
        gv_jianzhu.setAdapter(mDataAdapter4);
        
        mDataAdapter5 = new DataAdapter(getActivity());
        gv_jishi.setAdapter(mDataAdapter5);
        
        // The posted Runnable runs on the Looper of the thread that calls initView, 200 ms later,
        // filling each adapter in turn.
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The fragment can be detached before the delay ends, and getActivity() then
				// returns null, so the resources cannot be read and the load is skipped.
				if (getActivity() == null) {
					return;
				}
				mDataAdapter1.setYijis(getActivity().getResources().getStringArray(
						R.array.yiji_hunyi));
				mDataAdapter2.setYijis(getActivity().getResources().getStringArray(
						R.array.yiji_shenghuo));
				mDataAdapter3.setYijis(getActivity().getResources().getStringArray(
						R.array.yiji_gongshang));
				mDataAdapter4.setYijis(getActivity().getResources().getStringArray(
						R.array.yiji_jianzhu));
				mDataAdapter5.setYijis(getActivity().getResources().getStringArray(
						R.array.yiji_jishi));
			}
		}, 200);
	}

	class DataAdapter extends BaseAdapter{
		
		public DataAdapter(Activity pActivity) {
			this.activity = pActivity;
			inflater=LayoutInflater.from(pActivity);
		}

		LayoutInflater inflater=null;
		String[] yijis;
		Activity activity;
		@Override
		public int getCount() {
			// This returns 0 until setYijis is called, so the grid shows nothing instead of
			// reading a null array.
			return yijis != null ? yijis.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public String[] getYijis() {
			return yijis;
		}

		/**
		 * notifyDataSetChanged makes the attached grid query getCount and getView again with the
		 * new array.
		 */
		public void setYijis(String[] yijis) {
			this.yijis = yijis;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Rows are recycled: a row is inflated only when convertView is null, with its
			// TextView cached in the tag; otherwise the cached holder is read back.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.yiji_item,null);
				holder=new ViewHolder();
				holder.name=(TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// The text is held in a final local so the click listener below can capture the value
			// for this position.
			final String yiji = yijis[position];
			holder.name.setText(yiji);
			holder.name.setTextColor(0xffeb8042);
			holder.name.setBackgroundResource(R.drawable.btn_yi);
			// A new listener is set on every bind, so a recycled row launches with its current
			// text, not the text of an earlier position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("flag", "选择时间");
					intent.putExtra("name", yiji);
					intent.putExtra("type", "宜");
					intent.setClass(activity, NormalFragmentActivity.class);
					activity.startActivity(intent);
				}
			});
			return convertView;
			
		}
	}

	/**
	 * Holds the row's one TextView so getView avoids calling findViewById on every bind.
	 */
	static class ViewHolder{
		TextView name;
	}
}
