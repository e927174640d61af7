/*
 * Maps pager positions to a year and month, and builds the cell list for one month's grid.
 */
package com.torlevo.five.ui.dayxj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月历翻页用的日期计算；翻页位置 498 为本月
 */
public class TimeUtils {

    /** 本月所在的翻页位置 */
    public static final int CURRENT_POSITION = 498;

    /**
     * 翻页位置 position 对应的年或月
     *
     * @param type "year" 或 "month"
     */
    public static int getTimeByPosition(int position, int currentYear, int currentMonth, String type) {
        // Counts months from year 0, then shifts by the distance from 498: year 10, month 1 and
        // position 497 give 119, which is year 9, month 12. Floor division and modulo keep the
        // split correct if the total goes negative.
        int months = currentYear * 12 + (currentMonth - 1) + (position - CURRENT_POSITION);
        if ("year".equals(type)) {
            return Math.floorDiv(months, 12);
        }
        return Math.floorMod(months, 12) + 1;
    }

    /** "yyyy-MM-01" */
    public static String getFormatDate(int year, int month) {
        return String.format(Locale.US, "%04d-%02d-01", year, month);
    }

    /**
     * 一个月的月历：从该月 1 号所在那周的星期日起，到最后一天所在那周的星期六止，35 或 42 格
     *
     * @param formatDate 该月任意一天 "yyyy-MM-dd"
     * @param month      该月（1-12）
     */
    public static List<DateInfo> initCalendar(String formatDate, int month) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // Throws ParseException if the string is not in yyyy-MM-dd form.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(formatDate));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Sunday is 1, so lead is 0 to 6 days, taken from the end of the previous month.
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // A 31-day month starting on Saturday needs 6 + 31 = 37 cells, so it gets 42; a 28-day
        // month starting on Sunday still gets 35, which pads a full week from the next month.
        int cells = lead + days > 35 ? 42 : 35;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        List<DateInfo> list = new ArrayList<DateInfo>();
        for (int i = 0; i < cells; i++) {
            int m = calendar.get(Calendar.MONTH) + 1;
            list.add(new DateInfo(calendar.get(Calendar.YEAR), m, calendar.get(Calendar.DAY_OF_MONTH), m == month));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
