/*
 * Shows the compatibility matches for the zodiac animal named in the shengxiao extra, and closes
 * at once when no animal character is found.
 */
package com.torlevo.five.ui.shengxiao;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;

/**
 * 生肖合婚：extra "shengxiao"（如 "鼠"、"属鼠"）的生肖与其他生肖的六合、三合、六冲、六害
 */
public class ShengxiaoHeActivity extends BaseActivity {
    // 按地支子丑寅卯辰巳午未申酉戌亥排列
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shengxiaoheactivity);
        setToolbar("生肖配对");
        String shengxiao = getIntent().getStringExtra("shengxiao");
        int i = -1;
        // Takes the first character of the extra that is an animal, so "属鼠" skips 属 and finds 鼠 at
        // index 0.
        for (int k = 0; shengxiao != null && k < shengxiao.length() && i < 0; k++) {
            i = ANIMALS.indexOf(shengxiao.charAt(k));
        }
        if (i < 0) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_shengxiao)).setText("属" + animal(i) + "的生肖配对");
        // 六合：子丑、寅亥、卯戌、辰酉、巳申、午未，两支序号之和为 1 或 13
        ((TextView) findViewById(R.id.tv_liuhe)).setText("六合（最佳）：" + animal(13 - i));
        // 三合：申子辰、亥卯未、寅午戌、巳酉丑，相隔四位
        ((TextView) findViewById(R.id.tv_sanhe)).setText("三合（大吉）：" + animal(i + 4) + "、" + animal(i + 8));
        // 六冲：相隔六位
        ((TextView) findViewById(R.id.tv_chong)).setText("六冲（不宜）：" + animal(i + 6));
        // 六害：子未、丑午、寅巳、卯辰、申亥、酉戌，两支序号之和为 7 或 19
        ((TextView) findViewById(R.id.tv_hai)).setText("六害（慎配）：" + animal(19 - i));
    }

    private static String animal(int index) {
        // Callers pass indexes up to 19, and i is 0 to 11, so none is negative; modulo 12 wraps
        // them. For 鼠 at index 0, 六合 gives 13 % 12 = 1, 牛, and 六害 gives 19 % 12 = 7, 羊.
        return String.valueOf(ANIMALS.charAt(index % 12));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
