/*
 * Robolectric tests for the learning section: the news tab on the main screen, its expert and
 * video tabs, and the expert news screen. Each test builds a screen and advances the main looper
 * while polling with waitLater until a list has its expected rows. It then checks texts and
 * follows taps into the screens they start, reading the started intents through the activity
 * shadows. Pull-list counts include the list's header and footer, so a page of three days reads 1
 * + 3 + 1.
 */
package com.torlevo.five.ui.wish.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.wish.NewsFragment;
import com.torlevo.five.ui.wish.video.VideoActivity;
import com.torlevo.five.widget.FooterLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends StandInTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits while the clock runs on, so that the lists lay out their new rows. */
    private static void waitLater(final Callable<Boolean> condition) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The clock is advanced on every poll rather than once, so posted layout work
                // keeps running while the condition is checked. The extra 50 ms after the wait
                // lets the last layout settle.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return condition.call();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Scrolls to the list's end and waits until it holds this many rows (its header and footer included). */
    private static View scrollToEnd(final ListView list, final int count) throws Exception {
        // Selecting the last position, the footer, starts loading the next page.
        list.setSelection(list.getCount() - 1);
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == count;
            }
        });
        // After the load, the last item at count - 2 is selected (position 5 when 7 rows are
        // held), and the first child laid out is returned.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(0);
    }

    /** The main screen's news tab shows days of news; the days before the last one load at the list's end. */
    @Test
    public void newsTabListsDaysAndOpensAnArticle() throws Exception {
        AndActivity main = Robolectric.buildActivity(AndActivity.class).setup().get();
        // Tab 4 of the navigation bar is the news tab; idling lets its fragment be added under its
        // class name.
        main.mNavigateTabBar.setCurrentSelectedTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag(NewsFragment.class.getName()).getView();
        final ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One header, three days and one footer.
                return list.getCount() == 1 + 3 + 1;
            }
        });
        assertEquals("学习中心", text(tab, R.id.title));
        // Day 0 is child 1 minus the first visible position, because the header is child 0 when
        // nothing is scrolled.
        View day = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("2024-05-05", text(day, R.id.time));
        assertEquals("立夏养生：顺应天时调饮食", text(day, R.id.title));
        assertEquals("326人", text(day, R.id.openc));
        ListView small = (ListView) day.findViewById(R.id.listView);
        // Each day holds a nested list of smaller articles, here two.
        assertEquals(2, small.getCount());
        assertEquals("五月宜忌：搬家择日要点", text(small.getChildAt(1), R.id.title));

        small.getChildAt(1).performClick();
        // Tapping an article opens WebActivity2, which loads that article's page from the server
        // and shows its title in the action bar.
        WebActivity2 web = Robolectric.buildActivity(WebActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(server.baseUrl() + "/YQKJ/news/3.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("五月宜忌：搬家择日要点", web.getSupportActionBar().getTitle().toString());
        assertTrue(page(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).contains("搬家宜选黄道吉日"));
        // The day's picture opens the day's lead article, news 1.
        day.findViewById(R.id.pic).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        web = Robolectric.buildActivity(WebActivity2.class, next).setup().get();
        assertEquals(server.baseUrl() + "/YQKJ/news/1.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // 3 days a page: then the 2 days before 2024-05-03, then none
        assertEquals("2024-05-01", text(scrollToEnd(list, 1 + 5 + 1), R.id.time));
        // Scrolling to the end once more loads an empty page, after which the footer's first child
        // shows the no-more text.
        list.setSelection(list.getCount() - 1);
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View footer = list.getChildAt(list.getChildCount() - 1);
                return footer instanceof FooterLayout && "没有更多了".equals(((TextView) ((FooterLayout) footer).getChildAt(0)).getText().toString());
            }
        });
    }

    /** 学习 shows the tabs 资讯中心, 专家 and 视频; an expert opens their news, a video type its albums. */
    @Test
    public void learningTabsOpenAnExpertsNewsAndAVideoType() throws Exception {
        AndActivity main = Robolectric.buildActivity(AndActivity.class).setup().get();
        main.mNavigateTabBar.setCurrentSelectedTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag(NewsFragment.class.getName());
        ViewPager pager = (ViewPager) news.getView().findViewById(R.id.pager);
        // The news fragment's pager has three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("专家", pager.getAdapter().getPageTitle(1).toString());

        ListView experts = tab(news, pager, 1);
        assertEquals("静心师太", text(experts.getChildAt(1), R.id.tv_author));
        // Tapping an expert opens NormalFragmentActivity, which shows that expert's name.
        experts.performItemClick(experts.getChildAt(1), 1, 1);
        NormalFragmentActivity hub = Robolectric.buildActivity(NormalFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("静心师太", text(hub.findViewById(android.R.id.content), R.id.tv_author));

        ListView types = tab(news, pager, 2);
        // Tapping a video type opens VideoActivity titled with the type's name.
        types.performItemClick(types.getChildAt(1), 1, 1);
        VideoActivity albums = Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("易经入门", albums.getSupportActionBar().getTitle().toString());
    }

    /** Shows page i of the pager and waits for its list's two rows. */
    private static ListView tab(Fragment host, ViewPager pager, int i) throws Exception {
        pager.setCurrentItem(i);
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so the page is found by rebuilding that tag. The page must be shown first so that its
        // fragment exists.
        final ListView list = (ListView) host.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView().findViewById(R.id.listView);
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly two children are expected once the page's data is bound.
                return list.getChildCount() == 2;
            }
        });
        return list;
    }

    /** The home page's expert card opens "专家资讯" with the expert's id, name, head and remark. */
    @Test
    public void expertNewsListsTheirArticles() throws Exception {
        Intent intent = new Intent().putExtra("flag", "专家资讯").putExtra("authorId", 2)
                .putExtra("name", "静心师太").putExtra("headPath", "").putExtra("remark", "佛学与养生");
        NormalFragmentActivity hub = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
        assertEquals("静心师太", text(hub.findViewById(android.R.id.content), R.id.tv_author));
        final ListView list = ((PullToRefreshListView) hub.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One header plus this expert's two articles.
                return list.getCount() == 1 + 2;
            }
        });
        View first = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("立夏养生：顺应天时调饮食", text(first, R.id.title));
        // Tapping the first article opens its page, news 1.
        list.performItemClick(first, 1, 0);
        WebActivity2 web = Robolectric.buildActivity(WebActivity2.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals(server.baseUrl() + "/YQKJ/news/1.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
