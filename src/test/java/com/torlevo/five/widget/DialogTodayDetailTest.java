/*
 * Checks the today-in-history detail dialog, built from an activity and an entry id. A known id
 * must fill the title and content views once the content block is shown. An unknown id must put a
 * no-data text in the loading view and leave the content block hidden.
 */
package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;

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
public class DialogTodayDetailTest extends StandInTest {

    /**
     * Reads a view's text from inside the dialog; an id that names no TextView fails the cast, and
     * a missing id gives a NullPointerException.
     */
    private static String text(DialogTodayDetail d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** No first-commit screen opens it yet (the home "today in history" list will): opened directly. */
    @Test
    public void showsTheEntryForAnIdAndNoDataForAnUnknownOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final DialogTodayDetail found = new DialogTodayDetail(activity, "1001");
        found.show();
        // The fields are only checked after ll_content turns visible, so the test waits for that
        // rather than asserting right after show().
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1949年10月1日 中华人民共和国成立", text(found, R.id.title));
        assertEquals("1949年10月1日下午，中华人民共和国开国大典在北京天安门广场举行。", text(found, R.id.content));

        final DialogTodayDetail unknown = new DialogTodayDetail(activity, "9999");
        unknown.show();
        // With no entry, the content block is expected to stay GONE, so the wait watches the
        // loading text instead of visibility.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(unknown, R.id.tv_loading).equals("无对应数据");
            }
        });
        assertEquals(View.GONE, unknown.findViewById(R.id.ll_content).getVisibility());
    }
}
