/*
 * Checks two list screens: the task list of IntegralTask2 and the ranking of RankActvity. row
 * builds a fresh row view through the adapter and reads one text. waitForRows waits only until an
 * adapter is set, so the rows are read as soon as it appears.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;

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

import java.time.LocalDate;
import java.util.concurrent.Callable;

/** MyMessageFregment's 赚积分 and 排行 pages. */
@RunWith(RobolectricTestRunner.class)
public class PointsListsTest extends StandInTest {

    private static String row(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    private static void waitForRows(final ListView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
    }

    @Test
    public void tasksShowTodaysSignInAsDone() throws Exception {
        Store.User user = server.store().addUser("wes", "pw", "w@example.com");
        // A last sign-in dated today makes the sign-in task show as already done.
        user.lastSignDate = LocalDate.now();
        ZFiveApplication.getInstance().loginId = user.id;
        ListView list = (ListView) Robolectric.buildActivity(IntegralTask2.class).setup().get().findViewById(R.id.lv_data);
        waitForRows(list);
        // The reward appears in the title, two spaces after the task name.
        assertEquals("每日签到  +5积分", row(list, 0, android.R.id.text1));
        assertEquals("每天签到一次（今日已完成）", row(list, 0, android.R.id.text2));
        assertEquals("到应用市场给五星好评", row(list, 1, android.R.id.text2));
    }

    @Test
    public void rankingPutsTheMostPointsFirst() throws Exception {
        server.store().addUser("few", "pw", "f@example.com").points = 10;
        // The users are added in rising order, so the ranking must sort them by points, highest
        // first.
        server.store().addUser("many", "pw", "m@example.com").points = 300;
        ListView list = (ListView) Robolectric.buildActivity(RankActvity.class).setup().get().findViewById(R.id.lv_data);
        waitForRows(list);
        // Ranks are numbered from 1 before the user name, and the points follow in the second
        // text.
        assertEquals("1. many", row(list, 0, android.R.id.text1));
        assertEquals("300积分", row(list, 0, android.R.id.text2));
        assertEquals("2. few", row(list, 1, android.R.id.text1));
    }
}
