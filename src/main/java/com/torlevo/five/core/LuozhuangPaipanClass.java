/*
 * Builds a full birth chart from a Gregorian birth time and sex, and paipan must run before any
 * getter returns data. paipan takes the four pillars from Luozhuangdizhang.chineseEra and keeps
 * their stem and branch indices in tg and dz. It then derives nayin, hidden stems with their ten
 * gods, and per-pillar and marriage stars through LuozhuangshengSha, then calls dayun for the
 * start age, eight ten-year luck pillars and eighty flowing years. Every getter returns the array
 * held by the object, so a caller that writes into it changes the chart, and a second paipan call
 * replaces most of the results.
 */
package com.torlevo.five.core;

import java.util.Calendar;

/**
 * 八字排盘：四柱、纳音、藏干与十神、大运（起运岁数、十神、长生、神煞）、流年与其神煞、四柱神煞、婚姻神煞
 * 大运从月柱起，阳年男、阴年女顺排，阴年男、阳年女逆排；
 * 起运：出生到下一个节（顺）或上一个节（逆）的时间，三天折一年（一天折四个月）
 */
public class LuozhuangPaipanClass {

    /** 大运的步数 */
    private static final int DAYUN_COUNT = 8;

    /** 地支藏干：本气、中气、余气，按地支子…亥排列 */
    public static final String[] CANG_GAN = {
            "癸", "己癸辛", "甲丙戊", "乙", "戊乙癸", "丙庚戊",
            "丁己", "己丁乙", "庚壬戊", "辛", "戊辛丁", "壬甲"};

    /** 十二长生 */
    private static final String[] SHENG_SI = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    /** 各天干长生所在的地支，按天干甲…癸排列；阳干顺行，阴干逆行 */
    private static final int[] CHANG_SHENG = {11, 6, 2, 9, 2, 9, 5, 0, 8, 3};

    /** 日柱天干在十神位置上的称呼 */
    private static final String RI_ZHU = "日主";

    /**
     * Each array has three slots, but zhanggan writes only as many as the branch has hidden stems.
     * The remaining slots stay null on a fresh object and keep values from an earlier paipan call
     * when the object is reused.
     */
    public String[] zhangganyear = new String[3]; // 年藏干
    public String[] zhangganmonth = new String[3]; // 月藏干
    public String[] zhangganday = new String[3]; // 日藏干
    public String[] zhanggantime = new String[3]; // 时藏干
    public String[] shishengyear = new String[3]; // 年藏干十神
    public String[] shishengmonth = new String[3]; // 月藏干十神
    public String[] shishengday = new String[3]; // 日藏干十神
    public String[] shishengtime = new String[3]; // 时藏干十神

    /**
     * The order is year, month, day, hour; stems run from 0 to 9 and branches from 0 to 11, and
     * tg[2], the day stem, is the reference for every ten-god lookup.
     */
    private int[] tg = new int[4];
    private int[] dz = new int[4];
    private String[] nayins;
    private String[] dayunArray, dayunNian, dayunSui, dayunShisheng, dayunShengsi, dayunShengsha;
    private int dayunQiSui;
    private String[] liunians, liunianshenshas;
    private String sizhushensha = "";
    private String hunyinShensha = "";

    /**
     * 排盘：公历出生年月日时分与性别
     */
    public void paipan(int y, int m, int d, int h, int min, luozhuanglvhehun.sex sex) {
        // chineseEra reads the fields in the JVM default time zone, while dayun below fixes the
        // birth instant in GMT+8.
        ZZCoreData2 era = Luozhuangdizhang.chineseEra(y, m, d, h, min);
        ZZCoreData2.Era[] eras = {era.getYearEra(), era.getMonthEra(), era.getDayEra(), era.getHourEra()};
        nayins = new String[4];
        for (int i = 0; i < 4; i++) {
            tg[i] = eras[i].getTg();
            dz[i] = eras[i].getDz();
            nayins[i] = Luozhuangdizhang.nayin(tg[i], dz[i]);
        }
        zhanggan(dz[0], zhangganyear, shishengyear);
        zhanggan(dz[1], zhangganmonth, shishengmonth);
        zhanggan(dz[2], zhangganday, shishengday);
        zhanggan(dz[3], zhanggantime, shishengtime);

        // Slot 0 is empty so that pillar p sits at 2p+1 for the stem and 2p+2 for the branch, the
        // layout LuozhuangshengSha.gans and zhis index.
        String[] bz = {"", gan(tg[0]), zhi(dz[0]), gan(tg[1]), zhi(dz[1]), gan(tg[2]), zhi(dz[2]), gan(tg[3]), zhi(dz[3])};
        LuozhuangshengSha sha = new LuozhuangshengSha();
        String[] pillars = sha.pillarShengsha(bz, sex);
        String[] names = {"年柱", "月柱", "日柱", "时柱"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // A pillar with no stars is shown as 无, not as an empty line.
            sb.append(names[i]).append("：").append(pillars[i].equals("") ? "无" : pillars[i]).append("\n");
        }
        sizhushensha = sb.toString();
        // shengshaArrays has already merged the four pillars and dropped duplicates; hunyin keeps
        // only the marriage-related names.
        hunyinShensha = hunyin(sha.shengshaArrays(bz, sex));

        dayun(y, m, d, h, min, sex, sha, bz);
    }

    /** 起运、大运与流年 */
    private void dayun(int y, int m, int d, int h, int min, luozhuanglvhehun.sex sex, LuozhuangshengSha sha, String[] bz) {
        // A stem index that is even is yang, because 甲 is 0. A yang year with a man or a yin year
        // with a woman goes forward: 乙 (1) with a woman gives false == false, so forward.
        boolean shun = (tg[0] % 2 == 0) == (sex == luozhuanglvhehun.sex.man);
        Calendar birth = Calendar.getInstance(SolarTerms.BEIJING);
        birth.clear();
        birth.set(y, m - 1, d, h, min, 0);
        long born = birth.getTimeInMillis();
        long jie = shun ? Long.MAX_VALUE : Long.MIN_VALUE;
        // This scans the jie terms (the even indices, from 小寒 to 大雪) in the birth year and the
        // years on each side. Going forward it keeps the earliest term strictly after birth; going
        // backward it keeps the latest term at or before birth. The sentinels start at the
        // extremes so the first qualifying term always replaces them.
        for (int year = y - 1; year <= y + 1; year++) {
            for (int i = 0; i < 24; i += 2) {
                long t = SolarTerms.getTermMillis(year, i);
                if (shun && t > born && t < jie) {
                    jie = t;
                } else if (!shun && t <= born && t > jie) {
                    jie = t;
                }
            }
        }
        // 三天折一年：相差的时间乘以 120 即为出生到交运的时间
        Calendar jiaoyun = Calendar.getInstance(SolarTerms.BEIJING);
        // Example: a jie 9 days away gives 1080 days. Born 2000-12-01, that lands near 2003-11-16,
        // so dayunQiSui is 3, because only the calendar years are subtracted.
        jiaoyun.setTimeInMillis(born + Math.abs(jie - born) * 120);
        int startYear = jiaoyun.get(Calendar.YEAR);
        dayunQiSui = startYear - y;

        // Luck pillars step one sexagenary position from the month pillar in the chosen direction.
        // The double modulo keeps negatives in range: 甲子 (0) going backward gives -1, then 59,
        // which is 癸亥.
        int month = Luozhuangdizhang.jiazi(tg[1], dz[1]);
        dayunArray = new String[DAYUN_COUNT];
        dayunNian = new String[DAYUN_COUNT];
        dayunSui = new String[DAYUN_COUNT];
        dayunShisheng = new String[DAYUN_COUNT];
        dayunShengsi = new String[DAYUN_COUNT];
        dayunShengsha = new String[DAYUN_COUNT];
        for (int i = 0; i < DAYUN_COUNT; i++) {
            int jz = ((shun ? month + i + 1 : month - i - 1) % 60 + 60) % 60;
            dayunArray[i] = gan(jz % 10) + zhi(jz % 12);
            // Each step spans ten years, so step i starts at startYear + 10i and at age dayunQiSui
            // + 10i.
            dayunNian[i] = "" + (startYear + 10 * i);
            dayunSui[i] = "" + (dayunQiSui + 10 * i);
            dayunShisheng[i] = shisheng(jz % 10);
            // The growth stage is the day stem against the luck branch, not the luck stem.
            dayunShengsi[i] = shengsi(tg[2], jz % 12);
            dayunShengsha[i] = sha.shengsha(bz, sex, gan(jz % 10), zhi(jz % 12));
        }

        // Eighty flowing years starting at startYear cover all eight luck steps, one per year.
        liunians = new String[DAYUN_COUNT * 10];
        liunianshenshas = new String[DAYUN_COUNT * 10];
        for (int i = 0; i < liunians.length; i++) {
            int year = startYear + i;
            // Subtracting 4 aligns the year with the cycle: 1984 gives 1980, which mod 60 is 0,
            // 甲子.
            int jz = ((year - 4) % 60 + 60) % 60;
            liunians[i] = gan(jz % 10) + zhi(jz % 12) + "," + year;
            liunianshenshas[i] = sha.shengsha(bz, sex, gan(jz % 10), zhi(jz % 12));
        }
    }

    /** 地支的藏干及其十神 */
    private void zhanggan(int zhi, String[] gans, String[] shishengs) {
        // A CANG_GAN entry has one to three characters, in the order principal, middle and
        // residual qi; each is turned back into a stem index through the GAN string.
        String cang = CANG_GAN[zhi];
        for (int i = 0; i < cang.length(); i++) {
            int g = LuozhuangshengSha.GAN.indexOf(cang.charAt(i));
            gans[i] = gan(g);
            shishengs[i] = shisheng(g);
        }
    }

    /** 天干 g 对日干的十神 */
    private String shisheng(int g) {
        // The table is indexed first by the day stem, then by the other stem.
        return ZCoreData.SHI_SHEN[ZCoreData.SHI_SHEN_INDEX[tg[2]][g]];
    }

    /** 日干 g 在地支 z 的十二长生状态 */
    static String shengsi(int g, int z) {
        // Yang stems count forward from their birth branch and yin stems backward. 甲 starts at 11
        // (亥), so at 寅 (2) the step is -9, which wraps to 3, 临官. 乙 starts at 6 (午), so at 卯 (3)
        // the step is 3, also 临官.
        int start = CHANG_SHENG[g];
        int step = g % 2 == 0 ? z - start : start - z;
        return SHENG_SI[(step % 12 + 12) % 12];
    }

    /** 命局神煞中与婚姻有关的 */
    private static String hunyin(String names) {
        // Names must match exactly after splitting on single spaces, and the result keeps the
        // order of the input, not the order of this list.
        String[] marriage = {"红鸾", "天喜", "桃花", "孤辰", "寡宿", "阴差阳错", "孤鸾煞"};
        StringBuilder sb = new StringBuilder();
        for (String name : names.split(" ")) {
            for (String m : marriage) {
                if (m.equals(name)) {
                    sb.append(sb.length() > 0 ? " " : "").append(name);
                }
            }
        }
        // Returns 无 when no marriage star is present.
        return sb.length() > 0 ? sb.toString() : "无";
    }

    private static String gan(int g) {
        return ZCoreData.GAN[g];
    }

    private static String zhi(int z) {
        return ZCoreData.ZHI[z];
    }

    public String[] getNayins() {
        return nayins;
    }

    public String getShishengNian() {
        return shisheng(tg[0]);
    }

    public String getShishengYue() {
        return shisheng(tg[1]);
    }

    /**
     * The day pillar is the reference for all the others, so it gets a label instead of a ten god.
     */
    public String getShishengRi() {
        return RI_ZHU;
    }

    public String getShishengShi() {
        return shisheng(tg[3]);
    }

    public String[] getZhangganyear() {
        return zhangganyear;
    }

    public String[] getZhangganmonth() {
        return zhangganmonth;
    }

    public String[] getZhangganday() {
        return zhangganday;
    }

    public String[] getZhanggantime() {
        return zhanggantime;
    }

    public String[] getShishengyear() {
        return shishengyear;
    }

    public String[] getShishengmonth() {
        return shishengmonth;
    }

    public String[] getShishengday() {
        return shishengday;
    }

    public String[] getShishengtime() {
        return shishengtime;
    }

    /** 大运干支 */
    public String[] getDayunArray() {
        return dayunArray;
    }

    /** 各步大运起始的公历年 */
    public String[] getDayunNian() {
        return dayunNian;
    }

    /** 各步大运起始的岁数 */
    public String[] getDayunSui() {
        return dayunSui;
    }

    /** 起大运的岁数 */
    public int getDayunQiSui() {
        return dayunQiSui;
    }

    /** 各步大运天干的十神 */
    public String[] getDayunArrayshisheng() {
        return dayunShisheng;
    }

    /** 日干在各步大运地支的十二长生 */
    public String[] getDayunArrayshengsi() {
        return dayunShengsi;
    }

    /** 各步大运的神煞，名称以空格相隔 */
    public String[] getDayunArrayshengsha() {
        return dayunShengsha;
    }

    /** 流年，每项为 "干支,公历年" */
    public String[] getLiunians() {
        return liunians;
    }

    /** 各流年的神煞，名称以空格相隔，与 getLiunians 对应 */
    public String[] getLiunianshenshas() {
        return liunianshenshas;
    }

    /** 四柱各柱的神煞 */
    public String getSizhushensha() {
        return sizhushensha;
    }

    /** 婚姻神煞 */
    public String getHunyinShensha() {
        return hunyinShensha;
    }
}
