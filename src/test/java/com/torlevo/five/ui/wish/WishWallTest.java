/*
 * Robolectric tests that drive the wish wall end to end against the server object from
 * StandInTest. Most tests seed users and wishes through server.store() and server.wishes(), log in
 * through the real login screen, and open the wall from its dialog. They then act on views and
 * assert both what the screen shows and what the server stored. row() turns an item index into a
 * child index, so header rows and scrolling don't shift it. Loads are awaited with waitFor or by
 * advancing the main looper's clock, so each wait must follow the step that starts the load.
 */
package com.torlevo.five.ui.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.server.standin.Store;
import com.torlevo.five.server.standin.Wishes;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.widget.DialogXuyOrYiyou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WishWallTest extends StandInTest {

    /** Logs the user in through LoginActivity (the stand-in checks the password). */
    private Store.User login(String name) throws Exception {
        // The account has to exist on the server before the form is sent, because the password is
        // checked against it. After the click, waitFor polls until the screen is finishing, which
        // is taken as the sign the login went through. The returned user gives tests an id to
        // compare against wish data.
        Store.User user = server.store().addUser(name, "pw", name + "@example.com");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        login.findViewById(R.id.submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return user;
    }

    /** DialogXuyOrYiyou's "许愿墙" opens the hub with that flag; the wall's tab 0 loads 300 ms later. */
    private NormalFragmentActivity openWall() throws Exception {
        // A bare Activity hosts the dialog so the intent started by its button can be read back
        // from it; open() then builds the hub from that intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DialogXuyOrYiyou dialog = new DialogXuyOrYiyou(from);
        dialog.show();
        dialog.findViewById(R.id.xuyun).performClick();
        NormalFragmentActivity hub = open(from, NormalFragmentActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // More than two rows means at least one wish beside the list's header and footer: one
        // seeded wish gives 1 + 1 + 1 = 3.
        final ListView list = list(hub.findViewById(R.id.pull_refresh_list));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getCount() > 2;
            }
        });
        return hub;
    }

    private static ListView list(View pullToRefresh) {
        return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
    }

    /** The row of item i as the list shows it (the list's own header comes first). */
    private static View row(ListView list, int i) {
        // Child indexes count only laid-out rows, so the item index is shifted up by the header
        // count and down by the first visible position. Item 0 with one header and no scroll is
        // child 1, and once the first visible position is 1 it is child 0. A row that is off
        // screen gives null.
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the shown view with this id (a list may hold several). */
    private static String shownText(View parent, int id) {
        // Searches depth-first and returns the first match. Visibility is checked only on the
        // matching view, not on its ancestors, and null means no visible view with that id was
        // found.
        if (parent.getId() == id && parent.getVisibility() == View.VISIBLE) {
            return ((TextView) parent).getText().toString();
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                String text = shownText(((ViewGroup) parent).getChildAt(i), id);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static File photo() throws Exception {
        File photo = File.createTempFile("wish", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A blank 200 x 120 bitmap compressed to JPEG at quality 90 gives a real, decodable image
        // file for the picker result to point at.
        Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return photo;
    }

    @Test
    public void makeAWishWithAPhotoAndSeeItFirstOnTheWall() throws Exception {
        Store.User bob = server.store().addUser("bob", "pw", "bob@example.com");
        // One older wish is seeded, so the new wish must be shown above it.
        server.wishes().add(bob.id, "愿家人平安健康", "", "上海", 0);
        login("alice");

        NormalFragmentActivity hub = openWall();
        hub.findViewById(R.id.btn_wish).performClick();
        // The wish button only starts an intent; building AddXyqTabActivity from it brings up the
        // form, and fragment 0 is the plain-text wish form.
        AddXyqTabActivity add = Robolectric.buildActivity(AddXyqTabActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        final View form = add.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast()); // no location on this device

        ((EditText) form.findViewById(R.id.et_content)).setText("考试顺利");
        // The four-character text must be refused with the short-content toast.
        form.findViewById(R.id.submit).performClick();
        assertEquals("发布内容太少啦，请多输入点内容后发布吧", ShadowToast.getTextOfLatestToast());

        // Tapping the photo area starts an activity for result; receiveResult answers that request
        // with the temp JPEG's file Uri.
        form.findViewById(R.id.rl_photo_import).performClick();
        File photo = photo();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The preview only becomes a BitmapDrawable once the picked file is decoded, so this wait
        // has to come before submitting.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) form.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable;
            }
        });
        ((EditText) form.findViewById(R.id.et_content)).setText("愿考试顺利通过");
        // The longer text passes the length check; the success toast and the finishing screen show
        // the wish was accepted.
        form.findViewById(R.id.submit).performClick();
        waitForToast("发布成功");
        assertTrue(add.isFinishing());

        // The new wish has id 2 because one wish was seeded before it. Its stored area must match
        // the area the row shows below, and its photo path starts with the server's base URL.
        Wishes.Wish made = server.wishes().wish(2);
        assertEquals("月球", made.area);
        assertTrue(made.path.startsWith(server.baseUrl()));
        final ListView list = list(hub.findViewById(R.id.pull_refresh_list));
        // More than three rows means header, two wishes and footer. Row 0 holding the new text
        // shows the newest wish comes first.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > 3 && text(row(list, 0), R.id.tv_content).equals("愿考试顺利通过");
            }
        });
        assertEquals("月球", text(row(list, 0), R.id.tv_area));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img).getVisibility());
        assertEquals("愿家人平安健康", text(row(list, 1), R.id.tv_content));
        // The counter sits outside the list, so it is looked up from the root view.
        assertEquals("已有10002人许愿", text(hub.findViewById(R.id.number).getRootView(), R.id.number));
    }

    /** The screen that opens a row tapped on the wall. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the next intent started from the given activity, so each
        // call must follow the click that started the screen; a second call sees the following
        // intent.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void lightALampAndTheWishShowsItsPictures() throws Exception {
        // Only the lamp wish comes from the logged-in user; the seeded wish has no lamp, so its
        // type row must stay hidden.
        server.wishes().add(server.store().addUser("bob", "pw", "b@example.com").id, "愿家人平安健康", "", "", 0);
        login("carol");
        NormalFragmentActivity hub = openWall();
        hub.findViewById(R.id.btn_wish).performClick();
        AddXyqTabActivity add = open(hub, AddXyqTabActivity.class);
        ((ViewPager) add.findViewById(R.id.pager)).setCurrentItem(1);
        // Fragment 1 is the lamp form; it can be read once the pager has switched to it.
        View form = add.getSupportFragmentManager().getFragments().get(1).getView();
        // The lamp pager fills after a delay, so the clock is advanced before waiting for its
        // adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final ViewPager lamps = (ViewPager) form.findViewById(R.id.vPager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lamps.getAdapter() != null;
            }
        });
        assertEquals(2, lamps.getAdapter().getCount()); // 8 lamps, 4 a page
        ((EditText) form.findViewById(R.id.et_content)).setText("愿有情人终成眷属");
        form.findViewById(R.id.submit).performClick();
        // Submitting without choosing a lamp is refused with a toast.
        assertEquals("请先选择许愿灯", ShadowToast.getTextOfLatestToast());

        GridView page = (GridView) lamps.getChildAt(0).findViewById(R.id.gridview);
        // This picks position 2 on the first page, and the server records type id 3 for that
        // choice, as the assertion below checks.
        page.performItemClick(page.getChildAt(2), 2, 2);
        form.findViewById(R.id.submit).performClick();
        waitForToast("发布成功");
        assertEquals(3, server.wishes().wish(2).typeId);

        final ListView list = list(hub.findViewById(R.id.pull_refresh_list));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(list, 0), R.id.tv_content).equals("愿有情人终成眷属");
            }
        });
        // A wish with a lamp shows both lamp images, while the seeded wish made without one hides
        // its whole type row.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_type_smallpic).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_type_bigpic).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_type).getVisibility());
    }

    @Test
    public void blessAWishOnce() throws Exception {
        // Keeping the Wish object lets the test read upUids, the server's list of users who
        // blessed it, after each tap.
        Wishes.Wish wish = server.wishes().add(server.store().addUser("bob", "pw", "b@example.com").id, "愿家人平安健康", "", "", 0);
        Store.User dave = login("dave");
        NormalFragmentActivity hub = openWall();
        ListView list = list(hub.findViewById(R.id.pull_refresh_list));
        View row = row(list, 0);
        TextView love = (TextView) row.findViewById(R.id.tv_love);
        // Before any blessing, the button offers to bless and the message area is shown.
        assertEquals("送祝福", love.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_xymsg).getVisibility());

        love.performClick();
        waitForToast("祝福他人，温暖自己");
        assertEquals("已祝福", love.getText().toString());
        // shownText is used because the horizontal list can hold several views with this id, and
        // only a visible one counts.
        assertEquals("1", shownText(row.findViewById(R.id.horizon_listview), R.id.tv_num)); // the blessings count
        // Exactly one uid is stored: the logged-in user's.
        assertEquals(Collections.singletonList(dave.id), wish.upUids);
        list.invalidateViews(); // the row is drawn again, as when it scrolls back
        // Lets the rebinding run, so the new row views are filled from the adapter's data; this
        // proves the blessed state lives in the data and not only on the old views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("已祝福", text(row(list, 0), R.id.tv_love));
        assertEquals("1", shownText(row(list, 0).findViewById(R.id.horizon_listview), R.id.tv_num));

        love.performClick();
        // The second tap is refused with the already-blessed toast, and the server's list stays at
        // one entry.
        assertEquals("您已祝福过啦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, wish.upUids.size());
    }

    /** A wish made before 最多祝福 is first opened: that tab still lists the most blessed first. */
    @Test
    public void mostBlessedStaysOrderedByBlessingsAfterAWishIsMade() throws Exception {
        Store.User bob = server.store().addUser("bob", "pw", "b@example.com");
        // Adding the author's own id to upUids gives the older wish one blessing, so it outranks
        // the newer, unblessed wishes by blessings.
        server.wishes().add(bob.id, "愿家人平安健康", "", "", 0).upUids.add(bob.id);
        server.wishes().add(bob.id, "愿天天开心", "", "", 0);
        login("hana");
        NormalFragmentActivity hub = openWall();
        hub.findViewById(R.id.btn_wish).performClick();
        AddXyqTabActivity add = open(hub, AddXyqTabActivity.class);
        View form = add.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) form.findViewById(R.id.et_content)).setText("愿考试顺利通过");
        form.findViewById(R.id.submit).performClick();
        waitForToast("发布成功");

        // XyTabFragment holds the wall's tabs; item 1 of the hub's pager is the most-blessed tab,
        // reached through mXyqFregment2.
        XyTabFragment tabs = (XyTabFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((ViewPager) hub.findViewById(R.id.pager)).setCurrentItem(1);
        final ListView most = list(tabs.mXyqFregment2.getView().findViewById(R.id.pull_refresh_list));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 3 + 2 is three wishes plus header and footer. The blessed wish must stay first
                // even though two wishes are newer.
                return most.getCount() == 3 + 2 && text(row(most, 0), R.id.tv_content).equals("愿家人平安健康");
            }
        });
    }

    @Test
    public void commentOnAWishAndReplyToTheComment() throws Exception {
        Wishes.Wish wish = server.wishes().add(server.store().addUser("bob", "pw", "b@example.com").id, "愿家人平安健康", "", "", 0);
        login("erin");
        NormalFragmentActivity hub = openWall();
        // Tapping the row body opens the comment screen for that wish.
        row(list(hub.findViewById(R.id.pull_refresh_list)), 0).findViewById(R.id.ll_convertView).performClick();
        final XyqComment comments = open(hub, XyqComment.class);
        final ListView list = list(comments.findViewById(R.id.pull_refresh_list));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The no-data message turning visible shows that the empty comment load has
                // finished.
                return comments.findViewById(R.id.commentNodataMsg).getVisibility() == View.VISIBLE;
            }
        });
        EditText input = (EditText) comments.findViewById(R.id.content);
        comments.findViewById(R.id.btn_comment).performClick();
        // An empty comment is refused with a toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        input.setText("祝你心想事成");
        comments.findViewById(R.id.btn_comment).performClick();
        waitForToast("发表成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(list, 0), R.id.tv_content).equals("祝你心想事成");
            }
        });
        // The first comment is labelled as floor 1.
        assertEquals("1楼", text(row(list, 0), R.id.tv_lc));

        row(list, 0).findViewById(R.id.tv_replay).performClick();
        // Tapping reply on a comment makes its author the reply target, which is shown in the
        // input's hint.
        assertEquals("回复  erin:  ", input.getHint().toString());
        input.setText("谢谢");
        // Clears the toasts, so the earlier success toast with the same text cannot satisfy the
        // next wait.
        ShadowToast.reset();
        comments.findViewById(R.id.btn_comment).performClick();
        waitForToast("发表成功");
        ListView replies = (ListView) row(list, 0).findViewById(R.id.lv_reply);
        // The nested reply list is asked for its first view directly, so the check does not depend
        // on how the nested list was laid out.
        assertEquals("谢谢", text(replies.getAdapter().getView(0, null, replies), R.id.tv_replycontent));
        // The reply is stored under the first comment, not as a new comment.
        assertEquals("谢谢", wish.comments.get(0).replies.get(0).content);

        assertEquals("回复楼主", input.getHint().toString()); // the reply target is let go
        input.setText("再祝一次");
        ShadowToast.reset();
        comments.findViewById(R.id.btn_comment).performClick();
        waitForToast("发表成功");
        // With no reply target left, the third text becomes a second top-level comment.
        assertEquals(2, wish.comments.size());
    }

    @Test
    public void myWishesAndMyCommentsListOnlyTheUsersOwn() throws Exception {
        Store.User bob = server.store().addUser("bob", "pw", "b@example.com");
        Store.User frank = login("frank");
        // The logged-in user owns one wish, and comments on and blesses one of the other user's
        // wishes; the third wish belongs in neither tab.
        server.wishes().add(frank.id, "愿工作顺利", "", "", 0);
        Wishes.Wish bobs = server.wishes().add(bob.id, "愿家人平安健康", "", "", 0);
        server.wishes().add(bob.id, "愿天天开心", "", "", 0);
        server.wishes().comment(bobs.id, frank.id, "一起加油");
        bobs.upUids.add(frank.id);
        NormalFragmentActivity hub = openWall();
        XyTabFragment tabs = (XyTabFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewPager pager = (ViewPager) hub.findViewById(R.id.pager);

        // Pager items 2 and 3 are the user's own wishes and the wishes the user answered.
        pager.setCurrentItem(2);
        final ListView mine = list(tabs.mMyXyqFragment.getView().findViewById(R.id.pull_refresh_list));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.getCount() > 2;
            }
        });
        assertEquals(3, mine.getCount()); // its header, one wish, the footer
        assertEquals("愿工作顺利", text(row(mine, 0), R.id.tv_content));

        pager.setCurrentItem(3);
        final ListView answered = list(tabs.mUserXyqByAnswerFragment.getView().findViewById(R.id.pull_refresh_list));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered.getCount() > 2;
            }
        });
        assertEquals(3, answered.getCount());
        assertEquals("愿家人平安健康", text(row(answered, 0), R.id.tv_content));
        // The answered tab shows the blessing state as well, from the upUids entry seeded above.
        assertEquals("已祝福", text(row(answered, 0), R.id.tv_love));
    }

    @Test
    public void emojiKeysInsertAWholeEmojiAndTheDeleteKeyRemovesIt() throws Exception {
        // This test builds the form without logging in or seeding any data.
        AddXyqTabActivity add = Robolectric.buildActivity(AddXyqTabActivity.class).setup().get();
        View form = add.getSupportFragmentManager().getFragments().get(0).getView();
        // The type button reveals the emoji pager after a short delay; the pager has 6 pages.
        form.findViewById(R.id.btn_type).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager emojis = (ViewPager) form.findViewById(R.id.vPager);
        assertEquals(View.VISIBLE, emojis.getVisibility());
        assertEquals(6, emojis.getAdapter().getCount());

        EditText input = (EditText) form.findViewById(R.id.et_content);
        input.setText("愿");
        // Cursor position 1 is after the only character, so the emoji lands at the end.
        input.setSelection(1);
        GridView page = (GridView) emojis.getChildAt(0).findViewById(R.id.gridview);
        // Key 0 inserts its bracketed token as a whole.
        page.getChildAt(0).performClick();
        assertEquals("愿[微笑]", input.getText().toString());
        page.getChildAt(20).performClick(); // the delete key
        assertEquals("愿", input.getText().toString());
        // With no emoji left, the delete key removes the single character before the cursor, which
        // leaves the field empty.
        page.getChildAt(20).performClick();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theWallLoadsTheNextPageAtItsEndAndReloadsWhenPulledDown() throws Exception {
        int bob = server.store().addUser("bob", "pw", "b@example.com").id;
        // Sixteen wishes is one more than a page, so the second page holds exactly one.
        for (int i = 1; i <= 16; i++) {
            server.wishes().add(bob, "心愿" + i, "", "", 0);
        }
        login("gina");
        NormalFragmentActivity hub = openWall();
        PullToRefreshListView wall = (PullToRefreshListView) hub.findViewById(R.id.pull_refresh_list);
        final ListView list = wall.getRefreshableView();
        assertEquals(15 + 2, list.getCount()); // a page of 15, the list's header and the footer

        // Selecting the last position, the footer, loads the next page; 16 + 2 is every wish plus
        // header and footer.
        list.setSelection(list.getCount() - 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 16 + 2;
            }
        });

        // This wish is added after both pages have loaded, so only a reload can show it.
        server.wishes().add(bob, "新的心愿", "", "", 0);
        list.setSelection(0);
        // Idles so the scroll back to the top settles before the pull starts.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves to 30 and then 300, and lifts within 150 ms: a
        // 290-pixel downward drag at the top of the list, which the wait below expects to reload
        // the list.
        wall.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        wall.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 30, 0));
        wall.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        wall.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A first visible position of at most 1 means the list is back at its top after
                // the refresh, and row 0 carries the newest wish.
                return list.getFirstVisiblePosition() <= 1 && text(row(list, 0), R.id.tv_content).equals("新的心愿");
            }
        });
    }
}
