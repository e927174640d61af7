/*
 * Shows a two-column grid of the videos under the video passed in the launching intent, fetched
 * page by page from a remote JSON service, and opens a web activity when a cell is tapped.
 * onCreate sizes the thumbnails from the screen width, wires pull-down (reload page 1) and pull-up
 * (next page) gestures, then requests the first page. Each gesture sets mRefreshType and pageNum,
 * which the shared request callback reads later. A REFRESH success clears the adapter before
 * appending, and a LOAD_MORE failure steps the page number back.
 */
package com.torlevo.five.ui.wish.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespVideo;
import com.torlevo.five.model.resp.RespVideoList;
import com.torlevo.five.model.resp.RespVideoList.VideoList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.Mode;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.torlevo.five.pulltorefresh.PullToRefreshGridView;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends BaseActivity {

    /**
     * Tells the response callback whether the arriving page replaces the grid contents or is
     * appended after them.
     */
    public static enum RefreshType {
        REFRESH, LOAD_MORE
    }

    private PullToRefreshGridView pullToRefreshListView;
    private Toolbar mToolbar;
    private DataAdapter mDataAdapter;
    private RefreshType mRefreshType = RefreshType.REFRESH;
    /**
     * Page index sent to the server, starting at 1; pull-down resets it to 1 and pull-up
     * increments it before requesting.
     */
    private int pageNum = 1;
    private int pageSize = 100;
    /**
     * Parent video from the launching intent; its vid selects which list the server returns and
     * its title becomes the toolbar title.
     */
    private RespVideo.Video mVideo;
    private int picWidth;
    private int picHeight;
    private int screenWidth;
    private RespVideoList mRespVideoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist);

        // Precondition: the launching intent must carry a RespVideo.Video under "video", since its
        // title and vid are read without a null check.
        mVideo = (RespVideo.Video) getIntent().getSerializableExtra("video");
        // Appending "" turns a null title into the text "null" instead of passing null.
        setToolbar(mVideo.getTitle() + ""); // 设置toolbar
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        screenWidth = dm.widthPixels;
        // Two columns share the screen width minus 15 pixels, using integer division; for example,
        // a 1080 px wide screen gives (1080 - 15) / 2 = 532 px per thumbnail.
        picWidth = (screenWidth - 15) / 2;
        // Height is two thirds of the width in integer math, so 532 * 2 / 3 = 354 px.
        picHeight = picWidth * 2 / 3;

        pullToRefreshListView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshListView);
        mDataAdapter = new DataAdapter(this);
        pullToRefreshListView.setAdapter(mDataAdapter);
        // BOTH enables the pull-down and pull-up gestures.
        pullToRefreshListView.setMode(Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
                // Starting over at page 1 with REFRESH makes the callback clear the old items
                // before adding the new page.
                pageNum = 1;
                getVideoList(pageNum, mVideo.getVid());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                // Incremented before the request; onFailure decrements it again, so the next
                // pull-up retries the same page.
                pageNum++;
                getVideoList(pageNum, mVideo.getVid());
            }

        });
        // The first load uses page 1 with mRefreshType still at its REFRESH default.
        getVideoList(pageNum, mVideo.getVid());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu); // 把menu目录下的xml集成到app_bar中
        return super.onCreateOptionsMenu(menu);
    }

    // menu菜单中被点击
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Grid adapter backed by an ArrayList of VideoList items; the response callback clears it on
     * refresh and appends each page through addVideoList.
     */
    class DataAdapter extends BaseAdapter {

        Activity activity;
        LayoutInflater inflater = null;
        ArrayList<RespVideoList.VideoList> videoList = new ArrayList<RespVideoList.VideoList>();

        public DataAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public long getItemId(int arg0) {
            // Every item reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        public ArrayList<VideoList> getVideoList() {
            return videoList;
        }

        /**
         * Replaces the list reference without notifying the grid; the caller must call
         * notifyDataSetChanged for the change to show.
         */
        public void setVideoList(ArrayList<VideoList> videoList) {
            this.videoList = videoList;
        }

        /**
         * Appends and redraws; the incoming list must be non-null because addAll iterates it.
         */
        public void addVideoList(ArrayList<VideoList> videoList) {
            this.videoList.addAll(videoList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, which setVideoList can install, counts as empty.
            return videoList != null ? videoList.size() : 0;
        }

        @Override
        public RespVideoList.VideoList getItem(int position) {
            return videoList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder = null;
            // Views are looked up once per inflated row and cached in its tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_videolist_item, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
                viewHolder.content = (FrameLayout) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reapplied on every bind so each row, new or recycled, gets the computed thumbnail
            // size.
            viewHolder.pic.setLayoutParams(new FrameLayout.LayoutParams(picWidth, picHeight));
            // Declared final so the click listener captures this row's item.
            final VideoList videoList = this.videoList.get(position);
            viewHolder.title.setText(videoList.getTitle() + "");

            BitmapHelp.loadingPic(VideoListActivity.this, videoList.getPicUrl(), viewHolder.pic);

            // The listener is replaced on each bind, so a recycled view opens the item it now
            // shows rather than an earlier one.
            viewHolder.content.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setClass(VideoListActivity.this, WebActivity2.class);
                    intent.putExtra("video", videoList);
                    intent.putExtra("title", videoList.getTitle());
                    VideoListActivity.this.startActivity(intent);
                }
            });
            return convertView;
        }

    }

    static class ViewHolder {
        TextView title;
        ImageView pic;
        FrameLayout content;
    }

    /**
     * Shows the grid and ends the pull animation; runs after every success callback, even when
     * parsing failed or the server reported an error.
     */
    public void dataView() {
        pullToRefreshListView.setVisibility(View.VISIBLE);
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Hides the grid and also ends the pull animation.
     */
    public void nodataView() {
        pullToRefreshListView.setVisibility(View.GONE);
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Sends the request and handles its reply asynchronously. For page 2 the body is
     * {"serviceid":"getVideoList","pageSize":100,"pageNum":2,"dataList":[{"vid":...}]}. The
     * callback reads mRefreshType when the reply arrives, not when the request was sent.
     */
    private void getVideoList(int pageNum, int vid) {
        JSONObject json = new JSONObject();
        JSONObject jsonType = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("serviceid", "getVideoList");
            json.put("pageSize", pageSize);
            json.put("pageNum", pageNum);
            jsonType.put("vid", vid);
            jsonArray.put(0, jsonType);
            json.put("dataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(VideoListActivity.this,
                "http://203.0.113.10/YQKJ/News/getVideoList.action", json,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress("");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        hideProgress();
                        // Skips the reply when the activity is finishing or the response is null,
                        // but still ends the refresh below.
                        if (VideoListActivity.this != null && !VideoListActivity.this.isFinishing()
                                && arg0 != null) {
                            LogUtil.e("result", arg0.result);
                            try {
                                // A null parse result means the text could not be mapped to
                                // RespVideoList. Any exception from parsing or adding items is
                                // printed and swallowed.
                                mRespVideoList = HttpJsonAdapter.getInstance().get(arg0.result, RespVideoList.class);
                                if (mRespVideoList == null) {
                                    toast("数据解析错误");
                                } else {
                                    if (mRespVideoList.isResult()) {
                                        // Clears only on refresh, so load-more keeps earlier pages
                                        // and appends after them.
                                        if (mRefreshType == RefreshType.REFRESH) {
                                            mDataAdapter.getVideoList().clear();
                                        }
                                        mDataAdapter.addVideoList(mRespVideoList.getDataList());
                                    } else {
                                        // The server answered but flagged failure; its message is
                                        // shown and the grid is left unchanged.
                                        toast(mRespVideoList.getMsg() + "");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dataView();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        hideProgress();
                        // Undoes the pull-up increment so the failed page is requested again next
                        // time; a failed refresh keeps page 1.
                        if (mRefreshType == RefreshType.LOAD_MORE) VideoListActivity.this.pageNum--;
                        toast(arg1 + "");
                        // Stops the pull indicator without changing the grid's visibility.
                        pullToRefreshListView.onRefreshComplete();
                    }

                }, null);
    }

}
