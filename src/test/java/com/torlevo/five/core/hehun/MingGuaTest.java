/*
 * Checks that the life trigram comes from the birth year and sex, and that each trigram falls into
 * the east or the west group.
 */
package com.torlevo.five.core.hehun;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MingGuaTest {

    @Test
    public void guaByYearAndSex() {
        MingGua g = new MingGua();
        // 男 (2 - 1990) mod 9 = 1 坎; 女 (1990 - 5) mod 9 = 5 → 艮
        assertEquals("坎卦", g.mingGua("1990", MingGua.sex.man));
        assertEquals("艮卦", g.mingGua("1990", MingGua.sex.woman));
        // 男 1986: (2 - 1986) mod 9 = 5 → 坤; 男 2000: 0 → 9 离; 女 2000: 6 乾
        assertEquals("坤卦", g.mingGua("1986", MingGua.sex.man));
        assertEquals("离卦", g.mingGua("2000", MingGua.sex.man));
        assertEquals("乾卦", g.mingGua("2000", MingGua.sex.woman));
        // mingSiming takes the trigram's display name, not a year: 离 belongs to 东四命 and 坤 to 西四命.
        assertEquals("东四命", g.mingSiming("离卦"));
        assertEquals("西四命", g.mingSiming("坤卦"));
    }
}
