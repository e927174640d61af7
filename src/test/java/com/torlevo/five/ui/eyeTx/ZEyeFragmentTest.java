/*
 * Opens the hub with the 眼跳预测 flag. It taps items in the eight-cell grid, chooses an hour slot,
 * submits, and checks the message of the alert dialog that appears.
 */
package com.torlevo.five.ui.eyeTx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.Spinner;

import com.torlevo.five.R;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZEyeFragmentTest {

    @Test
    public void eyeTwitchAtMaoShowsItsReading() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "眼跳预测");
        NormalFragmentActivity activity = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.mGridView);
        assertEquals(8, grid.getAdapter().getCount());
        // performItemClick calls the grid's listener directly, so a null view is enough; position
        // 1 is tapped, then position 0.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        ((Spinner) activity.findViewById(R.id.mSpinner)).setSelection(3);
        // Selection 3 is the slot the dialog names as 卯时; idling runs the posted selection
        // callback before submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit).performClick();
        assertEquals("眼跳:卯时 5:00--7:00\n\n左贵客来，右平安进。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
