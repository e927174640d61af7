/*
 * Loads the video categories from the server and lists their titles; tapping one opens
 * VideoActivity with that category. mTypes and mAdapter are kept parallel: a reply replaces mTypes
 * and rebuilds the adapter from it in the same order, so list position i always refers to
 * mTypes.get(i). The request starts in onViewCreated, after the superclass setup.
 */
package com.torlevo.five.ui.wish.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespVideoType;
import com.torlevo.five.model.resp.RespVideoType.VideoType;
import com.torlevo.five.ui.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频分类：点一个分类打开它的专辑（VideoActivity）
 */
public class VideoTypeFragment extends BaseFragment {

    private ListView listView;
    private ArrayAdapter<String> mAdapter;
    /**
     * Starts out empty; while no rows are shown, no click can index into it.
     */
    private ArrayList<VideoType> mTypes = new ArrayList<VideoType>();

    public static VideoTypeFragment newInstance() {
        return new VideoTypeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.simplelistfragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated so that the request starts only once the view exists.
        getVideoType();
    }

    @Override
    protected void initView(View mRootView) {
        listView = (ListView) mRootView.findViewById(R.id.listView);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position maps straight into mTypes because the adapter holds exactly one
                // title per entry, in the same order.
                intent.putExtra("videoType", mTypes.get(position));
                intent.setClass(getActivity(), VideoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取视频分类
     */
    private void getVideoType() {
        // The request body is a JSON object that names the service; "serviceid" is the only field
        // sent.
        JSONObject json = new JSONObject();
        try {
            json.put("serviceid", "getVideoType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/News/getVideoType.action", json,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Drops the reply if the fragment's activity is gone or finishing, or if
                        // the response is missing, so no toast is shown and the adapter is not
                        // changed.
                        if (getActivity() == null || getActivity().isFinishing() || responseInfo == null) {
                            return;
                        }
                        try {
                            RespVideoType resp = HttpJsonAdapter.getInstance().get(responseInfo.result, RespVideoType.class);
                            if (resp == null) {
                                toast("数据解析错误");
                            } else if (!resp.isResult()) {
                                toast(resp.getMsg());
                            } else {
                                // mTypes is replaced first and the adapter is then refilled from
                                // it, which keeps the two aligned. For example, three returned
                                // types give three rows, and tapping the second row sends
                                // mTypes.get(1).
                                mTypes = resp.getDataList();
                                mAdapter.clear();
                                for (VideoType type : mTypes) {
                                    mAdapter.add(type.getTitle());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or filling is printed and swallowed, and
                            // no message reaches the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure only shows a toast and leaves the current list
                        // unchanged.
                        toast("施主，您的网没了");
                    }
                }, null);
    }
}
