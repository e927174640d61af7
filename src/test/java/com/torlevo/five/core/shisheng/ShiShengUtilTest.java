package com.torlevo.five.core.shisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShiShengUtilTest {

    @Test
    public void aTenGodReadsByItsPillarAndByWhatItSitsOn() {
        // jieShi puts the pillar's palace reading first and the god's meaning after it. startsWith
        // and contains leave room for the wording to grow.
        String monthStem = ShiShengUtil.jieShi("正官", "月干");
        assertTrue(monthStem.startsWith("月干为父母兄弟之宫") && monthStem.contains("正官：克日主之异性"));
        // 日主 placed on 日主 is its own case and reads as the day stem itself.
        assertTrue(ShiShengUtil.jieShi("日主", "日主").startsWith("日主即日干"));
        // 财生官杀, 官印相生, 比劫克财: the branch's god feeds, is fed by or is struck by the stem's
        assertTrue(ShiShengUtil.zuoZhi("七杀坐偏财").startsWith("七杀坐偏财：财生官杀"));
        assertTrue(ShiShengUtil.zuoZhi("正官坐正印").startsWith("正官坐正印：官印相生"));
        assertTrue(ShiShengUtil.zuoZhi("日主坐正财").startsWith("日主坐正财：克坐下之财"));
        // a branch without a hidden stem's god, or an unknown place, reads as nothing
        assertEquals("", ShiShengUtil.zuoZhi("日主坐null"));
        assertEquals("", ShiShengUtil.jieShi("正官", "胎元"));
    }
}
