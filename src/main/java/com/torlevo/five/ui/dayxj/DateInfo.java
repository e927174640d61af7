/*
 * Holds one grid cell's year, 1-based month and day, whether it belongs to the displayed month,
 * and a sign flag that stays false until setSign is called.
 */
package com.torlevo.five.ui.dayxj;

import java.util.Calendar;

/**
 * 月历中的一格
 */
public class DateInfo {
    private int year;
    private int month;
    private int date;
    private boolean thisMonth;
    private boolean sign;

    public DateInfo(int year, int month, int date, boolean thisMonth) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.thisMonth = thisMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** 几号 */
    public int getDate() {
        return date;
    }

    /** 是否属于所显示的月份（否则是前后月补齐的日子） */
    public boolean isThisMonth() {
        return thisMonth;
    }

    /** 星期六或星期日 */
    public boolean isWeekend() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so the stored 1-based month is shifted down by one before
        // the weekday is read.
        calendar.set(year, month - 1, date);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return week == Calendar.SATURDAY || week == Calendar.SUNDAY;
    }

    /** 这天是否已签到 */
    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
