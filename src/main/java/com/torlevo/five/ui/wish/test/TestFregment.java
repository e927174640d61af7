/*
 * Shows the paged list of psychological tests in a pull-to-refresh list and opens a test's web
 * page on tap. getData loads page 1 once, either right after the view is created or when the owner
 * calls it. Pulling down reloads page 1, and pulling up requests the page after pageNum. Every
 * response goes through load, which replaces or extends the adapter's list, updates pageNum and
 * turns pull-up off once a page comes back short. Subclasses can change the request and the empty
 * text by overriding request and emptyText.
 */
package com.torlevo.five.ui.wish.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespTestList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * 心理测试列表（GetTestList），点击打开测试网页。
 * loadNow 为 false 时，等到显示给用户（或 getData）时才加载第一页。
 */
public class TestFregment extends BaseFragment {
    /**
     * The page size the code expects from the server; a page with fewer entries is taken as the
     * last one.
     */
    public static final int NUMBERS_PER_PAGE = 10;
    /** 心理测试的类型 */
    public static final String TYPE_TEST = "2";

    private PullToRefreshListView mPullRefreshListView;
    private LinearLayout netError;
    private TextView tv_loading;
    private MyAdapter adapter;
    protected boolean loadNow;
    /**
     * Set before the first request is sent, so repeated getData calls start only one initial load.
     */
    private boolean loaded;
    /**
     * Number of the last page that loaded successfully; it starts at 1 and changes only in
     * onSuccess.
     */
    private int pageNum = 1;

    public static TestFregment newInstance(boolean loadNow) {
        TestFregment fregment = new TestFregment();
        fregment.loadNow = loadNow;
        return fregment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.usernotelistfragment;
    }

    @Override
    protected void initView(View view) {
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        netError = (LinearLayout) view.findViewById(R.id.netError);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        ListView listView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reading through the parent lets the list's own adapter map the position; a row
                // that holds no test gives null and is ignored.
                RespTestList.Test test = (RespTestList.Test) parent.getItemAtPosition(position);
                if (test != null) {
                    Intent intent = new Intent(getActivity(), WebActivity2.class);
                    intent.putExtra("url", test.getUrl());
                    intent.putExtra("title", test.getTitle());
                    startActivity(intent);
                }
            }
        });
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last loaded one, for example page 3 when pageNum is
                // 2.
                load(pageNum + 1);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 在 ViewPager 中：当前页的 getUserVisibleHint() 为 true
        if (loadNow || getUserVisibleHint()) {
            getData();
        }
    }

    /** 还没加载过时加载第一页 */
    public void getData() {
        // A null adapter means initView has not run yet, so no load starts and loaded stays false
        // for a later call.
        if (!loaded && adapter != null) {
            loaded = true;
            showProgress("");
            load(1);
        }
    }

    /** 请求第 page 页 */
    protected void request(int page, DisposeDataListener listener) {
        RequestCenter.newInstance().getTestList(getActivity(), TYPE_TEST, page, listener, RespTestList.class);
    }

    /** 没有内容时的提示 */
    protected String emptyText() {
        return "暂无心理测试";
    }

    private void load(final int page) {
        request(page, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                hideProgress();
                mPullRefreshListView.onRefreshComplete();
                RespTestList resp = (RespTestList) responseObj;
                // A null response shows a parse-error message and an unsuccessful one shows the
                // server's message; in both cases the list is left unchanged.
                if (resp == null || !resp.isResult() || resp.getDataList() == null) {
                    toast(resp == null ? "数据解析错误" : resp.getMsg());
                    return;
                }
                List<RespTestList.Test> tests = resp.getDataList();
                // Page 1 replaces the list, so a pull-down refresh never duplicates rows; any
                // later page is appended.
                if (page == 1) {
                    adapter.tests.clear();
                }
                pageNum = page;
                adapter.tests.addAll(tests);
                adapter.notifyDataSetChanged();
                // With 7 of 10 entries only pull-down stays on; a full page of 10 keeps pull-up on
                // for the next page.
                mPullRefreshListView.setMode(tests.size() < NUMBERS_PER_PAGE
                        ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                boolean empty = adapter.tests.isEmpty();
                // netError serves as the empty-state view and shows only when the list has no rows
                // at all; its text comes from emptyText.
                netError.setVisibility(empty ? View.VISIBLE : View.GONE);
                tv_loading.setText(emptyText());
            }

            @Override
            public void onFailure(Object reasonObj) {
                // pageNum is not changed on failure, so the next pull-up asks for the same page
                // again.
                hideProgress();
                mPullRefreshListView.onRefreshComplete();
                toast("网络异常");
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Holds the tests of all loaded pages in display order; load is the only place that
         * changes it.
         */
        List<RespTestList.Test> tests = new ArrayList<RespTestList.Test>();

        @Override
        public int getCount() {
            return tests.size();
        }

        @Override
        public Object getItem(int position) {
            return tests.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_test, parent, false);
            }
            RespTestList.Test test = tests.get(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(test.getTitle());
            ((TextView) convertView.findViewById(R.id.remark)).setText(test.getRemark());
            return convertView;
        }
    }
}
