/*
 * Robolectric tests for the home page's star-sign card, with each test hosting a new
 * DayFragment2Home in a bare FragmentActivity. One test reads the labels of the four links. The
 * other test drives the card through loadData, the sign-picker dialog and a link tap. It checks
 * the texts, the sign the application keeps and the intent that gets started. closeScreen tears
 * down the controller held in screen after every test, so each test must assign screen before
 * anything can fail.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.starlove.StarFeatureActivity;
import com.torlevo.five.util.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeStarCardTest extends StandInTest {

    /**
     * Assigned inside each test's first statement; closeScreen dereferences it, so a test that
     * never sets it would fail in teardown.
     */
    private ActivityController<FragmentActivity> screen;

    /** The pages unregister from EventBus when their screen is destroyed. */
    @After
    public void closeScreen() {
        // The calls follow the lifecycle order, so the fragment gets its pause and stop callbacks
        // before destroy.
        screen.pause().stop().destroy();
    }

    @Test
    public void theLinksNameWhatTheyOpen() {
        // The assignment inside the expression stores the controller for closeScreen before the
        // fragment is even added.
        FragmentActivity activity = (screen = Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        // commitNow attaches the fragment synchronously, so its views can be found right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DayFragment2Home.newInstance(TimeUtil.GetNowDate())).commitNow();
        String labels = "";
        // Each link container's first child is read as its label. Every label gets a trailing
        // space, which is why the expected string ends with one.
        for (int id : new int[]{R.id.ll_more, R.id.ll_more1, R.id.ll_more2, R.id.ll_more3}) {
            labels += ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getText() + " ";
        }
        assertEquals("星座每日运势 深度剖析 星座男女 星座配对 ", labels);
    }

    @Test
    public void theCardShowsTodayAndDialogStarChangesTheSign() throws Exception {
        // 首页（ZMainFragment）把星座卡片放进页面后调用 loadData()
        final FragmentActivity activity = (screen = Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        // The card gets today's date, and the validity line checked later is built from the same
        // date.
        final DayFragment2Home card = DayFragment2Home.newInstance(TimeUtil.GetNowDate());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        card.loadData();
        // Moving the paused main looper on by 300 ms runs work posted with a delay. The condition
        // then passes once the full text starts with the sign shown before any choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final TextView all = (TextView) activity.findViewById(R.id.tv_all);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return all.getText().toString().startsWith("天蝎座");
            }
        });
        // The title and validity lines are checked only after the full text has loaded, so they
        // reflect the loaded state.
        assertEquals("天蝎座今日运势", ((TextView) activity.findViewById(R.id.tv_star)).getText().toString());
        assertEquals("有效期至：" + TimeUtil.GetNowDate(), ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        // Tapping the sign row opens the picker dialog. The grid's adapter is asked for position 3
        // directly instead of scrolling to it.
        activity.findViewById(R.id.ll_star).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.starGridView);
        TextView cancer = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.star_xx_tv);
        assertEquals("巨蟹座", cancer.getText().toString());
        ((android.view.View) cancer.getParent()).performClick();
        assertEquals("巨蟹座今日运势", ((TextView) activity.findViewById(R.id.tv_star)).getText().toString());
        // The chosen sign is kept by the application object and read back for this activity.
        assertEquals("巨蟹座", ZFiveApplication.getInstance().getStar(activity));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return all.getText().toString().startsWith("巨蟹座");
            }
        });

        // The third extra link opens StarFeatureActivity and passes its own label as the "type"
        // extra.
        activity.findViewById(R.id.ll_more2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StarFeatureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("星座男女", next.getStringExtra("type"));
    }
}
