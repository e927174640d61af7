package com.torlevo.five.ui;

/**
 * 帖子图片浏览（extra urls、position）：由 P 补全
 */
public class ActivityImageBrower extends BaseActivity {
}
