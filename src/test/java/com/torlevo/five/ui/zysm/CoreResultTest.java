/*
 * Builds the result screens straight from the birth intent, without going through CoreActivity.
 * The first test checks the nayin row, one pillar and the openings of two of the five reading
 * texts, and requires only some length from the other three. The second test opens the 养生分析 topic,
 * and it makes AsyncTask work run at once on the calling thread so the file-backed text is ready
 * after one idle of the main looper.
 */
package com.torlevo.five.ui.zysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.BaziChartTest;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

/** 周易论命 and the five-element topics, opened with the birth extras CoreActivity sends. */
@RunWith(RobolectricTestRunner.class)
public class CoreResultTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void zhouyiReadingShowsTheNayinRowAndFiveTexts() {
        CoreResult a = Robolectric.buildActivity(CoreResult.class, BaziChartTest.birth()).setup().get();
        // The four nayin fields are joined with single spaces so that the whole row is compared at
        // once.
        assertEquals("路旁土 白蜡金 白蜡金 白蜡金", text(a, R.id.f_scbz_txt_nayin1) + " " + text(a, R.id.f_scbz_txt_nayin2) + " "
                + text(a, R.id.f_scbz_txt_nayin3) + " " + text(a, R.id.f_scbz_txt_nayin4));
        assertEquals("辛巳", text(a, R.id.f_scbz_txt_bazi2));
        assertTrue(text(a, R.id.mContent1).startsWith("庚-金\n"));
        assertTrue(text(a, R.id.mContent4).startsWith("1. 比肩"));
        for (int id : new int[]{R.id.mContent2, R.id.mContent3, R.id.mContent5}) {
            // These three texts are checked only for having more than ten characters, not for
            // their content.
            assertTrue(text(a, id).length() > 10);
        }
    }

    @Test
    public void fiveElementTopicShowsTheDayElementsText() {
        // FiveFragment reads assets/db/fiveluck.txt1 in an AsyncTask: run it in place
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // The flag picks the health topic fragment, while the birth extras supply the day stem.
        NormalFragmentActivity a = Robolectric.buildActivity(NormalFragmentActivity.class,
                BaziChartTest.birth().putExtra("flag", "养生分析")).setup().get();
        // Even with the task run in place, its result is posted to the main looper, which needs
        // idling before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The title ends with a newline, so the comparison includes it.
        assertEquals("您的五行日干为：庚金\n", text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_content).startsWith("金在五脏为肺"));
    }
}
