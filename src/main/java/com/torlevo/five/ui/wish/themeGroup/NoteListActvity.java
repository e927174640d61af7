package com.torlevo.five.ui.wish.themeGroup;

import com.torlevo.five.ui.BaseActivity;

/**
 * 主题下面的帖子列表（论坛，尚未接入）
 */
public class NoteListActvity extends BaseActivity {
}
