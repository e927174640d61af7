/*
 * Shows this month as a sign-in grid. The calendar cells are built locally from the current date,
 * then one request returns the days the logged-in user has signed, and those cells are marked.
 * mList is shared by onCreate and the callback: the adapter is first filled with unsigned cells,
 * then given the same list again after marking so the grid redraws with the signs.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespSignList;
import com.torlevo.five.ui.ad.AdSignFragment;
import com.torlevo.five.ui.adapter.SignAdapter;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.ui.dayxj.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到日历：本月每天是否已签到
 */
public class SignActivity extends BaseActivity {
    private SignAdapter mSignAdapter;
    /**
     * Starts empty so the adapter still gets a list when building the calendar fails.
     */
    private List<DateInfo> mList = new ArrayList<DateInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signactivity);
        setToolbar("每日签到");
        int curY = TimeUtils.getCurrentYear();
        int curM = TimeUtils.getCurrentMonth();
        int curD = TimeUtils.getCurrentDay();
        ((TextView) findViewById(R.id.tv_month)).setText(curY + "年" + curM + "月");
        // On an exception the stack trace is printed and mList keeps its empty value, so the grid
        // shows no cells and no day can be marked.
        try {
            mList = TimeUtils.initCalendar(TimeUtils.getFormatDate(curY, curM), curM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSignAdapter = new SignAdapter(this, curY, curM, curD, -1);
        ((GridView) findViewById(R.id.gv_sign)).setAdapter(mSignAdapter);
        mSignAdapter.setList(mList);
        // This runs only on first creation, because after a recreate the fragment manager restores
        // the fragment itself, and adding it again would show a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.adFragment, AdSignFragment.newInstance()).commit();
        }
        SignList(ZFiveApplication.getInstance().getLoginId(this), curY, curM);
    }

    private void SignList(int uid, int year, int month) {
        RequestCenter.newInstance().SignList(this, uid, year, month, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (isFinishing()) {
                    return;
                }
                RespSignList resp = (RespSignList) responseObj;
                if (resp == null || !resp.isResult() || resp.getDataList() == null) {
                    return;
                }
                for (RespSignList.SignDay signDay : resp.getDataList()) {
                    for (DateInfo dateInfo : mList) {
                        // Only cells flagged isThisMonth are compared, so a signed day 5 marks
                        // this month's 5th and no other cell whose date is 5. The nested loops
                        // check every cell for every signed day.
                        if (dateInfo.isThisMonth() && dateInfo.getDate() == signDay.getDay()) {
                            dateInfo.setSign(true);
                        }
                    }
                }
                mSignAdapter.setList(mList);
            }

            @Override
            public void onFailure(Object reasonObj) {
                toast("请检查网络状况是否正常");
            }
        }, RespSignList.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
