/*
 * Runs the bone-weight reading end to end. weigh opens the hub with the 称骨算命 flag, sets the
 * calendar radio and the year, month, day and hour spinners, and taps the circle. It then waits
 * out the weighing and returns the Intent the hub started, or null. The result activity is built
 * from that Intent to check its title and texts. A last test checks the verse lookup for every
 * weight from 2.1 to 7.1.
 */
package com.torlevo.five.ui.chengguTx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.chengTx.ZSQLiteChengguTxDatabase;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChengguTest {

    /** The left menu's 称骨算命 opens the hub with that flag; the birth is picked and the circle tapped. */
    private static Intent weigh(boolean solar, String year, int month, int day, int shichen) throws Exception {
        Activity hub = Robolectric.buildActivity(NormalFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "称骨算命")).setup().get();
        // With no radio touched the reading is lunar; only the solar case checks radioButton02.
        if (solar) {
            ((RadioButton) hub.findViewById(R.id.radioButton02)).setChecked(true);
        }
        ((Spinner) hub.findViewById(R.id.yearsp)).setSelection(Integer.parseInt(year) - 1942);
        ((Spinner) hub.findViewById(R.id.monthsp)).setSelection(month - 1);
        ((Spinner) hub.findViewById(R.id.daysp)).setSelection(day - 1);
        ((Spinner) hub.findViewById(R.id.timesp)).setSelection(shichen);
        // Spinner selection callbacks are posted, so the main looper is drained before the tap.
        // The year list starts at 1942 (1984 is position 42), and the month, day and hour lists
        // are zero-based, with shichen 0 for 子时.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.mcircle).performClick();
        // Sleeping 2.5 s outlasts that delay, and the idle that follows runs what was posted,
        // which starts the result screen.
        Thread.sleep(2500); // the screen weighs for 2 s
        shadowOf(Looper.getMainLooper()).idle();
        // null here means the hub started nothing, which is how an impossible lunar date shows up.
        return shadowOf(hub).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void lunarBirthGivesAWeightAndItsVerseAndTheSolarEqualTheSame() throws Exception {
        // 农历 1984 正月初一 子时 = 公历 1984-2-2
        Intent lunar = weigh(false, "1984", 1, 1, 0);
        // The lunar date is passed on converted to the solar calendar: 1984 正月初一 arrives as month
        // 2, day 2.
        assertEquals("2", lunar.getStringExtra("month"));
        assertEquals("2", lunar.getStringExtra("day"));
        ZChengguResult result = Robolectric.buildActivity(ZChengguResult.class, lunar).setup().get();
        assertEquals("称骨算命结果", result.getSupportActionBar().getTitle().toString());
        assertEquals("您的骨重为【3两4钱】\n骨重三两四钱，出家修行之命。", text(result, R.id.mContent1));
        assertEquals("此命福气果如何，僧道门中衣禄多，离祖出家方为妙，朝晚拜佛念弥陀。", text(result, R.id.mContent2));

        // The same birth entered as its solar date must produce identical mContent0 and mContent1
        // texts.
        ZChengguResult solar = Robolectric.buildActivity(ZChengguResult.class, weigh(true, "1984", 2, 2, 0)).setup().get();
        assertEquals(text(result, R.id.mContent0), text(solar, R.id.mContent0));
        assertEquals(text(result, R.id.mContent1), text(solar, R.id.mContent1));
    }

    /** A lunar day the month doesn't have (1984's second month has 29 days) gives no reading. */
    @Test
    public void aLunarDayThatDoesNotExistOpensNothing() throws Exception {
        assertNull(weigh(false, "1984", 2, 30, 0));
    }

    /** Every weight the four tables can sum to, 2.1 to 7.1, has its verse. */
    @Test
    public void everyReachableWeightHasAVerse() {
        // Weights are counted in tenths and turned into keys by double-to-string: 21/10.0 gives
        // 2.1, and 30/10.0 gives 3.0, not 3.
        for (int w = 21; w <= 71; w++) {
            String key = "" + (w / 10.0);
            assertNotNull(key, ZSQLiteChengguTxDatabase.getMess(RuntimeEnvironment.getApplication(), key));
        }
        // A key outside that range, such as 0.0, finds no verse and returns null.
        assertNull(ZSQLiteChengguTxDatabase.getMess(RuntimeEnvironment.getApplication(), "0.0"));
    }
}
