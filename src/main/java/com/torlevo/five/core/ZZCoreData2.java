/*
 * Models a four-pillar chart. Each Era holds a stem index and a branch index, and the outer class
 * holds four Eras in year, month, day, hour order. The string methods render the pillars through
 * ZCoreData tables indexed by those two numbers. The count methods scan the four branches against
 * fixed branch sets. Nothing changes after construction.
 */
package com.torlevo.five.core;

/**
 * 四柱八字：年柱、月柱、日柱、时柱
 */
public class ZZCoreData2 {

    /**
     * 一柱干支，tg 为天干序号（0 = 甲），dz 为地支序号（0 = 子）
     */
    public static class Era {
        private final int tg;
        private final int dz;

        /**
         * No range check here. Values outside 0..9 or 0..11 are stored, and they only throw once
         * toString or toWuXing index the ZCoreData arrays with them.
         */
        public Era(int tg, int dz) {
            this.tg = tg;
            this.dz = dz;
        }

        /** 六十甲子序号（0 = 甲子） */
        public Era(int jiazi) {
            // Wraps first, so -1 becomes 59 and gives stem 9, branch 11, and 25 gives stem 5,
            // branch 1. Both indexes come from one 0..59 number, so only 60 stem-branch pairs can
            // be built this way.
            this(((jiazi % 60) + 60) % 60 % 10, ((jiazi % 60) + 60) % 60 % 12);
        }

        public int getTg() {
            return tg;
        }

        public int getDz() {
            return dz;
        }

        @Override
        public String toString() {
            return ZCoreData.GAN[tg] + ZCoreData.ZHI[dz];
        }

        /** 天干五行 + 地支五行，如 "木水" */
        public String toWuXing() {
            return ZCoreData.WU_XING[tg] + ZCoreData.ZHI_WU_XING[dz];
        }
    }

    private final Era yearEra;
    private final Era monthEra;
    private final Era dayEra;
    private final Era hourEra;

    public ZZCoreData2(Era yearEra, Era monthEra, Era dayEra, Era hourEra) {
        this.yearEra = yearEra;
        this.monthEra = monthEra;
        this.dayEra = dayEra;
        this.hourEra = hourEra;
    }

    public Era getYearEra() {
        return yearEra;
    }

    public Era getMonthEra() {
        return monthEra;
    }

    public Era getDayEra() {
        return dayEra;
    }

    public Era getHourEra() {
        return hourEra;
    }

    private Era[] eras() {
        return new Era[]{yearEra, monthEra, dayEra, hourEra};
    }

    /** "甲子  乙丑  丙寅  丁卯" */
    @Override
    public String toString() {
        return yearEra + "  " + monthEra + "  " + dayEra + "  " + hourEra;
    }

    /** "甲子,乙丑,丙寅,丁卯" */
    public String toBaziString() {
        return yearEra + "," + monthEra + "," + dayEra + "," + hourEra;
    }

    /** 四柱五行，如 "金火  金火  金土  金火" */
    public String toWuXing() {
        return yearEra.toWuXing() + "  " + monthEra.toWuXing() + "  " + dayEra.toWuXing() + "  " + hourEra.toWuXing();
    }

    private int countBranches(int... branches) {
        int count = 0;
        // Each pillar is tested against every listed branch, so the result is 0..4 when the listed
        // branches are distinct. A repeated argument would count twice.
        for (Era era : eras()) {
            for (int b : branches) {
                if (era.getDz() == b) {
                    count++;
                }
            }
        }
        return count;
    }

    /** 四柱地支中辰戌丑未（库）的个数 */
    public int getKuCount() {
        return countBranches(4, 10, 1, 7);
    }

    /** 四柱地支中寅申巳亥（马）的个数 */
    public int getMaCount() {
        return countBranches(2, 8, 5, 11);
    }

    /** 四柱地支中子午卯酉（花）的个数 */
    public int getHaCount() {
        return countBranches(0, 6, 3, 9);
    }
}
