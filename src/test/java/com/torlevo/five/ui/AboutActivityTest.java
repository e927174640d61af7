/*
 * Walks the update check end to end. A click on tv_update is followed by a wait for the update
 * alert, whose title must be the soft_update_title string. Its positive button starts the
 * download, and the test then waits for the ACTION_VIEW install intent. The file that intent
 * points to is checked by name and size.
 */
package com.torlevo.five.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends StandInTest {

    /** 检查更新: the server has version 2 (this is 1), so the update is offered, downloaded and installed. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // Storage is set to mounted before the activity is built, so the download sees that state
        // from the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final AboutActivity settings = Robolectric.buildActivity(AboutActivity.class).setup().get();
        settings.findViewById(R.id.tv_update).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The alert is shown after the server replies, so the test waits for it instead of
                // reading it at once.
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.soft_update_title), shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The anonymous Callable can only capture final locals; the one-slot array lets it pass
        // the found intent back.
        final Intent[] install = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the intent is kept on
                // the first non-null result.
                install[0] = shadowOf(settings).getNextStartedActivity();
                return install[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("socool_jujia.apk", apk.getName());
        // The file must hold the whole body the server sent, 64 × 1024 = 65,536 bytes.
        assertEquals(64 * 1024, apk.length());
    }
}
