/*
 * Exercises the name-generator flow. make fills in the surname, an optional wanted character, the
 * one- or two-character choice and the element, then taps the spinning circle. It rebuilds the
 * result screen from the intent the application records. The tests check each generated given name
 * for the requested length and element, looking up every character through NameDb's getSignalName
 * with the result screen's db, and check that a row tap hands the full name and an explanation to
 * the name-result screen.
 */
package com.torlevo.five.ui.nameTx;

import static com.torlevo.five.ui.nameTx.NameTestTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.sqllite.name.NameDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 起名大师: LeftFragment starts MakeNameActivity with no extras. */
@RunWith(RobolectricTestRunner.class)
public class MakeNameTest extends StandInTest {

    /**
     * zi is the id of the radio button for the given-name length. element must equal a spinner
     * item exactly; if none matches, no selection is made and the spinner keeps its default.
     */
    private MakeNameResultActivity make(String surname, String include, int zi, String element) throws Exception {
        final MakeNameActivity a = Robolectric.buildActivity(MakeNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeNameActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText(surname);
        ((EditText) a.findViewById(R.id.et_sname)).setText(include);
        a.findViewById(zi).performClick();
        Spinner five = (Spinner) a.findViewById(R.id.sp_five);
        // The loop never breaks, so if element appeared twice the last matching position would be
        // selected.
        for (int i = 0; i < five.getCount(); i++) {
            if (five.getItemAtPosition(i).equals(element)) {
                five.setSelection(i);
            }
        }
        // Runs pending main-looper work so the spinner's selection takes effect before the circle
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.mcircle).performClick();
        // A one-slot array lets the lambda hand back the intent it found, since a lambda may
        // capture only effectively final locals.
        final Intent[] next = new Intent[1];
        // the spin thread starts the result screen after 2 s (recorded by the application)
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        final MakeNameResultActivity result = Robolectric.buildActivity(MakeNameResultActivity.class, next[0]).setup().get();
        // The result grid fills in the background; returning only once it has rows lets callers
        // iterate it at once.
        waitFor(() -> ((AdapterView<?>) result.findViewById(R.id.gv)).getCount() > 0);
        return result;
    }

    private static String name(AdapterView<?> grid, int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.demoName)).getText().toString();
    }

    @Test
    public void singleNamesOfTheChosenElementIncludingMetal() throws Exception {
        MakeNameActivity empty = Robolectric.buildActivity(MakeNameActivity.class).setup().get();
        empty.findViewById(R.id.mcircle).performClick();
        assertEquals("请输入宝宝的姓", ShadowToast.getTextOfLatestToast());

        MakeNameResultActivity r = make("李", "", R.id.radioButton_zi1, "金");
        assertEquals("为您推荐李宝宝的姓名", title(r));
        AdapterView<?> grid = (AdapterView<?>) r.findViewById(R.id.gv);
        for (int i = 0; i < grid.getCount(); i++) {
            // substring(1) drops the one-character surname, leaving only the given name.
            String given = name(grid, i).substring(1);
            assertEquals(1, given.length());
            // getLimerick returns the element as a code. These tests pair 金 with "1" and 火 with
            // "4". The given name is used as the assertion message.
            assertEquals(given, "1", NameDb.getInstance(r).getSignalName(r.db, given).getLimerick());
        }
        // The count is taken before next is tapped and read again from the same grid afterwards;
        // the two must be equal.
        int first = grid.getCount();
        r.findViewById(R.id.next).performClick();
        assertEquals(first, grid.getCount());
    }

    @Test
    public void doubleNamesHoldTheWantedCharacterAndElement() throws Exception {
        MakeNameResultActivity r = make("王", "思", R.id.radioButton_zi2, "火");
        AdapterView<?> grid = (AdapterView<?>) r.findViewById(R.id.gv);
        for (int i = 0; i < grid.getCount(); i++) {
            String given = name(grid, i).substring(1);
            assertEquals(2, given.length());
            assertTrue(given, given.contains("思"));
            // For a two-character name only one of the two characters has to be 火 ("4"), and the
            // wanted 思 may sit in either position.
            assertTrue(given, NameDb.getInstance(r).getSignalName(r.db, given.substring(0, 1)).getLimerick().equals("4")
                    || NameDb.getInstance(r).getSignalName(r.db, given.substring(1)).getLimerick().equals("4"));
        }
        ((AdapterView<?>) r.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        // The intent must carry the surname plus row 0's given name as txname, and an explanation
        // that quotes the wanted character in “”.
        Intent test = shadowOf(r).getNextStartedActivity();
        assertEquals(NameResultActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("王" + name(grid, 0).substring(1), test.getStringExtra("txname"));
        assertTrue(test.getStringExtra("explain").contains("“思”"));
    }
}
