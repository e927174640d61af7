/*
 * Tests the name test: the hub opens with the 姓名测试 flag, a name is typed and search is tapped, and
 * NameResultActivity is built from the started intent. The helper then waits for the pinyin text
 * and the result list. Checks cover the per-character pinyin, Kangxi strokes, five elements and
 * Cantonese readings, then the rows of the score, the five grids and the three-talent setup. Rows
 * are HashMaps whose dt and dd values page() joins, and further tests cover refusing a non-Chinese
 * name and leaving before the circle's delay.
 */
package com.torlevo.five.ui.nameTx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/** 姓名测试: LeftFragment opens NormalFragmentActivity with flag "姓名测试"; a typed name opens NameResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class NameTestTest extends StandInTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String title(Activity a) {
        // The toolbar title holds the whole name as typed.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Builds a fresh hub on each call, so one test can run several names.
     */
    private NameResultActivity test(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "姓名测试");
        NormalFragmentActivity page = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.input)).setText(name);
        page.findViewById(R.id.btn_search).performClick();
        final NameResultActivity result = Robolectric.buildActivity(NameResultActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Both the pinyin line and at least one list row must be present before any assertion.
        waitFor(() -> !text(result, R.id.txt1).isEmpty()
                && ((AdapterView<?>) result.findViewById(R.id.mData)).getCount() > 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static String page(NameResultActivity a, int row) {
        HashMap<String, String> item = (HashMap<String, String>) ((AdapterView<?>) a.findViewById(R.id.mData)).getItemAtPosition(row);
        // A row reads as its dt value followed by its dd value; a missing key would add the text
        // null.
        return item.get("dt") + item.get("dd");
    }

    @Test
    public void threeAndTwoCharacterNamesShowTheCharactersAndTheFiveGrids() throws Exception {
        NameResultActivity a = test("王浩然");
        assertEquals("王浩然", title(a));
        // Only the given-name characters are listed, not the surname, separated by two spaces: 浩
        // and 然 for 王浩然.
        assertEquals("拼音：hào  rán", text(a, R.id.txt1));
        assertEquals("康熙笔画：11  12", text(a, R.id.txt2));
        assertEquals("五行：水  火", text(a, R.id.txt3));
        assertEquals("粤语发音：hou6  jin4", text(a, R.id.txt4));
        assertTrue(text(a, R.id.txt5).startsWith("基本解释：\n浩:  水大；"));
        assertTrue(page(a, 0).startsWith("姓名得分：王浩然 "));
        // The grid numbers follow from 王 with 4 strokes, 浩 with 11 and 然 with 12. That gives 天格
        // 4+1=5, 人格 4+11=15, 地格 11+12=23, 总格 27, and 外格 27-15+1=13.
        assertEquals("天格：5（土） 五行之数：循环相生，圆通畅达，福祉无穷。（吉）\n", page(a, 1));
        assertTrue(page(a, 2).startsWith("人格：15（土） 福寿之数"));
        assertTrue(page(a, 3).startsWith("地格：23（火） 壮丽之数"));
        assertTrue(page(a, 4).startsWith("总格：27（金） 增长之数"));
        assertTrue(page(a, 5).startsWith("外格：13（火） 春日牡丹"));
        assertEquals("三才配置：土土火\n", page(a, 6));

        NameResultActivity b = test("李婷");
        assertEquals("拼音：tíng", text(b, R.id.txt1));
        assertEquals("康熙笔画：12", text(b, R.id.txt2));
        assertEquals("五行：火", text(b, R.id.txt3));
        // With a single given name, 地格 is 婷's 12 strokes plus one, giving 13.
        assertTrue(page(b, 3).startsWith("地格：13（火）"));
        assertTrue(page(b, 5).startsWith("外格：2（木） 两仪之数"));
    }

    @Test
    public void charactersCountTheirOwnKangxiStrokesAndCommonCharactersAreThere() throws Exception {
        NameResultActivity a = test("朱家志");   // 朱6 家10 志7, not 硃 傢 誌
        assertEquals("康熙笔画：10  7", text(a, R.id.txt2));
        assertEquals("五行：木  火", text(a, R.id.txt3));
        // With 朱 at 6, 家 at 10 and 志 at 7: 天格 7, 人格 16, 地格 17, 总格 23, and 外格 23-16+1=8.
        assertTrue(page(a, 1).startsWith("天格：7（金）"));
        assertTrue(page(a, 2).startsWith("人格：16（土）"));
        assertTrue(page(a, 3).startsWith("地格：17（金）"));
        assertTrue(page(a, 4).startsWith("总格：23（火）"));
        assertTrue(page(a, 5).startsWith("外格：8（金）"));

        NameResultActivity b = test("王小明");
        // 人格 7 and 地格 11 give 小 3 strokes and 明 8, next to 王's 4.
        assertTrue(page(b, 2).startsWith("人格：7（金）"));
        assertTrue(page(b, 3).startsWith("地格：11（木）"));
    }

    @Test
    public void aNameWithANonChineseCharacterIsRefused() throws Exception {
        // A Latin letter leaves the pinyin empty and reduces the list to a single hint row.
        NameResultActivity a = test("王a");
        assertEquals("拼音：", text(a, R.id.txt1));
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.mData)).getCount());
        assertEquals("提示：姓名必须为中文\n", page(a, 0));
    }

    /** The circle opens the result 3 s after a tap; a page left before then opens nothing and doesn't crash. */
    @Test
    public void leavingWhileTheCircleTurnsOpensNothing() throws Exception {
        ActivityController<NormalFragmentActivity> controller = Robolectric.buildActivity(NormalFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "姓名测试")).setup();
        NormalFragmentActivity page = controller.get();
        ((EditText) page.findViewById(R.id.input)).setText("王浩然");
        // Tapping the circle, rather than search, starts the 3 s delay, and the 3.5 s sleep
        // outlasts it after the destroy.
        page.findViewById(R.id.mcircle).performClick();
        controller.pause().stop().destroy();
        Thread.sleep(3500);
        assertTrue(ShadowLog.getLogsForTag("uncaughtException").isEmpty());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
