/*
 * Drives the daily-horoscope screen, opened through NormalFragmentActivity with flag 星座每日运势, for a
 * user added to the server's store and logged in. showTab switches the pager, advances the main
 * looper past the page's load delay and waits for tv_all to contain the expected words. The test
 * changes the sign through the sign grid, then checks that the open pages reload, that the
 * application and the stored user both hold the new sign, and that the month and year pages show
 * it. The screen's controller is kept in a field so closeScreen can tear it down after the test.
 */
package com.torlevo.five.ui.starluckTx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.server.standin.Store;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.widget.XLHRatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StarLuckTest extends StandInTest {

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Shows a tab (its page loads 300 ms later) and waits until it is loaded afresh with the words. */
    private static void showTab(ViewPager pager, int tab, final Fragment page, final String words) throws Exception {
        // Clearing tv_all first means the wait is satisfied only by text from a fresh load, not by
        // text left from an earlier one.
        if (page.getView() != null) {
            ((TextView) page.getView().findViewById(R.id.tv_all)).setText("");
        }
        pager.setCurrentItem(tab);
        // Moves the paused main looper's clock forward by the 300 ms delay so the page's scheduled
        // load can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForText(page, words);
    }

    private static void waitForText(final Fragment page, final String words) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A page that has not been created yet has no view; the null check keeps text from
                // throwing in that case.
                return page.getView() != null && text(page, R.id.tv_all).contains(words);
            }
        });
    }

    /**
     * Set by the test when it builds the screen, and read by closeScreen.
     */
    private ActivityController<NormalFragmentActivity> screen;

    /** The pages unregister from EventBus when their screen is destroyed. */
    @After
    public void closeScreen() {
        // pause, stop and destroy are called in lifecycle order so the pages' teardown runs before
        // the next test starts.
        screen.pause().stop().destroy();
    }

    @Test
    public void theTabsShowTheSignAndAnotherSignReloadsThem() throws Exception {
        final Store.User user = server.store().addUser("erin", "pw", "e@example.com");
        // Logging in as this user means the sign change below is saved for this user too.
        ZFiveApplication.getInstance().loginId = user.id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalFragmentActivity.class).putExtra("flag", "星座每日运势");
        final NormalFragmentActivity activity = (screen = Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup()).get();
        StarLuckFragment luck = (StarLuckFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        showTab(pager, 0, luck.mDayFragment, "天蝎座");
        XLHRatingBar rating = (XLHRatingBar) luck.mDayFragment.getView().findViewById(R.id.rb_love);
        assertEquals(5, rating.getChildCount());
        // Of the five stars, only the first one is checked as selected.
        assertTrue(rating.getChildAt(0).isSelected());
        assertTrue(text(luck.mDayFragment, R.id.tv_love).contains("天蝎座"));
        showTab(pager, 2, luck.weekFragment, "天蝎座本周");
        assertTrue(text(luck.weekFragment, R.id.tv_love).contains("爱情秘籍："));

        // 换成白羊座：已打开的页重新加载，登录用户的星座存到服务器和本机
        activity.findViewById(R.id.img_change).performClick();
        // The sign grid lives in the fragment's own view, reached through luck.view; position 0 is
        // 白羊座.
        GridView grid = (GridView) luck.view.findViewById(R.id.starGridView);
        grid.getAdapter().getView(0, null, grid).performClick();
        waitForText(luck.weekFragment, "白羊座本周");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "白羊座".equals(ZFiveApplication.getInstance().getStar(activity));
            }
        });
        // user.star is read straight from the store's user object once the application holds the
        // new sign.
        assertEquals("白羊座", user.star);
        showTab(pager, 3, luck.monthFragment, "白羊座");
        assertTrue(text(luck.monthFragment, R.id.tv_career).startsWith("上班族："));
        showTab(pager, 4, luck.yearFragment2, "白羊座今年");
        // The keyword field must hold exactly five lines.
        assertEquals(5, text(luck.yearFragment2, R.id.tv_keyword).split("\n").length);
        assertTrue(((NumberProgressBar) luck.yearFragment2.getView().findViewById(R.id.rb_love)).getProgress() > 0);
    }
}
