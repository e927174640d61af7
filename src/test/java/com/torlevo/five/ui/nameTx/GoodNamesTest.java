/*
 * Drives the good-names screen under Robolectric. A topic tap with no surname shows a toast. With
 * a surname and an element chosen, the same tap starts the name-list screen, which is then built
 * from the started intent. The test waits for the list's grid to fill and checks every suggested
 * name against the surname, plus the first row's name and explanation. It ends by checking that
 * tapping a row starts the name-result screen with that full name.
 */
package com.torlevo.five.ui.nameTx;

import static com.torlevo.five.ui.nameTx.NameTestTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 好名精选: LeftFragment starts NameJingxuanActivity; a topic opens ArticleElevenActivity. */
@RunWith(RobolectricTestRunner.class)
public class GoodNamesTest extends StandInTest {

    /**
     * Asks the adapter for a new row view at the position, passing no convertView, and returns its
     * demoName label; the cast fails if that view is not a TextView.
     */
    private static TextView row(AdapterView<?> grid, int position) {
        return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.demoName);
    }

    @Test
    public void aTopicListsGoodNamesOfTheChosenElement() throws Exception {
        NameJingxuanActivity a = Robolectric.buildActivity(NameJingxuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NameJingxuanActivity.class)).setup().get();
        AdapterView<?> topics = (AdapterView<?>) a.findViewById(R.id.lv_article);
        // The tap comes before any surname is typed, so the screen must answer with the toast.
        topics.performItemClick(null, 0, 0);
        assertEquals("请输入宝宝的姓", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_xing)).setText("王");
        ((Spinner) a.findViewById(R.id.sp_five)).setSelection(3);   // 水
        topics.performItemClick(null, 0, 0);                         // 诗经取名
        // The list screen is built from the exact intent the topic tap produced, so it reads
        // whatever that tap put on it.
        final ArticleElevenActivity list = Robolectric.buildActivity(ArticleElevenActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        final AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.gv);
        // The grid is filled asynchronously, so the checks below run only once at least one row
        // exists.
        waitFor(() -> grid.getCount() > 0);
        assertEquals("诗经取名", title(list));
        for (int i = 0; i < grid.getCount(); i++) {
            assertTrue(row(grid, i).getText().toString().startsWith("王"));
        }
        // For surname 王, element index 3 and the first topic, the expected first row is 王清扬, and
        // its explanation must quote 清扬婉兮.
        assertEquals("王清扬", row(grid, 0).getText().toString());
        TextView explain = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_explain);
        assertTrue(explain.getText().toString().contains("清扬婉兮"));

        // A real row view is passed as the clicked view, not null. The intent this starts must
        // carry the full name under txname.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent test = shadowOf(list).getNextStartedActivity();
        assertEquals(NameResultActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("王清扬", test.getStringExtra("txname"));
    }
}
