/*
 * Converts between Gregorian and Chinese lunar dates by counting days from the lunar new year of
 * 1900. Each LUNAR_INFO entry packs one year's leap month and month lengths, and monthDays,
 * leapMonthDays and yearDays unpack it. Both converters walk whole years, then months, and place a
 * leap month directly after the regular month with the same number. Gregorian dates are counted in
 * UTC so that offsets are whole days.
 */
package com.torlevo.five.core;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 农历（阴历）与公历的换算，1900 - 2100 年
 */
public class luozhuangLunar {

    /**
     * Inclusive bounds. LUNAR_INFO has one entry for each year from MIN_YEAR to MAX_YEAR (201
     * entries), indexed by year minus MIN_YEAR.
     */
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    /**
     * 农历 1900 - 2100 年的月份数据，每年一个数：
     * 第 0-3 位为闰月月份（0 为无闰月），第 4-15 位依次为十二月…正月是否大月（30 天），第 16 位为闰月是否大月
     */
    static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520 // 2100
    };

    /** 农历 1900 年正月初一 = 公历 1900-01-31 */
    private static final int BASE_YEAR = 1900, BASE_MONTH = 1, BASE_DAY = 31;

    /**
     * 农历某年的闰月月份，0 为无闰月
     */
    public static int getLunarLeapMonth(int year) {
        // Out-of-range years report no leap month instead of throwing, and leapMonthDays relies on
        // that to return 0 for them.
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return 0;
        }
        return LUNAR_INFO[year - MIN_YEAR] & 0xf;
    }

    /**
     * 农历某年闰月的天数，无闰月为 0
     */
    static int leapMonthDays(int year) {
        if (getLunarLeapMonth(year) == 0) {
            return 0;
        }
        // Bit 16 set means a 30-day leap month; clear means 29 days.
        return (LUNAR_INFO[year - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * 农历某年某月（非闰月）的天数
     */
    static int monthDays(int year, int month) {
        // Month 1 tests bit 15 (0x8000) and month 12 tests bit 4 (0x10), so month must be 1..12.
        // There is no year check, so a year outside 1900..2100 throws
        // ArrayIndexOutOfBoundsException.
        return (LUNAR_INFO[year - MIN_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * 农历某年的总天数
     */
    static int yearDays(int year) {
        int sum = 0;
        for (int i = 1; i <= 12; i++) {
            sum += monthDays(year, i);
        }
        // Twelve months of 29 or 30 days plus an optional leap month of 29 or 30, so the total
        // lies between 348 and 384.
        return sum + leapMonthDays(year);
    }

    /** 公历日期距 1900-01-31 的天数 */
    private static long daysFromBase(int year, int month, int day) {
        return (utcDay(year, month, day) - utcDay(BASE_YEAR, BASE_MONTH, BASE_DAY));
    }

    private static long utcDay(int year, int month, int day) {
        // A UTC calendar has no daylight-saving shifts, and clear() zeroes the time fields. The
        // millisecond value is then an exact multiple of a day, even before 1970, so the division
        // loses nothing.
        GregorianCalendar c = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis() / 86400000L;
    }

    /**
     * 公历转农历
     *
     * @return {农历年, 月, 日, 是否闰月(1/0)}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        long offset = daysFromBase(year, month, day);
        // Dates before 1900-01-31 give a negative offset and are rejected.
        if (offset < 0) {
            throw new IllegalArgumentException("日期超出范围: " + year + "-" + month + "-" + day);
        }
        int lunarYear = MIN_YEAR;
        int days = yearDays(lunarYear);
        // Consumes whole lunar years. When the loop ends, offset is the 0-based day within
        // lunarYear.
        while (offset >= days) {
            offset -= days;
            lunarYear++;
            if (lunarYear > MAX_YEAR) {
                throw new IllegalArgumentException("日期超出范围: " + year + "-" + month + "-" + day);
            }
            days = yearDays(lunarYear);
        }
        int leap = getLunarLeapMonth(lunarYear);
        // Example: 1900-01-31 leaves offset 0 and returns {1900, 1, 1, 0}. After regular month m
        // is consumed, a leap month numbered m is tried next and flagged 1.
        for (int m = 1; m <= 12; m++) {
            days = monthDays(lunarYear, m);
            if (offset < days) {
                return new int[]{lunarYear, m, (int) offset + 1, 0};
            }
            offset -= days;
            if (m == leap) {
                days = leapMonthDays(lunarYear);
                if (offset < days) {
                    return new int[]{lunarYear, m, (int) offset + 1, 1};
                }
                offset -= days;
            }
        }
        // Not reached while the table is consistent, because offset is already below yearDays,
        // which is exactly the sum this loop subtracts.
        throw new IllegalStateException();
    }

    /**
     * 公历转农历，参数为 "yyyyMM" 加上日（日可以不补 0），如 "2026035"、"20260315"
     *
     * @return {农历年, 月, 日, 是否闰月(1/0)}
     */
    public static int[] solarToLunar2(String date) throws Exception {
        String s = date.trim();
        // Fixed positions: four year digits, two month digits, and the rest is the day, so
        // "2026035" gives 2026, 3, 5. A shorter string throws StringIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        int year = Integer.parseInt(s.substring(0, 4));
        int month = Integer.parseInt(s.substring(4, 6));
        int day = Integer.parseInt(s.substring(6));
        return solarToLunar(year, month, day);
    }

    /**
     * 农历转公历
     *
     * @param leap 是否闰月
     * @return 公历日期（0 点）
     * @throws Exception 农历日期不存在
     */
    public static Calendar lunarToSolar(int year, int month, int day, boolean leap) throws Exception {
        if (year < MIN_YEAR || year > MAX_YEAR || month < 1 || month > 12) {
            throw new Exception("农历日期超出范围: " + year + "-" + month + "-" + day);
        }
        int leapMonth = getLunarLeapMonth(year);
        // Also rejects leap for a year with no leap month, because leapMonth is then 0 while month
        // is at least 1.
        if (leap && leapMonth != month) {
            throw new Exception(year + "年没有闰" + month + "月");
        }
        int max = leap ? leapMonthDays(year) : monthDays(year, month);
        if (day < 1 || day > max) {
            throw new Exception("农历日期不存在: " + year + "-" + month + "-" + day);
        }
        long offset = 0;
        for (int y = MIN_YEAR; y < year; y++) {
            offset += yearDays(y);
        }
        // A leap month that comes before the target month is added right after its regular month.
        for (int m = 1; m < month; m++) {
            offset += monthDays(year, m);
            if (m == leapMonth) {
                offset += leapMonthDays(year);
            }
        }
        // A leap month follows its regular month, so a leap date first skips the regular month
        // with the same number.
        if (leap) {
            offset += monthDays(year, month);
        }
        offset += day - 1;
        // Example: lunar 1900-1-1, not leap, gives offset 0 and returns 1900-01-31. Days are added
        // as a calendar field, so the result stays at midnight in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(BASE_YEAR, BASE_MONTH - 1, BASE_DAY);
        calendar.add(Calendar.DAY_OF_MONTH, (int) offset);
        return calendar;
    }
}
