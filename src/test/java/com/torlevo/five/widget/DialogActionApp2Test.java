/*
 * Checks the payment dialog against the test server for a freshly created, logged-in user. The
 * test waits for the three pay buttons to appear. It then tries a first method that fails and a
 * points purchase without enough points. Last comes a second method whose next payment is answered
 * as success. The activation value stays unchanged until that payment succeeds; after it, the
 * value reads 0 and the server marks the user as paid.
 */
package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.server.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.beecloud.BCPay;

@RunWith(RobolectricTestRunner.class)
public class DialogActionApp2Test extends StandInTest {

    /** CoreActivity opens the dialog on a locked reading: the price comes from Business; only a paid answer unlocks. */
    @Test
    public void showsThePriceAndUnlocksOnlyWhenPaid() throws Exception {
        final Store.User user = server.store().addUser("pat", "pw", "p@example.com");
        ZFiveApplication.getInstance().loginId = user.id;
        final FragmentActivity reading = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogActionApp2 dialog = new DialogActionApp2(reading);
        dialog.show();
        final LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.bottom_bar);
        // The buttons are added after the price loads, so poll until all three are present.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return buttons.getChildCount() == 3;
            }
        });
        assertEquals("支付宝支付35元", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals("原价￥85，现购买全部内容仅￥35", ((TextView) dialog.findViewById(R.id.tv_discount_desc)).getText().toString());

        buttons.getChildAt(0).performClick();
        waitForToast("支付失败, 原因: -11 # FAIL_NETWORK_ISSUE # 无法连接支付服务");
        buttons.getChildAt(2).performClick();
        waitForToast("积分不足，无法购买");
        // Neither failure may change the stored activation value.
        assertEquals("2014052600006128", ZFiveApplication.getInstance().getActivation(reading));

        // Only the next payment is answered as success.
        BCPay.answerNextPaymentForTest("SUCCESS");
        buttons.getChildAt(1).performClick();
        waitForToast("支付成功");
        assertEquals("0", ZFiveApplication.getInstance().getActivation(reading));
        // The server's user record changes after the local value does, so poll for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.isPay == 1;
            }
        });
    }
}
