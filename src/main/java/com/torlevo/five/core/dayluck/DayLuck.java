/*
 * Finds the day's duty god. The month number becomes a month branch, that gives the branch where
 * 青龙 falls, and the day branch's distance from that point indexes GODS. LuckDayDesc maps a god
 * name to the text at the same index in DESCS, so the two arrays must stay in step.
 */
package com.torlevo.five.core.dayluck;

/**
 * 黄道黑道十二神：按节气月与日支推当日值神
 * 青龙所在的日支：寅申月在子，卯酉月在寅，辰戌月在辰，巳亥月在午，子午月在申，丑未月在戌，
 * 其后依次为明堂、天刑、朱雀、金匮（金贵）、天德、白虎、玉堂、天牢、玄武、司命、勾陈
 */
public class DayLuck {

    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    /** 十二神，青龙起 */
    private static final String[] GODS = {"青龙", "明堂", "天刑", "朱雀", "金贵", "天德",
            "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};

    private static final String[] DESCS = {
            "青龙黄道日：天乙星，天贵星，利有攸往，所作必成，所求皆得。",
            "明堂黄道日：贵人星，明辅星，利见大人，利有攸往，作事必成。",
            "天刑黑道日：天刑星，利于出师，战无不克，其他动作谋为皆不宜用，大忌词讼。",
            "朱雀黑道日：天讼星，利用公事，常人凶，诸事忌用，谨防争讼。",
            "金匮黄道日：福德星，月仙星，利释道用事，阍者女子用事吉，宜嫁娶，不宜整戎伍。",
            "天德黄道日：宝光星，天德星，其时大郭，作事有成，利有攸往，出行吉。",
            "白虎黑道日：天杀星，宜出师畋猎祭祀，皆吉，其余都不利。",
            "玉堂黄道日：少微星，天开星，百事吉，求事成，出行有财，宜文书喜庆之事，利见大人，利安葬，不利泥灶。",
            "天牢黑道日：镇神星，阴人用事皆吉，其余都不利。",
            "玄武黑道日：天狱星，君子用之吉，小人用之凶，忌词讼博戏。",
            "司命黄道日：凤辇星，月仙星，此时从寅至申时用事大吉，从酉至丑时有事不吉，即白天用事吉，夜晚则不利。",
            "勾陈黑道日：地狱星，此时所作一切事，有始无终，先喜后悲，不利攸往。"};

    /**
     * 当日值神
     *
     * @param month     节气月，1 = 寅月（立春起）… 11 = 子月，12 = 丑月
     * @param dayBranch 日支，如 "午"
     */
    public static String luckDay(int month, String dayBranch) {
        int monthBranch = (month + 1) % 12; // 1 -> 寅(2)，11 -> 子(0)，12 -> 丑(1)
        // 青龙日支：子月在申，丑月在戌，寅月在子……每月进两位
        int qinglong = (8 + 2 * monthBranch) % 12;
        int day = ZHI.indexOf(dayBranch);
        // Adding 12 keeps the difference non-negative. Month 1 puts 青龙 at 子 (0), so day 寅 (2)
        // gives index 2, which is 天刑.
        return GODS[(day - qinglong + 12) % 12];
    }

    /**
     * 值神的说明
     */
    public static String LuckDayDesc(String luckDay) {
        for (int i = 0; i < GODS.length; i++) {
            if (GODS[i].equals(luckDay)) {
                return DESCS[i];
            }
        }
        // Names not in GODS, null included, give an empty string.
        return "";
    }
}
