/*
 * Shows the forum's theme list in a pull-to-refresh list and opens a theme's posts when one is
 * tapped. initView builds the adapter and wires the click and refresh listeners, then makes the
 * first loadData call. Each later pull-down calls loadData again. loadData always asks
 * RequestCenter for page 1 and, on a valid reply, replaces the whole adapter content, so the list
 * never grows page by page.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;

/**
 * 论坛主题列表（GetThemeList），点击进入该主题的帖子列表
 */
public class ThemeListFregment extends BaseFragment {
    /**
     * Its inner ListView carries the adapter, and its refresh spinner must be ended with
     * onRefreshComplete after every request.
     */
    private PullToRefreshListView mPullRefreshListView;
    private ArrayAdapter<RespThemeList.Theme> adapter;

    public static ThemeListFregment newInstance() {
        return new ThemeListFregment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the usernotelistfragment layout, so that layout must contain pull_refresh_list.
        layout = R.layout.usernotelistfragment;
    }

    @Override
    protected void initView(View view) {
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // super.getView inflates or reuses a list_item_theme row and writes the item's toString
        // into R.id.title; the override then overwrites that text with getTitle.
        adapter = new ArrayAdapter<RespThemeList.Theme>(getActivity(), R.layout.list_item_theme, R.id.title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.title)).setText(getItem(position).getTitle());
                return row;
            }
        };
        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // getItemAtPosition counts any header rows of the ListView, so the instanceof
                // check skips a row whose item is not a Theme instead of casting it.
                Object theme = parent.getItemAtPosition(position);
                if (theme instanceof RespThemeList.Theme) {
                    Intent intent = new Intent(getActivity(), NoteListActvity.class);
                    intent.putExtra("flag", "主题下面的帖子列表");
                    intent.putExtra("theme", (RespThemeList.Theme) theme);
                    startActivity(intent);
                }
            }
        });
        // Only pulling from the top is enabled, which is why onPullUpToRefresh is left empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        loadData();
    }

    private void loadData() {
        RequestCenter.newInstance().getThemeList(getActivity(), 1, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The reply can arrive after the activity is gone, and returning early avoids
                // touching the views then.
                if (getActivity() == null || getActivity().isFinishing()) return;
                mPullRefreshListView.onRefreshComplete();
                RespThemeList resp = (RespThemeList) responseObj;
                if (resp != null && resp.isResult() && resp.getDataList() != null) {
                    // clear followed by addAll swaps in the new list instead of appending to it,
                    // so a refresh does not duplicate themes.
                    adapter.clear();
                    adapter.addAll(resp.getDataList());
                } else {
                    // A null reply means parsing failed; otherwise the server's own message is
                    // shown.
                    toast(resp == null ? "数据解析错误" : resp.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                mPullRefreshListView.onRefreshComplete();
                toast("网络异常");
            }
        }, RespThemeList.class);
    }
}
