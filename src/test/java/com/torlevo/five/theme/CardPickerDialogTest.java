/*
 * Robolectric tests of the theme colour picker. They open it from the "my" page or the wish wall,
 * pick the second colour, and read the colour the app then shows. titleBarColour follows the
 * settings button into AboutActivity, which is built from the intent the main activity started,
 * and reads its toolbar colour. pick opens the dialog fragment, lets the main looper run, and then
 * taps through it. The theme saved through ThemeHelper persists across the steps of one test, so
 * cancel is checked before confirm.
 */
package com.torlevo.five.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ui.AboutActivity;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.user.MyMessageFregment;
import com.torlevo.five.ui.wish.XyTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardPickerDialogTest extends StandInTest {

    /** The title bar colour of the settings screen, opened from the my page. */
    private static int titleBarColour(AndActivity and, Fragment page) {
        // The started intent is consumed by getNextStartedActivity, so each call opens a fresh
        // settings screen for the current theme.
        page.getView().findViewById(R.id.btn_set).performClick();
        AboutActivity settings = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(and).getNextStartedActivity()).setup().get();
        // The cast assumes the toolbar background is a plain ColorDrawable; any other drawable
        // ends the test with a ClassCastException.
        return ((ColorDrawable) settings.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    /** Opens the picker from the page's theme button, taps the second colour and then the given button. */
    private static void pick(Fragment page, int opener, int button) {
        page.getView().findViewById(opener).performClick();
        // The dialog is added through a fragment transaction, so the looper must run before
        // findFragmentByTag can return it.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("CardPickerDialog")).getView();
        // theme_card2 is the second colour. Confirming it stores theme index 2 and the colour
        // R.color.theme2.
        dialog.findViewById(R.id.theme_card2).performClick();
        dialog.findViewById(button).performClick();
    }

    @Test
    public void thePickedColourBecomesTheAppsColour() {
        AndActivity and = Robolectric.buildActivity(AndActivity.class).setup().get();
        // Tab 3 holds MyMessageFregment. The idle call lets its fragment transaction run before
        // the lookup by class name.
        and.mNavigateTabBar.setCurrentSelectedTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = and.getSupportFragmentManager().findFragmentByTag(MyMessageFregment.class.getName());
        int red = and.getResources().getColor(R.color.theme_color_primary);
        assertEquals(red, titleBarColour(and, page));

        pick(page, R.id.img_theme, R.id.theme_cancel);
        // Cancel leaves the stored theme at 0 and the toolbar at the default primary colour.
        assertEquals(0, ThemeHelper.getTheme(and));
        assertEquals(red, titleBarColour(and, page));

        pick(page, R.id.img_theme, R.id.theme_confirm);
        assertEquals(2, ThemeHelper.getTheme(and));
        assertEquals(and.getResources().getColor(R.color.theme2), titleBarColour(and, page));
    }

    /** On the wish wall, 确定 turns its header and the menu's header to the picked colour at once. */
    @Test
    public void theMainScreensHeadersShowThePickedColour() {
        AndActivity and = Robolectric.buildActivity(AndActivity.class).setup().get();
        and.mNavigateTabBar.setCurrentSelectedTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = and.getSupportFragmentManager().findFragmentByTag(XyTabFragment.class.getName());
        pick(page, R.id.mShowRight, R.id.theme_confirm);
        int blue = and.getResources().getColor(R.color.theme2);
        // The header checked is the parent layout of ll_left, not the button itself.
        View header = (View) page.getView().findViewById(R.id.ll_left).getParent();
        assertEquals(blue, ((ColorDrawable) header.getBackground()).getColor());
        // rl_title belongs to the activity rather than the page. The same confirm therefore
        // recolours the sliding menu's header too.
        assertEquals(blue, ((ColorDrawable) and.findViewById(R.id.rl_title).getBackground()).getColor());
    }
}
