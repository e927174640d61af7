/*
 * Drives CoreTest's fortune centre as a paid user and opens each tile's result screen from the
 * Intent that its tap starts, then checks the texts those screens show for 李明's name and birth.
 * Screens whose text arrives later are polled with waitForText before they are read; the others
 * are read straight after setup. Further tests check three more things. The cached reading shared
 * in AppClient must not carry over from one person to the next. 姓名起源 must load the compound
 * surname's web page. 胡 must be counted with its own strokes.
 */
package com.torlevo.five.ui.zysm.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlevo.five.R;
import com.torlevo.five.core.BaziChartTest;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.model.resp.RespSmRecode;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.XingshenDetailActivity2;
import com.torlevo.five.ui.zysm.CoreActivity;
import com.torlevo.five.ui.zysm.CoreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** The readings behind the fortune centre's tiles, for 李明 (李 7 strokes, 明 8), born 1990-5-15 10:30 (庚辰 day). */
@RunWith(RobolectricTestRunner.class)
public class OnlineReadingsTest extends CoreTest {

    /**
     * Only the name is added to the shared birth Intent, so every tile sees 李明 with the same
     * birth.
     */
    private static Intent liMing() {
        return BaziChartTest.birth().putExtra("mName", "李明");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps the tile and starts the screen with the Intent that tap recorded, so the screen
     * receives exactly the extras CoreActivity sent.
     */
    private static <T extends Activity> T open(CoreActivity core, String tile, Class<T> screen) {
        return Robolectric.buildActivity(screen, tap(core, tile)).setup().get();
    }

    /**
     * Polls until the TextView has any text, for screens that fill after setup returns.
     */
    private static void waitForText(final Activity a, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, id).length() > 0;
            }
        });
    }

    @Test
    public void eachReadingShowsTheServersAnswerForTheNameAndBirth() throws Exception {
        // The user is paid, so CoreActivity's isActive already reads 0 before any tile is tapped.
        CoreActivity core = openPaidCore(liMing());

        RglmResultOnline rglm = open(core, "日干论命", RglmResultOnline.class);
        waitForText(rglm, R.id.mContent1);
        assertEquals("15日生：庚辰,根据八字为您分析出您的爱情、事业、健康、财运、性格。", text(rglm, R.id.mContent0));
        assertEquals("日支坐偏印，喜欢精神交流，感情偏内敛，宜多表达关心，避免冷淡。", text(rglm, R.id.mContent1));

        XmcsResultOnline xmcs = open(core, "姓名分析", XmcsResultOnline.class);
        waitForText(xmcs, R.id.f_xmcs_txt_tg);
        // 天格 8 is 李's 7 strokes plus 1, and 人格 15 is 7+8.
        assertEquals("天格:8(金)", text(xmcs, R.id.f_xmcs_txt_tg));
        assertEquals("人格:15(土)", text(xmcs, R.id.f_xmcs_txt_rg));
        assertEquals("福寿之数，福寿圆满，富贵荣誉，涵养雅量，德高望重。(吉)", text(xmcs, R.id.f_xmcs_txt_rgjx_msg));
        assertTrue(text(xmcs, R.id.f_xmcs_txt_jcyx).startsWith("基础运（半吉）"));

        ScbzResultOnline scbz = open(core, "生辰八字", ScbzResultOnline.class);
        waitForText(scbz, R.id.mContent4);
        assertEquals("庚金为刀剑之金，性格刚毅果断，讲义气，有魄力，但有时过于刚硬。", text(scbz, R.id.mContent4));
        assertEquals("白蜡金", text(scbz, R.id.f_scbz_txt_nayin3));

        SsjsResultOnline ssjs = open(core, "十神解说", SsjsResultOnline.class);
        // No wait here, because the 十神 screen has its texts once setup returns.
        assertEquals("日主天干：庚金", text(ssjs, R.id.tv_rztg_title));
        String year = ((TextView) ((LinearLayout) ssjs.findViewById(R.id.mContent01)).getChildAt(0)).getText().toString();
        assertTrue(year, year.startsWith("年天干：庚金 比肩\n年干为祖上与父辈之宫"));

        // The controller is kept so the same screen can be paused and resumed below.
        ActivityController<XtmpResultOnline> xtmp = Robolectric.buildActivity(XtmpResultOnline.class, tap(core, "先天命盘")).setup();
        String counts = text(xtmp.get(), R.id.f_scbz_txt_bzwxgs);
        // The counts add up to 8 (3+4+0+0+1), one for each character of the chart.
        assertTrue(counts, counts.startsWith("    八字五行个数：3个火,4个金,0个木,0个水,1个土"));
        // Pausing and resuming must leave the counts text exactly as it was.
        xtmp.pause().resume();
        assertEquals(counts, text(xtmp.get(), R.id.f_scbz_txt_bzwxgs));

        LndyResultOnline lndy = open(core, "流年大运", LndyResultOnline.class);
        assertEquals("起大运岁数：7", text(lndy, R.id.tv_qiyun));
        GridView years = (GridView) lndy.findViewById(R.id.gv_liunian);
        // populateItems creates the item views, so performItemClick(0) has a view to click.
        shadowOf(years).populateItems();
        shadowOf(years).performItemClick(0);
        Intent stars = shadowOf(lndy).getNextStartedActivity();
        assertEquals(XingshenDetailActivity2.class.getName(), stars.getComponent().getClassName());
        // The first year item gives 1997, which is the birth year 1990 plus the starting age 7.
        assertEquals("1997", stars.getStringExtra("nian"));
    }

    @Test
    public void zhouyiTileShowsTheNayinRow() throws Exception {
        NormalFragmentActivity a = open(openPaidCore(liMing()), "周易命理", NormalFragmentActivity.class);
        assertEquals("路旁土 白蜡金 白蜡金 白蜡金", text(a, R.id.f_scbz_txt_nayin1) + " " + text(a, R.id.f_scbz_txt_nayin2) + " "
                + text(a, R.id.f_scbz_txt_nayin3) + " " + text(a, R.id.f_scbz_txt_nayin4));
    }

    @Test
    public void aSavedReadingNeverShowsTheCachedReadingOfTheLastPerson() throws Exception {
        // the home form fetched 张三's reading for his centre; then 李明 is opened from the saved readings
        AppClient.getInstance().GetSmingResult(openCore(BaziChartTest.birth()), 1990, 5, 15, 10, "张三", 0);
        // Waits until 张三's reading has landed in AppClient's shared mReturnUserInfo.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppClient.getInstance().mReturnUserInfo != null;
            }
        });
        RespSmRecode.SmRecode record = new Gson().fromJson(
                "{\"id\":1,\"name\":\"李明\",\"sex\":\"男\",\"birthday\":\"1990年5月15日10点\",\"isf\":\"0\"}", RespSmRecode.SmRecode.class);
        // cflag record with baziUser hands CoreActivity a saved record that carries only id, name,
        // sex, birthday and isf.
        Robolectric.buildActivity(CoreActivity.class, new Intent().putExtra("cflag", "record").putExtra("baziUser", record)).setup();
        // Right after setup the shared reading must be either cleared or already 李明's; 张三's must
        // not remain.
        assertTrue(AppClient.getInstance().mReturnUserInfo == null
                || "李明".equals(AppClient.getInstance().mReturnUserInfo.getXmcs().getName()));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppClient.getInstance().mReturnUserInfo != null;
            }
        });
        // Once the fetch for the record finishes, the cached reading belongs to 李明.
        assertEquals("李明", AppClient.getInstance().mReturnUserInfo.getXmcs().getName());
    }

    @Test
    public void surnameOriginOpensTheCompoundSurnamesPage() {
        Intent intent = BaziChartTest.birth().putExtra("mName", "欧阳修").putExtra("danfu", 1).putExtra("flag", "姓名起源");
        NormalFragmentActivity a = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        // the AgentWeb frame in ll_web holds the WebView first
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_web)).getChildAt(0)).getChildAt(0);
        // With danfu 1 the page is the one for the two-character surname 欧阳.
        assertEquals("https://baike.baidu.com/item/欧阳姓", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void nameAnalysisCountsHuAsItsOwnKangxiStrokes() throws Exception {
        // 胡 11 (not 衚 15), 明 8
        XmcsResultOnline xmcs = open(openPaidCore(BaziChartTest.birth().putExtra("mName", "胡明")), "姓名分析", XmcsResultOnline.class);
        waitForText(xmcs, R.id.f_xmcs_txt_tg);
        // 天格 12 is 胡's 11 strokes plus 1, and 人格 19 is 11+8.
        assertEquals("天格:12(木)", text(xmcs, R.id.f_xmcs_txt_tg));
        assertEquals("人格:19(水)", text(xmcs, R.id.f_xmcs_txt_rg));
    }
}
