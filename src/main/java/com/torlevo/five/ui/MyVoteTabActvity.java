package com.torlevo.five.ui;

/**
 * 我的投票（占位：投票一项完成）
 */
public class MyVoteTabActvity extends BaseActivity {
}
