package com.torlevo.five.ui.zysm.online;

import com.torlevo.five.ui.BaseActivity;

/**
 * 八字精批（占位：测算中心一项完成）
 */
public class ScbzResultOnline extends BaseActivity {
}
