/*
 * Checks the date picker opened by WnlActivity's date button and by the home card's time row. It
 * covers solar-to-lunar conversion with btn2 and back with btn1, the leap-month box cb, and the
 * first year each picker offers. Wheels are found by id and read through their adapter at the
 * current index. After 确定 the test polls WnlActivity's lunar text until the picked day appears,
 * then checks the solar month and day headers.
 */
package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ui.HomeYijiFragment2;
import com.torlevo.five.ui.WnlActivity;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DialogMyDateTimePickerTest extends StandInTest {

    private static WheelView wheel(Dialog d, int id) {
        return (WheelView) d.findViewById(id);
    }

    /**
     * Gives the label at the wheel's current index, e.g. 2024年 for year index 54 in a picker that
     * starts at 1970.
     */
    private static String shown(Dialog d, int id) {
        WheelView w = wheel(d, id);
        return w.getAdapter().getItem(w.getCurrentItem());
    }

    private static void waitForLunar(final WnlActivity a, final String lunar) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.nongLi)).getText().toString().equals(lunar);
            }
        });
    }

    /** WnlActivity's date button opens the picker (years 1970-2050); a lunar pick opens that day. */
    @Test
    public void convertsSolarToLunarAndBackAndPicksALeapMonth() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WnlActivity.class).putExtra("time", "2026-02-17");
        final WnlActivity a = Robolectric.buildActivity(WnlActivity.class, intent).setup().get();
        waitForLunar(a, "正月初一");
        a.findViewById(R.id.img_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Indexes are zero-based: 54 is 2024 counted from 1970, month 1 is 2月 and day 9 is 10日.
        wheel(d, R.id.year).setCurrentItem(2024 - 1970);
        wheel(d, R.id.month).setCurrentItem(1);
        wheel(d, R.id.day).setCurrentItem(9);

        // btn2 converts the picked solar day to lunar: 2024-02-10 becomes 正月初一, and cb stays
        // hidden for 正月.
        d.findViewById(R.id.btn2).performClick();
        assertEquals("2024年", shown(d, R.id.year));
        assertEquals("正月", shown(d, R.id.month));
        assertEquals("初一", shown(d, R.id.day));
        assertEquals(View.GONE, d.findViewById(R.id.cb).getVisibility());

        // btn1 converts back and gives the same solar day again.
        d.findViewById(R.id.btn1).performClick();
        assertEquals("2024年", shown(d, R.id.year));
        assertEquals("2月", shown(d, R.id.month));
        assertEquals("10日", shown(d, R.id.day));

        // 2025 年闰六月：只有六月显示闰月选项
        d.findViewById(R.id.btn2).performClick();
        wheel(d, R.id.year).setCurrentItem(2025 - 1970);
        // Index 4 and index 5 are the fifth and sixth lunar months.
        wheel(d, R.id.month).setCurrentItem(4);
        assertEquals(View.GONE, d.findViewById(R.id.cb).getVisibility());
        wheel(d, R.id.month).setCurrentItem(5);
        assertEquals(View.VISIBLE, d.findViewById(R.id.cb).getVisibility());
        wheel(d, R.id.day).setCurrentItem(0);
        // Ticking cb picks 闰六月 instead of 六月 before 确定 is pressed.
        d.findViewById(R.id.cb).performClick();
        d.findViewById(R.id.sure).performClick();

        waitForLunar(a, "闰六月初一");
        // 闰六月初一 of 2025 is shown as solar 2025-07-25.
        assertEquals("2025年07月", ((TextView) a.findViewById(R.id.time)).getText().toString());
        assertEquals("25", ((TextView) a.findViewById(R.id.time2)).getText().toString());
    }

    /** Each picker keeps its own years: after WnlActivity's (from 1970) the home card's runs from 1936. */
    @Test
    public void eachPickerKeepsItsOwnYears() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WnlActivity.class).putExtra("time", "2026-02-17");
        WnlActivity a = Robolectric.buildActivity(WnlActivity.class, intent).setup().get();
        a.findViewById(R.id.img_time).performClick();
        // Item 0 of the year wheel is the first year this picker offers.
        assertEquals("1970年", wheel(ShadowDialog.getLatestDialog(), R.id.year).getAdapter().getItem(0));

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its ll_time view can be clicked on the next
        // line.
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeYijiFragment2.newInstance()).commitNow();
        home.findViewById(R.id.ll_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1936年", wheel(d, R.id.year).getAdapter().getItem(0));
        // The home card's picker opens on the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", shown(d, R.id.year));
    }

    /** Solar 2025-08-01 is in 闰六月: switched to 农历 the 闰月 box is ticked, and 确定 keeps the day. */
    @Test
    public void aSolarDayInALeapMonthKeepsTheLeapFlag() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WnlActivity.class).putExtra("time", "2025-07-20");
        WnlActivity a = Robolectric.buildActivity(WnlActivity.class, intent).setup().get();
        a.findViewById(R.id.img_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        wheel(d, R.id.year).setCurrentItem(2025 - 1970);
        // Month index 7 and day index 0 are 8月1日.
        wheel(d, R.id.month).setCurrentItem(7);
        wheel(d, R.id.day).setCurrentItem(0);
        d.findViewById(R.id.btn2).performClick();
        assertEquals("初八", shown(d, R.id.day));
        // Converting a day that falls inside the leap month ticks cb without a click.
        assertTrue(((CheckBox) d.findViewById(R.id.cb)).isChecked());
        d.findViewById(R.id.sure).performClick();
        waitForLunar(a, "闰六月初八");
        assertEquals("2025年08月", ((TextView) a.findViewById(R.id.time)).getText().toString());
        // 确定 keeps the same solar day, 2025-08-01.
        assertEquals("01", ((TextView) a.findViewById(R.id.time2)).getText().toString());
    }
}
