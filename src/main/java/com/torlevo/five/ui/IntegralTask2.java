/*
 * Lists the point-earning tasks for the logged-in user, each with its reward and whether it was
 * done today. One request is made in onCreate. Its success callback turns each task into a
 * two-line row and sets a new SimpleAdapter on the list.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赚积分：可以得到积分的任务和今天是否已完成
 */
public class IntegralTask2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listactivity);
        setToolbar("赚积分");
        final ListView lv_data = (ListView) findViewById(R.id.lv_data);
        // Progress is shown until one of the two callbacks hides it.
        showProgress("");
        RequestCenter.newInstance().TYPE_GetTaskaction(this, ZFiveApplication.getInstance().getLoginId(this), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // If the activity is finishing, the callback returns before touching progress or
                // views.
                if (isFinishing()) {
                    return;
                }
                hideProgress();
                RespTask resp = (RespTask) responseObj;
                // A null response, result false or a missing list leaves the list empty with no
                // message. Progress has already been hidden.
                if (resp == null || !resp.isResult() || resp.getDataList() == null) {
                    return;
                }
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (RespTask.Task task : resp.getDataList()) {
                    Map<String, String> row = new HashMap<String, String>();
                    // Example: title "Share" with points 10 gives "Share  +10积分".
                    row.put("title", task.getTitle() + "  +" + task.getPoints() + "积分");
                    // Only state 1 appends the done-today marker. Any other state leaves the
                    // remark unchanged.
                    row.put("remark", task.getRemark() + (task.getState() == 1 ? "（今日已完成）" : ""));
                    rows.add(row);
                }
                // title and remark map to text1 and text2 of the platform two-line layout. A fresh
                // adapter is set on each response.
                lv_data.setAdapter(new SimpleAdapter(IntegralTask2.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"title", "remark"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                // Every failure shows the same fixed network message, whatever the reason object
                // holds.
                toast("网络异常，请检查网络状态");
            }
        }, RespTask.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
