/*
 * Tests CoreActivity, the reading centre built from BaziChartTest.birth(), using openCore,
 * openPaidCore and tap from CoreTest. tap returns the intent that a tile started, or null when
 * none was started. Without payment, tiles raise DialogActionApp2 instead of navigating. With
 * payment, each tile is checked against its target screen and extras. The last test checks that
 * leaving saves a record keyed to the birth the screen was opened with, even after DataResult has
 * been given a different birth.
 */
package com.torlevo.five.ui.zysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.BaziChartTest;
import com.torlevo.five.model.resp.RespSmRecode;
import com.torlevo.five.ui.BaziUserActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.WxDetailActivity;
import com.torlevo.five.ui.ZiweiActivity;
import com.torlevo.five.ui.zysm.online.LndyResultOnline;
import com.torlevo.five.ui.zysm.online.XtmpResultOnline;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.widget.DialogActionApp2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CoreActivityTest extends CoreTest {

    private static String text(CoreActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theCentreShowsThePersonAndAnUnpaidTapOpensThePaymentDialog() throws Exception {
        // The header texts below are derived from the birth intent: name and sex, the four
        // pillars, the element and the favourable element.
        CoreActivity a = openCore(BaziChartTest.birth());
        assertEquals("张三  男", text(a, R.id.tv_name));
        assertEquals("八字：庚午  辛巳  庚辰  辛巳", text(a, R.id.tv_bazi));
        assertEquals("五行命格：您是 金命人", text(a, R.id.tv_wx_0));
        // trim() removes padding around the text in that view.
        assertEquals("您的喜用神为： 水", text(a, R.id.tv_wx_2).trim());

        // A null from tap means no activity was started; the payment dialog is raised instead.
        assertNull(tap(a, "先天命盘"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogActionApp2 && dialog.isShowing());
        // The first dialog is dismissed so that a showing latest dialog afterwards can only be a
        // new one raised by the second tap.
        dialog.dismiss();
        assertNull(tap(a, "性格分析"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withThePaidAnswerEachTileOpensItsReading() throws Exception {
        CoreActivity a = openPaidCore(BaziChartTest.birth());
        assertEquals(XtmpResultOnline.class.getName(), tap(a, "先天命盘").getComponent().getClassName());
        assertEquals(LndyResultOnline.class.getName(), tap(a, "流年大运").getComponent().getClassName());
        assertEquals(ZiweiActivity.class.getName(), tap(a, "紫薇排盘").getComponent().getClassName());
        Intent local = tap(a, "姓名五格");
        assertEquals(NormalFragmentActivity.class.getName(), local.getComponent().getClassName());
        assertEquals("姓名五格", local.getStringExtra("flag"));
        // Local tiles pass the birth fields on as extras, here the year 1990.
        assertEquals("1990", local.getStringExtra("syear"));
        Intent origin = tap(a, "姓名起源");
        assertEquals(WebActivity2.class.getName(), origin.getComponent().getClassName());
        // The origin link is built from the surname of the name shown in the header.
        assertEquals("https://baike.baidu.com/item/张姓", origin.getStringExtra("url"));
        Intent topic = tap(a, "性格分析");
        assertEquals(WxDetailActivity.class.getName(), topic.getComponent().getClassName());
        final WxDetailActivity detail = Robolectric.buildActivity(WxDetailActivity.class, topic).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The topic text loads asynchronously, so the test waits for it before checking
                // the title.
                return ((TextView) detail.findViewById(R.id.tv_content)).getText().toString().startsWith("金主义，其性刚");
            }
        });
        assertEquals("张三  男\n五行命格：您是金命人", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // A paid tap must not have raised the payment dialog at any point in this test.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogActionApp2);
    }

    @Test
    public void leavingSavesTheReadingWithItsOwnBirthday() throws Exception {
        CoreActivity a = openPaidCore(BaziChartTest.birth());
        // a screen opened meanwhile worked out another birth (the partner of 合婚分析)
        DataResult.birth_era("1992", "8", "1", "9", "0");
        // Back is sent to onKeyDown directly, which both saves the record and finishes the
        // activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        final ListView list = (ListView) Robolectric.buildActivity(BaziUserActivity.class).setup().get().findViewById(R.id.lv_data);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one saved record is expected, so leaving must not add a second entry for
                // the other birth.
                return list.getAdapter().getCount() == 1;
            }
        });
        // The saved birthday is the 1990 one the screen opened with, not the 1992 one set just
        // before leaving.
        assertEquals("1990年5月15日10点", ((RespSmRecode.SmRecode) list.getAdapter().getItem(0)).getBirthday());
    }
}
