/*
 * Opens the hub with the 生男生女预测 flag. Submitting without an age must show a toast and keep the
 * result hidden. Submitting with a month and an age must show the result with a picture as its
 * background.
 */
package com.torlevo.five.ui.downChild;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.torlevo.five.R;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZDownChildFragmentTest {

    @Test
    public void monthAndAgeShowThePictureAndNoAgeAsksForIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "生男生女预测");
        NormalFragmentActivity activity = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        View result = activity.findViewById(R.id.result);
        // Nothing is filled in yet, so the submit is refused before any result is drawn.
        activity.findViewById(R.id.submit).performClick();
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, result.getVisibility());

        // 3 月、28 岁：3+49-28+19 = 43，单数；代码按双数为男，显示 girl_
        ((Spinner) activity.findViewById(R.id.month)).setSelection(2);
        // The spinner's selection callback is posted, so the looper is drained before submitting;
        // position 2 is the third month.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.year)).setText("28");
        activity.findViewById(R.id.submit).performClick();
        assertEquals(View.VISIBLE, result.getVisibility());
        // getCreatedFromResId tells which drawable resource the background came from, so the
        // picture is identified without comparing bitmaps.
        assertEquals(R.drawable.girl_, shadowOf(result.getBackground()).getCreatedFromResId());
    }
}
