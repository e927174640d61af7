/*
 * Holds two fixed tables of auspicious and inauspicious stars as name and text pairs. getJi and
 * getXiong filter a caller's list of names against one table through pick, keeping the caller's
 * order. The two icon maps are built once at class load and give every name in a table that
 * table's single drawable.
 */
package com.torlevo.five.core.shensha;

import com.torlevo.five.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 星神论命：吉神、凶煞的解说与图标
 */
public class Shenshalm {

    /** 吉神：名称、解说 */
    private static final String[][] JI = {
            {"天乙贵人", "天乙者，天上之神，命中最吉之神。遇之则逢凶化吉，一生多得贵人扶持，人缘好，少遭困厄。"},
            {"太极贵人", "主人聪明好学，喜钻研哲理玄学，为人正直，做事有始有终，晚年福寿。"},
            {"文昌贵人", "主聪明过人，文笔好，利于读书考试，气质雅秀，逢凶化吉。"},
            {"国印贵人", "主为人诚实可靠，办事公正，有掌权之象，宜在机关、大企业任职。"},
            {"福星贵人", "主一生福禄丰足，衣食无忧，平安顺遂，多得长辈照顾。"},
            {"金舆", "金舆者，贵人之车。主性情温和，仪表端庄，男得贤妻，女嫁良夫，富贵安康。"},
            {"禄神", "禄为养命之源。主衣食丰足，身体健康，凭自身努力可得稳定收入。"},
            {"驿马", "主奔波走动，宜外出发展，多迁移出行之事；吉则升迁远行得利。"},
            {"华盖", "主聪慧孤高，喜艺术、宗教、哲学，有独到见解，宜从事文艺、学术。"},
            {"将星", "主有领导才能，办事果断，能服众，宜掌权任事。"},
            {"天德贵人", "天地德秀之气，主心地善良，处世平和，一生少病少灾，遇难呈祥。"},
            {"天德合", "与天德同论，主为人宽厚，遇事有人相助，凶事可解。"},
            {"月德贵人", "太阴之德，主性情和顺，多福少灾，女命得之尤佳，产育平安。"},
            {"月德合", "与月德同论，主福泽深厚，遇难有人解救。"},
            {"天医", "主健康长寿，宜从事医药、心理、养生等行业，有济世之心。"},
            {"红鸾", "主婚姻喜庆之事，人缘佳，异性缘好，利于恋爱结婚。"},
            {"天喜", "主喜庆吉祥之事，性情开朗，婚嫁添丁多在此年。"},
            {"魁罡", "主性格刚强，聪明果断，有领导魄力，叠叠相逢掌大权。"}};

    /** 凶煞：名称、解说 */
    private static final String[][] XIONG = {
            {"羊刃", "主性刚烈，冲动好胜，易有血光伤灾，宜修身养性，遇事三思。"},
            {"飞刃", "主意外伤灾，出行、运动宜多加小心，注意刀刃器械。"},
            {"劫煞", "主破财、是非，易遭小人暗算，处事宜谨慎，守成为上。"},
            {"灾煞", "又名白虎煞，主意外之灾、官非口舌，出入宜小心谨慎。"},
            {"亡神", "主心机深重，易有失物、损耗之事，交友宜慎，不可轻信于人。"},
            {"桃花", "又名咸池，主风流多情，异性缘重，易因感情生是非。"},
            {"孤辰", "主性情孤僻，六亲缘薄，男命尤忌，婚姻宜晚。"},
            {"寡宿", "主孤独寂寞，夫妻聚少离多，女命尤忌，婚姻宜晚。"},
            {"元辰", "又名大耗，主运势起伏，易破财耗散，做事宜稳健。"},
            {"丧门", "主孝服丧事、家宅不宁，逢之宜注意家中长辈健康。"},
            {"吊客", "主悲伤孝服之事，心情易郁闷，宜多行善事。"},
            {"勾绞煞", "主口舌是非、官司牵连，言行宜谨慎，不可为人作保。"},
            {"阴差阳错", "主婚姻多波折，与外家亲戚不和，嫁娶宜慎重。"},
            {"孤鸾煞", "主婚姻不顺，夫妻感情淡薄，宜晚婚，多加包容。"},
            {"十恶大败", "主理财能力差，易有大起大落，宜量入为出，勤俭持家。"},
            {"空亡", "主所临之事多落空，六亲缘薄，宜从事宗教、哲学、艺术。"}};

    /** 吉神的图标 */
    public static Map<String, Integer> jiIcons = icons(JI, R.drawable.shensha_ji);
    /** 凶煞的图标 */
    public static Map<String, Integer> xiongIcons = icons(XIONG, R.drawable.shensha_xiong);

    /** names 中的吉神及其解说 */
    public static HashMap<String, String> getJi(String[] names) {
        return pick(JI, names);
    }

    /** names 中的凶煞及其解说 */
    public static HashMap<String, String> getXiong(String[] names) {
        return pick(XIONG, names);
    }

    private static HashMap<String, String> pick(String[][] table, String[] names) {
        // A LinkedHashMap sits behind the HashMap type so entries keep the order of names. A name
        // absent from this table, such as one from the other table, is dropped. A repeated name
        // yields one entry, a null name is skipped, and a null array throws NullPointerException.
        HashMap<String, String> map = new LinkedHashMap<String, String>();
        for (String name : names) {
            for (String[] row : table) {
                if (row[0].equals(name)) {
                    map.put(row[0], row[1]);
                }
            }
        }
        return map;
    }

    /**
     * Called from the static field initialisers, so JI and XIONG must stay declared above jiIcons
     * and xiongIcons; otherwise they would still be null here.
     */
    private static Map<String, Integer> icons(String[][] table, int icon) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (String[] row : table) {
            // Every row gets the same icon, and a HashMap gives no defined iteration order.
            map.put(row[0], icon);
        }
        return map;
    }
}
