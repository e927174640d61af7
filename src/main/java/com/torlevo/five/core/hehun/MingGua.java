package com.torlevo.five.core.hehun;

/**
 * 八宅命卦：由出生年与性别得命卦，再分东四命、西四命。
 * 男命 (2 - 年) 除 9 取余，女命 (年 - 5) 除 9 取余，余 0 作 9；
 * 余 5 为中宫，男寄坤、女寄艮。
 */
public class MingGua {

    public enum sex {
        man, woman
    }

    /** 洛书数 1..9 对应的卦，5 为中宫（由性别另定） */
    private static final String[] GUA = {"", "坎", "坤", "震", "巽", "", "乾", "兑", "艮", "离"};
    private static final String DONG_SI = "坎离震巽";

    /** 两人同为东四命或同为西四命 */
    public String tongMingGua = "二人命卦同属一组（同为东四命或同为西四命），宅向、方位与起居喜忌相合，"
            + "生活习惯与处事节奏容易一致，彼此能相互扶持，属相配之命，婚后家庭和睦、同心协力。";
    /** 一人东四命、一人西四命 */
    public String yiMingGua = "二人命卦分属东四命与西四命，宅向、方位的喜忌不同，生活习惯与处事方式易生分歧，"
            + "婚后宜多沟通、相互体谅；居家可按男方命卦取宅向，女方在卧位与朝向上择其吉方，以调和二人之气。";

    /**
     * 命卦
     *
     * @param year 出生年，如 "1990"
     * @return 卦名，如 "坎卦"
     */
    public String mingGua(String year, sex sex) {
        int y = Integer.parseInt(year.trim());
        int k = sex == MingGua.sex.man ? (2 - y) % 9 : (y - 5) % 9;
        k = (k + 9) % 9;
        if (k == 0) {
            k = 9;
        }
        if (k == 5) {
            k = sex == MingGua.sex.man ? 2 : 8;
        }
        return GUA[k] + "卦";
    }

    /**
     * 东四命（坎离震巽）或西四命（乾坤艮兑）
     *
     * @param gua mingGua 的结果
     */
    public String mingSiming(String gua) {
        return DONG_SI.indexOf(gua.charAt(0)) >= 0 ? "东四命" : "西四命";
    }
}
