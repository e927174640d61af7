/*
 * Builds one month's grid of day cells, each with the Gregorian day over a lunar label. setList
 * installs a cell list, such as the one TimeUtils.initCalendar builds, and refreshes the grid.
 * getView then colors each cell by month membership and by whether it is today, and gives the
 * selected or today cell a background. Today is fixed at construction; only the selected index can
 * change later.
 */
package com.torlevo.five.ui.dayxj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.luozhuangLunar;

import java.util.List;

/**
 * 月历格子：公历日期与农历日，标出今天和选中的一天
 */
public class CalendarAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null until setList is called; getCount reports zero while it is null, so no cells are
     * requested.
     */
    private List<DateInfo> mList;
    private int mSelectedPosition;
    private int mTodayYear, mTodayMonth, mTodayDay;

    /**
     * @param year        今天的年
     * @param month       今天的月
     * @param day         今天的日
     * @param selPosition 选中的格子，负数为不选
     */
    public CalendarAdapter(Context context, int year, int month, int day, int selPosition) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTodayYear = year;
        mTodayMonth = month;
        mTodayDay = day;
        mSelectedPosition = selPosition;
    }

    public List<DateInfo> getList() {
        return mList;
    }

    public void setList(List<DateInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index; the new selection appears on the next redraw, such as the one setList
     * triggers.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the square size is set directly: a 1080-pixel-wide
            // screen gives 154-pixel cells, one seventh of the width.
            convertView = mInflater.inflate(R.layout.calendar_item, null);
            int size = DataUtils.getScreenWidth(mContext) / 7;
            convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            holder = new ViewHolder();
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_lunar = (TextView) convertView.findViewById(R.id.tv_lunar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DateInfo info = mList.get(position);
        holder.tv_day.setText(String.valueOf(info.getDate()));
        holder.tv_lunar.setText(lunarText(info));

        // A matching cell from a neighbouring month keeps the other-month color, because that
        // branch is checked first, but still gets the today background.
        boolean today = info.getYear() == mTodayYear && info.getMonth() == mTodayMonth && info.getDate() == mTodayDay;
        int color;
        if (!info.isThisMonth()) {
            color = mContext.getResources().getColor(R.color.calendar_other_month);
        } else if (today) {
            color = mContext.getResources().getColor(R.color.txtscolor);
        } else {
            color = mContext.getResources().getColor(R.color.txtcolor);
        }
        holder.tv_day.setTextColor(color);
        holder.tv_lunar.setTextColor(color);
        // Selection counts only for cells of the shown month; every branch sets a background so a
        // recycled view never keeps an earlier cell's highlight.
        if (position == mSelectedPosition && info.isThisMonth()) {
            convertView.setBackgroundResource(R.drawable.calendar_selected);
        } else if (today) {
            convertView.setBackgroundResource(R.drawable.calendar_today);
        } else {
            convertView.setBackgroundResource(0);
        }
        return convertView;
    }

    /** 农历日，初一显示月份 */
    private String lunarText(DateInfo info) {
        // Any runtime error from the conversion or the name lookup leaves the lunar label blank
        // instead of breaking the row.
        try {
            int[] lunar = luozhuangLunar.solarToLunar(info.getYear(), info.getMonth(), info.getDate());
            // Index 2 is the lunar day and index 1 the lunar month; on day 1 the month name is
            // shown instead, with index 3 equal to 1 passed as the flag.
            if (lunar[2] == 1) {
                return ZCore.lunarMonthName(lunar[1], lunar[3] == 1) + "月";
            }
            return ZCore.lunarDayName(lunar[2]);
        } catch (RuntimeException e) {
            return "";
        }
    }

    static class ViewHolder {
        TextView tv_day, tv_lunar;
    }
}
