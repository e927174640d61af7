/*
 * Hosts the five bottom tabs in main_container, starting on the first, and wraps the content in a
 * left sliding menu filled by LeftFragment. The back key first closes an open menu; otherwise it
 * shows the exit dialog instead of leaving directly.
 */
package com.torlevo.five.ui.slidingmenu;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.navigatetabbar.NavigateTabBar;
import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.ZMainFragment;
import com.torlevo.five.ui.user.MyMessageFregment;
import com.torlevo.five.ui.wish.NewsFragment;
import com.torlevo.five.ui.wish.QuanziTabFragment;
import com.torlevo.five.ui.wish.XyTabFragment;
import com.torlevo.five.widget.DialogExit;

/**
 * 主界面：底部标签页和左侧滑动菜单
 */
public class AndActivity extends BaseActivity {
    public SlidingMenu sm;
    public NavigateTabBar mNavigateTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_and);

        mNavigateTabBar = (NavigateTabBar) findViewById(R.id.mainTabBar);
        mNavigateTabBar.setFrameLayoutId(R.id.main_container);
        mNavigateTabBar.addTab(ZMainFragment.class, "首页");
        mNavigateTabBar.addTab(XyTabFragment.class, "许愿墙");
        mNavigateTabBar.addTab(QuanziTabFragment.class, "易友圈");
        mNavigateTabBar.addTab(MyMessageFregment.class, "我的");
        mNavigateTabBar.addTab(NewsFragment.class, "学习");
        // Tab indexes follow the addTab order, so 0 is the home tab.
        mNavigateTabBar.setCurrentSelectedTab(0);

        sm = new SlidingMenu(this);
        sm.setMenu(R.layout.menu_frame);
        sm.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // After recreation the fragment manager restores LeftFragment itself, so it is added only
        // on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new LeftFragment()).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both back-key cases return true, so the key never reaches the default handler that would
        // finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && sm.isMenuShowing()) {
            sm.showContent();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new DialogExit(this, R.style.dialogAnim).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
