/*
 * Robolectric tests for the "my" tab and the profile screens. A guest logs in, edits the nickname
 * and star sign, then logs out; a gallery picture is uploaded as the head picture; and a lunar
 * leap-month birthday is saved with its sign. shows and finishing build conditions for waitFor,
 * and next builds whatever activity a screen just started, so each screen in the chain opens with
 * the intent the app produced. Results are read back from views, from the server's store and from
 * the application object.
 */
package com.torlevo.five.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.widget.DialogMyDateTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends StandInTest {

    /**
     * The condition passes only when the text matches exactly. The view must be a TextView.
     */
    private static Callable<Boolean> shows(final View root, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) root.findViewById(id)).getText().toString());
            }
        };
    }

    /**
     * A condition that passes once the activity has started finishing, which marks the end of a
     * save or exit.
     */
    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call takes
        // the next one the screen started.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logInEditTheProfileAndLogOut() throws Exception {
        server.store().addUser("ming", "pw", "ming@example.com").nickName = "小明";
        server.store().userByName("ming").points = 25;
        ActivityController<AndActivity> controller = Robolectric.buildActivity(AndActivity.class).setup();
        AndActivity and = controller.get();
        // Tab 3 holds MyMessageFregment. Idling the main looper runs pending work so the fragment
        // is attached before it is looked up by its class-name tag.
        and.mNavigateTabBar.setCurrentSelectedTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        View page = and.getSupportFragmentManager().findFragmentByTag(MyMessageFregment.class.getName()).getView();
        assertEquals("游客", ((TextView) page.findViewById(R.id.username1)).getText().toString());
        assertEquals("未登录", ((TextView) page.findViewById(R.id.points)).getText().toString());

        // The login button belongs to a fragment, so the started intent is read from the host
        // activity.
        page.findViewById(R.id.login).performClick();
        LoginActivity login = next(and, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("ming");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        login.findViewById(R.id.submit).performClick();
        // The tab's existing view is checked, not a rebuilt one, so this wait shows the open page
        // refreshes itself after login.
        waitFor(shows(page, R.id.username1, "小明"));
        assertEquals("25", ((TextView) page.findViewById(R.id.points)).getText().toString());
        // A newly added user follows nobody, hence the count 0.
        assertEquals("关注：0", ((TextView) page.findViewById(R.id.attention)).getText().toString());

        page.findViewById(R.id.btn_userdetail).performClick();
        MyDetailActivity detail = next(and, MyDetailActivity.class);
        // The detail screen loads the profile after it opens, so the nickname has to be waited
        // for.
        waitFor(shows(detail.getWindow().getDecorView(), R.id.nickName, "小明"));
        detail.findViewById(R.id.ll_nickName).performClick();
        ModefyDetailActivity modify = next(detail, ModefyDetailActivity.class);
        ((EditText) modify.findViewById(R.id.et_content)).setText("明哥");
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // After the save finishes, both screens opened earlier pick up the new nickname; the test
        // waits for each of them.
        waitFor(finishing(modify));
        waitFor(shows(detail.getWindow().getDecorView(), R.id.nickName, "明哥"));
        waitFor(shows(page, R.id.username1, "明哥"));

        detail.findViewById(R.id.ll_star2).performClick();
        GridView stars = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.starGridView);
        // The cell at position 3 is built and clicked through the adapter directly. The sign is
        // saved to the server, so the toast is waited for.
        stars.getAdapter().getView(3, null, stars).performClick();
        waitForToast("星座更新成功");
        assertEquals("巨蟹座", ((TextView) detail.findViewById(R.id.star2)).getText().toString());
        assertEquals("巨蟹座", server.store().userByName("ming").star);

        // Exiting finishes the detail screen and resets the login id to 0 at once.
        detail.findViewById(R.id.exit).performClick();
        assertEquals(true, detail.isFinishing());
        assertEquals(0, ZFiveApplication.getInstance().getLoginId(and));
        // The host is paused and resumed before the tab's name is read again, and the guest label
        // is expected after that cycle.
        controller.pause().resume();
        assertEquals("游客", ((TextView) page.findViewById(R.id.username1)).getText().toString());
    }

    /** The profile's head row: a picture from the gallery is uploaded and becomes the user's head. */
    @Test
    public void aPictureFromTheGalleryBecomesTheHead() throws Exception {
        final int id = server.store().addUser("hong", "pw", "h@example.com").id;
        ZFiveApplication.getInstance().loginId = id;
        final MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
        detail.findViewById(R.id.ll_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Gallery).performClick();
        // The request comes from startActivityForResult; its entry is passed back to receiveResult
        // so the answer reaches the same request.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A real 80 by 80 JPEG at quality 90 is written, so the returned uri points at an image
        // file that can be read.
        File photo = File.createTempFile("head", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Answers the pick with RESULT_OK and the file's uri, as a gallery app returns it.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // headPath is checked for being non-empty, so it becomes non-empty once the upload
                // has been stored.
                return !server.store().user(id).headPath.isEmpty();
            }
        });
        final String head = server.store().user(id).headPath;
        // The stored head path begins with the server's base url.
        assertEquals(true, head.startsWith(server.baseUrl()));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The application's head url is updated separately from the store, so it is waited
                // for too.
                return ZFiveApplication.getInstance().getHeadUrl(detail).equals(head);
            }
        });
    }

    /** A lunar leap-month birthday is saved with its star sign, and the birthday row opens the picker again. */
    @Test
    public void aLeapMonthBirthdayIsSavedAndCanBeEditedAgain() throws Exception {
        final int id = server.store().addUser("fang", "pw", "f@example.com").id;
        ZFiveApplication.getInstance().loginId = id;
        MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
        // The picker's callback is called directly, without opening a dialog. The sign is saved to
        // the server, hence the toast wait.
        detail.onDateTimeSet(1, 2025, 6, 1, 12, true); // the picker's answer: 农历 2025 闰六月初一 = 2025-07-25
        waitForToast("星座更新成功");
        // The birthday keeps its lunar form with the leap marker, while the sign follows the solar
        // date.
        assertEquals("农历2025年6闰月1日12时", server.store().user(id).birthday);
        assertEquals("狮子座", server.store().user(id).star);

        detail.findViewById(R.id.ll_brith).performClick();
        assertEquals(true, ShadowDialog.getLatestDialog() instanceof DialogMyDateTimePicker);
    }
}
