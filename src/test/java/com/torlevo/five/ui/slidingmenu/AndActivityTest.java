/*
 * Tests the main screen. On start it is on tab 0 with the sliding menu closed, its title begins
 * with the current year and month, and the header's ll_left opens the menu. The menu must be wide
 * enough to hold the 老黄历 tool's centre. Back first closes an open menu; after that it shows
 * DialogExit, whose buttons either keep the app or close every open screen.
 */
package com.torlevo.five.ui.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.AboutActivity;
import com.torlevo.five.widget.DialogExit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AndActivityTest extends StandInTest {

    @Test
    public void startsOnTheHomeTabWithMenuClosedAndItsHeadOpensIt() {
        AndActivity activity = Robolectric.buildActivity(AndActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof ZFiveApplication);
        assertTrue(ZFiveApplication.getInstance().shareStr.startsWith("五运"));
        assertEquals(0, activity.mNavigateTabBar.getCurrentSelectedTab());
        Calendar now = Calendar.getInstance();
        String title = ((TextView) activity.findViewById(R.id.title)).getText().toString();
        // Calendar months start at zero, hence the +1. The title depends on the clock, so it is
        // compared with the current date, not a fixed string.
        assertTrue(title, title.startsWith(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));
        assertFalse(activity.sm.isMenuShowing());
        activity.findViewById(R.id.ll_left).performClick();
        assertTrue(activity.sm.isMenuShowing());
    }

    /** The menu is as wide as the screen: the fourth of its four columns (老黄历) is in view. */
    @Test
    public void theMenuShowsAllFourColumns() throws Exception {
        AndActivity and = LeftMenuTest.openMenu();
        View menu = and.findViewById(R.id.menu_frame);
        View almanac = LeftMenuTest.tool(menu, "老黄历");
        int[] at = new int[2];
        almanac.getLocationInWindow(at);
        // Compares the cell's centre in window coordinates with the menu's width, which holds only
        // while the menu begins at the window's left edge.
        assertTrue(at[0] + almanac.getWidth() / 2 < menu.getWidth());
    }

    /** Back closes an open menu; otherwise it asks with DialogExit, whose 退出 closes every open screen. */
    @Test
    public void backAsksBeforeLeavingTheApp() {
        AndActivity and = Robolectric.buildActivity(AndActivity.class).setup().get();
        // A second screen is opened so the exit button can be shown to finish it as well.
        AboutActivity settings = Robolectric.buildActivity(AboutActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        and.sm.showMenu();
        and.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(and.sm.isMenuShowing());
        // While the menu is open, back only closes it; no exit dialog may appear.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogExit);

        and.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof DialogExit && exit.isShowing());
        assertFalse(((TextView) exit.findViewById(R.id.content)).getText().toString().isEmpty());
        // The yes button reads 容我三思 and keeps the app running; the no button is the one that
        // exits.
        TextView stay = (TextView) exit.findViewById(R.id.yes);
        assertEquals("容我三思", stay.getText().toString());
        stay.performClick();
        assertFalse(exit.isShowing());
        assertFalse(and.isFinishing());

        and.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(and.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
