/*
 * Installs one app market package in the shadow package manager and shows the rating dialog for a
 * test server user. Choosing the listed market must start a market details Intent for this app,
 * aimed at that package. It must also close the dialog, give the user 5 points and set the
 * good-comment value to 0.
 */
package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.StandInTest;
import com.torlevo.five.ZFiveApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DialogMarketTest extends StandInTest {

    /** An installed market is offered; rating the app there earns 5 points once. */
    @Test
    public void ratingInAnInstalledMarketEarnsPoints() throws Exception {
        final int id = server.store().addUser("lan", "pw", "l@example.com").id;
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the package name and a non-localized label are set; the label is what the grid
        // shows.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.tencent.android.qqdownloader";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        market.applicationInfo.nonLocalizedLabel = "应用宝";
        shadowOf(host.getPackageManager()).installPackage(market);

        final DialogMarket dialog = new DialogMarket(host, id);
        dialog.show();
        final GridView grid = (GridView) dialog.findViewById(R.id.gv_market);
        // The list of markets fills after show, so poll until the adapter holds the one installed
        // package.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 1;
            }
        });
        shadowOf(grid).populateItems();
        assertEquals("应用宝", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        shadowOf(grid).performItemClick(0);
        Intent rate = shadowOf(host).getNextStartedActivity();
        assertEquals("market://details?id=com.torlevo.five", rate.getDataString());
        // The Intent is aimed at the chosen market package rather than left for the system to
        // resolve.
        assertEquals(market.packageName, rate.getPackage());
        // The dialog closes after the click, so poll for that before checking the points.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals(5, server.store().user(id).points);
        assertEquals("0", ZFiveApplication.getInstance().getGoodComment(host));
    }
}
