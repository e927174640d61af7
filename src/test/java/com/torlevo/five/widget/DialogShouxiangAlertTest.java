package com.torlevo.five.widget;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.torlevo.five.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogShouxiangAlertTest extends StandInTest {

    /** The forum's new-note page shows a theme's examples; a theme without any says so and closes. */
    @Test
    public void aThemeWithoutExamplesSaysSoAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogShouxiangAlert dialog = new DialogShouxiangAlert(activity, "theme_ty");
        dialog.show();
        waitForToast("暂无示例");
        assertFalse(dialog.isShowing());
    }
}
