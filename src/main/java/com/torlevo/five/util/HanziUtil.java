/*
 * Converts Chinese text one char at a time. isHanzi checks the Unicode script of each char. Pinyin
 * and traditional conversion share convert, which looks each char up in a table read from an asset
 * on first use and cached in a static map. Chars missing from the table pass through unchanged.
 */
package com.torlevo.five.util;

import com.torlevo.five.ZFiveApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 简述：汉字工具，判断汉字、转拼音、转繁体。
 * 拼音和繁体查 assets/db/hanzi.txt（每行：汉字 繁体 拼音），表中没有的字原样返回
 */
public class HanziUtil {

    private static HashMap<Character, String[]> mTable;

    /** 简述：是否全部是汉字（CJK 统一表意文字） */
    public static boolean isHanzi(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Each UTF-16 unit is checked on its own, so a Han character stored as a surrogate
            // pair yields false.
            if (Character.UnicodeScript.of(str.charAt(i)) != Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }

    /** 简述：汉字转拼音（小写，不带声调），如“张三”转为“zhangsan” */
    public static String converterToSpell(String str) {
        return convert(str, 2);
    }

    /** 简述：简体转繁体，如“张”转为“張” */
    public static String toLong(String str) {
        return convert(str, 1);
    }

    /**
     * column picks the field of the asset row: 1 is the traditional form, 2 the pinyin.
     */
    private static String convert(String str, int column) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String[] row = table().get(str.charAt(i));
            sb.append(row != null ? row[column] : String.valueOf(str.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * Synchronized so concurrent first calls load the table once. If reading fails, the empty map
     * is kept and never reloaded, so every char passes through.
     */
    private static synchronized HashMap<Character, String[]> table() {
        if (mTable == null) {
            mTable = new HashMap<Character, String[]>();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        ZFiveApplication.getInstance().getAssets().open("db/hanzi.txt"), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith("#")) {
                        String[] row = line.split(" ");
                        // Keyed by the first char of the first field; a later line with the same
                        // char replaces the earlier row.
                        mTable.put(row[0].charAt(0), row);
                    }
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mTable;
    }
}
