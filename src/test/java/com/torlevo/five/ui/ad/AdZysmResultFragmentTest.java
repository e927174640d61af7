/*
 * Hosts AdZysmResultFragment in a plain FragmentActivity. It checks that the ViewFlipper gets at
 * least one ad view, and that the first view shows the 大师解读 title and its content line. Tapping
 * that content must start an activity given the ad's url and title as extras.
 */
package com.torlevo.five.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdZysmResultFragmentTest extends StandInTest {

    /** CoreActivity (area O) holds the notice; here a bare activity holds it. */
    @Test
    public void noticeShowsTheAdsAndOpensOne() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so vf_adv can be looked up on the very
        // next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdZysmResultFragment.newInstance()).commitNow();
        final ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.vf_adv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The flipper is not filled at once, so the test waits on its child count rather
                // than reading a child straight away.
                return flipper.getChildCount() > 0;
            }
        });
        assertEquals("大师解读", ((TextView) flipper.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        TextView content = (TextView) flipper.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("结果看不懂？请大师一对一解读", content.getText().toString());
        content.performClick();
        // getNextStartedActivity returns the Intent Robolectric recorded for the click just made,
        // which carries the ad's extras.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.fiveapp.example/master.html", web.getStringExtra("url"));
        assertEquals("大师解读", web.getStringExtra("title"));
    }
}
