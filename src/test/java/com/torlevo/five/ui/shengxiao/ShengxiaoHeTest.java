/*
 * Opens the zodiac-pairing screen with a shengxiao extra and reads the five fields it fills: the
 * heading, then the 六合, 三合, 六冲 and 六害 partners.
 */
package com.torlevo.five.ui.shengxiao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torlevo.five.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShengxiaoHeTest {

    private static String[] relations(String shengxiao) {
        Activity a = Robolectric.buildActivity(ShengxiaoHeActivity.class, new Intent().putExtra("shengxiao", shengxiao)).setup().get();
        String[] texts = new String[5];
        // The ids are listed in the fixed order heading, 六合, 三合, 六冲, 六害, and the test's indexes 0
        // to 4 depend on that order.
        int[] ids = {R.id.tv_shengxiao, R.id.tv_liuhe, R.id.tv_sanhe, R.id.tv_chong, R.id.tv_hai};
        for (int i = 0; i < 5; i++) {
            texts[i] = ((TextView) a.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    @Test
    public void anAnimalsMatchesFollowTheBranchRelations() {
        // 测算中心传来的是 DataResult.shengxiao（如 "鼠"）；子丑合、申子辰、子午冲、子未害
        String[] rat = relations("鼠");
        assertEquals("属鼠的生肖配对", rat[0]);
        assertEquals("六合（最佳）：牛", rat[1]);
        assertEquals("三合（大吉）：龙、猴", rat[2]);
        assertEquals("六冲（不宜）：马", rat[3]);
        assertEquals("六害（慎配）：羊", rat[4]);
        // 寅亥合、亥卯未、巳亥冲、申亥害
        String[] pig = relations("属猪");
        assertEquals("六合（最佳）：虎", pig[1]);
        assertEquals("三合（大吉）：兔、羊", pig[2]);
        assertEquals("六冲（不宜）：蛇", pig[3]);
        assertEquals("六害（慎配）：猴", pig[4]);
    }
}
