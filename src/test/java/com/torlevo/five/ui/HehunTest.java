/*
 * Drives the 合婚 screen from the form to each result page. Two presses of submit must be refused
 * until a name and a birth time are set. A valid submit hides the form and fills a ViewPager with
 * four pages: 命格, 命卦, 纳音, and 生肖星座. The last page reads two tables from the server, which
 * servePairLists supplies. page finds a pager page by fragment class, so each lookup comes after
 * setCurrentItem has shown that page.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.core.BaziChartTest;
import com.torlevo.five.core.hehun.MingGua;
import com.torlevo.five.server.standin.FiveServer;
import com.torlevo.five.server.standin.Request;
import com.torlevo.five.ui.zysm.hehun.HehunMingBase;
import com.torlevo.five.ui.zysm.hehun.HehunMingKua;
import com.torlevo.five.ui.zysm.hehun.HehunNayin;
import com.torlevo.five.ui.zysm.hehun.HehunStar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** 合婚分析, opened from the fortune centre with 张三 (男, 1990-05-15 10:30); the partner 李四 (女, 1992-08-20 14时). */
@RunWith(RobolectricTestRunner.class)
public class HehunTest extends StandInTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The lookup scans every attached fragment and takes the first of the requested class. The
     * AssertionError is raised when none is attached.
     */
    private static View page(ZY_HehunActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The pairing tables: a row for another pair, then the one for this pair. */
    private void servePairLists() {
        // The animal table puts a non-matching row first, 属马男 with 属鼠女. The screen must match both
        // targets, not just take the first row.
        final String other = "{\"target1\":\"属马男\",\"target2\":\"属鼠女\",\"naturalFate\":\"x\"}";
        server.route("animalList.json", new FiveServer.Route() {
            @Override
            public JsonElement handle(Request request) {
                return JsonParser.parseString("{\"data\":[" + other + ",{\"target1\":\"属马男\",\"target2\":\"属猴女\","
                        + "\"naturalFate\":\"天生缘分：一般\",\"matchIdex\":\"60\",\"result1\":\"马猴相合\"}]}");
            }
        });
        server.route("starList.json", new FiveServer.Route() {
            @Override
            public JsonElement handle(Request request) {
                return JsonParser.parseString("{\"data\":[{\"target1\":\"金牛座男\",\"target2\":\"狮子座女\","
                        + "\"matchIdex\":\"70\",\"result\":\"土火相生\",\"loveAdvice\":\"多包容\"}]}");
            }
        });
    }

    @Test
    public void matchingTwoBirthsShowsEachPage() throws Exception {
        servePairLists();
        ZY_HehunActivity a = Robolectric.buildActivity(ZY_HehunActivity.class, BaziChartTest.birth()).setup().get();
        a.findViewById(R.id.btn_submit).performClick();
        // The name is checked before the time, so the first refusal is for the missing name.
        assertEquals("请输入对方姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("李四");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());
        // The date is passed with month 8 as shown, not zero-based, as the time label confirms.
        a.onDateTimeSet(0, 1992, 8, 20, 14, false);
        assertEquals("公历1992年8月20日14时", text(a.getWindow().getDecorView(), R.id.tv_time));
        a.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A valid submit hides the input form.
        assertEquals(View.GONE, a.findViewById(R.id.ll_form).getVisibility());

        // 命格: both charts; 李四 壬申 戊申 戊辰 己未 (day 戊辰: 2690 days before 2000-01-01 戊午)
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        View page = page(a, HehunMingBase.class);
        assertEquals("  张三的命格分析；喜用五行水", text(page, R.id.tv_man));
        assertEquals("壬申 戊申 戊辰 己未", text(page, R.id.f_scbz_txt_bazi1_g) + " " + text(page, R.id.f_scbz_txt_bazi2_g) + " "
                + text(page, R.id.f_scbz_txt_bazi3_g) + " " + text(page, R.id.f_scbz_txt_bazi4_g));
        assertEquals("剑锋金", text(page, R.id.f_scbz_txt_nayin1_g));
        // In 壬申 戊申 戊辰 己未, the stems give 1 水 and 3 土. The branches give 2 金 (申, 申) and 2 土 (辰, 未).
        // That makes 1 水, 5 土, 2 金 and no 火 or 木.
        assertEquals("    八字五行个数：0个火,2个金,0个木,1个水,5个土,本命属猴,日主天干土,生于夏季。", text(page, R.id.f_scbz_txt_bzwxgs_g));

        // 命卦: 男 1990 → 坎 (东四命), 女 1992 → 兑 (西四命)
        pager.setCurrentItem(1);
        page = page(a, HehunMingKua.class);
        assertEquals("张三：命卦 ->坎卦，东四命", text(page, R.id.tv_man));
        assertEquals("李四：命卦 ->兑卦，西四命", text(page, R.id.tv_woman));
        // The expected text is read from the MingGua field itself, so it tracks that wording.
        assertEquals(new MingGua().yiMingGua, text(page, R.id.tv_result));

        // 纳音: 庚午 路旁土 → the man's 土 text, 壬申 剑锋金 → the woman's 金 text
        pager.setCurrentItem(2);
        page = page(a, HehunNayin.class);
        assertEquals("张三：路旁土", text(page, R.id.tv_man));
        // The man's 路旁土 selects the text for an earth-life man, and the woman's 剑锋金 selects the
        // one for a metal-life woman.
        assertTrue(text(page, R.id.tv_result).startsWith("土命男子"));
        assertTrue(text(page, R.id.tv_result2).startsWith("金命女子"));

        // 生肖星座: 属马 / 属猴, 金牛座 / 狮子座, the matching rows of the served tables
        pager.setCurrentItem(3);
        final View star = page(a, HehunStar.class);
        // This page fills its targets only after both tables arrive, so the test waits for both
        // labels to be non-empty.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(star, R.id.tv_Target).length() > 0 && text(star, R.id.tv_Target2).length() > 0;
            }
        });
        assertEquals("张三：生肖 属马", text(star, R.id.tv_man_shengxiao));
        assertEquals("李四：星座 狮子座", text(star, R.id.tv_woman_star));
        // Only the second row matches 属马男 and 属猴女, and its result1 is the one shown.
        assertEquals("测算结果：属马男VS属猴女", text(star, R.id.tv_Target));
        assertEquals("马猴相合", text(star, R.id.tv_Result1));
        // A birth on May 15 falls under 金牛座 and one on August 20 under 狮子座, which selects the one
        // star row.
        assertEquals("测算结果：金牛座男VS狮子座女", text(star, R.id.tv_Target2));
        assertEquals("多包容", text(star, R.id.tv_Result22));

        // back on 命格, its page made again counts the elements afresh
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The counts match the first visit exactly, so rebuilding the page starts the tally from
        // zero rather than adding to it.
        assertEquals("    八字五行个数：0个火,2个金,0个木,1个水,5个土,本命属猴,日主天干土,生于夏季。",
                text(page(a, HehunMingBase.class), R.id.f_scbz_txt_bzwxgs_g));
    }
}
