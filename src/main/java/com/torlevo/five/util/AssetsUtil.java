package com.torlevo.five.util;

import android.content.Context;

/**
 * 读 assets 文本（占位：测算中心一项完成）
 */
public class AssetsUtil {
    public static String readFromAsset(Context context, String fileName) {
        return "";
    }
}
