/*
 * Renders a month calendar grid for sign-in, one cell per DateInfo, and marks each day with a
 * signed, unsigned, pending or blank icon. The constructor stores today's year, month and day. It
 * also builds one layout-parameter object whose height comes from the screen width, and getView
 * applies it to every cell. Cells outside the shown month keep their slot but are invisible.
 * Today's cell gets its own icon, later days get a transparent icon and earlier days show whether
 * they were signed. setList and setSelectedPosition each replace state and trigger a redraw.
 */
package com.torlevo.five.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.dayxj.DataUtils;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.util.FunctionUtil;

import java.util.List;

public class SignAdapter extends BaseAdapter {

	private List<DateInfo> list = null;
	private Context context = null;
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	/**
	 * A value of -1 means no cell is selected.
	 */
	private int selectedPosition = -1;// 选中的位置

	public SignAdapter(Activity activity, int currentYear, int currentMonth,
			int currentDay, int selectedPosition) {
		this.context = activity;
		this.activity = activity;
		this.currentYear = currentYear;
		this.currentMonth = currentMonth;
		this.currentDay = currentDay;
		this.selectedPosition = selectedPosition;
		// Cell height is one seventh of the screen width minus FunctionUtil.dip2px of 12. On a
		// 1080 px screen, if that conversion yields 36, the height is 154 minus 36, giving 118 px.
		mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DataUtils.getScreenWidth(activity) / 7
						- FunctionUtil.dip2px(activity, 12));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(List<DateInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int selectedPosition) {// 选中位置
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public List<DateInfo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.sign_item,
					null);
			holder.date = (TextView) view.findViewById(R.id.item_date);
			holder.item_layout = (RelativeLayout) view
					.findViewById(R.id.item_layout);
			holder.img_sign = (ImageView) view.findViewById(R.id.img_sign);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		DateInfo dateInfo = list.get(position);
		holder.date.setText(dateInfo.getDate() + "");
		// Cells of neighbouring months are made INVISIBLE rather than GONE, so they still take up
		// their grid slot and the weekday columns stay aligned.
		if (dateInfo.isThisMonth()) {
			holder.item_layout.setVisibility(View.VISIBLE);

			// Today is matched on year, month and day together, so the same day number in another
			// month does not count as today.
			if (currentYear == dateInfo.getYear()
					&& currentMonth == dateInfo.getMonth()
					&& currentDay == dateInfo.getDate()
					&& dateInfo.isThisMonth()) {// 当天日期

				// Today's number uses the theme's primary colour on weekends and a fixed grey
				// otherwise.
				if (dateInfo.isWeekend()) {
					holder.date.setTextColor(context.getResources().getColor(
							R.color.theme_color_primary));
				} else {
					holder.date.setTextColor(0xFF72706B);
				}

				if (dateInfo.isSign()) {// 已签到
					holder.img_sign.setBackgroundResource(R.drawable.icon_sign_yes);
				} else {
					// An unsigned today shows icon_sign_ing, whereas unsigned earlier days show
					// icon_sign_no.
					holder.img_sign.setBackgroundResource(R.drawable.icon_sign_ing);
				}

			} else {
				// Only the day number is compared here. Any in-month cell other than today whose
				// number is greater than currentDay gets the transparent drawable.
				if (dateInfo.getDate() > currentDay) {
					holder.img_sign.setBackgroundResource(R.drawable.touming);
				} else {
					if (dateInfo.isSign()) {// 已签到
						holder.img_sign
								.setBackgroundResource(R.drawable.icon_sign_yes);
					} else {
						holder.img_sign
								.setBackgroundResource(R.drawable.icon_sign_no);
					}
				}

				// The colour is reset to the default grey before the weekend override because a
				// recycled cell may still carry the colour of its previous date.
				holder.date.setTextColor(0xFF72706B);
				if (!dateInfo.isThisMonth()) {// 非当月日期
					holder.date.setTextColor(0xFFDFDFDF);
				} else if (list.get(position).isWeekend()) {
					holder.date.setTextColor(context.getResources().getColor(
							R.color.theme_color_primary));
				}
			}
		} else {
			holder.item_layout.setVisibility(View.INVISIBLE);
		}

		// Every cell shares the one parameter object built in the constructor, so all cells get
		// the same height.
		holder.item_layout.setLayoutParams(mLayoutParams);
		holder.item_layout.setGravity(Gravity.CENTER);
		return view;
	}

	private class ViewHolder {
		RelativeLayout item_layout;
		TextView date;
		ImageView img_sign;
	}

	/**
	 * Holds the same Activity that is also stored in context.
	 */
	Activity activity;
	ViewGroup.LayoutParams mLayoutParams;
}
