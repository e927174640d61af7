package com.torlevo.five.ui;

/**
 * 积分兑换（占位：积分一项完成）
 */
public class IntegralTabExchange extends BaseActivity {
}
