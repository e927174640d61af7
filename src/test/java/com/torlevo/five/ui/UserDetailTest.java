/*
 * Exercises the user detail page built with a "uid" extra. It covers following and unfollowing
 * another user from the page header, listing that user's fans, and the two tabs that show the
 * user's wishes and profile details, including after the activity is recreated. Users and wishes
 * are added to the inherited server's store before the page is built, and ZFiveApplication's
 * loginId sets who is viewing. waitForText waits for asynchronously loaded text, and fragment
 * finds a tab fragment among the manager's fragments.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.server.standin.Store;
import com.torlevo.five.ui.wish.userdetail.UserDetailFragment;
import com.torlevo.five.ui.wish.userdetail.UserDynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest extends StandInTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitForText(final View parent, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Advancing the main looper by 50 ms on each check lets posted UI work and delayed
                // callbacks run between checks; without it, text set from a posted runnable could
                // stay unset.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // a list row appears only once its page has loaded
                return parent.findViewById(id) != null && text.equals(text(parent, id));
            }
        });
    }

    /** The page's tab of that class (the loading dialog is a fragment too). */
    private static android.support.v4.app.Fragment fragment(UserDetailActivity page, Class<?> type) {
        // The first fragment of the given class is returned. Null means no such fragment is
        // attached, and callers then fail on getView with a NullPointerException.
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** A head tap anywhere opens the user's page with extra "uid". */
    private static UserDetailActivity page(int uid) {
        // setup drives the activity through create, start and resume, so loading starts before the
        // test reads any view.
        return Robolectric.buildActivity(UserDetailActivity.class, new Intent().putExtra("uid", uid)).setup().get();
    }

    @Test
    public void followRaisesTheFansAndUnfollowLowersThem() throws Exception {
        Store.User bob = server.store().addUser("bob", "pw", "bob@example.com");
        bob.nickName = "老王";
        // The viewer logs in as a second account, distinct from the page's user, so the follow
        // button acts on another user.
        ZFiveApplication.getInstance().loginId = server.store().addUser("alice", "pw", "a@example.com").id;

        UserDetailActivity page = page(bob.id);
        View top = page.findViewById(R.id.rl_top);
        waitForText(top, R.id.username1, "老王");
        assertEquals("粉丝 0", text(top, R.id.fans));
        assertEquals("关注", text(top, R.id.attentionTA));

        page.findViewById(R.id.attentionTA).performClick();
        waitForText(top, R.id.fans, "粉丝 1");
        assertEquals("已关注", text(top, R.id.attentionTA));
        // bcount is read from the Store.User object itself, so the click must have reached the
        // store, not only changed the labels.
        assertEquals(1, bob.bcount);
        // a new visit knows she follows him
        waitForText(page(bob.id).findViewById(R.id.rl_top), R.id.attentionTA, "已关注");

        // his fans: alice
        page.findViewById(R.id.fans).performClick();
        // The fans click only records an intent. The test builds the started
        // NormalFragmentActivity itself from getNextStartedActivity.
        NormalFragmentActivity fans = Robolectric.buildActivity(NormalFragmentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListView) fans.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // At least two children are needed because the assertion below reads adapter
                // position 1.
                return list.getChildCount() > 1;
            }
        });
        // Subtracting getFirstVisiblePosition maps adapter position 1 to its child index; for
        // example, with the first visible position 0 it is child 1.
        assertEquals("alice", text(list.getChildAt(1 - list.getFirstVisiblePosition()), R.id.tv_author));

        // A second click on the same button toggles back to unfollow; the count must return to 0
        // both on screen and in the store.
        page.findViewById(R.id.attentionTA).performClick();
        waitForText(top, R.id.fans, "粉丝 0");
        assertEquals("关注", text(top, R.id.attentionTA));
        assertEquals(0, bob.bcount);
    }

    @Test
    public void tabsShowTheUsersWishesAndDetails() throws Exception {
        Store.User bob = server.store().addUser("bob", "pw", "bob@example.com");
        bob.phone = "13812345678";
        bob.points = 30;
        server.wishes().add(bob.id, "愿家人平安", "", "上海", 0);
        server.wishes().add(server.store().addUser("carl", "pw", "carl@example.com").id, "愿考试顺利", "", "", 0); // newer, not bob's

        UserDetailActivity page = page(bob.id);
        View dynamic = fragment(page, UserDynamicFragment.class).getView();
        // Waiting for this exact text checks that the tab shows only the page user's wish, even
        // though the other user's wish was stored after it.
        waitForText(dynamic, R.id.tv_content, "许愿：愿家人平安");
        assertEquals("刚刚", text(dynamic, R.id.tv_time));

        View about = fragment(page, UserDetailFragment.class).getView();
        // The stored phone 13812345678 must appear as 138****5678: the first three and last four
        // digits are kept and the middle four are starred.
        waitForText(about, R.id.mobile, "138****5678");
        assertEquals("bob", text(about, R.id.nickName));
        assertEquals("天蝎座", text(about, R.id.star2));
        // Fields never set on the user must show the fallback texts 暂无 and the default signature
        // line.
        assertEquals("暂无", text(about, R.id.qq));
        assertEquals("缘主没留下任何签名", text(about, R.id.signature));
        assertEquals("30", text(about, R.id.points));

        // the system makes the page again (as on turning the phone): its tabs still show bob's
        UserDetailActivity turned = Robolectric.buildActivity(UserDetailActivity.class, page.getIntent()).setup().recreate().get();
        waitForText(fragment(turned, UserDynamicFragment.class).getView(), R.id.tv_content, "许愿：愿家人平安");
        waitForText(fragment(turned, UserDetailFragment.class).getView(), R.id.nickName, "bob");
    }
}
