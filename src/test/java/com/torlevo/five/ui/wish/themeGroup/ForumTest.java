/*
 * Robolectric tests for the forum: posting, links in posts, replies, likes, collections, reward
 * points and the user's post tabs. Tests seed users, themes and notes through server.store() and
 * server.forum(), log in through LoginActivity, and open a theme's note list from a launch intent.
 * They then follow taps into the reply and post screens, checking both the screens and the
 * server's data. Loads are awaited with waitFor, waitForRows or waitForToast, and a screen opened
 * by a tap is built from the intent that tap started, so each open() must follow its click.
 */
package com.torlevo.five.ui.wish.themeGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.server.standin.Forum;
import com.torlevo.five.server.standin.Store;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.NoteTabActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.widget.XspointDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ForumTest extends StandInTest {

    /** Logs the user in through LoginActivity (the stand-in checks the password). */
    private Store.User login(String name) throws Exception {
        // The user is added before the form is sent so the password matches; LoginActivity
        // finishing is what the wait treats as a completed login.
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

    /** A theme's posts, opened as CoreActivity does (flag and the theme of the GetThemeList answer). */
    private NoteListActvity openTheme(String tcode, int rows) throws Exception {
        Forum.Theme seeded = server.forum().theme(tcode);
        // The theme is rebuilt from the server's seeded theme as JSON text. Gson reads the
        // single-quoted strings and unquoted keys leniently, and the title goes inside single
        // quotes, so a seeded title must hold no single quote.
        RespThemeList.Theme theme = new Gson().fromJson("{id:" + seeded.id + ",title:'" + seeded.title + "',tcode:'"
                + tcode + "',isneedpoint:" + seeded.isneedpoint + "}", RespThemeList.Theme.class);
        Intent intent = new Intent().putExtra("flag", "主题下面的帖子列表").putExtra("theme", theme);
        NoteListActvity notes = Robolectric.buildActivity(NoteListActvity.class, intent).setup().get();
        // The note list loads after a delay, so the clock is advanced before waiting for rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForRows(list(notes), rows);
        return notes;
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Waits until the list shows at least that many rows. */
    private static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Header and footer rows are subtracted, so rows = 0 only requires the adapter to
                // be set, as for an empty theme.
                return list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= rows;
            }
        });
    }

    /** The row of item i as the list shows it (the list's own header comes first). */
    private static View row(ListView list, int i) {
        // Item i maps to child i + headers - first visible; a row that is off screen gives null.
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // Consumes the next intent started from the given activity, so each call must follow the
        // click that started the screen.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps the first row's content: the post and its replies. */
    private NoteComment openFirstNote(NoteListActvity notes) throws Exception {
        row(list(notes), 0).findViewById(R.id.tv_content).performClick();
        final NoteComment comment = open(notes, NoteComment.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail counts as loaded once the first time label inside the list starts
                // with the posted-time prefix.
                return text(comment.findViewById(R.id.pull_refresh_list), R.id.tv_time).startsWith("发表时间：");
            }
        });
        return comment;
    }

    @Test
    public void postANoteAndSeeItFirstInTheTheme() throws Exception {
        int bob = server.store().addUser("bob", "pw", "b@example.com").id;
        Forum.Theme ty = server.forum().theme("theme_ty");
        // An older post is seeded so the new post must appear above it.
        server.forum().add(bob, ty.id, "大家好，初来乍到", 0);
        login("alice");
        NoteListActvity notes = openTheme("theme_ty", 1);
        // The action bar carries the theme's title.
        assertEquals("易友杂谈", notes.getSupportActionBar().getTitle().toString());

        notes.findViewById(R.id.btn_AddNote).performClick();
        // The add screen is started for result, and the request intent is kept so the result can
        // be fed back to the list.
        Intent request = shadowOf(notes).getNextStartedActivityForResult().intent;
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class, request).setup().get();
        EditText content = (EditText) add.findViewById(R.id.et_content);
        content.setText("加油");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // The share menu item submits the post; the short text is refused.
        assertEquals("发布内容太少啦，请多输入点内容后发布吧", ShadowToast.getTextOfLatestToast());

        content.setText("今天天气真好，出去走走");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        waitForToast("发表成功");
        assertTrue(add.isFinishing());
        // Feeds RESULT_OK back to the list screen, after which the list is expected to reload with
        // the new post.
        shadowOf(notes).receiveResult(request, Activity.RESULT_OK, new Intent());
        final ListView list = list(notes);
        // Two rows, newest first, with the new post credited to the logged-in user.
        waitForRows(list, 2);
        assertEquals("今天天气真好，出去走走", text(row(list, 0), R.id.tv_content));
        assertEquals("alice", text(row(list, 0), R.id.tv_author));
        assertEquals("大家好，初来乍到", text(row(list, 1), R.id.tv_content));
    }

    @Test
    public void tappingALinkInAPostOpensItInTheAppsBrowser() throws Exception {
        int bob = server.store().addUser("bob", "pw", "b@example.com").id;
        // The post body holds an HTML link; the screen shows only the link's text.
        server.forum().add(bob, server.forum().theme("theme_ty").id, "推荐<a href=\"http://a.example/read\">这篇文章</a>", 0);
        login("carol");
        NoteComment comment = openFirstNote(openTheme("theme_ty", 1));
        TextView content = (TextView) comment.findViewById(R.id.tv_content);
        assertEquals("推荐这篇文章", content.getText().toString());

        Layout layout = content.getLayout();
        float x = content.getTotalPaddingLeft() + layout.getPrimaryHorizontal(4);
        float y = content.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        // A down and then an up at the same point make a tap on the link.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent web = shadowOf(comment).getNextStartedActivity();
        // The link opens WebActivity2, with the link passed as its url extra.
        assertEquals(WebActivity2.class.getName(), web.getComponent().getClassName());
        assertEquals("http://a.example/read", web.getStringExtra("url"));
    }

    @Test
    public void replyToANoteAndSeeTheReply() throws Exception {
        int bob = server.store().addUser("bob", "pw", "b@example.com").id;
        Forum.Note note = server.forum().add(bob, server.forum().theme("theme_ty").id, "周末去哪里玩好", 0);
        login("carol");
        NoteComment comment = openFirstNote(openTheme("theme_ty", 1));
        // There are no replies yet, so the empty message shows.
        assertEquals(View.VISIBLE, comment.findViewById(R.id.commentNodataMsg).getVisibility());

        comment.findViewById(R.id.btn_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.content)).setText("去爬山吧");
        comment.findViewById(R.id.btn_comment).performClick();
        waitForToast("发表成功");
        final ListView replies = list(comment);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(replies, 0), R.id.tv_content).equals("去爬山吧");
            }
        });
        // The first reply is floor 1, credited to the logged-in user, and stored as a single floor
        // on the note.
        assertEquals("1楼", text(row(replies, 0), R.id.tv_lc));
        assertEquals("carol", text(row(replies, 0), R.id.tv_nickname));
        assertEquals(1, note.floors.size());
    }

    @Test
    public void likeOnceThenCollectAndUncollectUnderMyCollections() throws Exception {
        int bob = server.store().addUser("bob", "pw", "b@example.com").id;
        Forum.Note note = server.forum().add(bob, server.forum().theme("theme_ty").id, "分享一首好听的歌", 0);
        Store.User dave = login("dave");
        ListView notes = list(openTheme("theme_ty", 1));
        View row = row(notes, 0);
        row.findViewById(R.id.llLove).performClick();
        waitForToast("点赞了^_^");
        // One like shows a count of 1.
        assertEquals("超赞 1", text(row, R.id.tv_love));
        notes.invalidateViews(); // the row is drawn again, as when it scrolls back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("超赞 1", text(row(notes, 0), R.id.tv_love));
        row.findViewById(R.id.llLove).performClick();
        assertEquals("您已赞过啦", ShadowToast.getTextOfLatestToast());
        // The second tap is refused, and upUids, a set, holds only the liker.
        assertEquals(Collections.singleton(dave.id), note.upUids);

        row.findViewById(R.id.llCollectionNote).performClick();
        waitForToast("收藏");
        // NoteTabActivity opened for this uid shows the user's own tabs; tab 3 holds the
        // collections.
        NoteTabActivity mine = Robolectric.buildActivity(NoteTabActivity.class,
                new Intent().putExtra("uid", dave.id).putExtra("currentPos", 0)).setup().get();
        ListView collected = tab(mine, 3, 1);
        assertEquals("取消收藏", text(row(collected, 0), R.id.tv_collection));
        row(collected, 0).findViewById(R.id.llCollectionNote).performClick();
        waitForToast("取消收藏");
        // Uncollecting removes the row at once and empties the server's collected set.
        assertEquals(0, collected.getCount() - collected.getHeaderViewsCount() - collected.getFooterViewsCount());
        assertTrue(server.forum().collected(dave.id).isEmpty());
    }

    /** Shows tab i of my posts and waits for its rows. */
    private static ListView tab(NoteTabActivity mine, int i, int rows) throws Exception {
        ((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(i);
        // The page fragments load after a delay, so the clock runs 300 ms before the fragment is
        // looked up by its pager tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment page = mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitForRows(list, rows);
        return list;
    }

    @Test
    public void aRewardPostTakesPointsAndGivesThemToAReply() throws Exception {
        Store.User erin = login("erin");
        // 50 points is less than the 100 offered by default, so posting must be stopped.
        erin.points = 50;
        Forum.Theme bz = server.forum().theme("theme_bz");
        NoteListActvity notes = openTheme("theme_bz", 0);
        notes.findViewById(R.id.btn_AddNote).performClick();
        AddNoteActivity add = open(notes, AddNoteActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("请大师看看我的八字");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // A post in this theme is refused until a birth date is given.
        assertEquals("请输入出生日期", ShadowToast.getTextOfLatestToast());
        // Year 1990, month 5, day 20, hour 8 and false become the prefix checked below,
        // 公历1990年5月20日8时  男.
        add.onDateTimeSet(0, 1990, 5, 20, 8, false);
        add.onOptionsItemSelected(new RoboMenuItem(R.id.share)); // the 100 points offered by default
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        // The insufficient-points dialog is an AlertDialog, and its text sits in the platform's
        // android.R.id.message view.
        assertEquals("当前积分不足，先去这里测算！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        erin.points = 300;
        add.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        waitForToast("发表成功，悬赏100积分");
        // With 300 points the post costs the default 100, leaving 300 - 100 = 200.
        assertEquals(200, erin.points);
        Forum.Note note = server.forum().note(1);
        // The birth line is joined to the text with a <br>.
        assertEquals("公历1990年5月20日8时  男<br>请大师看看我的八字", note.content);

        Store.User master = server.store().addUser("master", "pw", "m@example.com");
        // A reply from another user gives the poster someone to award; the reopened list still
        // shows all 100 points left.
        server.forum().reply(note.id, master.id, "此命格局清奇");
        notes = openTheme("theme_bz", 1);
        assertEquals("余100积分", text(row(list(notes), 0), R.id.tv_points2));
        final NoteComment comment = openFirstNote(notes);
        View reply = row(list(comment), 0);
        // The reply row offers the give-points button to the poster.
        assertEquals("给 分", text(reply, R.id.btn_GivePoints));
        reply.findViewById(R.id.btn_GivePoints).performClick();
        XspointDialog dialog = (XspointDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_point)).setText("30");
        // Giving 30 through XspointDialog moves 30 points to the replier.
        dialog.findViewById(R.id.yes).performClick();
        waitForToast("悬赏积分成功");
        assertEquals(30, master.points);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // as on a device, frames come as time passes
                // The button's text switches to show the awarded amount once the row is redrawn.
                return "分析不错，得30分".equals(text(row(list(comment), 0), R.id.btn_GivePoints));
            }
        });
        // 100 - 30 = 70 left, shown in the detail header and in the list screen opened before it.
        assertEquals("余70积分", ((TextView) comment.findViewById(R.id.tv_points2)).getText().toString());
        assertEquals("余70积分", text(row(list(notes), 0), R.id.tv_points2)); // the list row follows
        // The note stays in the reward theme.
        assertEquals(bz.id, note.tid);
    }

    @Test
    public void myPostsListPostsRewardsRepliesAndCollectionsPageByPage() throws Exception {
        Store.User frank = login("frank");
        int bob = server.store().addUser("bob", "pw", "b@example.com").id;
        int ty = server.forum().theme("theme_ty").id;
        Forum.Note bobs = server.forum().add(bob, ty, "有人一起晨跑吗", 0);
        Forum.Note collected = server.forum().add(bob, ty, "养花心得", 0);
        server.forum().reply(bobs.id, frank.id, "算我一个");
        server.forum().collected(frank.id).add(collected.id);
        // The user has 15 diary posts plus one reward post of 100 points, all newer than the
        // seeded ones; the reward post is added last, so it lists first.
        for (int i = 1; i <= 15; i++) {
            server.forum().add(frank.id, ty, "日记" + i, 0);
        }
        server.forum().add(frank.id, server.forum().theme("theme_sx").id, "帮我看看手相", 100);

        NoteTabActivity mine = Robolectric.buildActivity(NoteTabActivity.class,
                new Intent().putExtra("uid", frank.id).putExtra("currentPos", 0)).setup().get();
        // A page holds 15 of the user's 16 posts.
        ListView posts = tab(mine, 0, 15);
        assertEquals("帮我看看手相", text(row(posts, 0), R.id.tv_content));
        posts.setSelection(posts.getCount() - 1); // the footer loads the next page, 300 ms later
        // idle() runs the scroll's pending work, then idleFor(300) lets the delayed load run.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForRows(posts, 16);
        // The 16th post, at adapter position headers + 15, is the oldest diary entry because the
        // newest comes first.
        assertEquals("日记1", ((TextView) posts.getAdapter().getView(posts.getHeaderViewsCount() + 15, null, posts)
                .findViewById(R.id.tv_content)).getText().toString());

        // Tabs 1 to 3 list the reward posts with their points, the posts the user replied to, and
        // the collected posts.
        assertEquals("100积分", text(row(tab(mine, 1, 1), 0), R.id.tv_points));
        assertEquals("有人一起晨跑吗", text(row(tab(mine, 2, 1), 0), R.id.tv_content));
        assertEquals("养花心得", text(row(tab(mine, 3, 1), 0), R.id.tv_content));
    }
}
