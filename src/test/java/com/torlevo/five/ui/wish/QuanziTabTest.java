/*
 * Robolectric test for the friend-circle page opened through NormalFragmentActivity: its tests tab
 * loads on its own, and the second adapter entry carries the expected title.
 */
package com.torlevo.five.ui.wish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.NormalFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class QuanziTabTest extends StandInTest {

    /** 易友圈 (DialogXuyOrYiyou's flag) opens with its 心理测试 tab loading the tests by itself. */
    @Test
    public void friendCircleShowsTheTests() throws Exception {
        Intent intent = new Intent().putExtra("flag", "易友圈");
        NormalFragmentActivity activity = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        final QuanziTabFragment quanzi = (QuanziTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = list(quanzi);
                // The fragment's view may not exist yet and the adapter may not be set, so both
                // are checked before the count of at least 4.
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 4;
            }
        });
        ListView list = list(quanzi);
        // Adapter position 1 is read with getView, so the row's title is checked without
        // scrolling.
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title);
        assertEquals("你的性格像哪种动物", title.getText().toString());
    }

    private static ListView list(QuanziTabFragment quanzi) {
        // Returns null while the tests fragment has no view, and the caller treats that as not
        // ready.
        if (quanzi.mTestFregment.getView() == null) {
            return null;
        }
        return ((PullToRefreshListView) quanzi.mTestFregment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }
}
