package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ui.WnlActivity;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DialogMyDateTimePickerTest extends StandInTest {

    private static WheelView wheel(Dialog d, int id) {
        return (WheelView) d.findViewById(id);
    }

    private static String shown(Dialog d, int id) {
        WheelView w = wheel(d, id);
        return w.getAdapter().getItem(w.getCurrentItem());
    }

    /** WnlActivity's date button opens the picker (years 1970-2025); a lunar pick opens that day. */
    @Test
    public void convertsSolarToLunarAndBackAndPicksALeapMonth() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WnlActivity.class).putExtra("time", "2026-02-17");
        final WnlActivity a = Robolectric.buildActivity(WnlActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.nongLi)).getText().toString().equals("正月初一");
            }
        });
        a.findViewById(R.id.img_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        wheel(d, R.id.year).setCurrentItem(2024 - 1970);
        wheel(d, R.id.month).setCurrentItem(1);
        wheel(d, R.id.day).setCurrentItem(9);

        d.findViewById(R.id.btn2).performClick();
        assertEquals("2024年", shown(d, R.id.year));
        assertEquals("正月", shown(d, R.id.month));
        assertEquals("初一", shown(d, R.id.day));
        assertEquals(View.GONE, d.findViewById(R.id.cb).getVisibility());

        d.findViewById(R.id.btn1).performClick();
        assertEquals("2024年", shown(d, R.id.year));
        assertEquals("2月", shown(d, R.id.month));
        assertEquals("10日", shown(d, R.id.day));

        // 2025 年闰六月：只有六月显示闰月选项
        d.findViewById(R.id.btn2).performClick();
        wheel(d, R.id.year).setCurrentItem(2025 - 1970);
        wheel(d, R.id.month).setCurrentItem(4);
        assertEquals(View.GONE, d.findViewById(R.id.cb).getVisibility());
        wheel(d, R.id.month).setCurrentItem(5);
        assertEquals(View.VISIBLE, d.findViewById(R.id.cb).getVisibility());
        wheel(d, R.id.day).setCurrentItem(0);
        d.findViewById(R.id.cb).performClick();
        d.findViewById(R.id.sure).performClick();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.nongLi)).getText().toString().equals("闰六月初一");
            }
        });
        assertEquals("2025年07月", ((TextView) a.findViewById(R.id.time)).getText().toString());
        assertEquals("25", ((TextView) a.findViewById(R.id.time2)).getText().toString());
    }
}
