/*
 * Shows, in a pull-to-refresh list, the wishes the server returns for one user id, page by page.
 * loadData asks RequestCenter for a page. Its callback replaces the rows on page 1 or appends them
 * otherwise, records the server's current time, and refreshes DynamicAdapter, which renders each
 * wish as its content and the interval from that time. Pull-down reloads page 1, pull-up asks for
 * the page after pageNum, and the callback shows the empty-state panel whenever no rows remain.
 */
package com.torlevo.five.ui.wish.userdetail;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.Wishwall;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页"TA的动态"：这个用户许下的心愿（getXyqList 带 uid），新的在前
 */
public class UserDynamicFragment extends BaseFragment {

    /**
     * Whose wishes to load; it is also kept in the arguments so onCreate can restore it when the
     * system recreates the fragment through its no-argument constructor.
     */
    private int uid;
    /**
     * Last page that returned rows, advanced only on a non-empty answer: after pages 1 and 2 a
     * pull-up asks for 3, and if 3 is empty pageNum stays 2, so the next pull-up asks for 3 again.
     */
    private int pageNum = 1;
    /**
     * Server time from the latest answer; each row's time is measured against it rather than
     * against the device clock.
     */
    private String nowTime = "";
    private PullToRefreshListView mPullRefreshListView;
    private LinearLayout netError;
    private TextView tv_loading;
    private List<Wishwall.WishBean> mWishes = new ArrayList<Wishwall.WishBean>();
    private DynamicAdapter mAdapter;

    public static UserDynamicFragment newInstance(int uid) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        fragment.uid = uid;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            uid = getArguments().getInt("uid");
        layout = R.layout.userdetailfragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(1);
    }

    @Override
    protected void initView(View mRootView) {
        netError = (LinearLayout) mRootView.findViewById(R.id.netError);
        tv_loading = (TextView) mRootView.findViewById(R.id.tv_loading);
        mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down and pull-up, which arrive as the two OnRefreshListener2 callbacks
        // below.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new DynamicAdapter();
        mPullRefreshListView.getRefreshableView().setAdapter(mAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(pageNum + 1);
            }
        });
    }

    private void loadData(final int page) {
        int loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        RequestCenter.newInstance().getMyXyqList(getActivity(), page, uid, loginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The answer arrives asynchronously; if the screen has gone meanwhile, its views
                // must not be touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Stops the spinner before any check, so it also ends when the answer is rejected
                // below.
                mPullRefreshListView.onRefreshComplete();
                Wishwall wishwall = (Wishwall) responseObj;
                if (wishwall == null || !wishwall.isResult()) {
                    toast(wishwall == null ? "数据解析错误" : wishwall.getMsg());
                    return;
                }
                nowTime = wishwall.getNowTime();
                // Page 1 is a refresh: the old rows are dropped so they are replaced, not
                // duplicated.
                if (page == 1) {
                    mWishes.clear();
                } else if (wishwall.getDataList().isEmpty()) {
                    toast("暂无更多数据~");
                }
                if (!wishwall.getDataList().isEmpty()) {
                    pageNum = page;
                }
                mWishes.addAll(wishwall.getDataList());
                mAdapter.notifyDataSetChanged();
                // With no rows at all the netError panel is shown, and its label is set to say the
                // user has made no wishes yet.
                netError.setVisibility(mWishes.isEmpty() ? View.VISIBLE : View.GONE);
                tv_loading.setText("TA还没有许过愿");
            }

            @Override
            public void onFailure(Object reasonObj) {
                mPullRefreshListView.onRefreshComplete();
                toast("施主，您的网没了");
            }
        }, Wishwall.class);
    }

    class DynamicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWishes.size();
        }

        @Override
        public Object getItem(int position) {
            return mWishes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_dynamic, null);
            }
            // The content is parsed as HTML after the fixed prefix, and the time cell shows
            // TimeUtil's interval between nowTime and the wish's operate time.
            Wishwall.WishBean wish = mWishes.get(position);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(Html.fromHtml("许愿：" + wish.getContent()));
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtil.getTimeInterval(nowTime, wish.getOperateTime()));
            return convertView;
        }
    }
}
