package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.ui.faceCheck.FaceFragment;
import com.torlevo.five.ui.nameTx.NameHTMLFragment;
import com.torlevo.five.ui.zysm.RglmResult;
import com.torlevo.five.ui.zysm.ScbzResult;
import com.torlevo.five.ui.zysm.XmcsResult;

/**
 * 通用页面：显示 extra "flag" 所指的 Fragment，标题为 flag
 */
public class NormalFragmentActivity extends BaseActivity {
    protected String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);
        flag = getIntent().getStringExtra("flag");
        setToolbar(flag);
        Fragment fragment = getFragment(flag);
        if (fragment == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /** 各个 flag 对应的页面 */
    private Fragment getFragment(String flag) {
        if (flag == null) {
            return null;
        }
        switch (flag) {
            case "面相算命":
                return new FaceFragment();
            case "姓名测试":
                return new NameHTMLFragment();
            // 测算中心（CoreActivity.gotoActivity）的本地测算
            case "姓名五格":
                return XmcsResult.newInstance();
            case "四柱八字":
                return ScbzResult.newInstance();
            case "日主论命":
                return RglmResult.newInstance();
            default:
                return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
