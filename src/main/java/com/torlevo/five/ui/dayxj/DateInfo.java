package com.torlevo.five.ui.dayxj;

/**
 * 月历中的一格
 */
public class DateInfo {
    private int year;
    private int month;
    private int date;
    private boolean thisMonth;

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
}
