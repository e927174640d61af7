/*
 * Walks the video section from the type list to a single episode page, each screen built from the
 * intent the previous tap started. A plain FragmentActivity hosts VideoTypeFragment, and its first
 * type opens VideoActivity with an album list. The album's content row opens VideoListActivity
 * with an episode grid, and an episode opens WebActivity2 on a URL under the base class's server.
 * Each list fills asynchronously, so waitForRows polls through the inherited waitFor until the row
 * count matches and rows are laid out.
 */
package com.torlevo.five.ui.wish.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.pulltorefresh.PullToRefreshGridView;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.WebActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends StandInTest {

    /** Waits until the list shows this many rows, the clock running on so that it lays them out. */
    private static void waitForRows(final AbsListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The main looper is paused under Robolectric, so each poll advances its clock by
                // 50 ms to let posted loads and layout passes run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Both checks are needed: the adapter can report the count before any child view
                // is laid out, and the callers then read children with getChildAt.
                return list.getCount() == count && list.getChildCount() > 0;
            }
        });
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aTypeListsItsAlbumsAndAnAlbumItsEpisodes() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list view can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, VideoTypeFragment.newInstance()).commitNow();
        ListView types = (ListView) host.findViewById(R.id.listView);
        waitForRows(types, 2);
        assertEquals("风水讲堂", ((TextView) types.getChildAt(0)).getText().toString());
        types.performItemClick(types.getChildAt(0), 0, 0);

        VideoActivity albums = Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("风水讲堂", albums.getSupportActionBar().getTitle().toString());
        ListView albumList = ((PullToRefreshListView) albums.findViewById(R.id.pullToRefreshGridView)).getRefreshableView();
        // The count, written as 1 + 2 + 1, is four; ListView.getCount includes any header and
        // footer views along with the adapter's rows.
        waitForRows(albumList, 1 + 2 + 1);
        // getChildAt indexes only visible children, so list position 1 is shifted by the first
        // visible position: child 1 when the list starts at 0, child 0 when it starts at 1.
        View album = albumList.getChildAt(1 - albumList.getFirstVisiblePosition());
        assertEquals("家居风水十讲", title(album));
        // The tap goes to the row's rl_content view rather than through performItemClick, because
        // that view is what starts the next activity.
        album.findViewById(R.id.rl_content).performClick();

        VideoListActivity episodes = Robolectric.buildActivity(VideoListActivity.class, shadowOf(albums).getNextStartedActivity()).setup().get();
        assertEquals("家居风水十讲", episodes.getSupportActionBar().getTitle().toString());
        AbsListView grid = ((PullToRefreshGridView) episodes.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The episode grid has no header or footer, so three rows are three episodes, and the
        // second one is checked next.
        waitForRows(grid, 3);
        assertEquals("第二讲 客厅与财位", title(grid.getChildAt(1)));
        grid.getChildAt(1).findViewById(R.id.content).performClick();

        WebActivity2 web = Robolectric.buildActivity(WebActivity2.class, shadowOf(episodes).getNextStartedActivity()).setup().get();
        assertEquals("第二讲 客厅与财位", web.getSupportActionBar().getTitle().toString());
        // The episode page is expected to load a path under the server's base URL instead of a
        // fixed host.
        assertEquals(server.baseUrl() + "/YQKJ/video/1_2.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // page() from the base class is given the loaded URL, and what it returns must contain the
        // episode's text.
        assertTrue(page(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).contains("客厅财位多在进门的对角线处"));
    }
}
