/*
 * Hosts HomeYijiFragment2 in a bare FragmentActivity and checks its almanac card. The first test
 * waits for today's almanac to load and checks the month title and the day grid. It then selects
 * another day, waits for the 宜 text to change, and compares the lunar, weekday and week-of-year
 * texts with CalendarUtil and TimeUtil for that date. The second test sets the date picker's
 * wheels and checks that both the card's month and the almanac intent follow the chosen day.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ui.dayxj.CalendarAdapter;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.ThreeGroup;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeYijiFragment2Test extends StandInTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** ZMainFragment (home tab) holds the card; here a bare activity holds it. */
    @Test
    public void monthGridSelectsADayAndReloadsItsAlmanac() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeYijiFragment2.newInstance()).commitNow();
        final View root = activity.findViewById(android.R.id.content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The 忌 text ends with " 详情>" only after the almanac has loaded, so it marks the
                // card as ready.
                return text(root, R.id.ji).endsWith(" 详情>");
            }
        });
        final String todaysYi = text(root, R.id.yi);
        assertFalse(todaysYi.isEmpty());

        Calendar now = Calendar.getInstance();
        // The title pads the month to two digits and uses the current month, with Calendar's
        // zero-based month plus 1.
        assertEquals(String.format("%04d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), text(root, R.id.tv_time));
        GridView grid = (GridView) ((ThreeGroup) root.findViewById(R.id.threeGroup)).getChildAt(1);
        List<DateInfo> days = ((CalendarAdapter) grid.getAdapter()).getList();
        // The grid holds whole weeks, 5 or 6 rows of 7 cells.
        assertTrue(days.size() == 35 || days.size() == 42);

        // 选中本月另一天（与今天相隔 5 天，值日不同）
        int today = now.get(Calendar.DAY_OF_MONTH);
        // The target stays in the month: days up to 20 give at most 25, and later days give at
        // least 16. For example, the 28th gives 23.
        int target = today <= 20 ? today + 5 : today - 5;
        int position = 0;
        // Cells from the neighbouring months carry day numbers too, so only this month's cell with
        // the target number is taken.
        while (!(days.get(position).isThisMonth() && days.get(position).getDate() == target)) {
            position++;
        }
        // The row view comes from the adapter, and the position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait relies on the chosen day's 宜 differing from today's.
                return !text(root, R.id.yi).equals(todaysYi);
            }
        });
        String date = String.format("%04d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, target);
        assertEquals(CalendarUtil.solarToLunar(date), text(root, R.id.tv_nongli2));
        assertEquals(TimeUtil.getWeek(date), text(root, R.id.tv_nongli2_week));
        // The today control shows once the card is on a day other than today.
        assertEquals(View.VISIBLE, root.findViewById(R.id.today).getVisibility());
        assertTrue(text(root, R.id.tv_zhou).startsWith("第" + TimeUtil.getWeekOfyear(date) + "周 "));
    }

    /** After a picker choice the card shows that month, and 老黄历 opens the chosen day. */
    @Test
    public void theAlmanacOpensThePickedDay() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeYijiFragment2.newInstance()).commitNow();
        View root = activity.findViewById(android.R.id.content);
        root.findViewById(R.id.ll_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.year)).setCurrentItem(2027 - 1936);
        ((WheelView) d.findViewById(R.id.month)).setCurrentItem(2);
        ((WheelView) d.findViewById(R.id.day)).setCurrentItem(9);
        // The wheels are set by zero-based index. 91 is 2027 minus 1936 because the year wheel
        // starts at 1936; index 2 gives March and index 9 gives the 10th.
        d.findViewById(R.id.sure).performClick();
        assertEquals("2027年03月", text(root, R.id.tv_time));
        root.findViewById(R.id.ll_yiji).performClick();
        // The almanac screen receives the chosen day as a zero-padded yyyy-MM-dd string.
        assertEquals("2027-03-10", shadowOf(activity).getNextStartedActivity().getStringExtra("time"));
    }
}
