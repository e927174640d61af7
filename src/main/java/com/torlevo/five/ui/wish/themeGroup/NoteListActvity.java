package com.torlevo.five.ui.wish.themeGroup;

import com.torlevo.five.ui.BaseActivity;

/**
 * 主题下面的帖子列表（占位：论坛一项完成）
 */
public class NoteListActvity extends BaseActivity {
}
