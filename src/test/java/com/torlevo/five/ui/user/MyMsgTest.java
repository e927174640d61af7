/*
 * Robolectric test for the private-message list. One user sends a message from the recipient's
 * page, and the recipient's list then shows it with its sender, text and unconverted time. The two
 * users take turns by switching the application's login id. The list screen is opened through
 * NormalFragmentActivity with the flag and uid extras, and waitLater keeps the main-looper clock
 * moving so the list's delayed load can run.
 */
package com.torlevo.five.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.server.standin.Store;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyMsgTest extends StandInTest {

    /** MyMessageFregment's "我的私信" opens the hub with the login id; the list loads 650 ms later. */
    private static NormalFragmentActivity myMessages(int uid) {
        // The flag picks the page the hub shows, and uid picks whose messages are listed.
        Intent intent = new Intent().putExtra("flag", "我的私信").putExtra("uid", uid);
        return Robolectric.buildActivity(NormalFragmentActivity.class, intent).setup().get();
    }

    /**
     * Each check first advances the paused main looper by 100 ms. Work posted with a delay, such
     * as the 650 ms list load, runs after enough polls (seven for 650 ms); without moving the
     * clock it would never run.
     */
    private static void waitLater(final Callable<Boolean> condition) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.call();
            }
        });
    }

    @Test
    public void aMessageSentFromAUsersPageIsListedForThem() throws Exception {
        Store.User alice = server.store().addUser("alice", "pw", "a@example.com");
        Store.User bob = server.store().addUser("bob", "pw", "b@example.com");
        ZFiveApplication.getInstance().loginId = bob.id;
        // The first visit ends with the no-more-data toast, showing the list is empty before any
        // message is sent.
        myMessages(bob.id);
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂无更多数据~".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // alice writes to bob from his page
        ZFiveApplication.getInstance().loginId = alice.id;
        // The page shown belongs to the recipient while the sender is logged in, so the message is
        // recorded from the sender.
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("uid", bob.id)).setup().get();
        page.findViewById(R.id.ll_InviteMessage).performClick();
        // The invite row opens a dialog whose content field and yes button send the message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("你好，周末一起去庙里祈福吧");
        dialog.findViewById(R.id.yes).performClick();
        waitForToast("发送成功");

        // The login switches back to the recipient before a new list screen is opened.
        ZFiveApplication.getInstance().loginId = bob.id;
        NormalFragmentActivity messages = myMessages(bob.id);
        final ListView list = ((PullToRefreshListView) messages.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitLater(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first message sits at adapter position 1, so at least two children must
                // exist.
                return list.getChildCount() > 1;
            }
        });
        // Turns adapter position 1 into a child index. With the first visible position at 0 this
        // is child 1.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("alice", ((TextView) row.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("你好，周末一起去庙里祈福吧", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // the time as sent, not made relative
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // Tapping the row starts a screen whose uid extra is the sender's id.
        row.performClick();
        assertEquals(alice.id, shadowOf(messages).getNextStartedActivity().getIntExtra("uid", 0));
    }
}
