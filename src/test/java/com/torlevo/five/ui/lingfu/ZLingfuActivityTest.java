/*
 * Tests ZLingfuActivity, a two-tab ViewPager of charm grids, with a user from the inherited
 * server's store logged in. The first test waits until the tabs' grids hold 6 and 12 charms, then
 * opens the first charm in MagicDetail. It waits for the real picture to replace the placeholder,
 * shows the remark in a dialog, and asks for the charm. The second test checks that the toolbar
 * title follows the tab on screen.
 */
package com.torlevo.five.ui.lingfu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ZLingfuActivityTest extends StandInTest {

    /** The left menu's 开运灵符: both tabs list their charms; a charm shows its picture, its remark, and can be asked for. */
    @Test
    public void listsTheCharmsAndShowsOne() throws Exception {
        ZFiveApplication.getInstance().loginId = server.store().addUser("lin", "pw", "l@example.com").id;
        ZLingfuActivity page = Robolectric.buildActivity(ZLingfuActivity.class).setup().get();
        // The tab fragments are taken from the activity's fragment manager; count treats a tab
        // whose view doesn't exist yet as 0 charms.
        final List<Fragment> tabs = page.getSupportFragmentManager().getFragments();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both grids must be filled before going on: 6 charms in the first tab, 12 in the
                // second.
                return count(tabs.get(0)) == 6 && count(tabs.get(1)) == 12;
            }
        });
        GridView grid = (GridView) tabs.get(0).getView().findViewById(R.id.mGridView);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("招财符", ((TextView) first.findViewById(R.id.mTitle)).getText().toString());

        // The item click records MagicDetail's start Intent, and the detail screen is built from
        // it only after frames are paused.
        grid.performItemClick(first, 0, 0);
        // the halo restarts its spin on every end: frames come only as the clock moves, or Robolectric
        // spins it forever; the clock must move, or a layout's barrier holds Glide's answer back
        ShadowChoreographer.setPaused(true);
        MagicDetail detail = Robolectric.buildActivity(MagicDetail.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Before the picture arrives, the loading label names the charm picked from the list.
        assertEquals("招财符获取中", ((TextView) detail.findViewById(R.id.mLoading)).getText().toString());
        final ImageView picture = (ImageView) detail.findViewById(R.id.mImg);
        Callable<Boolean> pictureShown = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper's clock on by 20 ms and runs what fell due, so
                // the picture load can progress between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // The view holds a GradientDrawable before the load ends, so only some other
                // drawable counts as the picture.
                return picture.getDrawable() != null && !(picture.getDrawable() instanceof GradientDrawable);
            }
        };
        waitFor(pictureShown);
        detail.findViewById(R.id.mlifiContent).performClick();
        // The remark is looked up in the latest dialog, not in the activity's own views.
        TextView remark = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("招财进宝，财源广进。书符后置于钱包或收银处，助正财偏财。", remark.getText().toString());

        // The set view stays hidden until qing_fu is pressed.
        assertEquals(View.GONE, detail.findViewById(R.id.set).getVisibility());
        detail.findViewById(R.id.qing_fu).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.set).getVisibility());
        assertEquals("书符必以诚心诚意、日行一善出之方可灵验，务请切记！", ShadowToast.getTextOfLatestToast());
    }

    /** The toolbar names the tab on screen. */
    @Test
    public void theTitleNamesTheTabShown() {
        ZFiveApplication.getInstance().loginId = server.store().addUser("lin", "pw", "l@example.com").id;
        ZLingfuActivity page = Robolectric.buildActivity(ZLingfuActivity.class).setup().get();
        assertEquals("开运灵符", page.getSupportActionBar().getTitle().toString());
        ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling runs the page-change callback, which is when the title switches to the second
        // tab's name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("十二月生肖护身符", page.getSupportActionBar().getTitle().toString());
    }

    /**
     * Returns 0 while the tab has no view, so the waiting condition can be polled before the tab
     * is created.
     */
    private static int count(Fragment tab) {
        return tab.getView() == null ? 0 : ((GridView) tab.getView().findViewById(R.id.mGridView)).getAdapter().getCount();
    }
}
