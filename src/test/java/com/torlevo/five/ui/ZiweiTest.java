package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.BaziChartTest;
import com.torlevo.five.core.luozhuangLunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * 紫薇排盘 and 流月运势 for 1990-05-15 10:30 男 (农历庚午年四月廿一 巳时), opened with CoreActivity's extras.
 * 命宫 = 寅 + 3 - 5 = 子 (戊子, 霹雳火 → 火六局); 身宫 = 寅 + 3 + 5 = 戌;
 * 紫微: 21 + 3 = 24 = 6 x 4 → 寅 + 3 = 巳, 3 is odd → back 3 → 寅; 天府 mirrors it on the 寅申 axis → 寅.
 */
@RunWith(RobolectricTestRunner.class)
public class ZiweiTest {

    @Test
    public void chartShowsPalacesJuAndZiwei() {
        ZiweiActivity a = Robolectric.buildActivity(ZiweiActivity.class, BaziChartTest.birth()).setup().get();
        String center = ((TextView) a.findViewById(R.id.tv_center)).getText().toString();
        assertTrue(center, center.contains("农历1990年四月廿一日巳时\n庚午年  阳男\n命宫：戊子  身宫：丙戌\n五行局：火六局\n紫微：寅宫  天府：寅宫"));
        // 阳男: 大限 from 6 in 命宫, forward
        assertEquals("戊子 命宫\n破军\n6-15", WuxingTest.text(a, R.id.tv_gong0));
        assertEquals("戊寅 福德宫\n紫微 天府\n26-35", WuxingTest.text(a, R.id.tv_gong2));
        assertEquals("丙戌 夫妻宫·身宫\n武曲\n106-115", WuxingTest.text(a, R.id.tv_gong10));
        assertEquals("壬午 迁移宫\n廉贞 天相\n66-75", WuxingTest.text(a, R.id.tv_gong6));
    }

    @Test
    public void monthlyFortuneShowsTwelveMonthsFromTheDoujun() {
        ZiweiActivity2 a = Robolectric.buildActivity(ZiweiActivity2.class, BaziChartTest.birth()).setup().get();
        Calendar c = Calendar.getInstance();
        // The title uses today's lunar year, which early in the solar year can differ from the
        // solar one.
        int year = luozhuangLunar.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))[0];
        assertTrue(WuxingTest.text(a, R.id.tv_title).startsWith(year + "年（"));
        ListView list = (ListView) a.findViewById(R.id.lv_data);
        assertEquals(12, list.getAdapter().getCount());
        // 斗君: from this year's branch count back 3 months (四月) and forward 5 hours (巳)
        String zhi = "子丑寅卯辰巳午未申酉戌亥";
        // (year - 4) % 12 is the year's branch index, e.g. 2025 gives 5 (巳); then 5 - 3 + 5 = 7
        // gives 未; the + 12 keeps it non-negative before the mod.
        char first = zhi.charAt(((year - 4) % 12 - 3 + 5 + 12) % 12);
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mTitle);
        // In "正月  流月命宫：" followed by stem and branch, index 9 is the stem and 10 the branch.
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("正月  流月命宫：") && title.getText().charAt(10) == first);
        TextView content = (TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.mContent);
        assertTrue(content.getText().toString().startsWith("主星："));
    }
}
