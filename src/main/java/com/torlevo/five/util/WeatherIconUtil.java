package com.torlevo.five.util;

import java.util.HashMap;

/**
 * 天气图标和文字（占位：首页一项完成）
 */
public class WeatherIconUtil {
    public static HashMap<String, Integer> ZHISHU = new HashMap<>();

    public static String getWeatherStr(String skycon) {
        return skycon;
    }

    public static int getWeatherIconID2(String skycon) {
        return 0;
    }
}
