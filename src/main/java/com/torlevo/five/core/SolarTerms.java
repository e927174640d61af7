/*
 * Finds the instants of the 24 solar terms by iterating on the sun's apparent longitude.
 * sunLongitude sums truncated VSOP87 series and adds FK5, nutation and aberration corrections.
 * getTermMillis solves for the time the longitude reaches each 15-degree mark, then uses deltaT to
 * move from dynamical time to universal time. beijingDate, solarTermToString and getMonth turn
 * those instants into GMT+8 calendar dates. Nothing is cached, so each call repeats the iteration;
 * getMonth can compute up to twelve terms.
 */
package com.torlevo.five.core;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 二十四节气：由太阳视黄经算出交节时刻（北京时间）
 * 太阳黄经用 VSOP87 地球日心黄经的截断级数，加岁差章动与光行差，误差在一分钟内
 */
public class SolarTerms {

    /** 一年中的节气，从小寒起（太阳黄经 285 度），每 15 度一个 */
    public static final String[] TERM_NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};

    /**
     * A fixed +8 hour offset with no daylight saving, so every date and comparison here uses
     * Beijing civil time.
     */
    static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+08:00");

    // VSOP87 地球日心黄经 L0-L5 的截断项：振幅(1e-8 弧度), 相位, 频率（每千年）
    private static final double[] L0 = {
            175347046, 0, 0, 3341656, 4.6692568, 6283.07585, 34894, 4.6261, 12566.1517,
            3497, 2.7441, 5753.3849, 3418, 2.8289, 3.5231, 3136, 3.6277, 77713.7715, 2676, 4.4181, 7860.4194,
            2343, 6.1352, 3930.2097, 1324, 0.7425, 11506.7698, 1273, 2.0371, 529.691, 1199, 1.1096, 1577.3435,
            990, 5.233, 5884.927, 902, 2.045, 26.298, 857, 3.508, 398.149, 780, 1.179, 5223.694,
            753, 2.533, 5507.553, 505, 4.583, 18849.228, 492, 4.205, 775.523, 357, 2.92, 0.067,
            317, 5.849, 11790.629, 284, 1.899, 796.298, 271, 0.315, 10977.079, 243, 0.345, 5486.778,
            206, 4.806, 2544.314, 205, 1.869, 5573.143, 202, 2.458, 6069.777, 156, 0.833, 213.299,
            132, 3.411, 2942.463, 126, 1.083, 20.775, 115, 0.645, 0.98, 103, 0.636, 4694.003,
            102, 0.976, 15720.839, 102, 4.267, 7.114, 99, 6.21, 2146.17, 98, 0.68, 155.42,
            86, 5.98, 161000.69, 85, 1.3, 6275.96, 85, 3.67, 71430.7, 80, 1.81, 17260.15, 79, 3.04, 12036.46,
            75, 1.76, 5088.63, 74, 3.5, 3154.69, 74, 4.68, 801.82, 70, 0.83, 9437.76, 62, 3.98, 8827.39,
            61, 1.82, 7084.9, 57, 2.78, 6286.6, 56, 4.39, 14143.5, 56, 3.47, 6279.55, 52, 0.19, 12139.55,
            52, 1.33, 1748.02, 51, 0.28, 5856.48, 49, 0.49, 1194.45, 41, 5.37, 8429.24, 41, 2.4, 19651.05,
            39, 6.17, 10447.39, 37, 6.04, 10213.29, 37, 2.57, 1059.38, 36, 1.71, 2352.87, 36, 1.78, 6812.77,
            33, 0.59, 17789.85, 30, 0.44, 83996.85, 30, 2.74, 1349.87, 25, 3.16, 4690.48
    };
    private static final double[] L1 = {
            628331966747.0, 0, 0, 206059, 2.678235, 6283.07585, 4303, 2.6351, 12566.1517, 425, 1.59, 3.523,
            119, 5.796, 26.298, 109, 2.966, 1577.344, 93, 2.59, 18849.23, 72, 1.14, 529.69, 68, 1.87, 398.15,
            67, 4.41, 5507.55, 59, 2.89, 5223.69, 56, 2.17, 155.42, 45, 0.4, 796.3, 36, 0.47, 775.52,
            29, 2.65, 7.11, 21, 5.34, 0.98, 19, 1.85, 5486.78, 19, 4.97, 213.3, 17, 2.99, 6275.96,
            16, 0.03, 2544.31, 16, 1.43, 2146.17, 15, 1.21, 10977.08, 12, 2.83, 1748.02, 12, 3.26, 5088.63,
            12, 5.27, 1194.45, 12, 2.08, 4694, 11, 0.77, 553.57, 10, 1.3, 6286.6, 10, 4.24, 1349.87,
            9, 2.7, 242.73, 9, 5.64, 951.72, 8, 5.3, 2352.87, 6, 2.65, 9437.76, 6, 4.67, 4690.48
    };
    private static final double[] L2 = {
            52919, 0, 0, 8720, 1.0721, 6283.0758, 309, 0.867, 12566.152, 27, 0.05, 3.52, 16, 5.19, 26.3,
            16, 3.68, 155.42, 10, 0.76, 18849.23, 9, 2.06, 77713.77, 7, 0.83, 775.52, 5, 4.66, 1577.34,
            4, 1.03, 7.11, 4, 3.44, 5573.14, 3, 5.14, 796.3, 3, 6.05, 5507.55, 3, 1.19, 242.73,
            3, 6.12, 529.69, 3, 0.31, 398.15, 3, 2.28, 553.57, 2, 4.38, 5223.69, 2, 3.75, 0.98
    };
    private static final double[] L3 = {
            289, 5.844, 6283.076, 35, 0, 0, 17, 5.49, 12566.15, 3, 5.2, 155.42, 1, 4.72, 3.52,
            1, 5.3, 18849.23, 1, 5.97, 242.73
    };
    private static final double[] L4 = {
            114, 3.142, 0, 8, 4.13, 6283.08, 1, 3.84, 12566.15
    };
    private static final double[] L5 = {
            1, 3.14, 0
    };
    /**
     * Series n is multiplied by t to the power n, where t is Julian millennia from J2000; every
     * series stores triples of amplitude, phase and frequency.
     */
    private static final double[][] L_SERIES = {L0, L1, L2, L3, L4, L5};

    private static final double D2R = Math.PI / 180;

    /**
     * 太阳视黄经（度），jde 为力学时儒略日
     */
    static double sunLongitude(double jde) {
        // T is Julian centuries from J2000.0 (JD 2451545.0), and t is the same span in millennia,
        // as the VSOP87 series need.
        double T = (jde - 2451545.0) / 36525;
        double t = T / 10;
        double l = 0;
        double tn = 1;
        for (double[] series : L_SERIES) {
            double s = 0;
            for (int i = 0; i < series.length; i += 3) {
                s += series[i] * Math.cos(series[i + 1] + series[i + 2] * t);
            }
            l += s * tn;
            tn *= t;
        }
        // 日心黄经转地心黄经，FK5 修正
        double lon = l / 1e8 / D2R + 180 - 0.09033 / 3600;
        // 黄经章动
        double omega = 125.04452 - 1934.136261 * T;
        double ls = 280.4665 + 36000.7698 * T;
        double lm = 218.3165 + 481267.8813 * T;
        // The nutation in longitude is in arcseconds and is converted to degrees with the
        // aberration term below.
        double dpsi = -17.20 * Math.sin(omega * D2R) - 1.32 * Math.sin(2 * ls * D2R)
                - 0.23 * Math.sin(2 * lm * D2R) + 0.21 * Math.sin(2 * omega * D2R);
        // 光行差，日地距离用近似式
        double m = 357.52911 + 35999.05029 * T;
        double e = 0.016708634 - 0.000042037 * T;
        double c = (1.914602 - 0.004817 * T) * Math.sin(m * D2R) + (0.019993 - 0.000101 * T) * Math.sin(2 * m * D2R)
                + 0.000289 * Math.sin(3 * m * D2R);
        // An approximate sun-earth distance in astronomical units, needed because aberration
        // scales as 1/r.
        double r = 1.000001018 * (1 - e * e) / (1 + e * Math.cos((m + c) * D2R));
        // Aberration is -20.4898 arcseconds divided by r, added together with nutation after
        // conversion from arcseconds.
        lon += (dpsi - 20.4898 / r) / 3600;
        // The double modulo keeps the result in [0, 360) even when lon is negative.
        return ((lon % 360) + 360) % 360;
    }

    /**
     * 力学时与世界时之差 ΔT（秒），Espenak 与 Meeus 的多项式
     */
    static double deltaT(double y) {
        double t;
        // y may be fractional, and each branch is a polynomial in years from its own epoch, giving
        // seconds.
        if (y < 1900) {
            t = y - 1860;
            return 7.62 + 0.5737 * t - 0.251754 * t * t + 0.01680668 * t * t * t
                    - 0.0004473624 * t * t * t * t + t * t * t * t * t / 233174;
        } else if (y < 1920) {
            t = y - 1900;
            return -2.79 + 1.494119 * t - 0.0598939 * t * t + 0.0061966 * t * t * t - 0.000197 * t * t * t * t;
        } else if (y < 1941) {
            t = y - 1920;
            return 21.20 + 0.84493 * t - 0.076100 * t * t + 0.0020936 * t * t * t;
        } else if (y < 1961) {
            t = y - 1950;
            return 29.07 + 0.407 * t - t * t / 233 + t * t * t / 2547;
        } else if (y < 1986) {
            t = y - 1975;
            return 45.45 + 1.067 * t - t * t / 260 - t * t * t / 718;
        } else if (y < 2005) {
            t = y - 2000;
            return 63.86 + 0.3345 * t - 0.060374 * t * t + 0.0017275 * t * t * t
                    + 0.000651814 * t * t * t * t + 0.00002373599 * t * t * t * t * t;
        } else if (y < 2050) {
            t = y - 2000;
            return 62.92 + 0.32217 * t + 0.005589 * t * t;
        } else if (y < 2150) {
            // y is a double, so (y - 1820) / 100 is not truncated.
            return -20 + 32 * Math.pow((y - 1820) / 100, 2) - 0.5628 * (2150 - y);
        }
        return -20 + 32 * Math.pow((y - 1820) / 100, 2);
    }

    /**
     * 公历 year 年第 index 个节气（0 = 小寒 … 23 = 冬至）的交节时刻，毫秒（UTC）
     */
    public static long getTermMillis(int year, int index) {
        // Index 0 is 285 degrees, 小寒. Index 5 reaches 360, which wraps to 0, 春分. Index 6 is 15,
        // 清明.
        double angle = (285 + 15 * index) % 360;
        // 初值：小寒约在 1 月 5 日，每个节气约隔 15.2 天
        double jd = 2451545.0 + 365.2422 * (year - 2000) + 4 + index * 365.2422 / 24;
        for (int i = 0; i < 50; i++) {
            double d = angle - sunLongitude(jd);
            // This wraps the gap into [-180, 180) so the step always takes the short way round.
            // Target 0 against 359.9 gives -359.9, which becomes 0.1.
            d = ((d + 540) % 360) - 180;
            // Turns the gap in degrees into days at 360 degrees per tropical year; the loop stops
            // below 1e-7 degree or after 50 rounds.
            jd += d / 360 * 365.2422;
            if (Math.abs(d) < 1e-7) {
                break;
            }
        }
        // The iteration runs in dynamical time, so ΔT (seconds, for the fractional year of the
        // term) is subtracted in days to reach universal time.
        jd -= deltaT(year + index / 24.0) / 86400;
        // JD 2440587.5 is 1970-01-01 00:00 UTC, so the remaining days become Unix milliseconds.
        return Math.round((jd - 2440587.5) * 86400000L);
    }

    private static String beijingDate(long millis) {
        // A new formatter is made on each call, so concurrent callers never share one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        sdf.setTimeZone(BEIJING);
        return sdf.format(millis);
    }

    /**
     * 一年的 24 个节气："yyyy-MM-dd"（北京时间）→ 节气名
     */
    public static HashMap<String, String> solarTermToString(int year) {
        HashMap<String, String> terms = new HashMap<String, String>();
        for (int i = 0; i < 24; i++) {
            terms.put(beijingDate(getTermMillis(year, i)), TERM_NAMES[i]);
        }
        return terms;
    }

    /**
     * 日期 "yyyy-MM-dd" 所在的节气月：1 = 寅月（立春起）… 11 = 子月（大雪起），12 = 丑月（小寒起）
     * 交节当日算作新的一月
     */
    public static int getMonth(int year, String date) {
        // Accepts unpadded parts and trailing text after the day. 2024-2-4 10:00 reads the day
        // part as 4 10:00, keeps the first two characters and trims them to 4, then becomes
        // 2024-02-04. Zero-padding makes string order equal date order.
        String[] ymd = date.trim().split("-");
        String day = String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(ymd[0]),
                Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2].substring(0, Math.min(2, ymd[2].length())).trim()));
        // 本年的节：小寒(0) 立春(2) … 大雪(22)
        for (int i = 22; i >= 0; i -= 2) {
            if (day.compareTo(beijingDate(getTermMillis(year, i))) >= 0) {
                return i == 0 ? 12 : i / 2;
            }
        }
        // 小寒之前：上一年大雪起的子月
        return 11;
    }
}
