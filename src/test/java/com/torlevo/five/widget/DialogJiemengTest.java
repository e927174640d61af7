/*
 * Shows the dream dialog with a short HTML string and checks that the markup is rendered as plain
 * text and that the window width is fixed after layout.
 */
package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.torlevo.five.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogJiemengTest {

    /** The height cap is set once after the first measure (the screen is 320 px wide here). */
    @Test
    public void showsTheHtmlAtSevenEighthsOfTheWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogJiemeng dialog = new DialogJiemeng(activity, "<b>子时</b>出生<br>看面相");
        dialog.show();
        // Idling applies the width that is set after the first measure.
        ShadowLooper.idleMainLooper();
        assertEquals("子时出生\n看面相", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // 280 is seven eighths of the 320 px screen: 320 * 7 / 8.
        assertEquals(280, dialog.getWindow().getAttributes().width);
    }
}
