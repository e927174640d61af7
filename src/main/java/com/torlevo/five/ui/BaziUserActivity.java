/*
 * Shows the records the logged-in user has opened in the fortune center, loaded from the server by
 * login id. Tapping a row reopens CoreActivity with cflag "record" and that record. Each row's
 * delete button sends a delete request for the record's id, and on reported success reloads the
 * whole list. mDatas is the one list shared by the adapter, the click handler and both request
 * callbacks. It is only changed in place, clear then addAll, so the adapter keeps seeing the same
 * object.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespSmRecode;
import com.torlevo.five.ui.zysm.CoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 八字记录：登录用户在命理中心看过的人，点一项重新打开命理中心，可删除
 */
public class BaziUserActivity extends BaseActivity {
    /**
     * Backing list for DataAdapter and the click handler. After any change,
     * mAdapter.notifyDataSetChanged must be called so the rows match it.
     */
    private List<RespSmRecode.SmRecode> mDatas = new ArrayList<RespSmRecode.SmRecode>();
    private DataAdapter mAdapter;
    private TextView tv_empty;
    /**
     * Read once in onCreate. getData and delete both reuse it.
     */
    private int loginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baziuser);
        setToolbar("八字记录");
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ListView lv_data = (ListView) findViewById(R.id.lv_data);
        mAdapter = new DataAdapter();
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(BaziUserActivity.this, CoreActivity.class);
                intent.putExtra("cflag", "record");
                // The record object itself goes into the Intent, so RespSmRecode.SmRecode must be
                // Serializable or Parcelable for this putExtra overload to compile.
                intent.putExtra("baziUser", mDatas.get(position));
                startActivity(intent);
            }
        });
        loginId = ZFiveApplication.getInstance().getLoginId(this);
        // Runs after the adapter and listener are set up, because the success callback notifies
        // mAdapter and shows or hides tv_empty.
        getData();
    }

    /** 读取记录 */
    private void getData() {
        showProgress("加载中..");
        RequestCenter.newInstance().GetSmRecode(this, loginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                hideProgress();
                RespSmRecode resp = (RespSmRecode) responseObj;
                // Clearing happens before the result check. A response with result false or a null
                // list therefore empties the screen and shows tv_empty, rather than leaving old
                // rows.
                mDatas.clear();
                if (resp.isResult() && resp.getDataList() != null) {
                    mDatas.addAll(resp.getDataList());
                }
                mAdapter.notifyDataSetChanged();
                tv_empty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                // The failure object's toString is shown as the message.
                toast(reasonObj.toString());
            }
        }, RespSmRecode.class);
    }

    /** 删除一条记录 */
    private void delete(final RespSmRecode.SmRecode recode) {
        // The id is sent as a string built by concatenation; for example, id 42 becomes "42".
        RequestCenter.newInstance().DelSmRecord(this, loginId, "" + recode.getId(), 0, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseRespBean resp = (BaseRespBean) responseObj;
                // The server message is shown in both cases. Only a successful delete calls
                // getData, which shows progress again and rebuilds mDatas from the server instead
                // of removing the row locally.
                toast(resp.getMsg());
                if (resp.isResult()) {
                    getData();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                toast(reasonObj.toString());
            }
        }, BaseRespBean.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads mDatas directly on every call, so row count and content always follow the activity's
     * list.
     */
    class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; records have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled view is offered. A recycled view is rebound below
                // with this position's record.
                convertView = LayoutInflater.from(BaziUserActivity.this).inflate(R.layout.list_baziuser_item, parent, false);
            }
            final RespSmRecode.SmRecode recode = mDatas.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(recode.getName() + "  " + recode.getSex());
            ((TextView) convertView.findViewById(R.id.tv_birthday)).setText(recode.getBirthday());
            // The listener is replaced on every bind. A recycled row therefore deletes the record
            // now at its position, not the one it first showed.
            convertView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(recode);
                }
            });
            return convertView;
        }
    }
}
