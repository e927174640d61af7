package com.torlevo.five.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torlevo.five.core.wuxing.WuxingScore;

import org.junit.Test;

/** The bazi rules the chart screens rest on, checked on known charts. */
public class BaziChartTest {

    /** The birth extras CoreActivity hands on: 1990-05-15 10:30, male (庚午 辛巳 庚辰 辛巳). */
    public static Intent birth() {
        // danfu is the only int extra; all the others are Strings.
        return new Intent().putExtra("syear", "1990").putExtra("smonth", "5").putExtra("sday", "15")
                .putExtra("shour", "10").putExtra("sminute", "30").putExtra("mName", "张三").putExtra("mSex", "男")
                .putExtra("danfu", 0);
    }

    /**
     * Only the year and sex vary; the birth is always May 15 at 10:30.
     */
    private static LuozhuangPaipanClass paipan(int y, luozhuanglvhehun.sex sex) {
        LuozhuangPaipanClass p = new LuozhuangPaipanClass();
        p.paipan(y, 5, 15, 10, 30, sex);
        return p;
    }

    @Test
    public void dayunRunsForwardForAYangManAndBackwardOtherwise() {
        // 1990 庚 (yang) year, month 辛巳; 芒种 falls 1990-06-06 06:46, 21.8 days later: 7.3 years
        LuozhuangPaipanClass yangMan = paipan(1990, luozhuanglvhehun.sex.man);
        // Counting forward from the month pillar 辛巳, the first decade is 壬午.
        assertArrayEquals(new String[]{"壬午", "癸未", "甲申", "乙酉", "丙戌", "丁亥", "戊子", "己丑"}, yangMan.getDayunArray());
        // Three days count as one year: 21.8 / 3 = 7.27, so 7, and the first decade starts in 1990
        // + 7 = 1997.
        assertEquals(7, yangMan.getDayunQiSui());
        assertEquals("1997", yangMan.getDayunNian()[0]);
        assertEquals("食神", yangMan.getDayunArrayshisheng()[0]);
        assertEquals("沐浴", yangMan.getDayunArrayshengsi()[0]);
        // 1997 is a 丁丑 year.
        assertEquals("丁丑,1997", yangMan.getLiunians()[0]);
        // the same birth as a woman runs backward from 立夏 (1990-05-06): 9.3 days, 3 years
        LuozhuangPaipanClass yangWoman = paipan(1990, luozhuanglvhehun.sex.woman);
        assertEquals("庚辰", yangWoman.getDayunArray()[0]);
        // 9.3 / 3 = 3.1, so 3.
        assertEquals(3, yangWoman.getDayunQiSui());
        // 1991 辛 (yin) year, month 癸巳: a yin man runs backward; 立夏 1991-05-06 08:27 is 9.1 days before
        LuozhuangPaipanClass yinMan = paipan(1991, luozhuanglvhehun.sex.man);
        assertArrayEquals(new String[]{"壬辰", "辛卯", "庚寅"}, java.util.Arrays.copyOf(yinMan.getDayunArray(), 3));
        // 9.1 / 3 ≈ 3.03, so 3 years, and the first decade starts in 1991 + 3 = 1994.
        assertEquals("1994", yinMan.getDayunNian()[0]);
    }

    @Test
    public void nayinHiddenStemsAndTenGods() {
        // The arguments are stem and branch indexes counted from 0, that is from 甲 and 子.
        assertEquals("海中金", Luozhuangdizhang.nayin(0, 0));  // 甲子
        assertEquals("大海水", Luozhuangdizhang.nayin(9, 11)); // 癸亥
        assertArrayEquals(new String[]{"路旁土", "白蜡金", "白蜡金", "白蜡金"}, new Luozhuangdizhang().sound(1990, 5, 15, 10, 30));
        LuozhuangPaipanClass p = paipan(1990, luozhuanglvhehun.sex.man);
        // 巳 hides 丙 庚 戊: 七杀, 比肩, 偏印 to the 庚 day master
        assertArrayEquals(new String[]{"丙", "庚", "戊"}, p.getZhangganmonth());
        assertArrayEquals(new String[]{"七杀", "比肩", "偏印"}, p.getShishengmonth());
        assertEquals("劫财", p.getShishengYue());
        assertEquals("日主", p.getShishengRi());
    }

    @Test
    public void scoresFollowTheMonthsSeasonalStrength() {
        // 寅 month: wood 旺 (1.2), metal 囚 (0.9); 申 month: wood 死 (0.8)
        assertEquals(1.2f, WuxingScore.getGanScores("寅", "甲")[0], 0f);
        assertEquals(0.9f, WuxingScore.getGanScores("寅", "庚")[6], 0f);
        assertEquals(0.8f, WuxingScore.getGanScores("申", "乙")[1], 0f);
        // 巳 in 巳 month: 丙 0.6 x 1.2 (火旺), 庚 0.3 x 0.8 (金死), 戊 0.1 x 1.1 (土相)
        float[] si = WuxingScore.getZhiScores("巳", "巳");
        // Ten slots in stem order from 甲, so 丙 sits at 2, 戊 at 4 and 庚 at 6: 0.6 × 1.2 = 0.72, 0.1
        // × 1.1 = 0.11, 0.3 × 0.8 = 0.24.
        assertArrayEquals(new float[]{0, 0, 0.72f, 0, 0.11f, 0, 0.24f, 0, 0, 0}, si, 0f);
    }

    @Test
    public void spiritStarsDependOnTheChartAndSex() {
        // Slot 0 is unused; slots 1–8 hold the year, month, day and hour pillars, each as stem
        // then branch.
        String[] bz = {"", "庚", "午", "辛", "巳", "庚", "辰", "辛", "巳"};
        LuozhuangshengSha sha = new LuozhuangshengSha();
        assertEquals("福星贵人 灾煞 月德贵人 劫煞 亡神 国印贵人 天医 吊客 十恶大败 魁罡 天德贵人",
                sha.shengshaArrays(bz, luozhuanglvhehun.sex.man));
        // 寡宿 (the 辰 of a 午 year) counts for a woman only
        assertEquals("国印贵人 天医 月德贵人 吊客 寡宿 十恶大败 魁罡", sha.pillarShengsha(bz, luozhuanglvhehun.sex.woman)[2]);
        // a 乙亥 year seen from a 甲子 chart: 亡神 of 申子辰, and 空亡 (the 甲子 decade leaves 戌亥 empty)
        assertEquals("亡神 空亡", sha.shengsha(new String[]{"", "甲", "子", "丙", "寅", "甲", "子", "甲", "子"},
                luozhuanglvhehun.sex.man, "乙", "亥"));
    }
}
