package com.torlevo.five.ui.slidingmenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndActivityTest extends StandInTest {

    @Test
    public void startsWithMenuClosedAndOpensIt() {
        AndActivity activity = Robolectric.buildActivity(AndActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof ZFiveApplication);
        assertTrue(ZFiveApplication.getInstance().shareStr.startsWith("五运"));
        assertFalse(activity.sm.isMenuShowing());
        activity.sm.showMenu();
        assertTrue(activity.sm.isMenuShowing());
    }
}
