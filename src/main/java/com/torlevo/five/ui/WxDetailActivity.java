/*
 * Shows one five-element topic for the user. onCreate reads the topic, name, sex and element from
 * the Intent and fills the header. loadData then asks the server for that element's content under
 * the topic's type. The reply's list is searched for the entry whose title matches the opened
 * topic, and that entry's HTML goes into the content view.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespWxType;
import com.torlevo.five.util.ShareTask;

/**
 * 五行专题详情：命理中心的在线专题（extra wxType），按命主的五行取该专题的内容（WnlWx）。
 * “五行命格”类（type "0"）看日主五行（extra rwx），“喜用神”类（type "2"）看喜用神（extra xys）。
 */
public class WxDetailActivity extends BaseActivity {
    private LinearLayout ll_content;
    private TextView tv_title, tv_content;
    private RespWxType.WxType mWxType;
    private String mWx;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.share) {
            new ShareTask(this, ZFiveApplication.getInstance().shareStr, ll_content).execute("");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxdetail);
        // The topic extra is required: its title names the toolbar and its type decides which
        // element extra is read.
        mWxType = (RespWxType.WxType) getIntent().getSerializableExtra("wxType");
        setToolbar(mWxType.getTitle());
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Example: type "2" reads extra xys and shows "您的喜用神为：" before it; any other type reads
        // rwx and appends "命人".
        boolean xiyong = "2".equals(mWxType.getType());
        mWx = getIntent().getStringExtra(xiyong ? "xys" : "rwx");
        tv_title.setText(getIntent().getStringExtra("mName") + "  " + getIntent().getStringExtra("mSex") + "\n"
                + (xiyong ? "您的喜用神为：" : "五行命格：您是") + mWx + (xiyong ? "" : "命人"));
        loadData();
    }

    private void loadData() {
        showProgress("");
        RequestCenter.newInstance().WnlWx(this, mWx, mWxType.getType(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // A reply that arrives after the activity is closing is dropped, so no view or
                // toast is touched.
                if (isFinishing()) {
                    return;
                }
                hideProgress();
                RespWxType resp = (RespWxType) responseObj;
                // A null reply means parsing failed; otherwise the server's own message is shown.
                if (resp == null || !resp.isResult() || resp.getDataList() == null) {
                    toast(resp == null ? "数据解析错误" : resp.getMsg());
                    return;
                }
                // Every entry with a matching title is written, so the last match wins; with no
                // match the content view keeps its layout text.
                for (RespWxType.WxType topic : resp.getDataList()) {
                    if (topic.getTitle().equals(mWxType.getTitle())) {
                        tv_content.setText(Html.fromHtml(topic.getContent()));
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                toast("施主，您的网没了");
            }
        }, RespWxType.class);
    }
}
