/*
 * Single host activity that picks a Fragment from the Intent's "flag" string and also uses that
 * string as the toolbar title. Some flags read more extras, such as uid, key, name, type and
 * author fields, and pass them to the fragment's factory. A null or unknown flag finishes the
 * activity before any fragment is added. On recreation the fragment manager restores the earlier
 * fragment, and the new one is not added.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.torlevo.five.R;
import com.torlevo.five.ui.benming.BenmingFragment;
import com.torlevo.five.ui.chengguTx.ZChengguFragment;
import com.torlevo.five.ui.faceCheck.FaceFragment;
import com.torlevo.five.ui.downChild.ZDownChildFragment;
import com.torlevo.five.ui.eyeTx.ZEyeFragment;
import com.torlevo.five.ui.mole.ZMoleFragment;
import com.torlevo.five.ui.wish.themeGroup.JiemengDetailFragment;
import com.torlevo.five.ui.wish.themeGroup.jiemengResultFragment;
import com.torlevo.five.ui.zysm.FiveFragment;
import com.torlevo.five.ui.yiji.ChoiseDayTab;
import com.torlevo.five.ui.yiji.JiriDetailFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.ui.wish.QuanziTabFragment;
import com.torlevo.five.ui.wish.XyTabFragment;
import com.torlevo.five.ui.nameTx.NameHTMLFragment;
import com.torlevo.five.ui.zysm.RglmResult;
import com.torlevo.five.ui.zysm.ScbzResult;
import com.torlevo.five.ui.zysm.XmcsResult;
import com.torlevo.five.ui.wish.CollectFregment;
import com.torlevo.five.ui.zysm.online.CoreResultOnline;
import com.torlevo.five.ui.zysm.online.XmqyFragment;
import com.torlevo.five.ui.user.MyMsgFregment;
import com.torlevo.five.ui.wish.news.AuthorNewsFregment;
import com.torlevo.five.ui.wish.userdetail.AttentionListFragment;

/**
 * 通用页面：显示 extra "flag" 所指的 Fragment，标题为 flag
 */
public class NormalFragmentActivity extends BaseActivity {
    /**
     * Protected so subclasses can read the flag after onCreate.
     */
    protected String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);
        flag = getIntent().getStringExtra("flag");
        // The title is set before the lookup. An unknown flag still sets it, then finishes.
        setToolbar(flag);
        Fragment fragment = getFragment(flag);
        // finish alone does not end onCreate, so the return stops the transaction below from
        // running.
        if (fragment == null) {
            finish();
            return;
        }
        // When state is restored, the fragment manager has already re-added the earlier fragment.
        // Adding this one too would stack two copies, so the new instance is simply dropped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /** 各个 flag 对应的页面 */
    private Fragment getFragment(String flag) {
        // A String switch calls equals on its value, so a null flag would throw. It is handled
        // here first.
        if (flag == null) {
            return null;
        }
        // Cases match the exact flag text. Any spelling difference falls through to default and
        // closes the screen.
        switch (flag) {
            case "面相算命":
                return new FaceFragment();
            case "眼跳预测":
                return new ZEyeFragment();
            case "痣相图解":
                return new ZMoleFragment();
            case "生男生女预测":
                return new ZDownChildFragment();
            case "周公解梦":
            // Both labels open the same result fragment with an empty query.
            case "解梦":
                return jiemengResultFragment.newInstance("");
            case "解梦详情":
                return JiemengDetailFragment.newInstance(getIntent().getStringExtra("key"));
            case "称骨算命":
                return new ZChengguFragment();
            case "性格分析":
            case "养生分析":
            case "婚姻分析":
            case "转运分析":
                // The four labels share one fragment type, which receives the label itself to pick
                // its content.
                return FiveFragment.newInstance(flag);
            case "择日":
                return new ChoiseDayTab();
            case "选择时间":
                // Both extras are passed as read; a missing one arrives as null.
                return JiriDetailFragment.newInstance(getIntent().getStringExtra("name"), getIntent().getStringExtra("type"));
            case "星座每日运势":
                return new StarLuckFragment();
            case "周易算命":
                return ZysmFragment.newInstance();
            case "易友圈":
                return new QuanziTabFragment();
            case "许愿墙":
                return new XyTabFragment();
            case "姓名测试":
                return new NameHTMLFragment();
            // 测算中心（CoreActivity.gotoActivity）的本地测算
            case "姓名五格":
                return XmcsResult.newInstance();
            case "四柱八字":
                return ScbzResult.newInstance();
            case "日主论命":
                return RglmResult.newInstance();
            case "我的收藏":
                // Here and in the cases below, a missing "uid" extra becomes 0.
                return CollectFregment.newInstance(getIntent().getIntExtra("uid", 0));
            case "周易命理":
                return CoreResultOnline.newInstance();
            case "姓名起源":
                return XmqyFragment.newInstance();
            case "我的私信":
                return MyMsgFregment.newInstance(getIntent().getIntExtra("uid", 0));
            case "关注":
            case "粉丝":
                // The same list fragment serves both labels. The boolean is true only for "粉丝".
                return AttentionListFragment.newInstance(getIntent().getIntExtra("uid", 0), flag.equals("粉丝"));
            case "专家资讯":
                // authorId is read as a plain Object and converted with String.valueOf, so it
                // works whether the extra was stored as a number or a string. Int 7 becomes "7",
                // and a missing key becomes "null".
                return AuthorNewsFregment.newInstance(String.valueOf(getIntent().getExtras().get("authorId")),
                        getIntent().getStringExtra("name"), getIntent().getStringExtra("headPath"),
                        getIntent().getStringExtra("remark"));
            case "生肖本命佛":
                return new BenmingFragment();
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
