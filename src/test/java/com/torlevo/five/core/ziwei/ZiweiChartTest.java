package com.torlevo.five.core.ziwei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZiweiChartTest {

    @Test
    public void ziweiFollowsTheJuNumberAndTheLunarDay() {
        // 水二局 初一: 1+1 = 2 → 寅, back 1 → 丑; 初二 → 寅
        assertEquals(1, ZiweiChart.ziweiPosition(2, 1));
        assertEquals(2, ZiweiChart.ziweiPosition(2, 2));
        // 木三局 初一: 1+2 = 3 → 寅, forward 2 → 辰; 火六局 初一: 1+5 = 6 → 寅, back 5 → 酉
        assertEquals(4, ZiweiChart.ziweiPosition(3, 1));
        assertEquals(9, ZiweiChart.ziweiPosition(6, 1));
        // 金四局 三十: 30+2 = 32 = 4 x 8 → 寅 + 7 = 酉, forward 2 → 亥
        assertEquals(11, ZiweiChart.ziweiPosition(4, 30));
    }

    @Test
    public void daxianRunsBackwardForAYangWomanAndLiuyueStartsAtTheDoujun() {
        // 1990-05-15 10时: 命宫子, 火六局; 阳女 逆行: 亥 is the second decade
        ZiweiChart woman = new ZiweiChart(1990, 5, 15, 10, false);
        assertEquals("阳女", woman.yinyangSex);
        // daxian holds each palace's starting age. 命宫 子 starts at the ju number 6, and each step
        // backward adds ten: 亥 16, and 丑 comes last at 116.
        assertEquals(6, woman.daxian[0]);
        assertEquals(16, woman.daxian[11]);
        assertEquals(116, woman.daxian[1]);
        // 2024 甲辰: 辰 back 3 (四月) → 丑, forward 5 (巳) → 午
        assertArrayEquals(new int[]{6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5}, woman.liuyue(2024));
        // 天府 series fills the palaces left by the 紫微 series: 破军 at 天府 + 10
        assertEquals("破军", woman.stars[0]);
        assertEquals("太阳", woman.stars[11]);
    }
}
