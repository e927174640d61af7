/*
 * Robolectric test for the collection screen, opened through NormalFragmentActivity as a menu
 * sends it. One test is collected for a user. The articles tab shows its empty note, and the tests
 * tab lists the test and opens it in a web page with its url and title.
 */
package com.torlevo.five.ui.wish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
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
public class CollectTest extends StandInTest {

    @Test
    public void myCollectionListsCollectedTestsAndOpensOne() throws Exception {
        int uid = server.store().addUser("amy", "pw", "a@example.com").id;
        // The item id "2" is the one that reappears in the page url checked at the end.
        server.forum().collect(uid, "2", 2);
        // as MyMessageFregment's 我的收藏 sends it
        Intent intent = new Intent().putExtra("flag", "我的收藏").putExtra("uid", uid);
        NormalFragmentActivity hub = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        // The hub puts CollectFregment in fragment_container, and its two tab fragments are read
        // from its fields.
        final CollectFregment tabs = (CollectFregment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The error view turning visible is taken as the articles tab finishing its load
                // with nothing to show, and its note text is then checked.
                return tabs.collectFragment1.getView().findViewById(R.id.netError).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("还没有收藏文章", ((TextView) tabs.collectFragment1.getView().findViewById(R.id.tv_loading)).getText().toString());

        ((ViewPager) hub.findViewById(R.id.pager)).setCurrentItem(1); // 心理测试
        // The tests tab's list, reached only after the pager moved to it.
        final ListView tests = ((PullToRefreshListView) tabs.collectFragment2.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More items than header views means at least one real row has loaded.
                return tests.getCount() > tests.getHeaderViewsCount();
            }
        });
        // The first row sits right after the headers. Its child index subtracts the first visible
        // position, so with none scrolled it equals the header count.
        int first = tests.getHeaderViewsCount();
        View row = tests.getChildAt(first - tests.getFirstVisiblePosition());
        assertEquals("测测你的桃花运", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The ListView's own item click passes the header-offset position to the fragment's
        // listener.
        tests.performItemClick(row, first, first);
        Intent web = shadowOf(hub).getNextStartedActivity();
        // The url is the server's base url plus a path ending in the collected id.
        assertEquals(server.baseUrl() + "/YQKJ/News/xlcs/2.html", web.getStringExtra("url"));
        assertEquals("测测你的桃花运", web.getStringExtra("title"));
    }
}
