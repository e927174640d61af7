package com.torlevo.five.core.wuxing;

import com.torlevo.five.core.LuozhuangPaipanClass;

import java.math.BigDecimal;

/**
 * 五行计分：以月令（月支）论旺相休囚死
 * 天干记 1 分，地支按所藏本气、中气、余气分 1 分；每分乘以该五行在月令中的旺衰系数。
 * 结果为长度 10 的数组，下标为天干序号（甲0 乙1 … 癸9），即 0-1 木、2-3 火、4-5 土、6-7 金、8-9 水。
 */
public class WuxingScore {

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    /** 藏干分值：按所藏干的个数，本气、中气、余气各占的份额 */
    private static final String[][] CANG_GAN_SHARE = {
            {},
            {"1"},
            {"0.7", "0.3"},
            {"0.6", "0.3", "0.1"}};

    /** 月令中的旺衰：按地支排列，依次为木火土金水的状态 */
    private static final String[] SEASON = {
            "相死囚休旺", // 子 冬
            "囚休旺相死", // 丑 四季土
            "旺相死囚休", // 寅 春
            "旺相死囚休", // 卯 春
            "囚休旺相死", // 辰 四季土
            "休旺相死囚", // 巳 夏
            "休旺相死囚", // 午 夏
            "囚休旺相死", // 未 四季土
            "死囚休旺相", // 申 秋
            "死囚休旺相", // 酉 秋
            "囚休旺相死", // 戌 四季土
            "相死囚休旺"}; // 亥 冬

    /** 旺相休囚死的系数 */
    private static final String STATES = "旺相休囚死";
    private static final String[] STATE_FACTOR = {"1.2", "1.1", "1.0", "0.9", "0.8"};

    /** 天干的分数 */
    public static float[] getGanScores(String monthZhi, String gan) {
        float[] scores = new float[10];
        int g = GAN.indexOf(gan);
        scores[g] = factor(monthZhi, g).floatValue();
        return scores;
    }

    /** 地支（按所藏天干）的分数 */
    public static float[] getZhiScores(String monthZhi, String zhi) {
        float[] scores = new float[10];
        String cang = LuozhuangPaipanClass.CANG_GAN[ZHI.indexOf(zhi)];
        String[] shares = CANG_GAN_SHARE[cang.length()];
        for (int i = 0; i < cang.length(); i++) {
            int g = GAN.indexOf(cang.charAt(i));
            scores[g] = new BigDecimal(shares[i]).multiply(factor(monthZhi, g)).floatValue();
        }
        return scores;
    }

    /** 天干 g 的五行在月令 monthZhi 中的系数 */
    private static BigDecimal factor(String monthZhi, int g) {
        char state = SEASON[ZHI.indexOf(monthZhi)].charAt(g / 2);
        return new BigDecimal(STATE_FACTOR[STATES.indexOf(state)]);
    }
}
