/*
 * Drives the daily sign-in end to end. A logged-in user signs in twice through AppClient, and the
 * store's points are checked after each call. SignActivity is then built, and the test waits until
 * today's calendar cell and the banner reflect the sign-in. The helper todayMark scans the
 * calendar grid's adapter for the cell that is both in the shown month and numbered with today's
 * date. It relies on the adapter holding DateInfo items and on each cell layout having an img_sign
 * view.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.ui.dayxj.DateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest extends StandInTest {

    /** The colour of today's sign mark on the calendar. */
    private static int todayMark(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < adapter.getCount(); i++) {
            DateInfo day = (DateInfo) adapter.getItem(i);
            // Cells whose isThisMonth is false are skipped, so a cell from a neighbouring month
            // that carries the same day number is never picked.
            if (day.isThisMonth() && day.getDate() == today) {
                View cell = adapter.getView(i, null, grid);
                // The background is cast to ColorDrawable, so the test fails with a
                // ClassCastException if the sign mark is drawn with any other drawable type.
                return ((ColorDrawable) cell.findViewById(R.id.img_sign).getBackground()).getColor();
            }
        }
        // Reached when no in-month cell has today's number, which turns a missing cell into a test
        // failure rather than a wrong colour comparison.
        throw new AssertionError("today is not on the calendar");
    }

    /** As MyMessageFregment's 签到 button: sign in, then open SignActivity. */
    @Test
    public void signInOnceADayAndTodayIsMarked() throws Exception {
        final int id = server.store().addUser("sam", "pw", "s@example.com").id;
        ZFiveApplication.getInstance().loginId = id;
        FragmentActivity me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppClient.SignSuccess opensCalendar = new AppClient.SignSuccess() {
            @Override
            public void signSuccessCallBack(boolean intGold) {
            }
        };
        AppClient.getInstance().sign(me, opensCalendar, id);
        waitForToast("签到成功，明天再来");
        assertEquals(5, server.store().user(id).points);
        // A second call on the same day gets the already-signed toast and must leave the points at
        // 5, so the award is checked as once per day.
        AppClient.getInstance().sign(me, opensCalendar, id);
        waitForToast("已签到，明天再来");
        assertEquals(5, server.store().user(id).points);

        SignActivity sign = Robolectric.buildActivity(SignActivity.class, new Intent(me, SignActivity.class)).setup().get();
        final GridView grid = (GridView) sign.findViewById(R.id.gv_sign);
        final TextView remark = (TextView) sign.findViewById(R.id.tv_remark);   // the 签到 banner
        // The expected colour is read from the icon_sign_yes resource rather than written as a
        // number, so it follows resource changes; that drawable must also be a ColorDrawable.
        final int signed = ((ColorDrawable) sign.getResources().getDrawable(R.drawable.icon_sign_yes)).getColor();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the mark colour and the banner text are checked in one condition, so
                // neither is asserted until both have filled in.
                return todayMark(grid) == signed && "每天签到得5积分，积分可兑换话费、流量".equals(remark.getText().toString());
            }
        });
    }
}
