/*
 * Holds location results as shared static strings that start empty, plus a factory that returns a
 * new location option with the library defaults on each call.
 */
package com.torlevo.five.server;

import com.amap.api.location.AMapLocationClientOption;

/**
 * 定位结果（首页定位后填入）和默认定位参数
 */
public class GDUtils {
    public static String city = "";
    public static String county = "";
    public static String longitud = "";
    public static String latitude = "";

    public static AMapLocationClientOption getDefaultOption() {
        return new AMapLocationClientOption();
    }
}
