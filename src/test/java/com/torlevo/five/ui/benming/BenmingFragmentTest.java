package com.torlevo.five.ui.benming;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BenmingFragmentTest extends StandInTest {

    /** The left menu's 生肖本命佛: eight Buddhas, none bought yet; one opens with its picture and is invited. */
    @Test
    public void listsTheBuddhasAndInvitesOne() throws Exception {
        // A freshly added user has bought nothing, which is the state the halo assertion below
        // relies on.
        ZFiveApplication.getInstance().loginId = server.store().addUser("ben", "pw", "b@example.com").id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "生肖本命佛");
        NormalFragmentActivity page = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        final GridView grid = (GridView) page.findViewById(R.id.mGridView);
        // The grid is filled after setup returns, so the test waits for all eight Buddhas before
        // reading any.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 8;
            }
        });
        // The cell is built straight from the adapter, so the test does not depend on the grid
        // having been laid out.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("千手观音", ((TextView) first.findViewById(R.id.mTitle)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.mZhuguang).getVisibility());

        grid.performItemClick(first, 0, 0);
        // the halo restarts its spin on every end: no frames, or Robolectric spins it forever (the
        // picture itself is not awaited: with frames paused, Glide never learns the view's size)
        ShadowChoreographer.setPaused(true);
        // The result screen is built from the intent the grid click started.
        BenmingResult result = Robolectric.buildActivity(BenmingResult.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.mContent).getVisibility());
        // Inviting hides the content block, so VISIBLE before and GONE after shows the click took
        // effect.
        result.findViewById(R.id.qing_fu).performClick();
        assertEquals(View.GONE, result.findViewById(R.id.mContent).getVisibility());
    }
}
