/*
 * Checks the almanac's calendar rules against fixed dates. It covers lunar conversion across a
 * leap month, the 2026 solar-term dates and the months they start, the yellow and black path gods
 * for a month and day branch, and the four pillars of known births. Each test calls static helpers
 * directly and needs no Android runtime. The pillar test reads results that birth_era leaves in
 * static fields of DataResult, so each read depends on the call just before it.
 */
package com.torlevo.five.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.DataResult;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;

/** The calendar rules the almanac screens rest on, checked on known dates. */
public class CalendarCoreTest {

    @Test
    public void lunarConversionAcrossALeapMonth() throws Exception {
        // 2023 has a leap 2nd month: 二月 starts 2023-02-20, 闰二月 2023-03-22, 三月 2023-04-20
        assertEquals(2, luozhuangLunar.getLunarLeapMonth(2023));
        assertEquals(0, luozhuangLunar.getLunarLeapMonth(2026));
        assertArrayEquals(new int[]{2023, 2, 12, 0}, luozhuangLunar.solarToLunar2("2023033"));
        // The arrays read {year, month, day, leap flag}. 2023-03-22 opens the leap month, so the
        // month stays 2 and only the last element changes to 1.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, luozhuangLunar.solarToLunar2("20230322"));
        assertEquals("闰二月初一", CalendarUtil.solarToLunar("2023-03-22"));
        assertEquals("三月初一", CalendarUtil.solarToLunar("2023-04-20"));
        // The boolean picks the leap or the plain month when a lunar date exists twice. Lunar 2-1
        // gives 2023-3-22 when it is true and 2023-2-20 when it is false, 30 days apart. The
        // returned strings carry no zero padding.
        assertEquals("2023-3-22", CalendarUtil.lunarToSolar("2023-2-1", true));
        assertEquals("2023-2-20", CalendarUtil.lunarToSolar("2023-2-1", false));
        // The new year of 2026 falls on 02-17, so the day before is the 29th and last day of the
        // twelfth month.
        assertEquals("正月初一", CalendarUtil.solarToLunar("2026-02-17"));
        assertEquals("腊月廿九", CalendarUtil.solarToLunar("2026-02-16"));
        Calendar c = luozhuangLunar.lunarToSolar(2024, 1, 1, false);
        assertEquals("2024-2-10", CalendarUtil.lunarToSolar("2024-1-1", false));
        // The Calendar form of the same lunar date agrees with the string form: day 10 of February
        // 2024.
        assertEquals(10, c.get(Calendar.DAY_OF_MONTH));
        try {
            luozhuangLunar.lunarToSolar(2026, 4, 1, true);
            // AssertionError is an Error, not an Exception, so the catch below does not swallow
            // it. The test fails unless lunarToSolar itself throws for the missing leap month.
            throw new AssertionError("2026 has no leap 4th month");
        } catch (Exception expected) {
            // 没有闰四月
        }
    }

    @Test
    public void solarTermDatesOf2026() {
        HashMap<String, String> terms = SolarTerms.solarTermToString(2026);
        // The map is keyed by yyyy-MM-dd date and holds the term name. 24 entries means that no
        // two terms of the year share a date.
        assertEquals(24, terms.size());
        assertEquals("小寒", terms.get("2026-01-05"));
        assertEquals("立春", terms.get("2026-02-04"));
        assertEquals("春分", terms.get("2026-03-20"));
        assertEquals("清明", terms.get("2026-04-05"));
        assertEquals("夏至", terms.get("2026-06-21"));
        assertEquals("冬至", terms.get("2026-12-22"));
        // 节气月：立春起为寅月(1)，小寒起为丑月(12)，小寒前为子月(11)
        assertEquals(1, SolarTerms.getMonth(2026, "2026-02-04"));
        assertEquals(12, SolarTerms.getMonth(2026, "2026-02-03"));
        assertEquals(11, SolarTerms.getMonth(2026, "2026-01-04"));
        // A December date after the term that opens 子月 also gives 11, so the month number wraps
        // within one calendar year.
        assertEquals(11, SolarTerms.getMonth(2026, "2026-12-10"));
    }

    @Test
    public void yellowAndBlackPathGodsFollowTheMonth() {
        // 寅月青龙在子：2026-02-17 壬戌日为司命；子月青龙在申：2026-12-10 戊午日为司命，戊申日为青龙
        assertEquals("司命", com.torlevo.five.core.dayluck.DayLuck.luckDay(1, "戌"));
        assertEquals("司命", com.torlevo.five.core.dayluck.DayLuck.luckDay(11, "午"));
        assertEquals("青龙", com.torlevo.five.core.dayluck.DayLuck.luckDay(11, "申"));
        // In 丑月 青龙 sits on 戌. Counting on from there, 寅 is the fifth god, 金贵.
        assertEquals("金贵", com.torlevo.five.core.dayluck.DayLuck.luckDay(12, "寅"));
    }

    @Test
    public void fourPillarsOfKnownBirths() {
        // birth_era returns nothing useful here. It fills the static fields of DataResult that are
        // read on the following lines.
        DataResult.birth_era("1990", "05", "15", "10", "30");
        assertEquals("庚午  辛巳  庚辰  辛巳", DataResult.bazi);
        assertEquals("金火  金火  金土  金火", DataResult.wuxing);
        assertEquals("1990年四月廿一日巳时", DataResult.qnongli);
        // nongli holds four parts separated by two spaces, one for each pillar.
        assertEquals(4, DataResult.nongli.split("  ").length);
        assertEquals("马", DataResult.shengxiao);
        // 立春（2026-02-04 04:02）前后换年柱、月柱
        assertArrayEquals(new String[]{"乙巳", "己丑", "己酉", "甲子"}, DataResult.birth_bazi("2026", "02", "04", "0", "0"));
        // At 10:00 on the same day, 立春 has passed: the year and month become 丙午 and 庚寅. The day 己酉
        // is unchanged, and 巳时 on a 己 day is 己巳.
        assertArrayEquals(new String[]{"丙午", "庚寅", "己酉", "己巳"}, DataResult.birth_bazi("2026", "02", "04", "10", "0"));
        // Thirteen days after 己酉 (cycle index 45) comes index 58, 壬戌. This is the day used in the
        // path-god test, and a 壬 day's 子时 is 庚子.
        assertArrayEquals(new String[]{"丙午", "庚寅", "壬戌", "庚子"}, DataResult.birth_bazi("2026", "02", "17", "0", "0"));
    }
}
