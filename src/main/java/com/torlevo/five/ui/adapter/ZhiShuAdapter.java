/*
 * Lists weather index entries, each row showing an icon looked up by the entry's name, a display
 * name and the entry's detail text. The list given to the constructor is used directly. getView
 * reuses rows through a holder kept in the view tag.
 */
package com.torlevo.five.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.util.WeatherIconUtil;
import com.torlevo.five.widget.weather.w.Zhishu;

import java.util.ArrayList;

/**
 * 天气指数
 */
public class ZhiShuAdapter extends BaseAdapter {

	private ArrayList<Zhishu> zhishuList = new ArrayList<Zhishu>();
	private Activity context;

	public ZhiShuAdapter(ArrayList<Zhishu> zhishuList, Activity context) {
		this.zhishuList = zhishuList;
		this.context = context;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// There is no null check here, so the constructor must receive a non-null list.
		return zhishuList.size();
	}

	@Override
	public Object getItem(int position) {
		return zhishuList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_living_index_simple,
					null);

			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.name = (TextView) view.findViewById(R.id.tv_nameAndValue);
			holder.details = (TextView) view.findViewById(R.id.tv_details);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		
		Zhishu iv = zhishuList.get(position);
		// The icon resource is chosen by the entry's exact name through the WeatherIconUtil.ZHISHU
		// lookup, so each shown name needs an entry there.
		holder.icon.setImageResource(WeatherIconUtil.ZHISHU.get(iv.getName()));
		
		// 名称含“紫外线”时显示为“防晒指数”
		if(iv.getName().contains("紫外线")){
			holder.name.setText("防晒指数");
		}else{
			holder.name.setText(iv.getName());
		}
		// The detail text is set on every bind so a recycled row never keeps the previous entry's
		// text.
		holder.details.setText(iv.getDetail());
		
		return view;
	}
	

	public class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView details;
	}

}
