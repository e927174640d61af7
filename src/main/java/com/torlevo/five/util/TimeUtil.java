/*
 * Formats, shifts and labels dates held as strings, and derives Chinese calendar labels from
 * numbers. String inputs go through parseDay, which reads only the leading year-month-day part.
 * Output goes through format, which builds a new SimpleDateFormat with the China locale on each
 * call. Most parse failures are caught and answered with the input or an empty string;
 * getWeekOfyear throws instead.
 */
package com.torlevo.five.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class TimeUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] SHENGXIAO = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    // 各月中星座交界的日子（该日起为下一个星座），及每月月初所在的星座
    private static final int[] CONSTELLATION_EDGE = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析 "yyyy-MM-dd"（也接受 "yyyy-M-d"，后面可带时间）
     */
    private static Calendar parseDay(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Single-letter M and d also read two-digit values, and parse(String) stops after the day.
        // So "2020-01-05 08:30" and "2020-1-5" give the same day.
        calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date.trim()));
        return calendar;
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String GetNowDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * 明天 "yyyy-MM-dd"
     */
    public static String GetTomorrow() {
        return nextDate(GetNowDate(), 1);
    }

    /**
     * 现在 "yyyy-MM-dd HH:mm:ss"
     */
    public static String GetNowDat3() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * date 之后 days 天（负数为之前）的日期 "yyyy-MM-dd"
     */
    public static String nextDate(String date, int days) {
        try {
            Calendar calendar = parseDay(date);
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format(calendar.getTime(), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 星期几 "星期一"…"星期日"
     */
    public static String getWeekOfDate2(String date) {
        try {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEKS.
            return WEEKS[parseDay(date).get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 星期几，"yyyy-M-d"
     */
    public static String getWeek(String date) {
        return getWeekOfDate2(date);
    }

    /**
     * 一年中的第几周（周一为一周之始）
     */
    public static int getWeekOfyear(String date) throws ParseException {
        Calendar calendar = parseDay(date);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // A Monday start with at least four days in week one is the ISO 8601 rule, so early
        // January days can belong to the previous year's last week. Setting the time again
        // recomputes the fields under these rules.
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTime(calendar.getTime());
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * "yyyy年MM月"
     */
    public static String formatTimeNianYue(String date) {
        try {
            return format(parseDay(date).getTime(), "yyyy年MM月");
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 日 "dd"
     */
    public static String formatTime3(String date) {
        try {
            return format(parseDay(date).getTime(), "dd");
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 万年历接口的日期 → "yyyy-MM-dd"
     */
    public static String formatTimeWn2(String date) {
        try {
            return format(parseDay(date).getTime(), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 当前时辰的地支，如 "午"
     */
    public static String getScTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Each branch spans two hours starting at an odd hour, so adding 1 before halving aligns
        // them. Hour 23 gives 24/2 % 12 = 0, 子; hours 11 and 12 both give 6, 午.
        return ZHI[(hour + 1) / 2 % 12];
    }

    /**
     * 星座，如 "白羊座"
     */
    public static String getConstellation(int month, int day) {
        // Month is 1 to 12, and a day on or after the edge moves to the next sign. March 21 with
        // edge 21 gives index 3, 白羊座. December 22 gives index 12, which is why CONSTELLATIONS ends
        // with a second 摩羯座.
        return day < CONSTELLATION_EDGE[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    /**
     * 年份的生肖，如 "属马"
     */
    public static String getShengxiao(int year) {
        // Adding 12 before the second modulo keeps the index non-negative for years below 4. For
        // example, 2014 gives 2010 % 12 = 6, 马.
        return "属" + SHENGXIAO[((year - 4) % 12 + 12) % 12];
    }

    /**
     * 检查出生时间：正确返回 null，否则返回提示文字
     */
    public static String checkData(String year, String month, String day, String hour, String minute) {
        if (year == null || year.equals("") || month == null || day == null || hour == null) {
            return "请选择出生时间";
        }
        Calendar calendar = Calendar.getInstance();
        // Non-lenient, so an impossible value such as February 30 or hour 25 throws instead of
        // rolling over.
        calendar.setLenient(false);
        try {
            calendar.clear();
            calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day),
                    Integer.parseInt(hour), minute == null || minute.equals("") ? 0 : Integer.parseInt(minute));
            // getTime forces the validation inside the try; without it the error would surface at
            // getTimeInMillis below, outside the catch.
            calendar.getTime();
        } catch (RuntimeException e) {
            return "出生时间不正确，请重新选择";
        }
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            return "出生时间不能晚于当前时间";
        }
        return null;
    }

    /**
     * 时间 "yyyy-MM-dd HH:mm" 是否已过去
     */
    public static boolean compare_date(String date) {
        try {
            Date time = new SimpleDateFormat("yyyy-M-d H:mm", Locale.CHINA).parse(date.trim());
            return time.getTime() < System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 相对时间：nowTime 为当前时间（空时取本机时间），time 为发表时间，均为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTimeInterval(String nowTime, String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date then = sdf.parse(time);
            long now = (nowTime == null || nowTime.equals("")) ? System.currentTimeMillis() : sdf.parse(nowTime).getTime();
            // Minutes are truncated and the larger units use integer division, so 90 minutes gives
            // 1小时前. A publish time later than now gives a negative count and 刚刚. At 30 days or
            // more the date is shown.
            long minutes = (now - then.getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 30 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            return format(then, "yyyy-MM-dd");
        } catch (Exception e) {
            // Any parse failure, including a null time, returns the raw time or an empty string.
            return time == null ? "" : time;
        }
    }
}
