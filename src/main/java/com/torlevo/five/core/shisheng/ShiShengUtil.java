package com.torlevo.five.core.shisheng;

/**
 * 十神释义（占位：测算中心一项完成）
 */
public class ShiShengUtil {
    public static String jieShi(String shisheng, String position) {
        return "";
    }

    public static String zuoZhi(String zuo) {
        return "";
    }
}
