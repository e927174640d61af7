package com.torlevo.five.ui.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(title, title.startsWith(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));
        assertFalse(activity.sm.isMenuShowing());
        activity.findViewById(R.id.ll_left).performClick();
        assertTrue(activity.sm.isMenuShowing());
    }
}
