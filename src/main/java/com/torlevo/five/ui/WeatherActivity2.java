package com.torlevo.five.ui;

/**
 * 天气（占位：首页一项完成）
 */
public class WeatherActivity2 extends BaseActivity {
}
