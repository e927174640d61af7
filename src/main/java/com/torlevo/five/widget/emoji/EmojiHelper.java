/*
 * Builds a static map from "[name]" codes to Emoji objects once, at class load, numbering each by
 * its position in NAMES. Lookups go through that map.
 */
package com.torlevo.five.widget.emoji;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * QQ 表情表：文字代码 "[名称]" → 表情，按 QQ 表情面板的顺序编号，共 120 个（6 页 × 20）
 */
public class EmojiHelper {

    /**
     * The position in this array is the emoji's index and so picks its drawable. Inserting or
     * reordering names shifts the image of every later entry.
     */
    private static final String[] NAMES = {
            "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
            "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐",
            "偷笑", "可爱", "白眼", "傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "大兵",
            "奋斗", "咒骂", "疑问", "嘘", "晕", "折磨", "衰", "骷髅", "敲打", "再见",
            "擦汗", "抠鼻", "鼓掌", "糗大了", "坏笑", "左哼哼", "右哼哼", "哈欠", "鄙视", "委屈",
            "快哭了", "阴险", "亲亲", "吓", "可怜", "菜刀", "西瓜", "啤酒", "篮球", "乒乓",
            "咖啡", "饭", "猪头", "玫瑰", "凋谢", "示爱", "爱心", "心碎", "蛋糕", "闪电",
            "炸弹", "刀", "足球", "瓢虫", "便便", "月亮", "太阳", "礼物", "拥抱", "强",
            "弱", "握手", "胜利", "抱拳", "勾引", "拳头", "差劲", "爱你", "NO", "OK",
            "爱情", "飞吻", "跳跳", "发抖", "怄火", "转圈", "磕头", "回头", "跳绳", "挥手",
            "激动", "街舞", "献吻", "左太极", "右太极", "双喜", "鞭炮", "灯笼", "发财", "K歌",
            "购物", "邮件", "帅", "喝彩", "祈祷", "爆筋", "棒棒糖", "喝奶", "下面", "香蕉"
    };

    /**
     * LinkedHashMap keeps insertion order, so iterating yields the emojis in NAMES order.
     */
    public static Map<String, Emoji> qq_emojis = new LinkedHashMap<String, Emoji>();

    static {
        for (int i = 0; i < NAMES.length; i++) {
            String code = "[" + NAMES[i] + "]";
            qq_emojis.put(code, new Emoji(i, code));
        }
    }

    /** 文字代码对应的表情，没有时为 null */
    public static Emoji getEmoji(String code) {
        return qq_emojis.get(code);
    }
}
