/*
 * Holds one emoji's sequence number and text code, resolves the matching drawable resource by name
 * on first use, and orders emojis by sequence number.
 */
package com.torlevo.five.widget.emoji;

import com.torlevo.five.ZFiveApplication;

/**
 * 一个 QQ 表情：序号、文字代码（如 "[微笑]"）和图片
 */
public class Emoji implements Comparable<Emoji> {
    private int index;
    private String code;
    private int resId;

    public Emoji(int index, String code) {
        this.index = index;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** 图片 R.drawable.qq_emoji_NNN（NNN 为三位序号） */
    public int getResId() {
        // 0 means not yet resolved. getIdentifier also returns 0 for a missing name, so a missing
        // drawable is looked up again on every call. Example: index 7 gives "qq_emoji_007".
        if (resId == 0) {
            ZFiveApplication app = ZFiveApplication.getInstance();
            resId = app.getResources().getIdentifier(String.format("qq_emoji_%03d", index), "drawable",
                    app.getPackageName());
        }
        return resId;
    }

    @Override
    public int compareTo(Emoji another) {
        return index - another.index;
    }
}
