/*
 * Exercises the points exchange screen for a user with 120 points and a phone number. It checks a
 * refused purchase, phone validation in the dialog, and a successful exchange.
 * IntegralTabExchange.points is a static label that the screen updates, and the test reads it to
 * see the balance. The success deducts 100 points both in the server's stored user and in that
 * label, and a thank-you dialog follows.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.server.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class IntegralExchangeTest extends StandInTest {

    /** MyMessageFregment's 积分兑换 opens IntegralTabExchange; the user has 120 points and a phone. */
    @Test
    public void exchangeSpendsPointsAndChecksThePhoneAndThePrice() throws Exception {
        final Store.User user = server.store().addUser("amy", "pw", "a@example.com");
        user.phone = "13800138000";
        user.points = 120;
        ZFiveApplication.getInstance().loginId = user.id;
        final IntegralTabExchange screen = Robolectric.buildActivity(IntegralTabExchange.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: the four items have loaded and the balance label
                // shows 120.
                return list.getAdapter() != null && list.getAdapter().getCount() == 4
                        && "120".equals(IntegralTabExchange.points.getText().toString());
            }
        });
        // getView builds a fresh row for position 0 rather than reading a row on screen.
        TextView price = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_point);
        // The price is shown with one decimal, 100.0, as in a floating value.
        assertEquals("需要：100.0积分", price.getText().toString());

        // 开运手串 costs 800
        list.getAdapter().getView(3, null, list).findViewById(R.id.btn_submit).performClick();
        // 800 exceeds the 120-point balance, so no dialog opens and only the toast appears.
        assertEquals("积分不够，加油赚取积分吧", ShadowToast.getTextOfLatestToast());

        // 10元话费: the dialog offers the user's phone; an empty one is refused
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = (EditText) dialog.findViewById(R.id.et_phone);
        assertEquals("13800138000", phone.getText().toString());
        phone.setText("");
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("请输入需要充值的手机号码", ShadowToast.getTextOfLatestToast());
        // An empty number keeps the dialog open after the refusal.
        assertTrue(dialog.isShowing());

        phone.setText("13900139000");
        dialog.findViewById(R.id.sure).performClick();
        waitForToast("兑换成功，请耐心等待发放");
        // The stored user is read directly: 120 minus 100 leaves 20.
        assertEquals(20, user.points);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "20".equals(IntegralTabExchange.points.getText().toString());
            }
        });
        boolean thanked = false;
        // The thank-you dialog need not be the latest, so every shown dialog is scanned. Dialogs
        // without tv_comment return null and are skipped.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView comment = (TextView) shown.findViewById(R.id.tv_comment);
            thanked |= comment != null && "积分兑换成功，赐五星好评！".equals(comment.getText().toString());
        }
        assertTrue(thanked);
    }
}
