/*
 * Shows a paged list of news grouped by day: each row holds one day's items, with the first item
 * flagged big shown as a header and the others in a nested small list. One request method builds a
 * JSON body with an optional date cursor and sends it through AppClient. Its callback parses the
 * reply into RespNewsList, appends rows to MyAdapter or replaces them, and moves the cursor mTime.
 * The first load, pull-down, the error-view click, the footer reached by scrolling and the footer
 * retry all go through that method, and mRefreshType tells the callback whether to clear existing
 * rows first.
 */
package com.torlevo.five.ui.wish.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespNewsList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.MyListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalNewsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every caller sets this just before calling GetAttentionList, and onSuccess reads it to
     * decide whether old rows are cleared before new ones are added.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    private PullToRefreshListView mPullRefreshListView;
    private View currentView;
    /**
     * Keeps the footer from being added to the list a second time when onCreateView runs again on
     * the same fragment instance.
     */
    private boolean hasFoot;

    MyAdapter adapter;


    private RespLogin mRespLogin;


    SmallAdapter smallAdapter;


    private int screenWidth;
    private int itemPicWidth;
    public enum RefreshType {
        REFRESH, LOAD_MORE;
    }

    private ListView actualListView;
    RelativeLayout.LayoutParams imgLayoutParams;
    RelativeLayout.LayoutParams bigImgLayoutParams;
    private LinearLayout netError;
    private int uid;
    /**
     * Date cursor for paging. When it is empty the request carries no "date" key and asks for the
     * newest page; after each non-empty reply it is set from the last day group received.
     */
    private String mTime = "";

    public static NormalNewsFragment newInstance() {
        return new NormalNewsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.normalnewsfragment;


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // On a 1080 px wide screen itemPicWidth is 360, so small thumbnails are 360 by 240 (two
        // thirds of their width), left-aligned and vertically centred; the big params start at
        // 1080 by 540.
        itemPicWidth = screenWidth * 1 / 3;
        imgLayoutParams = new RelativeLayout.LayoutParams(itemPicWidth, itemPicWidth * 2 / 3);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bigImgLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 1 / 2);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        // Pull-down starts over from the newest page with an empty date, while pull-up continues
        // from mTime. Both pass -1, so no type is sent.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mRefreshType = RefreshType.REFRESH;

                GetAttentionList(-1, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;

                GetAttentionList(-1, mTime);
            }
        });
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                synchronized (this) {
                    // view.getCount() also counts header and footer views, so this is true when
                    // the very last list entry, the footer added above, is visible. The
                    // footerLayout.isLoading() check together with loadingmore() is the only thing
                    // that keeps repeated scroll events from firing more requests.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && footerLayout.isLoading()) {
                        footerLayout.loadingmore();

                        mRefreshType = RefreshType.LOAD_MORE;
                        GetAttentionList(-1, mTime);

                    }
                }
            }
        });

        // MyAdapter.getView replaces this instance each time it binds a row.
        smallAdapter = new SmallAdapter(getActivity());
        return currentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    public void getData() {
        // Fetches only when the adapter exists and has no rows, so a fragment that already has
        // data neither reloads nor shows the progress indicator.
        if (adapter != null && adapter.getCount() <= 0) {
            showProgress("");
            mRefreshType = RefreshType.REFRESH;
            GetAttentionList(-1, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.netError:
                mRefreshType = RefreshType.REFRESH;
                GetAttentionList(-1, "");

                break;
        }
    }

    /**
     * Builds {"serviceid":"getNewsList","dataList":[{...}]}; the inner object gets "type" only
     * when type is not -1 and "date" only when time is non-empty. Every call in this class passes
     * -1. A JSONException is only printed, and the request is still sent with whatever was put
     * before it.
     */
    private void GetAttentionList(int type, String time) {

        JSONObject jsonObject = new JSONObject();
        JSONObject pagging = new JSONObject();
        JSONArray dataList = new JSONArray();
        try {
            jsonObject.put("serviceid", "getNewsList");
            if (type != -1) {
                pagging.put("type", type);
            }

            if (!time.equals("")) {
                pagging.put("date", time);
            }
            dataList.put(0, pagging);

            jsonObject.put("dataList", dataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppClient.getInstance().get(getActivity(), "http://203.0.113.1/YQKJ/News/getNewsList.action?", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // dataView runs before parsing, so the progress and refresh indicators stop even
                // if parsing then throws. The catch below swallows any such error, including a
                // null list, and leaves the rows as they were.
                dataView();
                try {
                    if (responseInfo != null) {
                        LogUtil.e("result",responseInfo.result);
                        RespNewsList obj = (RespNewsList) HttpJsonAdapter.getInstance().get(responseInfo.result, RespNewsList.class);

                        //数据处理
                        ArrayList<RespNewsList.News> newUserInfos = obj.getDataList();
                        // An empty page, or a null last entry, marks the end of data on the
                        // footer. In that case a REFRESH keeps the old rows, because clearing
                        // happens only in the else branch.
                        if (newUserInfos.size() == 0 || newUserInfos.get(newUserInfos.size() - 1) == null) {
                            footerLayout.loadingOver();
                        } else {
                            if (mRefreshType == RefreshType.REFRESH) {
                                adapter.getDatas().clear();
                            }
                            // The next cursor is TimeUtil.nextDate applied to the last group's day
                            // with an offset of -1. It is taken from this reply, not from the list
                            // contents, so it follows whichever request answered last.
                            mTime = TimeUtil.nextDate(newUserInfos.get(newUserInfos.size() - 1).getDay(), -1);
                            adapter.addDatas(newUserInfos);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // With no rows, the whole list is replaced by the netError view, and tapping it
                // retries as a refresh. Otherwise the list stays and only the pull indicator is
                // stopped.
                if (adapter.getCount() <= 0) {
                    noDataView();
                } else {
                    mPullRefreshListView.onRefreshComplete();
                }
                // The footer becomes a retry button that continues from the unchanged mTime, so
                // the failed page is asked for again instead of being skipped. Each failure sets a
                // new listener in place of the previous one.
                footerLayout.loadingFail();
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRefreshType = RefreshType.LOAD_MORE;
                        GetAttentionList(-1, mTime);
                    }
                });
                hideProgress();
                toast("施主，您的网没了");
            }
        }, null);

    }

    /**
     * Puts the list back on screen after a successful reply by hiding netError and resetting the
     * pull mode, the refresh indicator and the footer state; onSuccess calls it before looking at
     * the reply.
     */
    public void dataView() {
        hideProgress();
        mPullRefreshListView.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Footer state is reset here as well, so a later successful load starts with a normal footer.
     */
    public void noDataView() {
        hideProgress();
        mPullRefreshListView.setVisibility(View.GONE);
        netError.setVisibility(View.VISIBLE);

        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Sets mPullRefreshListView, actualListView and adapter. onCreateView and getData use these
     * fields, so they depend on this method having run before them.
     */
    @Override
    protected void initView(View view) {
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();

        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    /**
     * Holds one row per day group; addDatas only appends, and the refresh path clears the list
     * through getDatas().
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<RespNewsList.News> datas = new ArrayList<>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Activity activity) {
            this.mContext = activity;
            mInflater = LayoutInflater.from(mContext);

        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public ArrayList<RespNewsList.News> getDatas() {
            return datas;
        }

        public void addDatas(ArrayList<RespNewsList.News> a) {
            datas.addAll(a);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        /**
         * Returns the position itself, not the News at that position; use getDatas().get(i) to
         * reach the data.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_news, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.openc = (TextView) convertView.findViewById(R.id.openc);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
                viewHolder.listView = (MyListView) convertView.findViewById(R.id.listView);
                viewHolder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RespNewsList.News news = datas.get(position);

            ArrayList<RespNewsList.News.NewsItem> newsItems = news.getNewsList();
            String time = news.getDay();
            viewHolder.time.setText("" + time);

            // Both are hidden first because a recycled row may still show the header of another
            // day; they are shown again only when this day has a big item.
            viewHolder.pic.setVisibility(View.GONE);
            viewHolder.ll1.setVisibility(View.GONE);
            // The first big item fills the header; the rest go to the small list
            for (final RespNewsList.News.NewsItem newsItem : newsItems) {
                if (newsItem.getIsbig() == 1) {
                    viewHolder.ll1.setVisibility(View.VISIBLE);
                    bigImgLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 2 / 5);
                    String pic = newsItem.getIcon();
                    if (pic != null && !pic.equals("")) {
                        viewHolder.pic.setVisibility(View.VISIBLE);
                        BitmapHelp.loadingPic(NormalNewsFragment.this, pic, viewHolder.pic);
                    } else {
                        viewHolder.pic.setVisibility(View.GONE);
                    }
                    viewHolder.title.setText(newsItem.getTitle());
                    viewHolder.openc.setText(newsItem.getOpenCount() + "人");
                    // Only the picture opens the item in WebActivity2, with the item passed as the
                    // "bean" extra. When the item has no icon the picture is hidden, so the header
                    // then has nothing to click.
                    viewHolder.pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebActivity2.class);
                            intent.putExtra("bean", newsItem);
                            getActivity().startActivity(intent);
                        }
                    });
                    break;
                }
            }
            // A new SmallAdapter is made on every bind, recycled rows included, and stored in the
            // fragment's smallAdapter field, which therefore holds the adapter of the row bound
            // last. It gets all of the day's items and drops the big ones itself.
            smallAdapter = new SmallAdapter(mContext);

            viewHolder.listView.setAdapter(smallAdapter);
            smallAdapter.addDatas(newsItems);


            return convertView;
        }

        class ViewHolder {
            TextView title, time, openc;//标题
            ImageView pic;
            MyListView listView;
            LinearLayout ll1;
        }
    }

    /**
     * Lists the items of one day group that are not big, inside a MyAdapter row.
     */
    class SmallAdapter extends BaseAdapter {
        ArrayList<RespNewsList.News.NewsItem> datas = new ArrayList<>();
        private Context mContext;
        private LayoutInflater mInflater;

        public SmallAdapter(Activity activity) {
            this.mContext = activity;
            mInflater = LayoutInflater.from(mContext);


        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public ArrayList<RespNewsList.News.NewsItem> getDatas() {
            return datas;
        }

        /**
         * Replaces rather than appends: it clears, then keeps only items whose isbig is not 1. For
         * example, a day with one big and two normal items gives two rows here. Because of this
         * filter, the isbig check in getView always passes for the items held.
         */
        public void addDatas(ArrayList<RespNewsList.News.NewsItem> a) {
            datas.clear();
            for (RespNewsList.News.NewsItem newsItem : a) {
                if (newsItem.getIsbig() != 1) {
                    datas.add(newsItem);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        /**
         * As in MyAdapter, returns the position rather than the item.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_smallitem_news, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.openc = (TextView) convertView.findViewById(R.id.openc);
                viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RespNewsList.News.NewsItem newsItem = datas.get(position);
            // All thumbnails share the one imgLayoutParams instance sized in onCreate.
            viewHolder.pic.setLayoutParams(imgLayoutParams);
            if (newsItem.getIsbig() != 1) {
                viewHolder.title.setText(newsItem.getTitle());
                viewHolder.openc.setText(newsItem.getOpenCount() + "人");
                BitmapHelp.loadingPic(NormalNewsFragment.this, newsItem.getIcon(), viewHolder.pic);
            }
            // The whole row can be clicked here, unlike the big header, where only the picture
            // can.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebActivity2.class);
                    intent.putExtra("bean", newsItem);
                    getActivity().startActivity(intent);
                }
            });

            return convertView;
        }


        class ViewHolder {
            TextView title, openc;//标题
            ImageView pic;
        }
    }
}
