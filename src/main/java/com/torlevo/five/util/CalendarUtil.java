/*
 * Converts date strings between the solar and lunar calendars through luozhuangLunar and formats
 * the lunar names with ZCore.
 */
package com.torlevo.five.util;

import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.luozhuangLunar;

import java.util.Calendar;

/**
 * 公历与农历的文字换算
 */
public class CalendarUtil {

    /**
     * 公历 "yyyy-MM-dd" 转农历月日，如 "正月初一"，闰月如 "闰四月初五"
     */
    public static String solarToLunar(String date) throws Exception {
        String[] ymd = date.trim().split("-");
        int[] lunar = luozhuangLunar.solarToLunar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                Integer.parseInt(ymd[2]));
        // The lunar array is read as [1] month, [2] day and [3] leap flag, where 1 means a leap
        // month.
        return ZCore.lunarMonthName(lunar[1], lunar[3] == 1) + "月" + ZCore.lunarDayName(lunar[2]);
    }

    /**
     * 农历 "y-m-d" 转公历 "y-m-d"
     */
    public static String lunarToSolar(String date, boolean leapMonth) throws Exception {
        String[] ymd = date.trim().split("-");
        Calendar solar = luozhuangLunar.lunarToSolar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                Integer.parseInt(ymd[2]), leapMonth);
        // Calendar months start at 0, hence the +1. The parts are not zero-padded, so the fifth
        // day of March prints as "y-3-5".
        return solar.get(Calendar.YEAR) + "-" + (solar.get(Calendar.MONTH) + 1) + "-" + solar.get(Calendar.DAY_OF_MONTH);
    }
}
