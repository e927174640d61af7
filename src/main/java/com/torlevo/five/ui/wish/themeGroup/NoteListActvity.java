/*
 * Shows the posts under one theme. It places a NoteListFregment, created with the theme and
 * FLAG_THEME, in the container and asks it to load. The toolbar title is the theme's title.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.os.Bundle;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.ui.BaseActivity;

/**
 * 主题下面的帖子列表：extra "theme" 为主题，标题为主题名
 */
public class NoteListActvity extends BaseActivity {
    /** 帖子列表的 flag：0 为主题下的全部帖子（2 留给“我的帖子”） */
    public static final int FLAG_THEME = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);
        // The "theme" extra must be present: its title is read immediately, so a missing extra
        // fails here.
        RespThemeList.Theme theme = (RespThemeList.Theme) getIntent().getSerializableExtra("theme");
        setToolbar(theme.getTitle());
        NoteListFregment fregment = NoteListFregment.newInstance(theme, FLAG_THEME);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fregment).commit();
        fregment.loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
