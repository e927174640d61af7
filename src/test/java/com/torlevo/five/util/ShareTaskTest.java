/*
 * Checks two share paths on a device where neither WeChat nor QQ is installed: the share row of
 * CoreResult and the share grid in AboutActivity's dialog. runTasksInPlace makes AsyncTask work
 * run on the calling thread. In the first test each click is also followed by idling the main
 * looper, so any started Intent or toast is recorded before the assertions read it.
 */
package com.torlevo.five.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.BaziChartTest;
import com.torlevo.five.ui.AboutActivity;
import com.torlevo.five.ui.zysm.CoreResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class ShareTaskTest {

    @Before
    public void runTasksInPlace() {
        // Replaces the AsyncTask executor with one that runs each task at once on the calling
        // thread. It is set before each test, so it is in place before any screen is built.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /** A result screen's share row: more apps opens the chooser; WeChat and QQ are not installed here. */
    @Test
    public void shareFromAResultScreenWithoutWeChatOrQQ() {
        CoreResult result = Robolectric.buildActivity(CoreResult.class, BaziChartTest.birth()).setup().get();
        // The expected share text is read from the application after setup.
        String text = ZFiveApplication.getInstance().shareStr;
        result.findViewById(R.id.rl_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("周易算命", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send Intent, whose text must be the application's shareStr.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // as on a phone without these apps, starting one fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        result.findViewById(R.id.rl_pyq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once activity checks are on, the rl_pyq click records no started activity.
        assertNull(shadowOf(result).getNextStartedActivity());
        result.findViewById(R.id.rl_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    /** The share grid of the settings screen says WeChat and QQ are missing and copies the text. */
    @Test
    public void shareGridReportsMissingWeChatAndCopies() {
        AboutActivity settings = Robolectric.buildActivity(AboutActivity.class).setup().get();
        settings.findViewById(R.id.tv_share).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.shareApp);
        // populateItems creates the item views, so performItemClick has views at positions 1, 2
        // and 5.
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(1);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        shadowOf(grid).performItemClick(2);
        assertEquals("您还未安装QQ", ShadowToast.getTextOfLatestToast());
        shadowOf(grid).performItemClick(5);
        assertEquals("复制成功,前去分享吧", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // Position 5 copies shareStr itself to the clipboard.
        assertEquals(ZFiveApplication.getInstance().shareStr, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
