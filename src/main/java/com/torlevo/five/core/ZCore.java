/*
 * Computes the lunar date and the four pillars of one instant. The constructor reads the
 * wall-clock fields in the default zone, rebuilds the same wall time in GMT+8 for comparison with
 * solar terms, and gets the lunar date from luozhuangLunar. getChineseEra changes the year at 立春
 * and the month at each jie, counts days from a fixed sexagenary epoch, and derives the month and
 * hour stems from the year and day stems. All fields are set in the constructor and never change
 * afterwards.
 */
package com.torlevo.five.core;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 某一时刻的农历与四柱
 * 传入的时间按本机时区读出年月日时，当作北京时间计算；
 * 年柱以立春换年，月柱以十二节换月，日柱由六十甲子日序推得（2000-01-01 为戊午日），时柱由五鼠遁推得
 */
public class ZCore {

    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] NUMBERS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** 2000-01-01 的六十甲子序号（戊午） */
    private static final int JIAZI_2000_01_01 = 54;

    private final int year, month, day, hour;
    /** 当作北京时间的时刻 */
    private final long beijingMillis;
    private final int[] lunar;

    public ZCore(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        // This keeps the wall-clock fields and treats them as Beijing time: 10:00 in the default
        // zone counts as 10:00 in GMT+8, whatever the real offset.
        Calendar beijing = Calendar.getInstance(SolarTerms.BEIJING);
        beijing.clear();
        beijing.set(year, month - 1, day, hour, calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        beijingMillis = beijing.getTimeInMillis();
        // The array holds the lunar year, month, day, and a leap flag of 1, as the getters read
        // it.
        lunar = luozhuangLunar.solarToLunar(year, month, day);
    }

    /**
     * 农历某年某月（非闰月）的天数
     */
    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return luozhuangLunar.monthDays(lunarYear, lunarMonth);
    }

    /** 农历月名，如 "正"、"闰四"、"冬" */
    public static String lunarMonthName(int month, boolean leap) {
        return (leap ? "闰" : "") + LUNAR_MONTHS[month - 1];
    }

    /** 农历日名，如 "初一"、"十五"、"廿三"、"三十" */
    public static String lunarDayName(int day) {
        // Multiples of ten need their own names, because the general rule would give 十十 for 10 and
        // 廿十 for 20. Example: 23 gives 廿三.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + NUMBERS[day % 10];
    }

    public int getLunarYear() {
        return lunar[0];
    }

    public int getLunarMonth() {
        return lunar[1];
    }

    public int getLunarDay() {
        return lunar[2];
    }

    public boolean isLeapMonth() {
        return lunar[3] == 1;
    }

    /**
     * 农历，如 "1990年四月廿一日巳时"
     */
    public String getLunarDateString() {
        // Each branch covers two hours starting at odd hours: 23 and 0 both give 子, and 1 gives 丑.
        return lunar[0] + "年" + lunarMonthName(lunar[1], isLeapMonth()) + "月" + lunarDayName(lunar[2]) + "日"
                + ZCoreData.ZHI[(hour + 1) / 2 % 12] + "时";
    }

    /**
     * 农历年的生肖，如 "马"
     */
    public String getAnimalString() {
        // Subtracting 4 aligns the year with the twelve animals, so 1984 gives 0, 鼠. The double
        // modulo handles years below 4.
        return ANIMALS[((lunar[0] - 4) % 12 + 12) % 12];
    }

    /** 公历日期的六十甲子日序号 */
    static int dayJiazi(int year, int month, int day) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        // A UTC calendar makes each date an exact multiple of a day in milliseconds, so the
        // division yields whole days. 2000-01-02 gives 1, plus 54, which is 55, 己未.
        long days = c.getTimeInMillis() / 86400000L - 10957L; // 10957 = 1970-01-01 到 2000-01-01 的天数
        return (int) (((days + JIAZI_2000_01_01) % 60 + 60) % 60);
    }

    /**
     * 四柱
     */
    public ZZCoreData2 getChineseEra() {
        // 年柱：立春前算上一年
        int eraYear = year;
        // Before that year's 立春, the year pillar belongs to the previous year.
        if (beijingMillis < SolarTerms.getTermMillis(year, 2)) {
            eraYear--;
        }
        ZZCoreData2.Era yearEra = new ZZCoreData2.Era(eraYear - 4);

        // 月柱：最近的一个节（小寒、立春、惊蛰 … 大雪）定月支
        int monthBranch = 0; // 小寒之前为子月
        for (int i = 22; i >= 0; i -= 2) {
            if (beijingMillis >= SolarTerms.getTermMillis(year, i)) {
                // 小寒 (0) gives 丑 (1), 立春 (2) gives 寅 (2) and 大雪 (22) gives 子 (0). Before 小寒 the
                // value stays 子. Between 小寒 and 立春 the branch is 丑 while the stem comes from the
                // previous era year.
                monthBranch = (i / 2 + 1) % 12;
                break;
            }
        }
        int fromYin = (monthBranch + 10) % 12; // 寅月起算的月序
        // The month stem comes from the year stem: a 甲 (0) year's 寅 month gives 0 * 2 + 2 + 0 = 2,
        // so 丙寅.
        ZZCoreData2.Era monthEra = new ZZCoreData2.Era((yearEra.getTg() * 2 + 2 + fromYin) % 10, monthBranch);

        // 日柱
        int dayIndex = dayJiazi(year, month, day);
        ZZCoreData2.Era dayEra = new ZZCoreData2.Era(dayIndex);

        // 时柱：23 点起为下一日的子时
        int hourBranch = (hour + 1) / 2 % 12;
        // From 23:00 the hour stem uses the next day's stem, while the day pillar stays on the
        // calendar date.
        int hourDayTg = (hour == 23 ? dayIndex + 1 : dayIndex) % 10;
        // The hour stem comes from the day stem: a 甲 (0) day at the 子 hour gives 0, 甲子; at the 丑
        // hour it gives 1, 乙丑.
        ZZCoreData2.Era hourEra = new ZZCoreData2.Era((hourDayTg * 2 + hourBranch) % 10, hourBranch);

        return new ZZCoreData2(yearEra, monthEra, dayEra, hourEra);
    }
}
