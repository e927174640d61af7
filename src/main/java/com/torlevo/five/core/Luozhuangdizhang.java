/*
 * Maps a stem and branch pair to its sexagenary index and its nayin element. It also gets the four
 * pillars of a Gregorian time by passing it through ZCore.
 */
package com.torlevo.five.core;

import java.util.Calendar;

/**
 * 六十甲子纳音：甲子、乙丑海中金 … 壬戌、癸亥大海水，两柱一音
 */
public class Luozhuangdizhang {

    /** 纳音，按六十甲子序号每两柱一项（甲子乙丑、丙寅丁卯 …） */
    static final String[] NAYIN = {
            "海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火",
            "涧下水", "城头土", "白蜡金", "杨柳木", "泉中水", "屋上土",
            "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木",
            "壁上土", "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金",
            "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};

    /** 一柱（天干序号、地支序号）的六十甲子序号 */
    static int jiazi(int tg, int dz) {
        // Finds the index n with n % 10 equal to tg and n % 12 equal to dz. 庚午 (6, 6) gives 36 -
        // 30 = 6. For stems 0 to 9 and branches 0 to 11 the sum lies between 5 and 114, so it is
        // never negative before the modulo. Only pairs of equal parity name a real pillar.
        return (6 * tg - 5 * dz + 60) % 60;
    }

    /** 一柱的纳音，如 庚午 → "路旁土" */
    public static String nayin(int tg, int dz) {
        // Two pillars share one sound, so the index is halved: 庚午 gives 6 / 2 = 3, 路旁土.
        return NAYIN[jiazi(tg, dz) / 2];
    }

    /**
     * 出生时刻四柱的纳音：年、月、日、时
     */
    public String[] sound(int y, int m, int d, int h, int min) {
        ZZCoreData2 era = chineseEra(y, m, d, h, min);
        ZZCoreData2.Era[] eras = {era.getYearEra(), era.getMonthEra(), era.getDayEra(), era.getHourEra()};
        String[] sounds = new String[4];
        for (int i = 0; i < 4; i++) {
            sounds[i] = nayin(eras[i].getTg(), eras[i].getDz());
        }
        return sounds;
    }

    /** 本机时区下的出生时刻的四柱（与 DataResult.birth_era 相同的取法） */
    static ZZCoreData2 chineseEra(int y, int m, int d, int h, int min) {
        // The fields are set and read back in the same default zone, so ZCore sees the same
        // wall-clock values that were passed in.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m - 1, d, h, min, 0);
        return new ZCore(calendar.getTimeInMillis()).getChineseEra();
    }
}
