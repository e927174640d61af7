package com.torlevo.five.ui;

/**
 * 签到记录（占位：积分一项完成）
 */
public class SignActivity extends BaseActivity {
}
