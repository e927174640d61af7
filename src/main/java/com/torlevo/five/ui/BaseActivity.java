/*
 * Base for the app's activities: onCreate registers the activity with ExitUtil and colours the
 * status bar unless statusViewFlag was cleared, and onDestroy unregisters it. Small helpers set up
 * a themed toolbar and forward toasts and progress display to shared singletons.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.util.ExitUtil;
import com.torlevo.five.util.StatusBarCompat;
import com.torlevo.five.util.ToastUtil;
import com.torlevo.five.widget.FooterLayout;

/**
 * Activity 基类：标题栏、提示和加载框
 */
public class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolbar;
    /**
     * Holds the simple name of the runtime subclass, for example AboutActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    /** 是否由基类设置状态栏颜色；自己设置的页面在 super.onCreate 之前置为 false */
    protected boolean statusViewFlag = true;
    /** 列表底部的加载更多，由子类加到列表上 */
    protected FooterLayout footerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        footerLayout = new FooterLayout(this);
        ExitUtil.getInstance().addActivity(this);
        if (statusViewFlag) {
            StatusBarCompat.setStatusBar(this, StatusBarCompat.DEFAULT_STATUS_BAR_ALPHA);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy mirrors the registration in onCreate, so ExitUtil
        // only holds activities that are still alive.
        ExitUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** 布局里的 R.id.toolbar 作为标题栏，左上角返回键由子类的 onOptionsItemSelected(android.R.id.home) 处理 */
    public void setToolbar(String title) {
        // The layout must already be set and contain R.id.toolbar; otherwise findViewById returns
        // null and the next line throws.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(title);
        // The colour is looked up through ThemeUtils when setToolbar runs, not fixed in the
        // layout.
        mToolbar.setBackgroundColor(ThemeUtils.getColorById(this, R.color.theme_color_primary));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void toast(String msg) {
        ToastUtil.getInstance(this).showToast(msg);
    }

    public void showProgress(String msg) {
        AppClient.getInstance().showProgress(this, msg);
    }

    public void hideProgress() {
        AppClient.getInstance().hideProgress(this);
    }
}
