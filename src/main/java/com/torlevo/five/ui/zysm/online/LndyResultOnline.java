package com.torlevo.five.ui.zysm.online;

import com.torlevo.five.ui.BaseActivity;

/**
 * 流年运势（占位：测算中心一项完成）
 */
public class LndyResultOnline extends BaseActivity {
}
