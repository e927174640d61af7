/*
 * Shows the user's point balances at the top and a one-page ViewPager with the exchange fragment
 * below. The four balance views are passed straight to AppClient.GetPint along with the stored
 * login id. The exchange fragment gets the point value read from stored app state when the
 * activity is created.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;

/**
 * 积分兑换：上方是我的积分，下方是可兑换的商品
 */
public class IntegralTabExchange extends BaseActivity {
    /**
     * Static fields holding this activity's four balance views. They are assigned in onCreate
     * before being handed to GetPint.
     */
    public static TextView allPoints;
    public static TextView points;
    public static TextView goldCoin;
    public static TextView lockPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integraltab);
        setToolbar("积分兑换");
        allPoints = (TextView) findViewById(R.id.allPoints);
        points = (TextView) findViewById(R.id.points);
        goldCoin = (TextView) findViewById(R.id.goldCoin);
        lockPoint = (TextView) findViewById(R.id.lockPoint);
        int loginId = ZFiveApplication.getInstance().getLoginId(this);
        AppClient.getInstance().GetPint(this, null, loginId, allPoints, points, goldCoin, lockPoint);

        // Read once, before the pager exists, and passed to the fragment as its argument. The
        // fragment sees the stored value at creation time.
        final int point = ZFiveApplication.getInstance().getPoint(this);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IntegralExchangeFragment.newInstance(point);
            }

            @Override
            public int getCount() {
                // Exactly one page, so getItem is only asked for position 0.
                return 1;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
