/*
 * Drives the dream-search screen end to end through Robolectric. It opens NormalFragmentActivity
 * with the flag for this screen, checks the full grid, and then searches three times: with empty
 * input, with a term that has no match, and with a term that has three matches. It then taps a
 * match and starts the intent that the tap produced as a second activity, to check that the detail
 * page shows that dream's title and text.
 */
package com.torlevo.five.ui.wish.themeGroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.dream.JiemengBean;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class jiemengResultFragmentTest {

    @Test
    public void searchListsDreamsAndOpensTheReading() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "周公解梦");
        // setup() runs the activity through create, start and resume, so the fragment's views
        // exist before the lookups below.
        NormalFragmentActivity activity = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        GridView list = (GridView) activity.findViewById(R.id.listView);
        EditText editText = (EditText) activity.findViewById(R.id.editText);
        // Before any search, the grid lists all 45 entries.
        assertEquals(45, list.getAdapter().getCount());

        // A search with an empty field only raises a toast.
        activity.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入梦境", ShadowToast.getTextOfLatestToast());
        editText.setText("飞机");
        activity.findViewById(R.id.searchBtn).performClick();
        // A term with no match also clears the field, as the next assertion checks.
        assertEquals("没有查询到该梦境，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", editText.getText().toString());

        editText.setText("蛇");
        activity.findViewById(R.id.searchBtn).performClick();
        ListAdapter adapter = list.getAdapter();
        // The term matches three entries, and the grid's adapter is replaced or refilled with just
        // those.
        assertEquals(3, adapter.getCount());
        assertEquals("梦见蛇咬人", ((JiemengBean) adapter.getItem(1)).getTitle());

        // Position 1 is the second match, the same item checked above; the view can be null
        // because the listener is only asked for position and id.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("解梦详情", detail.getStringExtra("flag"));
        // The detail page is built from the very intent the tap produced, so its title and content
        // must come from the extras carried in it.
        NormalFragmentActivity page = Robolectric.buildActivity(NormalFragmentActivity.class, detail).setup().get();
        assertEquals("梦见蛇咬人", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("梦见被蛇咬，民间认为是得财之兆，咬得越重，得财越多；未婚者梦见，主桃花将至。",
                ((TextView) page.findViewById(R.id.content)).getText().toString());
    }
}
