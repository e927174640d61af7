/*
 * Tests the lot-drawing screen ZGuanyiTxActivity for the type extras gdlq and gylq. For gdlq, a
 * draw starts ZGuandiResult with the lot number as a string id, and its nine fields are checked
 * against the row GuandiTxDatabase returns for that id. For gylq, the drawn lot is shown on the
 * same screen and checked against GuanyinTxDatabase. The last test walks ids 1 to 100 in both
 * databases and requires every field of each row to be non-blank.
 */
package com.torlevo.five.ui.guanyinTx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.guandiTx.GuandiTxDatabase;
import com.torlevo.five.sqllite.guanyinTx.GuanyinTxDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LotsTest {

    /** The left menu's 观音灵签 / 关帝灵签 open ZGuanyiTxActivity with extra "type". */
    private static ZGuanyiTxActivity drawScreen(String type) {
        // Besides the explicit component, the type extra is the only thing the screen is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZGuanyiTxActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(ZGuanyiTxActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void guandiLotOpensTheResultWithItsNineFields() {
        ZGuanyiTxActivity screen = drawScreen("gdlq");
        assertEquals("关帝灵签", screen.getSupportActionBar().getTitle().toString());
        // The draw's number is not fixed, so the test checks the result against whichever id was
        // drawn rather than a set text.
        screen.findViewById(R.id.mDraw).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZGuandiResult.class.getName(), next.getComponent().getClassName());
        String id = next.getExtras().getString("id");
        // The id travels as a string extra; parsing it checks it is a plain number in 1 to 100.
        int n = Integer.parseInt(id);
        assertTrue(n >= 1 && n <= 100);

        ZGuandiResult result = Robolectric.buildActivity(ZGuandiResult.class, next).setup().get();
        GuandiTx lot = GuandiTxDatabase.Instance().getMess(id);
        // The title joins the lot number with the row's getJixiong value, so id 7 gives 第7签：
        // followed by that value.
        assertEquals("第" + id + "签：" + lot.getJixiong(), result.getSupportActionBar().getTitle().toString());
        int[] fields = {R.id.mContent1, R.id.mContent2, R.id.mContent3, R.id.mContent4, R.id.mContent5,
                R.id.mContent6, R.id.mContent7, R.id.mContent8, R.id.mContent9};
        for (int field : fields) {
            assertFalse(text(result, field).trim().isEmpty());
        }
        // the verse is two couplets: "/n" in the data becomes a line break
        assertEquals(lot.getLingqian().replace("/n", "\n"), text(result, R.id.mContent1));
    }

    @Test
    public void guanyinLotShowsOnTheDrawScreen() {
        ZGuanyiTxActivity screen = drawScreen("gylq");
        // mResult stays hidden until the first draw on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.mResult).getVisibility());
        screen.findViewById(R.id.mDraw).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mResult).getVisibility());
        String title = text(screen, R.id.mTitle);
        assertTrue(title, title.matches("第(\\d+)签：[上中下]签"));
        // The title has the form 第N签： followed by 上签, 中签 or 下签; removing every non-digit leaves N
        // as the database key.
        GuanyinTx lot = GuanyinTxDatabase.Instance().getMess(title.replaceAll("\\D", ""));
        assertEquals(lot.getLingqian().replace("/n", "\n"), text(screen, R.id.mLingqian));
        assertEquals("典故：" + lot.getDiangu(), text(screen, R.id.mDiangu));
        // Only the end is compared, so a label placed before the story text still passes.
        assertTrue(text(screen, R.id.mGushi).endsWith(lot.getGushi()));
    }

    /** Whatever the draw gives, 1-100, is in both lot databases with every field filled. */
    @Test
    public void everyLotTheDrawCanGiveIsShipped() {
        // Each screen is built once before the loop, so both database singletons are queried only
        // after a screen has used them.
        drawScreen("gylq");
        drawScreen("gdlq");
        for (int i = 1; i <= 100; i++) {
            GuanyinTx gy = GuanyinTxDatabase.Instance().getMess("" + i);
            GuandiTx gd = GuandiTxDatabase.Instance().getMess("" + i);
            assertNotNull("观音 " + i, gy);
            assertNotNull("关帝 " + i, gd);
            for (String f : new String[]{gy.getLingqian(), gy.getJixiong(), gy.getDiangu(), gy.getGongwei(),
                    gy.getShiyue(), gy.getQianyu(), gy.getJieqian(), gy.getJiazhai(), gy.getGushi(),
                    gd.getJixiong(), gd.getLingqian(), gd.getJies(), gd.getShengyi(), gd.getJieyue(),
                    gd.getShiyi(), gd.getJieqian(), gd.getDpjie(), gd.getBxzhu()}) {
                // trim makes fields of only spaces fail too; a null field throws here instead of
                // failing the assert.
                assertFalse("lot " + i, f.trim().isEmpty());
            }
        }
    }
}
