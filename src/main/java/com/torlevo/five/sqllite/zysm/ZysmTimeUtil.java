/*
 * Converts plain integers into Chinese labels: a month number to its season and to its month name,
 * an hour to one of twelve two-hour periods, and a day of the month to its day name. Each method
 * stands alone and returns a fixed fallback label for input outside its range instead of throwing.
 */
package com.torlevo.five.sqllite.zysm;

public class ZysmTimeUtil {


    /**
     * Groups months three at a time: 3–5, 6–8 and 9–11, with 12, 1 and 2 together. Anything else,
     * such as 0 or 13, falls through to the label used for 3–5.
     */
    public static String getJijie(int month) {
        if (month <= 5 && month >= 3) {
            return "春";
        } else if (month <= 8 && month >= 6) {
            return "夏";
        } else if (month <= 11 && month >= 9) {
            return "秋";
        } else if (month == 12 || month == 1 || month == 2) {
            return "冬";
        }

        return "春";
    }

    /**
     * Cases 1 to 12 each give their own name. The default returns the same text as 12, so 0 or 13
     * reads as the twelfth month.
     */
    public static String getMonth(int month) {
        String dn;

        switch (month) {
            case 1:
                dn = "一月";

                break;

            case 2:
                dn = "二月";

                break;

            case 3:
                dn = "三月";

                break;

            case 4:
                dn = "四月";
                break;
            case 5:
                dn = "五月";
                break;

            case 6:
                dn = "六月";

                break;

            case 7:
                dn = "七月";

                break;

            case 8:
                dn = "八月";
                break;
            case 9:
                dn = "九月";
                break;

            case 10:
                dn = "十月";

                break;

            case 11:
                dn = "十一月";

                break;

            case 12:
                dn = "十二月";
                break;
            default:
                dn = "十二月";
                break;


        }

        return dn;
    }

    /**
     * Each period spans two hours and starts at an odd hour, with half-open ranges: 2 gives 丑时 and
     * 3 gives 寅时. Hour 1 is caught by the first branch before the last branch, whose range also
     * covers 1, is reached.
     */
    public static String getTime(int time) {
        if (time < 3 && time >= 1) {
            return "丑时";
        } else if (time < 5 && time >= 3) {
            return "寅时";
        } else if (time < 7 && time >= 5) {
            return "卯时";
        } else if (time < 9 && time >= 7) {
            return "辰时";
        } else if (time < 11 && time >= 9) {
            return "巳时";
        } else if (time < 13 && time >= 11) {
            return "午时";
        } else if (time < 15 && time >= 13) {
            return "未时";
        } else if (time < 17 && time >= 15) {
            return "申时";
        } else if (time < 19 && time >= 17) {
            return "酉时";
        } else if (time < 21 && time >= 19) {
            return "戌时";
        } else if (time < 23 && time >= 21) {
            return "亥时";
        } else if (time <= 1 && time >= 0 || time <= 24 && time >= 23) {
            return "子时";
        }
        return "子时";
    }

    /**
     * Days 1 to 31 index the array at day - 1, so 1 gives 初一日 and 31 gives the last entry. Values
     * of 0 or below, and 32 or above, skip the lookup and keep the initial 初一日.
     */
    public static String getDay(int day) {

        String s = "初一日";

        if (day > 0 && day < 32) {
            // The array is rebuilt on each in-range call. Its 31 entries line up with the 1 to 31
            // check above, so day - 1 always stays within bounds.
            String[] dayarray = {"初一日", "初二日", "初三日",
                    "初四日", "初五日", "初六日", "初七日", "初八日",
                    "初九日", "初十日", "十一日", "十二日",
                    "十三日", "十四日", "十五日", "十六日",
                    "十七日", "十八日", "十九日", "廿十日",
                    "廿一日", "廿二日", "廿三日", "廿四日", "廿五日", "廿六日",
                    "廿七日", "廿八日", "廿九日", "三十日", "三一日"};

            s = dayarray[day - 1]; //返回该天对应的日名
        }

        return s;
    }

}
