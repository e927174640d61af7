/*
 * Shows a short list of psychological tests on the home page and opens a test's web page on tap.
 * The root view stays hidden until getData succeeds with at least one test. Then the first
 * HOME_COUNT entries are copied into mTests, the adapter redraws and the card becomes visible.
 * getData runs from onCreateView when loadNow is set; otherwise the owner has to call it.
 */
package com.torlevo.five.ui.wish.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespTestList;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;

/**
 * 首页的心理测试卡片：测试列表（GetTestList）第一页的前几条，点击打开测试网页。
 * loadNow 为 true 时视图建好就加载，否则等 getData()
 */
public class HomeTestFregment extends BaseFragment {
    /** 心理测试的类型 */
    private static final String TYPE_TEST = "2";
    /** 首页显示的条数 */
    private static final int HOME_COUNT = 4;

    private View mRootView;
    private MyListView lv_test;
    /**
     * Holds at most HOME_COUNT tests; both the adapter and the click handler read rows from it by
     * position.
     */
    private ArrayList<RespTestList.Test> mTests = new ArrayList<RespTestList.Test>();
    private TestAdapter mAdapter;
    /**
     * Set only through newInstance; it is a plain field, not a fragment argument.
     */
    private boolean loadNow;

    public static HomeTestFregment newInstance(boolean loadNow) {
        HomeTestFregment fregment = new HomeTestFregment();
        fregment.loadNow = loadNow;
        return fregment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_hometest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Hidden first so an empty card never shows.
        mRootView.setVisibility(View.GONE);
        if (loadNow) {
            getData();
        }
        return mRootView;
    }

    @Override
    protected void initView(View view) {
        lv_test = (MyListView) view.findViewById(R.id.lv_test);
        mAdapter = new TestAdapter();
        lv_test.setAdapter(mAdapter);
        lv_test.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RespTestList.Test test = mTests.get(position);
                Intent intent = new Intent(getActivity(), WebActivity2.class);
                intent.putExtra("url", test.getUrl());
                intent.putExtra("title", test.getTitle());
                startActivity(intent);
            }
        });
    }

    public void getData() {
        // Always requests page 1 of the tests of type TYPE_TEST; only its first HOME_COUNT entries
        // are used.
        RequestCenter.newInstance().getTestList(getActivity(), TYPE_TEST, 1, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Skips the update when the fragment has no activity or the activity is finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                RespTestList resp = (RespTestList) responseObj;
                // An unsuccessful or empty response leaves mTests and the visibility as they were.
                if (resp.isResult() && resp.getDataList() != null && resp.getDataList().size() > 0) {
                    mTests.clear();
                    // Copies at most HOME_COUNT entries: 10 returned tests give 4 rows, 2 give 2.
                    for (int i = 0; i < resp.getDataList().size() && i < HOME_COUNT; i++) {
                        mTests.add(resp.getDataList().get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                    mRootView.setVisibility(View.VISIBLE);
                }
            }

            // Failures change nothing, so a card that was never shown stays hidden.
            @Override
            public void onFailure(Object reasonObj) {
            }
        }, RespTestList.class);
    }

    class TestAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTests.size();
        }

        @Override
        public Object getItem(int position) {
            return mTests.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates with the parent but without attaching, so the row's layout parameters
                // come from list_item_hometest.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_hometest, parent, false);
            }
            RespTestList.Test test = mTests.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(test.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_remark)).setText(test.getRemark());
            return convertView;
        }
    }
}
