/*
 * Shows the image browser on a plain activity with the image key boy_face, then checks its single
 * page, the image width and the close button.
 */
package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogImageBrowserTest {

    /** ZMoleFragment's 男士痣相 opens the browser on "boy_face"; the close button dismisses it. */
    @Test
    public void showsBoyFaceAtScreenWidthAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DialogImageBrowser browser = new DialogImageBrowser(host, "boy_face");
        browser.show();
        // Idling the main looper runs the work the dialog posted when shown, so the page and its
        // image exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(browser.isShowing());
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.tv_p)).getText().toString());
        ViewPager pager = (ViewPager) browser.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView photo = (ImageView) pager.getChildAt(0);
        // The bitmap must be scaled to the full screen width in pixels.
        assertEquals(host.getResources().getDisplayMetrics().widthPixels,
                ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // img_close must dismiss the dialog directly, with no idle in between.
        browser.findViewById(R.id.img_close).performClick();
        assertFalse(browser.isShowing());
    }
}
