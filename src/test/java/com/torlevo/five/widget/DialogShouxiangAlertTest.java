/*
 * Shows the forum example dialog for two theme keys against the test server. theme_jm has no
 * examples, so a toast appears and the dialog closes itself. theme_ty has examples, and they are
 * shown once rl_adhome turns visible.
 */
package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DialogShouxiangAlertTest extends StandInTest {

    /** The forum's new-note page shows a theme's examples; a theme without any says so and closes. */
    @Test
    public void aThemeWithoutExamplesSaysSoAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogShouxiangAlert dialog = new DialogShouxiangAlert(activity, "theme_jm");
        dialog.show();
        // The toast and the dismissal both follow the server's empty answer, so wait for the toast
        // before checking that the dialog is closed.
        waitForToast("暂无示例");
        assertFalse(dialog.isShowing());
    }

    /** 示例 of a note without a theme (theme_ty) shows its examples with their remark. */
    @Test
    public void theGeneralThemeShowsItsExamples() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final DialogShouxiangAlert dialog = new DialogShouxiangAlert(activity, "theme_ty");
        dialog.show();
        // rl_adhome becomes visible after the examples arrive, so poll for it before reading the
        // title.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.findViewById(R.id.rl_adhome).getVisibility() == View.VISIBLE;
            }
        });
        // The title names the theme whose examples are shown.
        assertEquals("发帖示例：易友杂谈", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }
}
