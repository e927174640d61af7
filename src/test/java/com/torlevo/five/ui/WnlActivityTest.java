/*
 * Checks the almanac screen opened with a "time" extra in yyyy-MM-dd form, fixed here on
 * 2026-02-17. It covers the solar and lunar dates, the ganzhi pillars, the five elements, the
 * daily almanac rows, moving a day forward and back, the date picker, and the explanation dialogs
 * for word lists. waitForDay waits until the day-of-month view time2 shows the expected number,
 * and each test uses it to know the page has loaded or moved.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WnlActivityTest extends StandInTest {

    private static String text(WnlActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForDay(final WnlActivity a, final String day) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Comparing only the day number is enough because every move in these tests stays
                // inside the same month.
                return text(a, R.id.time2).equals(day);
            }
        });
    }

    /** LeftFragment's "老黄历" and the home card open it with the day in the "time" extra. */
    @Test
    public void springFestivalShowsLunarDatePillarsAndAlmanacAndMovesByDay() throws Exception {
        // A fixed date keeps every expected lunar and almanac string independent of the day the
        // test runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WnlActivity.class).putExtra("time", "2026-02-17");
        WnlActivity a = Robolectric.buildActivity(WnlActivity.class, intent).setup().get();
        waitForDay(a, "17");
        assertEquals("2026年02月", text(a, R.id.time));
        assertEquals("星期二", text(a, R.id.dayofweek));
        assertEquals("正月初一", text(a, R.id.nongLi));
        assertEquals("春节", text(a, R.id.tv_lunarHoliday2));
        assertEquals("丙午年\n庚寅月\n壬戌日\n", text(a, R.id.suiCi));
        assertEquals("火火年\n金木月\n水土日\n", text(a, R.id.wuXing));
        assertEquals("黄道日：司命", text(a, R.id.huangdao));
        assertEquals("成日", text(a, R.id.jxzr));
        assertEquals("室火猪宿星", text(a, R.id.xszr));
        assertEquals("狗日冲龙  煞北", text(a, R.id.chong));
        assertEquals("丙午马年、水瓶座", text(a, R.id.xingZuo));
        assertTrue(text(a, R.id.yi).contains("嫁娶"));
        assertEquals("壬不泱水更难提防 戌不吃犬作怪上床", text(a, R.id.pzbj));

        // ll_after moves forward one day: 17 becomes 18, and the lunar date moves from 初一 to 初二.
        a.findViewById(R.id.ll_after).performClick();
        waitForDay(a, "18");
        assertEquals("正月初二", text(a, R.id.nongLi));
        assertEquals("雨水", text(a, R.id.jieqi));
        a.findViewById(R.id.ll_before).performClick();
        waitForDay(a, "17");
        // Two ll_before clicks from 18 land on 16, the day before 春节. The lunar month changes back
        // to 腊月 while the solar month heading stays 2026年02月.
        a.findViewById(R.id.ll_before).performClick();
        waitForDay(a, "16");
        assertEquals("腊月廿九", text(a, R.id.nongLi));
        assertEquals("2026年02月", text(a, R.id.time));
    }

    /**
     * Same start as the first test, shared by the remaining tests so each one begins from a loaded
     * page on that day.
     */
    private static WnlActivity springFestival() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WnlActivity.class).putExtra("time", "2026-02-17");
        WnlActivity a = Robolectric.buildActivity(WnlActivity.class, intent).setup().get();
        waitForDay(a, "17");
        return a;
    }

    /** The date button's picker opens on the day shown: its years reach past today. */
    @Test
    public void datePickerOpensOnTheDayShown() throws Exception {
        WnlActivity a = springFestival();
        a.findViewById(R.id.img_time).performClick();
        // The picker is taken from the latest dialog, so the click must have shown it
        // synchronously. The year wheel's current item must be the shown year.
        WheelView year = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.year);
        assertEquals("2026年", year.getAdapter().getItem(year.getCurrentItem()));
    }

    /** Opens a word list (彭祖百忌, 今日胎神) and checks that each word has its explanation. */
    private static void assertExplained(WnlActivity a, int rowId, final String... words) throws Exception {
        a.findViewById(rowId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        final ListView list = (ListView) d.findViewById(R.id.lv_bh);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly before any row is checked, so the loop below never
                // reads past the adapter's end.
                return list.getAdapter().getCount() == words.length;
            }
        });
        for (int i = 0; i < words.length; i++) {
            // Each row is inflated fresh with a null convertView, so the check does not depend on
            // which rows the ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(words[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // Only the absence of the fallback text 暂无解释 is checked, not the wording of the
            // explanation.
            assertNotEquals("暂无解释", ((TextView) row.findViewById(R.id.tv_annotation)).getText().toString());
        }
        d.dismiss();
    }

    /** 壬戌日: 彭祖百忌 and 胎神 words are explained, and 生门 follows the day stem (壬: 西南). */
    @Test
    public void pengzuAndTaishenAreExplainedAndShengmenFollowsTheDay() throws Exception {
        WnlActivity a = springFestival();
        // The four direction lines share one TextView, separated by newlines, with 生门 last.
        assertEquals("财神 正南\n喜神 正南\n福神 东南\n生门 西南", text(a, R.id.caiShen));
        assertExplained(a, R.id.ll34, "壬不泱水更难提防", "戌不吃犬作怪上床");
        assertExplained(a, R.id.ll23, "仓库栖", "外东南");
    }
}
