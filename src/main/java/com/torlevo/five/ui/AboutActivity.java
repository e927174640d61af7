/*
 * Settings screen that shows the app's version and offers an update check and a share dialog. The
 * update check sends a GET request and shows a progress indicator while it waits. On success it
 * compares the first entry of the returned list with the local version code, and hands that entry
 * and mHandler to DownLoadUtilNew.Update when the server's code is higher.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataHandle;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.CommonRequest;
import com.torlevo.five.httpcore.okhttp.response.CommonJsonCallback;
import com.torlevo.five.model.resp.AppVersionBean;
import com.torlevo.five.util.DownLoadUtilNew;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.widget.DialogNewShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置（我的页面的“设置”）：当前版本、检查更新、推荐给好友
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built with the activity on the main thread and passed to DownLoadUtilNew.Update.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setToolbar("设置");
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // The label shows the value from FunctionUtil.getVerCode, the same number the update check
        // compares against.
        tv_version.setText(getString(R.string.app_name) + " 版本号：" + FunctionUtil.getVerCode(this));
        findViewById(R.id.tv_update).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_update) {
            checkVersion();
        } else if (id == R.id.tv_share) {
            new DialogNewShare(this, ZFiveApplication.getInstance().shareStr, null,
                    ZFiveApplication.getInstance().APKURL, null).show();
        }
    }

    /** 检查更新：服务器上的版本号比本机新时提示下载 */
    private void checkVersion() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("serviceid", "GetAppVersion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgress("");
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(this,
                "http://203.0.113.10/YQKJ/reportsCatacory/GetAppVersion.action?", jo),
                new CommonJsonCallback(new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // A response that arrives after the activity began finishing is dropped,
                        // so no dialog or toast appears on a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        hideProgress();
                        AppVersionBean bean = (AppVersionBean) responseObj;
                        // The result flag, a non-null non-empty list and a strictly greater code
                        // are all required. Server 12 against local 11 starts the update; 11
                        // against 11, a false result or an empty list show the up-to-date toast.
                        if (bean.isResult() && bean.getDataList() != null && bean.getDataList().size() > 0
                                && bean.getDataList().get(0).getVersionCode() > FunctionUtil.getVerCode(AboutActivity.this)) {
                            DownLoadUtilNew.Update(AboutActivity.this, mHandler, bean.getDataList().get(0));
                        } else {
                            toast("已是最新版本");
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        hideProgress();
                        // The failure object's toString text is shown as is.
                        toast(reasonObj.toString());
                    }
                }, AppVersionBean.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the screen but still passes the item on to the base class.
        return super.onOptionsItemSelected(item);
    }
}
