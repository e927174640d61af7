package com.torlevo.five.ui;

/**
 * 赚积分（占位：积分一项完成）
 */
public class IntegralTask2 extends BaseActivity {
}
