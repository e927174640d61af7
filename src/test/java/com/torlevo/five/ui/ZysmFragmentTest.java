/*
 * Tests the fortune form that NormalFragmentActivity hosts when its flag extra is 周易算命. They check
 * its banner, the redirect to login, the CoreActivity intent for a solar birth time, and leaving
 * before the delayed start. Like the home tests, they log in by setting loginId, call
 * onDateTimeSet directly instead of using the picker, and poll for the started intent.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.zysm.CoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ZysmFragmentTest extends StandInTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The left menu's "周易算命" (and the almanac, bone-weight and forum pages) open it through the hub. */
    @Test
    public void showsItsBannerAndOpensTheFortuneCentreForASolarBirth() throws Exception {
        Intent intent = new Intent().putExtra("flag", "周易算命");
        // The flag extra chooses the fragment the hub puts in fragment_container; the test later
        // fetches that fragment by the container id.
        final NormalFragmentActivity activity = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        final View root = activity.findViewById(R.id.fragment_container);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The banner turns visible only after its ad data has loaded, so the title and
                // remark are read after this wait.
                return root.findViewById(R.id.rl_adhome).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("八字精批", text(root, R.id.title));
        assertEquals("八字精批：看一生运势、事业财运、婚姻感情", text(root, R.id.tv_remark));
        // The more button stays hidden on this page.
        assertEquals(View.GONE, root.findViewById(R.id.btn_suanmore).getVisibility());

        // Without a login, submit goes straight to LoginActivity.
        root.findViewById(R.id.submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ZFiveApplication.getInstance().loginId = server.store().addUser("li", "pw", "l@example.com").id;
        ((EditText) root.findViewById(R.id.mNameET)).setText("李白");
        ZysmFragment zysm = (ZysmFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A first argument of 0 gives the 公历 label, so the date reaches the intent unchanged as
        // 1990, 5, 20.
        zysm.onDateTimeSet(0, 1990, 5, 20, 8, false);
        assertEquals("公历1990年5月20日8时", text(root, R.id.tv_time));
        root.findViewById(R.id.submit).performClick();
        final Intent[] core = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                core[0] = shadowOf(activity).getNextStartedActivity();
                return core[0] != null;
            }
        });
        assertEquals(CoreActivity.class.getName(), core[0].getComponent().getClassName());
        // Month and day are unpadded, as in 5 rather than 05.
        assertEquals("1990-5-20", core[0].getStringExtra("syear") + "-" + core[0].getStringExtra("smonth") + "-" + core[0].getStringExtra("sday"));
        // 男 is expected with no radio button clicked. The -1 defaults tell an absent extra apart
        // from a real 0 for danfu and mType.
        assertEquals("男", core[0].getStringExtra("mSex"));
        assertEquals(0, core[0].getIntExtra("danfu", -1));
        assertEquals(0, core[0].getIntExtra("mType", -1));
    }

    /** The fortune centre opens 2 s after the tap; a page left before then opens nothing and doesn't crash. */
    @Test
    public void leavingWhileTheFormTurnsOpensNothing() throws Exception {
        ActivityController<NormalFragmentActivity> controller = Robolectric.buildActivity(NormalFragmentActivity.class,
                new Intent().putExtra("flag", "周易算命")).setup();
        NormalFragmentActivity activity = controller.get();
        ZFiveApplication.getInstance().loginId = server.store().addUser("li", "pw", "l@example.com").id;
        ((EditText) activity.findViewById(R.id.mNameET)).setText("李白");
        ((ZysmFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onDateTimeSet(0, 1990, 5, 20, 8, false);
        activity.findViewById(R.id.submit).performClick();
        // The page is destroyed right after the tap, and the 2.5 s sleep outlasts the 2 s delay.
        controller.pause().stop().destroy();
        Thread.sleep(2500);
        assertTrue(ShadowLog.getLogsForTag("uncaughtException").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
