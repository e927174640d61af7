/*
 * Static lookup tables of festivals: an array of Gregorian holidays, each written as a four-digit
 * month and day, one marker character and a name, plus two maps from lunar month-day text to
 * traditional festivals and to folk days. The static block fills both maps once, when the class is
 * first loaded, so they are complete before any caller can read them.
 */
package com.torlevo.five.core;

import java.util.HashMap;

/**
 * 节日表
 */
public class FestivalUtil {

    /**
     * 公历节日："MMdd" + 空格或 *（* 为法定假日）+ 节日名，同一天取第一个
     */
    public static final String[] sFtv = {
            "0101*元旦", "0214 情人节", "0308 妇女节", "0312 植树节", "0315 消费者权益日", "0401 愚人节",
            "0422 地球日", "0501*劳动节", "0504 青年节", "0512 护士节", "0601 儿童节", "0701 建党节",
            "0801 建军节", "0910 教师节", "1001*国庆节", "1031 万圣夜", "1111 光棍节", "1201 艾滋病日",
            "1213 国家公祭日", "1224 平安夜", "1225 圣诞节"};

    /** 农历传统节日：农历月日（如 "正月初一"）→ 节日名 */
    public static final HashMap<String, String> lunarHoliday2 = new HashMap<String, String>();

    /** 农历民俗纪念日：农历月日 → 名称 */
    public static final HashMap<String, String> lunarHoliday3 = new HashMap<String, String>();

    static {
        // Keys use the month name, then 月, then the day name, as ZCore builds them:
        // lunarMonthName(1, false) gives 正, and lunarDayName(1) gives 初一, which together form
        // 正月初一.
        lunarHoliday2.put("正月初一", "春节");
        lunarHoliday2.put("正月十五", "元宵节");
        lunarHoliday2.put("二月初二", "龙抬头");
        lunarHoliday2.put("三月初三", "上巳节");
        lunarHoliday2.put("五月初五", "端午节");
        lunarHoliday2.put("七月初七", "七夕节");
        lunarHoliday2.put("七月十五", "中元节");
        lunarHoliday2.put("八月十五", "中秋节");
        lunarHoliday2.put("九月初九", "重阳节");
        lunarHoliday2.put("十月初一", "寒衣节");
        lunarHoliday2.put("十月十五", "下元节");
        lunarHoliday2.put("腊月初八", "腊八节");
        lunarHoliday2.put("腊月廿三", "小年");
        // This key matches only a twelfth month that has a thirtieth day, because lunarDayName
        // returns 廿九 for the last day of a 29-day month.
        lunarHoliday2.put("腊月三十", "除夕");

        // Separate map from lunarHoliday2, so a caller that checks both maps can get two names for
        // one day; no key here repeats one in lunarHoliday2.
        lunarHoliday3.put("正月初五", "破五");
        lunarHoliday3.put("正月初七", "人日");
        lunarHoliday3.put("正月初九", "天公生");
        lunarHoliday3.put("二月十五", "花朝节");
        lunarHoliday3.put("二月十九", "观音诞");
        lunarHoliday3.put("四月初八", "浴佛节");
        lunarHoliday3.put("六月初六", "天贶节");
        lunarHoliday3.put("六月廿四", "火把节");
        lunarHoliday3.put("七月三十", "地藏节");
        lunarHoliday3.put("腊月廿四", "祭灶节");
    }
}
