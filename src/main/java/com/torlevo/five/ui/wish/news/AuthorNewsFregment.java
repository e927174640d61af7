/*
 * Shows one expert's profile and a paged list of that expert's news. The expert's id, name, head
 * image path and remark travel in the fragment arguments. initView fills the header and sets up
 * the list, and onViewCreated loads page 1. Pulling down reloads page 1, while pulling up asks for
 * the page after the last one loaded. Each reply flattens its groups of items into mItems, which
 * the adapter draws, and tapping an item opens it in WebActivity2.
 */
package com.torlevo.five.ui.wish.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespNewsList;
import com.torlevo.five.model.resp.RespNewsList.News.NewsItem;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;

import java.util.ArrayList;

/**
 * 专家资讯：一位专家的简介和他的资讯（getNewsList_new，type 为专家 id），点一条在 WebActivity2 打开
 */
public class AuthorNewsFregment extends BaseFragment {

    private String authorId, name, headPath, remark;
    private PullToRefreshListView mPullRefreshListView;
    private ArrayList<NewsItem> mItems = new ArrayList<NewsItem>();
    private ItemAdapter mAdapter;
    /**
     * Last page that returned items; it starts at 1, is reset to 1 by a page-1 reply, and
     * otherwise only grows through pull-up loads.
     */
    private int pageNum = 1;

    /**
     * Puts everything into the arguments, which the system keeps when it recreates the fragment;
     * onCreate reads them back.
     */
    public static AuthorNewsFregment newInstance(String authorId, String name, String headPath, String remark) {
        AuthorNewsFregment fragment = new AuthorNewsFregment();
        Bundle args = new Bundle();
        args.putString("authorId", authorId);
        args.putString("name", name);
        args.putString("headPath", headPath);
        args.putString("remark", remark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            authorId = args.getString("authorId");
            name = args.getString("name");
            headPath = args.getString("headPath");
            remark = args.getString("remark");
        }
        // Must be set here, before BaseFragment.onCreateView inflates it.
        layout = R.layout.authornewsfragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has already run inside onCreateView, so the list view and adapter exist when
        // the reply arrives.
        showProgress("");
        loadData(1);
    }

    @Override
    protected void initView(View mRootView) {
        ((TextView) mRootView.findViewById(R.id.tv_author)).setText(name);
        ((TextView) mRootView.findViewById(R.id.tv_content)).setText(remark);
        ImageView head = (ImageView) mRootView.findViewById(R.id.img_head);
        // A null or empty path falls back to the default head drawable.
        if (headPath != null && !headPath.equals("")) {
            BitmapHelp.loadCircle(this, headPath, head);
        } else {
            head.setImageResource(R.drawable.default_head_head);
        }

        mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to refresh and pull-up to load more.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView listView = mPullRefreshListView.getRefreshableView();
        mAdapter = new ItemAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebActivity2.class);
                // The tapped item is sent whole as extra "bean".
                intent.putExtra("bean", (NewsItem) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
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
        // authorId selects the expert's news, and page selects which page of it.
        RequestCenter.newInstance().getNewsList_new(getActivity(), authorId, page, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Drops replies that arrive after the fragment has left its activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                // Ends the pull animation for every reply that reaches this point, including
                // replies that carry no items.
                mPullRefreshListView.onRefreshComplete();
                RespNewsList resp = (RespNewsList) responseObj;
                if (resp == null || resp.getDataList() == null) {
                    toast("数据解析错误");
                    return;
                }
                ArrayList<NewsItem> items = new ArrayList<NewsItem>();
                // The reply holds groups, each with its own item list; all of them are merged into
                // one page of items.
                for (RespNewsList.News news : resp.getDataList()) {
                    items.addAll(news.getNewsList());
                }
                // An empty page leaves mItems and pageNum unchanged, so a later pull-up asks for
                // the same page again. Example: with pageNum 2, a pull-up requests page 3; if it
                // has no items, pageNum stays 2.
                if (items.isEmpty()) {
                    toast("暂无更多数据~");
                    return;
                }
                // Page 1 replaces the list; other pages append to it.
                if (page == 1) {
                    mItems.clear();
                }
                pageNum = page;
                mItems.addAll(items);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                mPullRefreshListView.onRefreshComplete();
                toast("施主，您的网没了");
            }
        }, RespNewsList.class);
    }

    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused through convertView; each call binds the title,
            // open count and picture again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_smallitem_news, null);
            }
            NewsItem item = mItems.get(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.openc)).setText(item.getOpenCount() + "人");
            BitmapHelp.loadingPic(AuthorNewsFregment.this, item.getIcon(), (ImageView) convertView.findViewById(R.id.pic));
            return convertView;
        }
    }
}
