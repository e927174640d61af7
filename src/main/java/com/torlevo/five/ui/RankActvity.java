/*
 * Loads the points ranking with one request and shows it as a two-line list, with one row per
 * returned user in the order the server sends them. A progress indicator is shown before the
 * request and hidden in both callbacks. A failed call shows a toast, while a reply with no result
 * or no list leaves the list empty.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分排行
 */
public class RankActvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listactivity);
        setToolbar("排行");
        final ListView lv_data = (ListView) findViewById(R.id.lv_data);
        showProgress("");
        RequestCenter.newInstance().TYPE_RankList(this, "http://203.0.113.10/YQKJ/reportsCatacory/RankList.action?", "RankList", new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // If the screen is already closing, the callback returns before touching any view,
                // and the progress indicator is not hidden.
                if (isFinishing()) {
                    return;
                }
                hideProgress();
                // The cast relies on the reply being a RespLogin, the same class passed as the
                // last argument of the request.
                RespLogin resp = (RespLogin) responseObj;
                if (resp == null || !resp.isResult() || resp.getDataList() == null) {
                    return;
                }
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (RespLogin.LoginBean user : resp.getDataList()) {
                    Map<String, String> row = new HashMap<String, String>();
                    // Rank numbers come from the row count taken before the add, so the first user
                    // gets "1. " and the third gets "3. ".
                    row.put("name", (rows.size() + 1) + ". " + user.getNickName());
                    row.put("points", user.getPoints() + "积分");
                    rows.add(row);
                }
                lv_data.setAdapter(new SimpleAdapter(RankActvity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"name", "points"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                toast("网络异常，请检查网络状态");
            }
        }, RespLogin.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
