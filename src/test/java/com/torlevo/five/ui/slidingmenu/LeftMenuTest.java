/*
 * Checks the sliding menu's tool grid. tool searches a view tree depth-first for a TextView with
 * the given label and returns its parent cell. openMenu builds the main screen, shows the menu and
 * waits until 老黄历 is present; tap clicks a cell and returns the intent it started.
 * reachThreeKindsOfTool follows one tool of each kind: a direct activity, a NormalFragmentActivity
 * flag and a web page. The tests run it with the server menu and offline with the local menu, and
 * also check the header's login-dependent points button.
 */
package com.torlevo.five.ui.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.IntegralTask2;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.ui.WnlActivity;
import com.torlevo.five.ui.chengguTx.ZChengguFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest extends StandInTest {

    /** The grid cell whose label is the tool's name, or null. */
    static View tool(View v, String name) {
        // A matching label is returned only through its parent. A label whose parent is not a View
        // falls through and yields null.
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString()) && v.getParent() instanceof View) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            // Children are searched in order and the first hit is returned, so when two cells
            // share a label the earlier one in the tree wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tool(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** AndActivity with its menu open once the menu's tools are in place. */
    static AndActivity openMenu() throws Exception {
        final AndActivity and = Robolectric.buildActivity(AndActivity.class).setup().get();
        and.sm.showMenu();
        // The tools appear some time after showMenu, so the wait is on 老黄历 being found, not on the
        // menu being shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tool(and.findViewById(R.id.menu_frame), "老黄历") != null;
            }
        });
        return and;
    }

    /** Taps a tool and returns the screen it starts. */
    private static Intent tap(AndActivity and, String name) {
        // If no cell has this label, tool returns null and this line throws NullPointerException,
        // which fails the test at the tap.
        tool(and.findViewById(R.id.menu_frame), name).performClick();
        // Returns the main screen's next started intent, or null if the tap started nothing.
        return shadowOf(and).getNextStartedActivity();
    }

    /** An activity, a NormalFragmentActivity flag and a linked page, from the given menu. */
    private static void reachThreeKindsOfTool(AndActivity and) {
        Intent almanac = tap(and, "老黄历");
        assertEquals(WnlActivity.class.getName(), almanac.getComponent().getClassName());
        // The almanac intent must carry a time extra; its value is not checked.
        assertNotNull(almanac.getStringExtra("time"));

        Intent bones = tap(and, "称骨算命");
        assertEquals("称骨算命", bones.getStringExtra("flag"));
        NormalFragmentActivity hub = Robolectric.buildActivity(NormalFragmentActivity.class, bones).setup().get();
        // Building the hub from the tapped intent shows which fragment the flag selects.
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ZChengguFragment);

        Intent palm = tap(and, "手相预测");
        assertEquals("手相预测", palm.getStringExtra("title"));
        WebActivity2 web = Robolectric.buildActivity(WebActivity2.class, palm).setup().get();
        // Only the URL prefix is compared, so whatever follows it may vary.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                .startsWith("http://hl.51wnl.com/newpalm.html"));
    }

    @Test
    public void serverMenuReachesEachKindOfTool() throws Exception {
        AndActivity and = openMenu();
        // With a network present, ll_content0 holds the server's tools and is visible.
        assertEquals(View.VISIBLE, and.findViewById(R.id.ll_content0).getVisibility());
        assertNotNull(tool(and.findViewById(R.id.ll_content0), "血型配对"));
        reachThreeKindsOfTool(and);
    }

    @Test
    public void offlineTheMenuFromDataLeftShowsTheSameTools() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the menu uses its local data: ll_content0 is hidden and the
        // tools come from the other sections.
        shadowOf(cm).setActiveNetworkInfo(null);
        AndActivity and = openMenu();
        assertEquals(View.GONE, and.findViewById(R.id.ll_content0).getVisibility());
        assertNotNull(tool(and.findViewById(R.id.ll_content6), "测试专区"));
        reachThreeKindsOfTool(and);
        // The local tools also pass a type extra: 观音灵签 sends gylq, while 星座详解 sends its own label.
        assertEquals("gylq", tap(and, "观音灵签").getStringExtra("type"));
        assertEquals("星座详解", tap(and, "星座详解").getStringExtra("type"));
    }

    @Test
    public void headerShowsTheUserAndTheEarnPointsButtonNeedsALogin() throws Exception {
        AndActivity and = openMenu();
        // While logged out, the points row is hidden and the earn button leads to the login
        // screen.
        assertEquals(View.GONE, and.findViewById(R.id.ll_point).getVisibility());
        and.findViewById(R.id.btn_get).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(and).getNextStartedActivity().getComponent().getClassName());

        ZFiveApplication app = ZFiveApplication.getInstance();
        // Login id, nickname and points are set on the application before a fresh main screen is
        // built, so its header must show those values.
        app.loginId = 3;
        app.setNickName(and, "小明");
        app.setPoint(and, 25);
        and = openMenu();
        assertEquals("小明", ((TextView) and.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("25", ((TextView) and.findViewById(R.id.points)).getText().toString());
        and.findViewById(R.id.btn_get).performClick();
        assertEquals(IntegralTask2.class.getName(), shadowOf(and).getNextStartedActivity().getComponent().getClassName());
    }
}
