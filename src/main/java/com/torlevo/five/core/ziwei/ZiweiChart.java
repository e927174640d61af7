/*
 * Builds a 紫微斗数 chart entirely in the constructor. The Gregorian date is converted with
 * luozhuangLunar. Then the life and body palaces, the 五行局 number, the 紫微 and 天府 positions, palace
 * names, star lists and decade start ages are filled into public arrays indexed by branch 0..11.
 * liuyue later reads the stored month and hour to lay out a year's monthly palaces.
 */
package com.torlevo.five.core.ziwei;

import com.torlevo.five.core.luozhuangLunar;

/**
 * 紫微斗数命盘（紫薇排盘、流月运势共用）
 * 地支下标：子0 丑1 寅2 … 亥11。
 * 命宫：寅起正月顺数至生月，再逆数生时；身宫：顺数生时。
 * 十二宫天干由 GongTiangan（五虎遁）得出，五行局由 Wuxingju 按年干与命宫地支查得。
 * 紫微：以局数除农历生日，不尽则借数 k 补足，商 q 从寅起数，k 为奇数退 k 宫，偶数进 k 宫；
 * 天府与紫微以寅申为轴对称。大限从局数岁起于命宫，阳男阴女顺行，阴男阳女逆行，每宫十年。
 * 农历闰月按本月排。
 */
public class ZiweiChart {
    public static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    /** 十二宫，自命宫起逆时针（地支递减）排列 */
    public static final String[] GONG = {"命宫", "兄弟宫", "夫妻宫", "子女宫", "财帛宫", "疾厄宫", "迁移宫", "交友宫", "官禄宫", "田宅宫", "福德宫", "父母宫"};
    /** 紫微星系：星名与距紫微的宫数（逆行） */
    private static final String[] ZIWEI_STARS = {"紫微", "天机", "太阳", "武曲", "天同", "廉贞"};
    private static final int[] ZIWEI_OFFSETS = {0, -1, -3, -4, -5, -8};
    /** 天府星系：星名与距天府的宫数（顺行） */
    private static final String[] TIANFU_STARS = {"天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军"};
    private static final int[] TIANFU_OFFSETS = {0, 1, 2, 3, 4, 5, 6, 10};

    public final int lunarYear, lunarMonth, lunarDay;
    public final boolean leapMonth;
    /** 生时地支下标 */
    public final int hour;
    public final String yearGan, yearZhi;
    /** 阳男、阴女等 */
    public final String yinyangSex;
    public final int mingGong, shenGong;
    /** 如 "火六局" */
    public final String wuxingju;
    public final int juNum;
    public final int ziwei, tianfu;
    /** 按地支：宫干、宫名、主星（空格分隔）、大限起岁 */
    public final String[] gongGan = new String[12];
    public final String[] gongName = new String[12];
    public final String[] stars = new String[12];
    public final int[] daxian = new int[12];

    /**
     * @param year  公历年
     * @param month 公历月
     * @param day   公历日
     * @param hour  时 0..23
     * @param man   男命
     */
    public ZiweiChart(int year, int month, int day, int hour, boolean man) {
        int[] lunar = luozhuangLunar.solarToLunar(year, month, day);
        lunarYear = lunar[0];
        lunarMonth = lunar[1];
        lunarDay = lunar[2];
        leapMonth = lunar[3] == 1;
        // Two-hour blocks, with 23:00 starting 子: 23 gives 0, 1 and 2 give 1, and 3 gives 2.
        this.hour = (hour + 1) / 2 % 12;
        // Lunar 1984 gives index 0 for both, so 甲子.
        yearGan = GAN[mod(lunarYear - 4, 10)];
        yearZhi = ZHI[mod(lunarYear - 4, 12)];
        // Forward when a yang year meets a man, or a yin year meets a woman.
        boolean forward = YangYing.getYangYing(yearGan).equals("阳") == man;
        yinyangSex = YangYing.getYangYing(yearGan) + (man ? "男" : "女");

        mingGong = mod(2 + lunarMonth - 1 - this.hour, 12);
        shenGong = mod(2 + lunarMonth - 1 + this.hour, 12);
        wuxingju = Wuxingju.getWuxingju(yearGan, ZHI[mingGong]);
        // Takes the second character of the 局 name, the number word.
        juNum = Wuxingju.getNum(wuxingju.substring(1, 2));
        ziwei = ziweiPosition(juNum, lunarDay);
        // Mirror about the 寅申 axis: 紫微 at 寅 (2) leaves 天府 at 寅, and 紫微 at 子 (0) puts it at 辰 (4).
        tianfu = mod(4 - ziwei, 12);

        for (int i = 0; i < 12; i++) {
            gongGan[i] = GongTiangan.getGongGan(yearGan, ZHI[i]);
            int n = mod(mingGong - i, 12);
            gongName[i] = GONG[n];
            // stars must be reset to "" before the star loops below, because addStar appends to
            // the existing string.
            stars[i] = "";
            // Example: 局 6, forward, 命宫 at 寅: 寅 starts at age 6 and 卯 at 16.
            daxian[i] = juNum + 10 * (forward ? mod(i - mingGong, 12) : n);
        }
        for (int i = 0; i < ZIWEI_STARS.length; i++) {
            addStar(mod(ziwei + ZIWEI_OFFSETS[i], 12), ZIWEI_STARS[i]);
        }
        for (int i = 0; i < TIANFU_STARS.length; i++) {
            addStar(mod(tianfu + TIANFU_OFFSETS[i], 12), TIANFU_STARS[i]);
        }
    }

    /** 紫微所在地支下标 */
    public static int ziweiPosition(int juNum, int lunarDay) {
        int k = 0;
        // juNum must be positive, or the modulo throws ArithmeticException. Example: 局 6, day 5
        // gives k = 1 and quotient 1. Counting starts at 寅 (2), and odd k moves back one, to 丑
        // (1).
        while ((lunarDay + k) % juNum != 0) {
            k++;
        }
        int pos = 2 + (lunarDay + k) / juNum - 1;
        pos += k % 2 == 1 ? -k : k;
        return mod(pos, 12);
    }

    /**
     * 流月：某农历年正月至腊月的流月命宫（地支下标）。
     * 斗君：从流年地支起正月，逆数至生月，再从该宫起子时顺数至生时，即为正月，其后每月顺行一宫。
     */
    public int[] liuyue(int year) {
        // May be negative before mod. For example, year 2024 (branch 辰, 4), lunar month 3 and hour
        // 1 give 3, so 正月 falls on 卯.
        int doujun = mod(year - 4, 12) - (lunarMonth - 1) + hour;
        int[] months = new int[12];
        for (int m = 0; m < 12; m++) {
            months[m] = mod(doujun + m, 12);
        }
        return months;
    }

    private void addStar(int zhi, String star) {
        stars[zhi] = stars[zhi].length() == 0 ? star : stars[zhi] + " " + star;
    }

    static int mod(int a, int n) {
        // Java % keeps the dividend's sign, so adding n maps -1 to 11. n must be positive.
        return (a % n + n) % n;
    }
}
