/*
 * Computes shensha stars for one pillar from lookup tables keyed by the natal year and day stems,
 * year and day branches, month branch and day pillar. pillarShengsha runs stars for each natal
 * pillar and passes its position so that a pillar is not judged against itself. shengsha runs it
 * for an outside pillar, such as a luck or flowing year, with position -1, so every rule applies.
 * shengshaArrays merges the four natal results without duplicates. The class has no instance
 * state, so one object can serve any number of charts.
 */
package com.torlevo.five.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 四柱神煞：按年干日干、年支日支（三合局）、月支、年支、日柱查表
 * 四柱以 String[9] 传入：{"", 年干, 年支, 月干, 月支, 日干, 日支, 时干, 时支}
 */
public class LuozhuangshengSha {

    /**
     * Positions in these strings are the indices used by every table below, and their characters
     * never overlap, so a table cell can hold either kind of character.
     */
    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    /** 以年干、日干查四柱地支（含本柱），按天干甲…癸排列 */
    private static final String[] GAN_STARS = {"天乙贵人", "太极贵人", "文昌贵人", "国印贵人", "福星贵人", "金舆"};
    /**
     * GAN_TABLE[star][stem] lists the branches that carry the star. Example: with a 甲 stem, 天乙贵人
     * falls on 丑 or 未.
     */
    private static final String[][] GAN_TABLE = {
            {"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "午寅", "巳卯", "巳卯"},
            {"子午", "子午", "卯酉", "卯酉", "辰戌丑未", "辰戌丑未", "寅亥", "寅亥", "巳申", "巳申"},
            {"巳", "午", "申", "酉", "申", "酉", "亥", "子", "寅", "卯"},
            {"戌", "亥", "丑", "寅", "丑", "寅", "辰", "巳", "未", "申"},
            {"寅子", "丑卯", "寅子", "亥", "申", "未", "午", "巳", "辰", "丑卯"},
            {"辰", "巳", "未", "申", "未", "申", "戌", "亥", "丑", "寅"}};

    /** 以日干查四柱地支，按天干甲…癸排列 */
    private static final String[] DAY_GAN_STARS = {"禄神", "羊刃", "飞刃"};
    private static final String[][] DAY_GAN_TABLE = {
            {"寅", "卯", "巳", "午", "巳", "午", "申", "酉", "亥", "子"},
            {"卯", "辰", "午", "未", "午", "未", "酉", "戌", "子", "丑"},
            {"酉", "戌", "子", "丑", "子", "丑", "卯", "辰", "午", "未"}};

    /** 以年支、日支所在三合局查其余各柱地支，按 申子辰、巳酉丑、寅午戌、亥卯未 排列 */
    private static final String[] SANHE_STARS = {"驿马", "华盖", "将星", "劫煞", "灾煞", "亡神", "桃花"};
    /**
     * Indexed by branch % 4, which groups 申子辰 (8, 0, 4) as 0, 巳酉丑 as 1, 寅午戌 as 2 and 亥卯未 as 3. A 子
     * year therefore takes 驿马 at 寅.
     */
    private static final String[] SANHE_TABLE = {"寅亥申巳", "辰丑戌未", "子酉午卯", "巳寅亥申", "午卯子酉", "亥申巳寅", "酉午卯子"};

    /** 以月支查其余各柱的干或支，按地支子…亥排列 */
    private static final String[] MONTH_STARS = {"天德贵人", "天德合", "天医"};
    /**
     * A cell may be a stem or a branch. stars compares it with both the pillar's stem and branch,
     * and because the two alphabets do not overlap, only the right one can match.
     */
    private static final String[] MONTH_TABLE = {"巳庚丁申壬辛亥甲癸寅丙乙", "申乙壬巳丁丙寅己戊亥辛庚", "亥子丑寅卯辰巳午未申酉戌"};

    /** 以月支所在三合局查其余各柱天干，按 申子辰、巳酉丑、寅午戌、亥卯未 排列 */
    private static final String[] MONTH_SANHE_STARS = {"月德贵人", "月德合"};
    /**
     * Uses the same branch % 4 grouping as SANHE_TABLE, applied to the month branch.
     */
    private static final String[] MONTH_SANHE_TABLE = {"壬庚丙甲", "丁乙辛己"};

    /** 以年支查其余各柱地支，按地支子…亥排列 */
    private static final String[] YEAR_ZHI_STARS = {"红鸾", "天喜", "丧门", "吊客"};
    private static final String[] YEAR_ZHI_TABLE = {"卯寅丑子亥戌酉申未午巳辰", "酉申未午巳辰卯寅丑子亥戌",
            "寅卯辰巳午未申酉戌亥子丑", "戌亥子丑寅卯辰巳午未申酉"};

    /** 孤辰（男）、寡宿（女）：以年支所在方局查，按 亥子丑、寅卯辰、巳午未、申酉戌 排列 */
    private static final String GUCHEN = "寅巳申亥";
    /**
     * The groups are chosen by (yearBranch + 1) / 3 % 4, so 亥, 子 and 丑 give 0, and 孤辰 is then 寅.
     */
    private static final String GUASU = "戌丑辰未";

    /** 元辰：阳男阴女为年支后第七位，阴男阳女为后第五位；勾绞为年支前后第三位 */
    private static final int YUANCHEN_SHUN = 7, YUANCHEN_NI = 5, GOUJIAO = 3;

    /** 日柱神煞：所列日柱即是 */
    private static final String[] DAY_STARS = {"阴差阳错", "孤鸾煞", "十恶大败", "魁罡"};
    /**
     * Each string is a run of two-character pillars.
     */
    private static final String[] DAY_TABLE = {
            "丙子丁丑戊寅辛卯壬辰癸巳丙午丁未戊申辛酉壬戌癸亥",
            "乙巳丁巳辛亥戊申甲寅壬子丙午戊午",
            "甲辰乙巳丙申丁亥戊戌己丑庚辰辛巳壬申癸亥",
            "庚辰庚戌壬辰戊戌"};

    /**
     * 命局的神煞，名称以空格相隔，不重复
     */
    public String shengshaArrays(String[] bz, luozhuanglvhehun.sex sex) {
        List<String> all = new ArrayList<String>();
        for (String pillar : pillarShengsha(bz, sex)) {
            for (String name : pillar.split(" ")) {
                if (!name.equals("") && !all.contains(name)) {
                    all.add(name);
                }
            }
        }
        return join(all);
    }

    /**
     * 年、月、日、时各柱所带的神煞
     */
    public String[] pillarShengsha(String[] bz, luozhuanglvhehun.sex sex) {
        // Every bz entry must be a character found in GAN or ZHI. An unknown one gives -1, and the
        // table lookups below then throw.
        int[] tg = gans(bz);
        int[] dz = zhis(bz);
        String[] pillars = new String[4];
        for (int p = 0; p < 4; p++) {
            pillars[p] = join(stars(tg, dz, sex, tg[p], dz[p], p));
        }
        return pillars;
    }

    /**
     * 命局之外的一柱（大运、流年）所带的神煞
     */
    public String shengsha(String[] bz, luozhuanglvhehun.sex sex, String gan, String zhi) {
        // Position -1 turns off every own-pillar exclusion, so an outside pillar is checked
        // against all four natal pillars and can get 空亡.
        return join(stars(gans(bz), zhis(bz), sex, GAN.indexOf(gan), ZHI.indexOf(zhi), -1));
    }

    /**
     * 干 g 支 z 这一柱的神煞；pillar 为它在命局中的位置（0 年 … 3 时），命局之外为 -1
     */
    private List<String> stars(int[] tg, int[] dz, luozhuanglvhehun.sex sex, int g, int z, int pillar) {
        List<String> list = new ArrayList<String>();
        char zc = ZHI.charAt(z);
        char gc = GAN.charAt(g);
        // 年干、日干
        for (int i = 0; i < GAN_STARS.length; i++) {
            // Unlike the branch-based groups below, stem-based stars also count the pillar's own
            // branch.
            if (GAN_TABLE[i][tg[0]].indexOf(zc) >= 0 || GAN_TABLE[i][tg[2]].indexOf(zc) >= 0) {
                list.add(GAN_STARS[i]);
            }
        }
        // 日干
        for (int i = 0; i < DAY_GAN_STARS.length; i++) {
            if (DAY_GAN_TABLE[i][tg[2]].indexOf(zc) >= 0) {
                list.add(DAY_GAN_STARS[i]);
            }
        }
        // 年支、日支三合
        for (int i = 0; i < SANHE_STARS.length; i++) {
            // The year pillar is not judged against its own branch, nor the day pillar against its
            // own.
            if ((pillar != 0 && SANHE_TABLE[i].charAt(dz[0] % 4) == zc)
                    || (pillar != 2 && SANHE_TABLE[i].charAt(dz[2] % 4) == zc)) {
                list.add(SANHE_STARS[i]);
            }
        }
        // Month-based stars skip the month pillar itself.
        if (pillar != 1) {
            // 月支
            for (int i = 0; i < MONTH_STARS.length; i++) {
                char c = MONTH_TABLE[i].charAt(dz[1]);
                if (c == gc || c == zc) {
                    list.add(MONTH_STARS[i]);
                }
            }
            for (int i = 0; i < MONTH_SANHE_STARS.length; i++) {
                if (MONTH_SANHE_TABLE[i].charAt(dz[1] % 4) == gc) {
                    list.add(MONTH_SANHE_STARS[i]);
                }
            }
        }
        // Year-branch stars skip the year pillar itself.
        if (pillar != 0) {
            // 年支
            for (int i = 0; i < YEAR_ZHI_STARS.length; i++) {
                if (YEAR_ZHI_TABLE[i].charAt(dz[0]) == zc) {
                    list.add(YEAR_ZHI_STARS[i]);
                }
            }
            int fang = (dz[0] + 1) / 3 % 4;
            if (sex == luozhuanglvhehun.sex.man && GUCHEN.charAt(fang) == zc) {
                list.add("孤辰");
            }
            if (sex == luozhuanglvhehun.sex.woman && GUASU.charAt(fang) == zc) {
                list.add("寡宿");
            }
            boolean shun = (tg[0] % 2 == 0) == (sex == luozhuanglvhehun.sex.man);
            // Example: a 子 (0) year going forward puts 元辰 at 7, 未; going backward it is at 5, 巳.
            if ((dz[0] + (shun ? YUANCHEN_SHUN : YUANCHEN_NI)) % 12 == z) {
                list.add("元辰");
            }
            // 勾绞 falls three branches either side: for 子 that is 卯 or 酉.
            if ((dz[0] + GOUJIAO) % 12 == z || (dz[0] + 12 - GOUJIAO) % 12 == z) {
                list.add("勾绞煞");
            }
        }
        if (pillar == 2) {
            String day = "" + gc + zc;
            for (int i = 0; i < DAY_STARS.length; i++) {
                // The even-index check accepts a match only at a pair boundary, so the end of one
                // pillar and the start of the next cannot form a false hit.
                if (DAY_TABLE[i].contains(day) && DAY_TABLE[i].indexOf(day) % 2 == 0) {
                    list.add(DAY_STARS[i]);
                }
            }
        } else {
            // 空亡：日柱所在旬中缺的两支
            int xun = Luozhuangdizhang.jiazi(tg[2], dz[2]) / 10 * 10;
            if ((xun + 10) % 12 == z || (xun + 11) % 12 == z) {
                list.add("空亡");
            }
        }
        return list;
    }

    private static int[] gans(String[] bz) {
        return new int[]{GAN.indexOf(bz[1]), GAN.indexOf(bz[3]), GAN.indexOf(bz[5]), GAN.indexOf(bz[7])};
    }

    private static int[] zhis(String[] bz) {
        return new int[]{ZHI.indexOf(bz[2]), ZHI.indexOf(bz[4]), ZHI.indexOf(bz[6]), ZHI.indexOf(bz[8])};
    }

    /**
     * An empty list gives an empty string, which pillarShengsha passes on and paipan shows as 无.
     */
    private static String join(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
