package com.torlevo.five.ui;

/**
 * 积分排行（占位：积分一项完成）
 */
public class RankActvity extends BaseActivity {
}
