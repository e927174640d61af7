package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
                return text(a, R.id.time2).equals(day);
            }
        });
    }

    /** LeftFragment's "老黄历" and the home card open it with the day in the "time" extra. */
    @Test
    public void springFestivalShowsLunarDatePillarsAndAlmanacAndMovesByDay() throws Exception {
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

        a.findViewById(R.id.ll_after).performClick();
        waitForDay(a, "18");
        assertEquals("正月初二", text(a, R.id.nongLi));
        assertEquals("雨水", text(a, R.id.jieqi));
        a.findViewById(R.id.ll_before).performClick();
        waitForDay(a, "17");
        a.findViewById(R.id.ll_before).performClick();
        waitForDay(a, "16");
        assertEquals("腊月廿九", text(a, R.id.nongLi));
        assertEquals("2026年02月", text(a, R.id.time));
    }
}
