package com.torlevo.five.ui.zysm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Opens the fortune centre as the home form does (birth extras) and taps its tiles. */
public abstract class CoreTest extends StandInTest {

    /** The fortune centre for the birth extras of the home form, its tiles loaded. */
    protected CoreActivity openCore(Intent intent) throws Exception {
        // AppClient is a shared singleton, so clear the reading an earlier test left in it before
        // this centre is built.
        AppClient.getInstance().mReturnUserInfo = null;
        final CoreActivity a = Robolectric.buildActivity(CoreActivity.class, intent).setup().get();
        // The tiles load in the background, so wait until both the content list and the first
        // element grid have children.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LinearLayout) a.findViewById(R.id.ll_content)).getChildCount() > 0
                        && ((LinearLayout) a.findViewById(R.id.ll_wx_0)).getChildCount() > 0;
            }
        });
        return a;
    }

    /** The test's own paid answer: a logged-in user the server knows as paid; CoreActivity asks for it. */
    protected CoreActivity openPaidCore(Intent intent) throws Exception {
        // The login id must be set before openCore builds the activity, because that is when
        // CoreActivity asks whether the user has paid.
        ZFiveApplication.getInstance().loginId = server.store().addUser("paid", "pw", "p@example.com").id;
        server.store().userByName("paid").isPay = 1;
        final CoreActivity a = openCore(intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "0" is the paid state, so tiles open their readings instead of the pay dialog.
                return a.isActive().equals("0");
            }
        });
        return a;
    }

    /** The tile (a cell of the 4-column grids) whose title is name, or null. */
    protected static View tile(View root, String name) {
        // The title is a TextView inside the cell, so the cell (its parent) is what takes the
        // click.
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            // The search is depth first and returns the first match, so a name used twice finds
            // its earliest tile.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tile(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the tile and gives the Intent of the screen it started (null when none). */
    protected static Intent tap(CoreActivity a, String name) {
        // An unknown name gives null here and fails the test with a NullPointerException at this
        // line.
        tile(a.getWindow().getDecorView(), name).performClick();
        // getNextStartedActivity takes the Intent off the queue, so a second call will not see it
        // again.
        return shadowOf(a).getNextStartedActivity();
    }
}
