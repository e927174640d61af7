/*
 * Maps weather condition codes to a label and a drawable through two static maps filled together
 * in the static block. A public map links life-index names to drawables. Unknown codes get a fixed
 * label and a fallback icon.
 */
package com.torlevo.five.util;

import com.torlevo.five.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 彩云天气的天气现象代码（skycon）对应的文字和图标，生活指数名称对应的图标
 */
public class WeatherIconUtil {

    private static final Map<String, String> WEATHER_STR = new HashMap<String, String>();
    private static final Map<String, Integer> WEATHER_ICON = new HashMap<String, Integer>();

    /** 生活指数名称 -> 图标 */
    public static final Map<String, Integer> ZHISHU = new HashMap<String, Integer>();

    static {
        put("CLEAR_DAY", "晴", R.drawable.weather_qing);
        put("CLEAR_NIGHT", "晴", R.drawable.weather_qing_night);
        put("PARTLY_CLOUDY_DAY", "多云", R.drawable.weather_duoyun);
        put("PARTLY_CLOUDY_NIGHT", "多云", R.drawable.weather_duoyun_night);
        put("CLOUDY", "阴", R.drawable.weather_yin);
        put("WIND", "大风", R.drawable.weather_feng);
        // The haze levels share one icon and differ only in label; several snow codes, and DUST
        // with SAND, do the same.
        put("HAZE", "雾霾", R.drawable.weather_mai);
        put("LIGHT_HAZE", "轻度雾霾", R.drawable.weather_mai);
        put("MODERATE_HAZE", "中度雾霾", R.drawable.weather_mai);
        put("HEAVY_HAZE", "重度雾霾", R.drawable.weather_mai);
        put("RAIN", "雨", R.drawable.weather_zhongyu);
        put("LIGHT_RAIN", "小雨", R.drawable.weather_xiaoyu);
        put("MODERATE_RAIN", "中雨", R.drawable.weather_zhongyu);
        put("HEAVY_RAIN", "大雨", R.drawable.weather_dayu);
        put("STORM_RAIN", "暴雨", R.drawable.weather_baoyu);
        put("FOG", "雾", R.drawable.weather_wu);
        put("SLEET", "雨夹雪", R.drawable.weather_yujiaxue);
        put("SNOW", "雪", R.drawable.weather_xue);
        put("LIGHT_SNOW", "小雪", R.drawable.weather_xue);
        put("MODERATE_SNOW", "中雪", R.drawable.weather_xue);
        put("HEAVY_SNOW", "大雪", R.drawable.weather_daxue);
        put("STORM_SNOW", "暴雪", R.drawable.weather_daxue);
        put("DUST", "浮尘", R.drawable.weather_shachen);
        put("SAND", "沙尘", R.drawable.weather_shachen);

        // Keys are exact index names; get on a name not listed here returns null.
        ZHISHU.put("紫外线指数", R.drawable.zs_ziwaixian);
        ZHISHU.put("洗车指数", R.drawable.zs_xiche);
        ZHISHU.put("穿衣指数", R.drawable.zs_chuanyi);
        ZHISHU.put("舒适度指数", R.drawable.zs_shushidu);
        ZHISHU.put("感冒指数", R.drawable.zs_ganmao);
    }

    /**
     * Fills both maps under the same key, so every code has both a label and an icon.
     */
    private static void put(String skycon, String str, int icon) {
        WEATHER_STR.put(skycon, str);
        WEATHER_ICON.put(skycon, icon);
    }

    /** 天气现象文字，未知代码为“未知” */
    public static String getWeatherStr(String skycon) {
        String str = WEATHER_STR.get(skycon);
        // A null or unlisted code falls through to 未知, since HashMap get accepts a null key.
        return str != null ? str : "未知";
    }

    /** 天气现象图标 */
    public static int getWeatherIconID2(String skycon) {
        Integer icon = WEATHER_ICON.get(skycon);
        return icon != null ? icon : R.drawable.weather_na;
    }
}
