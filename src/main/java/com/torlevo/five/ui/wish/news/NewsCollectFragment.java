/*
 * Lists the user's saved articles or psychological tests by supplying a request and an empty-state
 * text to TestFregment, which calls request with the page and its own listener. The request asks
 * MyCollectionNew for one page, filtered by uid and type, and the reply is parsed as RespTestList.
 */
package com.torlevo.five.ui.wish.news;

import android.os.Bundle;

import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataHandle;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.CommonRequest;
import com.torlevo.five.httpcore.okhttp.response.CommonJsonCallback;
import com.torlevo.five.model.resp.RespTestList;
import com.torlevo.five.ui.wish.test.TestFregment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户收藏的文章（type ""）或心理测试（type "2"），由 CollectionNew 收藏，MyCollectionNew 列出
 */
public class NewsCollectFragment extends TestFregment {
    private int uid;
    private String type;

    /**
     * uid and type go both into fields and into the arguments, so onCreate can restore them after
     * recreation; loadNow is a TestFregment field.
     */
    public static NewsCollectFragment newInstance(int uid, String type, boolean loadNow) {
        NewsCollectFragment fragment = new NewsCollectFragment();
        fragment.uid = uid;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("type", type);
        fragment.setArguments(args);
        fragment.loadNow = loadNow;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
            type = getArguments().getString("type");
        }
    }

    @Override
    protected void request(int page, DisposeDataListener listener) {
        // Body layout: serviceid, pageSize and pageNum sit at the top level, and uid and type sit
        // in the single object inside dataList.
        JSONObject jo = new JSONObject();
        JSONObject job = new JSONObject();
        JSONArray data = new JSONArray();
        try {
            jo.put("serviceid", "MyCollectionNew");
            jo.put("pageSize", NUMBERS_PER_PAGE);
            jo.put("pageNum", page);
            job.put("uid", uid);
            job.put("type", type);
            data.put(0, job);
            jo.put("dataList", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(getActivity(), "http://203.0.113.10/YQKJ/News/MyCollectionNew.action?", jo),
                new CommonJsonCallback(new DisposeDataHandle(listener, RespTestList.class)));
    }

    @Override
    protected String emptyText() {
        // Only a type equal to TYPE_TEST gets the test wording; any other type, including "", gets
        // the article wording.
        return TYPE_TEST.equals(type) ? "还没有收藏心理测试" : "还没有收藏文章";
    }
}
