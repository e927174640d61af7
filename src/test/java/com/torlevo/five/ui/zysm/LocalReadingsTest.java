/*
 * Checks the readings NormalFragmentActivity works out locally from a fixed birth (1990-5-15
 * 10:30, 男) and a name, with the flag extra choosing the reading. The tests cover the name grids
 * and 三才 for 姓名五格, and the chart and day-stem texts for 四柱八字 and 日主论命. Each test builds the screen
 * through open and reads TextViews by id through text. The name tests poll with waitFor because
 * their fields fill after setup returns, while the chart test reads straight after setup. One test
 * calls ZysmGeUtil2's grid formulas directly with stroke arrays.
 */
package com.torlevo.five.ui.zysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.sqllite.zysm.ZysmGeUtil2;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fortune centre's local readings: CoreActivity.gotoActivity sends NormalFragmentActivity a flag and the birth. */
@RunWith(RobolectricTestRunner.class)
public class LocalReadingsTest extends StandInTest {

    /**
     * Only flag, name and danfu vary; the birth extras are the same in every test, and setup()
     * runs create, start and resume before the activity is returned.
     */
    private static NormalFragmentActivity open(String flag, String name, int danfu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class)
                .putExtra("flag", flag).putExtra("syear", "1990").putExtra("smonth", "5").putExtra("sday", "15")
                .putExtra("shour", "10").putExtra("sminute", "30").putExtra("mName", name).putExtra("mSex", "男")
                .putExtra("danfu", danfu);
        return Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
    }

    private static String text(NormalFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nameFiveGridsAndSancaiFromKangxiStrokes() throws Exception {
        final NormalFragmentActivity a = open("姓名五格", "王浩然", 0);
        // The grid fields are filled after setup returns, so poll until 天格 has text before
        // asserting any of them.
        waitFor(() -> text(a, R.id.f_xmcs_txt_tg).length() > 0);
        // With 浩 at 11 strokes (checked below), 人格 15 leaves 4 for 王 and 地格 23 leaves 12 for 然. 天格
        // 5 is 王's 4 plus 1, 总格 27 is 4+11+12, and 外格 13 is 27-15+1.
        assertEquals("天格:5(土 )", text(a, R.id.f_xmcs_txt_tg));
        assertEquals("人格:15(土 )", text(a, R.id.f_xmcs_txt_rg));
        assertEquals("地格:23(火 )", text(a, R.id.f_xmcs_txt_dg));
        assertEquals("总格:27(金 )", text(a, R.id.f_xmcs_txt_zg));
        assertEquals("外格:13(火 )", text(a, R.id.f_xmcs_txt_wg));
        assertEquals("福寿之数，福寿圆满，富贵荣誉，涵养雅量，德高望重。(吉)", text(a, R.id.f_xmcs_txt_rgjx_msg));
        assertTrue(text(a, R.id.f_xmcs_txt_scpz).startsWith("您的姓名的三才配置为：土土火。"));
        assertEquals("成功平稳，基础稳固(大吉)", text(a, R.id.f_xmcs_txt_scpz_msg));
        assertTrue(text(a, R.id.f_xmcs_txt_rgas_msg).contains("财富运"));
        assertEquals("浩 浩 hao 11 水", secondCharacter(a));
    }

    /** 每个字一列：字、繁体、拼音、康熙笔画、五行 (the name's second character). */
    private static String secondCharacter(NormalFragmentActivity a) {
        // Child 1 of the names layout is the second character's column; in each of its five rows
        // the value is read from child 1.
        ViewGroup table = (ViewGroup) ((ViewGroup) a.findViewById(R.id.f_xmcs_lyt_names)).getChildAt(1);
        String[] column = new String[5];
        for (int i = 0; i < 5; i++) {
            column[i] = ((TextView) ((ViewGroup) table.getChildAt(i)).getChildAt(1)).getText().toString();
        }
        return String.join(" ", column);
    }

    @Test
    public void commonCharactersHaveTheirStrokesAndElement() throws Exception {
        final NormalFragmentActivity a = open("姓名五格", "张三丰", 0);   // 张11 三3 丰4
        waitFor(() -> text(a, R.id.f_xmcs_txt_tg).length() > 0);
        // 11+3 gives 人格 14 and 3+4 gives 地格 7; 总格 18 (11+3+4) minus 人格 plus 1 gives 外格 5.
        assertEquals("人格:14(火 ) 地格:7(金 ) 外格:5(土 )", text(a, R.id.f_xmcs_txt_rg) + " " + text(a, R.id.f_xmcs_txt_dg)
                + " " + text(a, R.id.f_xmcs_txt_wg));
        assertEquals("三 三 san 3 金", secondCharacter(a));
    }

    @Test
    public void compoundSurnamesAndTwoCharacterNamesFollowTheirOwnRules() {
        int[] ouyangXiu = {15, 12, 10};   // 歐陽修
        // With 1 as the second argument the first two strokes form the surname: 天格 27 = 15+12, 人格
        // 22 = 12+10, 地格 11 = 10+1, and 外格 16 = 37-22+1.
        assertEquals(27, ZysmGeUtil2.getTian(ouyangXiu, 1));
        assertEquals(22, ZysmGeUtil2.getRen(ouyangXiu, 1));
        assertEquals(11, ZysmGeUtil2.getDi(ouyangXiu, 1));
        assertEquals(16, ZysmGeUtil2.getWai(ouyangXiu, 1));
        int[] liTing = {7, 12};
        // With 0 and only two characters, 地格 13 is 12+1 and 外格 comes out as 2.
        assertEquals(13, ZysmGeUtil2.getDi(liTing, 0));
        assertEquals(2, ZysmGeUtil2.getWai(liTing, 0));
    }

    @Test
    public void birthChartAndDayStemReadings() {
        // There is no waitFor here, so the chart texts must already be set when setup returns.
        NormalFragmentActivity a = open("四柱八字", "王浩然", 0);
        assertEquals("庚辰", text(a, R.id.f_scbz_txt_bazi3));
        assertTrue(text(a, R.id.f_scbz_txt_bzwxgs).contains("本命属马,日主天干金,生于春季。"));
        assertEquals("日主天干金生于春季，日主属金，处囚地，耗力于克制时令，多劳少得，宜得生扶，量力而行。", text(a, R.id.mContent1));
        assertTrue(text(a, R.id.mContent2).startsWith("庚辰生于辛巳月,庚金生于巳月，火当令，日元处死地。调候以壬为先，戊、丙、丁为佐"));
        assertTrue(text(a, R.id.mContent3).startsWith("属马的人（午）与属羊的人六合"));
        assertTrue(text(a, R.id.mContent4).startsWith("庚金为刀剑之金"));
        assertEquals("5月生：", text(a, R.id.monthMl));
        assertTrue(text(a, R.id.mContent12).startsWith("生于春夏之交"));
        assertTrue(text(a, R.id.mContent1222).startsWith("隅中而生"));
        assertTrue(text(a, R.id.mContent11).startsWith("庚辰日辛巳时：时干辛为日主庚之劫财"));

        NormalFragmentActivity b = open("日主论命", "王浩然", 0);
        // 15日 comes from the sday extra, and 庚辰 is the same day pillar as in the chart above.
        assertEquals("15日生：庚辰,根据八字为您分析出您的爱情、事业、健康、财运。", text(b, R.id.mContent0));
        assertTrue(text(b, R.id.mContent1).startsWith("日支坐偏印"));
        assertTrue(text(b, R.id.mContent3).startsWith("日主属金，宜注意肺部与呼吸方面的保养。"));
    }
}
