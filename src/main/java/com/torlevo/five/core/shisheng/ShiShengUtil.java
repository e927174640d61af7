/*
 * Builds reading text for ten-god placements from fixed tables. jieShi finds a position name in
 * POS and joins its POS_TEXT with the god's text from ZCoreData.SHI_SHEN_TEXT. zuoZhi splits an
 * "X坐Y" string, maps both halves to one of five categories through cate, and reads ZUO_TEXT by
 * those two categories.
 */
package com.torlevo.five.core.shisheng;

import com.torlevo.five.core.ZCoreData;

/**
 * 十神解说：某十神在四柱某一位置的含义，以及“某十神坐某十神”（天干十神与其地支本气十神）的关系
 */
public class ShiShengUtil {

    /** 四柱的位置 */
    private static final String[] POS = {"年干", "年支", "月干", "月支", "日主", "日支", "时干", "时支"};

    /** 各位置所主之事，与 POS 对应 */
    private static final String[] POS_TEXT = {
            "年干为祖上与父辈之宫，主早年（约1至16岁）的境遇。",
            "年支为祖业与根基，亦主早年的家境。",
            "月干为父母兄弟之宫，主青年（约17至32岁）的运势。",
            "月支为月令，是命局的提纲，最能看出一生的格局与事业方向。",
            "日主即日干，代表命主自身，是论命的中心，其余干支都以与日主的生克关系定为十神。",
            "日支为夫妻宫，主配偶与婚姻，亦主中年（约33至48岁）的运势。",
            "时干为子女之宫，主晚年（49岁以后）的境遇。",
            "时支为子女与晚景，亦主下属与晚年的归宿。"};

    /** 十神所属的类：0 比劫，1 食伤，2 财，3 官杀，4 印；日主与比劫同类 */
    private static int cate(String shishen) {
        if (shishen.equals("日主")) {
            return 0;
        }
        for (int i = 0; i < ZCoreData.SHI_SHEN.length; i++) {
            if (ZCoreData.SHI_SHEN[i].equals(shishen)) {
                // Relies on ZCoreData.SHI_SHEN listing the gods in adjacent pairs, in the category
                // order given above, so indexes 4 and 5 both give category 2.
                return i / 2;
            }
        }
        // -1 marks an unknown name, and zuoZhi returns an empty string for it.
        return -1;
    }

    /** 坐支的关系：[天干十神的类][地支十神的类]，类的次序为相生之序（比劫生食伤，食伤生财……） */
    private static final String[][] ZUO_TEXT = {
            {"身旺有助，朋友兄弟多，为人自立自强，但独断好胜，易因人破财。",
                    "身旺而有所泄，才华外露，乐于助人，能把人脉化为成就。",
                    "克坐下之财，主与人争财，合伙求财需防纠纷，婚姻宜多包容。",
                    "坐下受制而有约束，为人守规矩，能在压力下与同伴协作。",
                    "坐下生扶，根基稳固，得长辈照顾，自信心强。"},
            {"得坐下生助，才艺有根，表达能力强，利于以技艺谋生。",
                    "才思泉涌，个性鲜明，喜自由而不拘束，宜专精一业。",
                    "食伤生财，才华可以转化为财富，利于经营与创作。",
                    "食伤制官杀，敢于挑战权威，有魄力，宜以才能立威。",
                    "坐下印星克制食伤，才华受抑，思虑较多，宜学以致用。"},
            {"财受比劫分夺，钱财来去较快，宜防合伙破财。",
                    "财源有根，生财有道，收入多靠自身才能。",
                    "财星得地，理财能力强，务实重利，家境较殷实。",
                    "财生官杀，财能助长地位，宜从事管理或公职。",
                    "财来坏印，求学与求财难以两全，宜分清主次。"},
            {"官杀制比劫，能约束同侪，有领导才能，但人际上易有压力。",
                    "坐下食伤克制官杀，名位易受波折，宜谨言慎行。",
                    "财生官杀，官星有根，事业地位稳固，易得上司器重。",
                    "权责压身，性格严谨有担当，宜防操劳过度。",
                    "官印相生，名誉与学识相辅，利于仕途与考试。"},
            {"印生身而身有助，为人稳重仁厚，贵人缘佳。",
                    "印能制食伤，学识可收敛锋芒，思考深入而行动稍缓。",
                    "坐下财星克印，学业或长辈缘易受财务牵累，宜重学养。",
                    "官杀生印，得贵人提携，利于求学与升迁。",
                    "印星重重，学识深厚，依赖心较重，宜多付诸行动。"}};

    /**
     * 简述：十神在某位置（年干、年支、月干、月支、日主、日支、时干、时支）的解释，未知时为 ""
     */
    public static String jieShi(String shishen, String pos) {
        if (shishen == null || pos == null) {
            return "";
        }
        for (int p = 0; p < POS.length; p++) {
            if (POS[p].equals(pos)) {
                // 日主 gets the position text alone, at any of the eight positions, without a lookup
                // in SHI_SHEN.
                if (shishen.equals("日主")) {
                    return POS_TEXT[p];
                }
                for (int i = 0; i < ZCoreData.SHI_SHEN.length; i++) {
                    if (ZCoreData.SHI_SHEN[i].equals(shishen)) {
                        // Relies on SHI_SHEN_TEXT being parallel to SHI_SHEN.
                        return POS_TEXT[p] + ZCoreData.SHI_SHEN_TEXT[i];
                    }
                }
            }
        }
        // Reached for an unknown position, or for a known position with an unknown god.
        return "";
    }

    /**
     * 简述：“X坐Y”的解释（X 为天干十神或日主，Y 为其地支本气的十神），未知时为 ""
     */
    public static String zuoZhi(String xzuoy) {
        if (xzuoy == null) {
            return "";
        }
        // String.split drops trailing empty pieces, so "日主坐" yields one part and is rejected.
        String[] parts = xzuoy.split("坐");
        if (parts.length != 2) {
            return "";
        }
        int gan = cate(parts[0]);
        int zhi = cate(parts[1]);
        if (gan < 0 || zhi < 0) {
            return "";
        }
        // The input is echoed before a full-width colon. A god in category 4 sitting on one in
        // category 2 reads ZUO_TEXT[4][2].
        return xzuoy + "：" + ZUO_TEXT[gan][zhi];
    }
}
