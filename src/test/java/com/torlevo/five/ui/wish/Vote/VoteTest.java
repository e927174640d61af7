/*
 * Tests voting: starting a vote in AddVoteActivity, seeing it in MyVoteTabActvity's two lists
 * (votes started and votes joined), and voting in VoteDetailActivity. Further tests cover closed
 * votes, leaving before the delayed login page, and retrying a failed load-more. Users and votes
 * are put straight into the server's store, and the screens fetch them from there. waitLater moves
 * the main looper's clock on by 100 ms on each poll because the screens post their requests with a
 * delay. pullUp calls the list's refresh listener directly instead of simulating a drag.
 */
package com.torlevo.five.ui.wish.Vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.server.standin.Store;
import com.torlevo.five.server.standin.VotesNews;
import com.torlevo.five.ui.MyVoteTabActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VoteTest extends StandInTest {

    /**
     * Registers the user and sets loginId so the screens' requests are made as them; the returned
     * user supplies ids for later calls.
     */
    private Store.User login(String name) {
        Store.User user = server.store().addUser(name, "pw", name + "@example.com");
        ZFiveApplication.getInstance().loginId = user.id;
        return user;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** "我的投票" (MyMessageFregment's button) for this user; page 0 lists the votes they started, 1 those they joined. */
    private static ListView myVotes(int uid, int page) throws Exception {
        // The uid extra chooses whose votes are listed; fragment 0 is the started list and
        // fragment 1 the joined list.
        MyVoteTabActvity tab = Robolectric.buildActivity(MyVoteTabActvity.class,
                new Intent().putExtra("uid", uid)).setup().get();
        View view = tab.getSupportFragmentManager().getFragments().get(page).getView();
        // The inner ListView counts header views, so data has loaded once the count exceeds the
        // headers.
        final ListView list = ((PullToRefreshListView) view.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > list.getHeaderViewsCount();
            }
        });
        return list;
    }

    /** Taps the first vote of the list and opens the detail it starts; its options load 300 ms later. */
    private static VoteDetailActivity openFirst(ListView list) throws Exception {
        // The first data row sits right after the headers; getChildAt needs that row to be laid
        // out.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        // The list's context is the tab activity, whose shadow records the started detail intent.
        Intent next = shadowOf((MyVoteTabActvity) list.getContext()).getNextStartedActivity();
        final VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, next).setup().get();
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) detail.findViewById(R.id.listView)).getChildCount() > 0;
            }
        });
        return detail;
    }

    /** Waits while the clock runs on (the screens post their requests 100-300 ms later). */
    private static void waitLater(final Callable<Boolean> condition) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll first runs tasks due within the next 100 ms, so a request posted 300
                // ms later is sent by the third poll.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.call();
            }
        });
    }

    private static void toastLater(final String text) throws Exception {
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the most recent toast counts, so a matching toast that was replaced before
                // the check is missed.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static View option(VoteDetailActivity detail, int i) {
        return ((ListView) detail.findViewById(R.id.listView)).getChildAt(i);
    }

    @Test
    public void startAVoteAndSeeItInMyVotes() throws Exception {
        Store.User alice = login("alice");
        AddVoteActivity add = Robolectric.buildActivity(AddVoteActivity.class, new Intent()).setup().get();
        // A RoboMenuItem with the share id lets the test call the menu handler directly; the first
        // check refuses an empty title.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals("请输入投票标题", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_title)).setText("周末去哪里");
        ((EditText) add.findViewById(R.id.et_content)).setText("大家选一个地方");
        // the picker opens on this hour, already begun
        add.findViewById(R.id.tv_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker unchanged picks the current hour, which has already begun, so it
        // is refused.
        picker.findViewById(R.id.sure).performClick();
        assertEquals("投票结束时间必须在当前时间之后", ShadowToast.getTextOfLatestToast());
        // a lunar date (2040 正月初一) is turned into the solar one
        add.onDateTimeSet(1, 2040, 1, 1, 9, false);
        assertEquals("公历：2040-2-12 9:00", text(add.findViewById(android.R.id.content), R.id.tv_time));

        ((EditText) add.findViewById(R.id.et_vote1)).setText("爬山");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals("请输入投票选项2", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_vote2)).setText("看海");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        waitForToast("发起投票成功");
        assertTrue(add.isFinishing());
        // -1 is the value of Activity.RESULT_OK.
        assertEquals(-1, shadowOf(add).getResultCode());

        ListView list = myVotes(alice.id, 0);
        View row = row(list);
        assertEquals("周末去哪里", text(row, R.id.title));
        assertEquals("结束时间：2040-2-12 9:00", text(row, R.id.time));
        assertEquals("投票中", text(row, R.id.state));
        // A new vote has no ballots, so the row shows 0人投票.
        assertEquals("0人投票", text(row, R.id.votenum));
    }

    @Test
    public void voteOnceThenSeeTheSharesAndBeRefusedASecondTime() throws Exception {
        Store.User alice = login("alice");
        // addVote takes the owner, title, content, end time, then the options in order, so 米饭 is
        // option 1.
        server.votesNews().addVote(alice.id, "午饭吃什么", "投一票", "2040-1-1 12:00", "面条", "米饭");
        final VoteDetailActivity detail = openFirst(myVotes(alice.id, 0));
        assertEquals("标题：午饭吃什么", text(detail.findViewById(android.R.id.content), R.id.title));
        assertEquals("投票中", text(detail.findViewById(android.R.id.content), R.id.state));
        // The select mark shows while the vote is open, and tv_userVote stays hidden until the
        // user has voted.
        assertEquals(View.VISIBLE, option(detail, 1).findViewById(R.id.img_select).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_userVote).getVisibility());

        option(detail, 1).findViewById(R.id.rl_content).performClick();
        toastLater("投票成功");
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.tv_userVote).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("您投了：米饭", text(detail.findViewById(android.R.id.content), R.id.tv_userVote));
        assertEquals("1票", text(option(detail, 1), R.id.votenum));
        // One ballot out of one gives option 1 full progress, 100.
        assertEquals(100, ((ProgressBar) option(detail, 1).findViewById(R.id.ratingBar4)).getProgress());
        assertEquals("0票", text(option(detail, 0), R.id.votenum));

        option(detail, 0).findViewById(R.id.rl_content).performClick();
        toastLater("您已经投过票了");
        // Ballots are keyed by user id, as the direct put in the next test shows, so the refused
        // second vote leaves one entry.
        assertEquals(1, server.votesNews().votes().get(0).ballots.size());
        // the vote is now among those she joined
        assertEquals("午饭吃什么", text(row(myVotes(alice.id, 1)), R.id.title));
    }

    @Test
    public void aClosedVoteShowsItsResultAndTakesNoVotes() throws Exception {
        Store.User alice = login("alice");
        Store.User bob = server.store().addUser("bob", "pw", "bob@example.com");
        // An end time in the past makes the vote closed; bob's ballot goes straight into the map
        // for option 0.
        VotesNews.Vote vote = server.votesNews().addVote(alice.id, "旧投票", "已经结束", "2020-1-1 8:00", "甲", "乙");
        vote.ballots.put(bob.id, vote.options.get(0).id);
        ListView list = myVotes(alice.id, 0);
        assertEquals("投票结束", text(row(list), R.id.state));
        assertEquals("1人投票", text(row(list), R.id.votenum));

        VoteDetailActivity detail = openFirst(list);
        assertEquals("1票", text(option(detail, 0), R.id.votenum));
        // Once the vote is closed the progress bars show on every option, and a tap brings only
        // the ended toast.
        assertEquals(View.VISIBLE, option(detail, 1).findViewById(R.id.ratingBar4).getVisibility());
        option(detail, 1).findViewById(R.id.rl_content).performClick();
        toastLater("投票已结束");
    }

    /** Without an account both lists open the login page half a second later; a page left before then opens nothing. */
    @Test
    public void leavingBeforeTheLoginPageOpensDoesNotCrash() throws Exception {
        ActivityController<MyVoteTabActvity> controller = Robolectric.buildActivity(MyVoteTabActvity.class,
                new Intent().putExtra("uid", 1)).setup();
        // The activity is destroyed right after setup; idling 600 ms covers the 500 ms delay of
        // the login start.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** A pull-up whose request fails asks for the same page again on the next pull-up, in both lists. */
    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        Store.User alice = login("alice");
        Store.User bob = server.store().addUser("bob", "pw", "bob@example.com");
        // Each list gets 16 votes; the first page shows 15, so exactly one is left for a
        // load-more.
        for (int i = 1; i <= 16; i++) {
            server.votesNews().addVote(alice.id, "投票" + i, "", "2040-1-1 12:00", "甲", "乙");
            VotesNews.Vote joined = server.votesNews().addVote(bob.id, "参与" + i, "", "2040-1-1 12:00", "甲", "乙");
            joined.ballots.put(alice.id, joined.options.get(0).id);
        }
        String[] failure = {"施主，您的网没了", "网络异常"};
        for (int page = 0; page < 2; page++) {
            final ListView list = myVotes(alice.id, page);
            assertEquals(15, list.getAdapter().getCount() - list.getHeaderViewsCount());
            // Points the HTTP client at a local port so the next pull-up's request fails; each
            // list has its own failure toast, taken from failure[page].
            System.setProperty(CommonOkhttpClient.SERVER_PROPERTY, "http://127.0.0.1:9");
            pullUp(list);
            toastLater(failure[page]);
            // Restores the server address. The next pull-up must ask for the same page again,
            // which brings the list to 16 rows.
            System.setProperty(CommonOkhttpClient.SERVER_PROPERTY, server.baseUrl());
            pullUp(list);
            waitLater(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter().getCount() - list.getHeaderViewsCount() == 16;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static void pullUp(ListView list) {
        // The ListView's parent is the pull-to-refresh wrapper; its private listener is read by
        // reflection and given the call a pull-up would make.
        PullToRefreshBase<ListView> pull = (PullToRefreshBase<ListView>) list.getParent();
        ((PullToRefreshBase.OnRefreshListener2<ListView>) ReflectionHelpers.getField(pull, "mOnRefreshListener")).onPullUpToRefresh(pull);
    }

    private static View row(ListView list) {
        // Returns the first data row, skipping the header views.
        return list.getChildAt(list.getHeaderViewsCount());
    }
}
