/*
 * Shows a grid of items fetched from the server and marks each one the user does not yet own. On
 * each resume it reads the stored, comma-separated list of owned names into fuss and then requests
 * the list for category type. The parsed RespLifuList is handed to DataAdapter, which draws a
 * title, an image and a mZhuguang overlay for each cell. Tapping a cell opens BenmingResult with
 * that cell's Lifu as the "BenmingTxMsg" extra.
 */
package com.torlevo.five.ui.benming;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLifuList;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenmingFragment extends BaseFragment {


    private GridView mGridView;
    View currentView;

    private DataAdapter mDataAdapter;

    /**
     * Last parsed response. The click handler indexes its data list by grid position, and this
     * matches the adapter because getNetData gives the adapter this same list.
     */
    RespLifuList mRespLifuList;

    /**
     * 登录检查
     */
    private int loginId;

    /**
     * Substring match: returns true as soon as any element contains s, and false for an empty
     * array. For example, ["Rat","Ox"] with "Ox" gives true, and so does an element "RatOx".
     */
    public static boolean isHave(String[] images, String s) {
        boolean r = false;
        for (String bil : images) {
            if (bil.indexOf(s) != -1) {
                r = true;
                break;
            }
        }
        return r;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.benmingfragment;
    }

    /**
     * Category value sent as the "type" field of every GetMagicList request made from onResume.
     */
    private int type = 53;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mGridView must already be set when super.onCreateView returns, because the click
        // listener is attached to it right after.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BenmingResult.class);
                // Passes the whole Lifu object, so the detail screen needs no second request to
                // show it.
                intent.putExtra("BenmingTxMsg", (Serializable) mRespLifuList.getDataList().get(position));
                startActivity(intent);
            }
        });
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Owned names from the application store. The field stays null until a stored string
     * containing a comma has been read, and it keeps its previous value when a later string has no
     * comma.
     */
    private String[] fuss;
    @Override
    public void onResume() {
        super.onResume();
        String fu = ZFiveApplication.getInstance().getPayBenming(getActivity());

        // Only a string with at least one comma is split; for example "Rat,Ox" becomes
        // ["Rat","Ox"].
        if (fu.contains(",")) {
            fuss = fu.split(",");
        }

        // Runs on every resume, so a purchase made on the detail screen shows up when the user
        // returns here.
        GetMagicList(type);
    }

    @Override
    protected void initView(View view) {

        mGridView = (GridView) view.findViewById(R.id.mGridView);
        mDataAdapter = new DataAdapter(getActivity());
        mGridView.setAdapter(mDataAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the grid reference once the fragment is destroyed.
        mGridView = null;
    }

    /**
     * Builds {"serviceid":"GetMagicList","dataList":[{"type":"53","uid":"<id>"}]}, with type and
     * uid sent as strings, and sends it with AppClient. The result is passed on to getNetData.
     */
    private void GetMagicList(int type) {
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        JSONObject payload = new JSONObject();
        JSONObject obj = new JSONObject();
        JSONArray arrs = new JSONArray();
        try {
            payload.put("serviceid", "GetMagicList");
            obj.put("type", "" + type);
            obj.put("uid", "" + loginId);
            arrs.put(0, obj);
            payload.put("dataList", arrs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/reportsCatacory/GetMagicList.action?", payload, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress indicator shown here is hidden on both success and failure.
                showProgress("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgress();
                if (responseInfo != null) {
                    try {
                        LogUtil.e("responseInfo", responseInfo.result);
                        getNetData(responseInfo.result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the grid keeps its earlier data and only a toast is shown.
                toast("网络异常，请检查网络状态");
                hideProgress();
            }
        }, null);
    }

    /**
     * Parses the body into RespLifuList and replaces the adapter's list with it.
     */
    private void getNetData(String result) {
        try {
            mRespLifuList = HttpJsonAdapter.getInstance().get(result, RespLifuList.class);
            // A null body or null list leaves the grid as it was, although mRespLifuList has
            // already been overwritten.
            if (mRespLifuList == null || mRespLifuList.getDataList() == null) {
                return;
            }
            // 更新数据
            mDataAdapter.setmDatas(mRespLifuList.getDataList());
            mDataAdapter.notifyDataSetChanged();
        } catch (BizException bizE) {
            // A business error from the parser is only logged.
            Log.v("BizException", bizE.getMessage());
        }



    }

    /**
     * Renders each Lifu as a grid cell. The overlay visibility depends on the enclosing fragment's
     * fuss, so the adapter must be refreshed after fuss changes.
     */
    class DataAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;
        private Activity mActivity;
        private ArrayList<RespLifuList.Lifu> mDatas;

        public DataAdapter(Activity activity) {
            mActivity = activity;
            mLayoutInflater = LayoutInflater.from(activity);
        }

        public ArrayList<RespLifuList.Lifu> getmDatas() {
            return mDatas;
        }

        /**
         * Keeps a reference to the list rather than a copy, and redraws the grid.
         */
        public void setmDatas(ArrayList<RespLifuList.Lifu> mDatas) {
            this.mDatas = mDatas;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 before the first successful response, so the grid starts empty.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Has no null guard; it is only valid once a list has been set.
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled views, but looks up the child views again on every call.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.benming_grid_item, parent, false);
            }

            TextView mTitle = (TextView) convertView.findViewById(R.id.mTitle);
            ImageView mZhuguang = (ImageView) convertView.findViewById(R.id.mZhuguang);
            ImageView mImg = (ImageView) convertView.findViewById(R.id.img_bmf);

            RespLifuList.Lifu lifu = mDatas.get(position);
            String url = lifu.getPicUrl();
            String title = lifu.getTitle();
            mTitle.setText(title);

            BitmapHelp.loadingPic(BenmingFragment.this, url, mImg);

            /**
             * 是否有数组
             */
            if (fuss != null) {
                boolean fus = isHave(fuss, title);
                // The overlay shows when the title matches no owned name and the server's isBuy is
                // null or "0". For example, title "Ox" with fuss ["Rat"] and isBuy "0" shows it,
                // while fuss ["Ox"] hides it.
                if (!fus && (lifu.getIsBuy() == null || lifu.getIsBuy().equals("0"))) {
                    mZhuguang.setVisibility(View.VISIBLE);
                } else {
                    mZhuguang.setVisibility(View.GONE);
                }
            } else {
                // Without a local list, only the server's isBuy flag decides.
                if (lifu.getIsBuy() == null || lifu.getIsBuy().equals("0")) {
                    mZhuguang.setVisibility(View.VISIBLE);
                } else {
                    mZhuguang.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

}
