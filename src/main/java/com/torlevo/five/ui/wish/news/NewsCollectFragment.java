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
    private static final String ARG_UID = "collect_uid";
    private static final String ARG_TYPE = "collect_type";

    public static NewsCollectFragment newInstance(int uid, String type, boolean loadNow) {
        NewsCollectFragment fragment = new NewsCollectFragment();
        fragment.uid = uid;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt(ARG_UID, uid);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        fragment.loadNow = loadNow;
        return fragment;
    }

    @Override
    protected void request(int page, DisposeDataListener listener) {
        restoreArgs();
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
        restoreArgs();
        return TYPE_TEST.equals(type) ? "还没有收藏心理测试" : "还没有收藏文章";
    }

    private void restoreArgs() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_UID)) {
            uid = args.getInt(ARG_UID);
            type = args.getString(ARG_TYPE);
        }
    }
}
