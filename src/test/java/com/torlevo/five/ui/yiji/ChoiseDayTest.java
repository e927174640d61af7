/*
 * Tests the lucky-day search: choosing an activity under the "宜" list, entering a date range and
 * listing matching days. It opens the choosing tab through NormalFragmentActivity, takes the first
 * grid item's started intent and builds the time-selection screen from it. Submit is pressed three
 * times, in that order: with no start, with no end, and with both set through the wheel dialog.
 * The resulting list is checked row by row, and the first row's tap has to target WnlActivity.
 */
package com.torlevo.five.ui.yiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WnlActivity;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChoiseDayTest extends StandInTest {

    /** Picks a solar date in DialogJieriDateTimePicker (years 2010-2050). */
    private static void pick(NormalFragmentActivity a, int rowId, int year, int month, int day) {
        a.findViewById(rowId).performClick();
        // The row click has just opened the picker, so the latest dialog is that picker.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.year)).setCurrentItem(year - 2010);
        ((WheelView) d.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) d.findViewById(R.id.day)).setCurrentItem(day - 1);
        // The wheel positions only take effect once the dialog's confirm button is pressed.
        d.findViewById(R.id.sure).performClick();
    }

    /** HomeYijiFragment2's "择吉日" opens NormalFragmentActivity with flag "择日". */
    @Test
    public void pickMarriageUnderYiAndSearchAMonth() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "择日");
        NormalFragmentActivity tab = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        // Advancing the paused main looper by 300 ms lets delayed work fill the grids before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        GridView hunyi = (GridView) tab.findViewById(R.id.gv_hunyi);
        assertEquals("嫁娶", ((TextView) hunyi.getAdapter().getView(0, null, hunyi).findViewById(R.id.name)).getText().toString());
        // getView builds a detached row with its click listener already set, so clicking that
        // fresh view is enough to start the next activity.
        hunyi.getAdapter().getView(0, null, hunyi).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals("选择时间", next.getStringExtra("flag"));
        assertEquals("嫁娶", next.getStringExtra("name"));
        assertEquals("宜", next.getStringExtra("type"));

        final NormalFragmentActivity a = Robolectric.buildActivity(NormalFragmentActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The label fills in asynchronously, so the test waits for the chosen activity's
                // text before pressing anything.
                return ((TextView) a.findViewById(R.id.tv_name)).getText().toString().startsWith("嫁娶：男娶女嫁");
            }
        });
        a.findViewById(R.id.submit).performClick();
        // Submitting without a start date only raises a toast.
        assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());

        // Wheel indexes are zero-based offsets: 2030 gives year item 20, and January 1 gives month
        // item 0 and day item 0.
        pick(a, R.id.starttimell, 2030, 1, 1);
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.endtimell, 2030, 1, 31);
        // The regex strips a trailing hour part, so for example a text ending in "12时" compares
        // only on its date.
        assertEquals("公历2030年1月31日", ((TextView) a.findViewById(R.id.tv_endTime)).getText().toString().replaceAll("\\d+时$", ""));
        a.findViewById(R.id.submit).performClick();
        final ListView list = (ListView) a.findViewById(R.id.lv_sc);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Results arrive asynchronously; an empty adapter means the search has not
                // finished yet.
                return list.getAdapter().getCount() > 0;
            }
        });
        int count = list.getAdapter().getCount();
        // Bounds are exclusive, so between 4 and 19 matching days in January 2030 are accepted.
        assertTrue(count > 3 && count < 20);
        for (int i = 0; i < count; i++) {
            TextView riqi = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_riqi);
            TextView yi = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_ji);
            // Every listed day must fall inside the chosen month and must name the chosen activity
            // in its tv_ji text.
            assertTrue(riqi.getText().toString().startsWith("2030-01-"));
            assertTrue(yi.getText().toString().contains("嫁娶"));
        }
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_content).performClick();
        Intent day = shadowOf(a).getNextStartedActivity();
        assertEquals(WnlActivity.class.getName(), day.getComponent().getClassName());
        // The day view is given the clicked row's date as its time extra.
        assertTrue(day.getStringExtra("time").startsWith("2030-01-"));
    }
}
