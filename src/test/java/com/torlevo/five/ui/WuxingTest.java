/*
 * Builds the chart screens directly from birth extras and checks their text. It covers the
 * five-element detail page for the birth from BaziChartTest.birth(), and the spirit-star list
 * pages in their favourable, unfavourable and per-year forms. The class does not extend
 * StandInTest and adds nothing to a store. The expected strings are therefore fixed for the one
 * birth used.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.BaziChartTest;
import com.torlevo.five.core.LuozhuangPaipanClass;
import com.torlevo.five.core.luozhuanglvhehun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chart screens CoreActivity opens with the birth extras: five-element detail and spirit stars. */
@RunWith(RobolectricTestRunner.class)
public class WuxingTest {

    /**
     * Package-private so other screen tests in this package can read text views the same way.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The titles of a MyListView's rows. */
    private static String titles(ListView list) {
        // Row titles are joined with single spaces and trimmed; for example, rows A and B give "A
        // B". Expectations are therefore written as one space-separated string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.mTitle)).getText()).append(" ");
        }
        return sb.toString().trim();
    }

    @Test
    public void fiveElementDetailShowsTheChartScoresAndFavourableElement() {
        ZY_WuxingActivity a = Robolectric.buildActivity(ZY_WuxingActivity.class, BaziChartTest.birth()).setup().get();
        // The four pillars are joined with spaces so one assertion covers year, month, day and
        // hour.
        assertEquals("庚午 辛巳 庚辰 辛巳", text(a, R.id.f_scbz_txt_bazi1) + " " + text(a, R.id.f_scbz_txt_bazi2) + " "
                + text(a, R.id.f_scbz_txt_bazi3) + " " + text(a, R.id.f_scbz_txt_bazi4));
        assertEquals("路旁土", text(a, R.id.f_scbz_txt_nayin1));
        assertEquals("丙七杀\n庚比肩\n戊偏印\n", text(a, R.id.f_scbz_txt_zhisheng2));
        assertEquals("八字五行个数：3个火、4个金、0个木、0个水、1个土、本命属马,日主天干金,生于春季。", text(a, R.id.f_scbz_txt_bzwxgs));
        // 金 4 x 0.8 + 0.24 x 2 = 3.68; 火 0.84 + 0.72 x 2 = 2.28; 土 0.33 + 0.11 x 2 + 0.66 = 1.21; 木 0.3; 水 0.09
        assertEquals("3.68 0.3 0.09 2.28 1.21", text(a, R.id.tv_jinscore) + " " + text(a, R.id.tv_muscore) + " "
                + text(a, R.id.tv_shuiscore) + " " + text(a, R.id.tv_huoscore) + " " + text(a, R.id.tv_tuscore));
        assertEquals(48, ((ProgressBar) a.findViewById(R.id.pb_1)).getProgress());
        assertEquals("30%", text(a, R.id.tv_4));
        // The three totals are checked together and carry a 分 suffix, unlike the bare element
        // scores above.
        assertEquals("4.89分 2.67分 2.22分", text(a, R.id.tv_tongleifen) + " " + text(a, R.id.tv_yileifen) + " " + text(a, R.id.tv_zhonghefen));
        // 庚 metal is strong: the weakest of the other side (水 0.09) is favourable
        assertEquals("喜用五行：水", text(a, R.id.tv_xiyongshen1));
        assertTrue(text(a, R.id.tv_xiyongshen2).contains("日主身强"));
        // The back button must finish the activity, which isFinishing confirms.
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void spiritStarsListTheFavourableAndUnfavourableOnes() {
        // The bazi string separates pillars with two spaces, and the type extra selects which list
        // the page shows.
        Intent intent = new Intent().putExtra("type", "有利").putExtra("bazi", "庚午  辛巳  庚辰  辛巳").putExtra("sex", "男");
        XingshenDetailActivity ji = Robolectric.buildActivity(XingshenDetailActivity.class, intent).setup().get();
        assertEquals("命局中对你有利的星神", text(ji, R.id.tv_title));
        assertEquals("福星贵人 月德贵人 国印贵人 天医 魁罡 天德贵人", titles((ListView) ji.findViewById(R.id.lv_xs)));

        // The same intent is reused with only type replaced, so bazi and sex stay the same while
        // the title and list switch to the unfavourable stars.
        XingshenDetailActivity xiong = Robolectric.buildActivity(XingshenDetailActivity.class,
                intent.putExtra("type", "不利")).setup().get();
        assertEquals("命局中对你不利的星神", text(xiong, R.id.tv_title));
        assertEquals("灾煞 劫煞 亡神 吊客 十恶大败", titles((ListView) xiong.findViewById(R.id.lv_xs)));
    }

    @Test
    public void yearSpiritStarsOfOneLiunian() {
        // LndyResultOnline hands on one year of LuozhuangPaipanClass.getLiunianshenshas(): 2000 庚辰
        LuozhuangPaipanClass p = new LuozhuangPaipanClass();
        // Index 3 is pinned first so the spirit stars handed on below belong to that year and not
        // to a shifted entry.
        p.paipan(1990, 5, 15, 10, 30, luozhuanglvhehun.sex.man);
        assertEquals("庚辰,2000", p.getLiunians()[3]);
        Intent intent = new Intent().putExtra("shengsha", p.getLiunianshenshas()[3]).putExtra("nian", "2000");
        // Two lists are checked: lv_xs must hold four titles and lv_xs2 only one.
        XingshenDetailActivity2 a = Robolectric.buildActivity(XingshenDetailActivity2.class, intent).setup().get();
        assertEquals("2000年有利星神", text(a, R.id.tv_title));
        assertEquals("国印贵人 华盖 天医 月德贵人", titles((ListView) a.findViewById(R.id.lv_xs)));
        assertEquals("吊客", titles((ListView) a.findViewById(R.id.lv_xs2)));
    }
}
