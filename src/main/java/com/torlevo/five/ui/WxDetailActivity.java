package com.torlevo.five.ui;

/**
 * 五行详解（占位：测算中心一项完成）
 */
public class WxDetailActivity extends BaseActivity {
}
