package com.torlevo.five.ui;

/**
 * 我的帖子（发帖、悬赏、回复、收藏）：由 L 补全
 */
public class NoteTabActivity extends BaseActivity {
}
