/*
 * Shows a paged, pull-to-refresh list of videos for the VideoType passed in the launching Intent,
 * each row a half-height banner image with a title. onCreate sizes the images from the screen
 * width, wires pull-down refresh and a load-more that fires when scrolling reaches the footer,
 * then asks for page 1. Every load goes through getVideo, which sends a JSON request and, on
 * success, replaces or appends the adapter's rows according to mRefreshType. pageNum and
 * mRefreshType are shared fields: each caller sets them before getVideo runs, and the response
 * callback reads mRefreshType when the reply arrives. Tapping a row opens VideoListActivity for
 * that video.
 */
package com.torlevo.five.ui.wish.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespVideo;
import com.torlevo.five.model.resp.RespVideo.Video;
import com.torlevo.five.model.resp.RespVideoType.VideoType;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.Mode;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseActivity {

    /**
     * Tells the response callback whether the received rows replace the current ones (REFRESH) or
     * are added after them (LOAD_MORE).
     */
    public static enum RefreshType {
        REFRESH, LOAD_MORE
    }

    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    /**
     * Starts as REFRESH, so the first load from onCreate goes down the replace path.
     */
    private RefreshType mRefreshType = RefreshType.REFRESH;
    /**
     * One-based page sent to the server: pull-down resets it to 1, and each load-more adds 1
     * before requesting.
     */
    private int pageNum = 1;
    /**
     * Also the end-of-data threshold: a reply with fewer rows than this switches the footer to
     * loadingOver.
     */
    private int pageSize = 10;
    private DataAdapter mDataAdapter;
    private VideoType mVideoType;
    /**
     * Both sizes are computed once in onCreate and applied to every row image in getView.
     */
    private int picHeight;
    private int picWidth;
    private int screenWidth;
    private RespVideo mRespVideo;
    /**
     * Records that footerLayout was added to the list, so it is not added a second time.
     */
    private boolean hasFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The VideoType stored under "videoType" supplies the toolbar title and the id sent as
        // "type" in every request.
        mVideoType = (VideoType) getIntent().getSerializableExtra("videoType");
        setToolbar(mVideoType.getTitle() + ""); // 设置toolbar
        DisplayMetrics dm = new DisplayMetrics();
        // Images span the full screen width and are half as tall; a 1080-pixel-wide display gives
        // 1080×540, and integer division truncates odd widths (1081 gives 540).
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 得到屏幕的宽度
        screenWidth = dm.widthPixels;
        // 设置pic的宽
        picWidth = screenWidth;
        // 通过屏幕的大小来确定行高：宽：高=2：1
        picHeight = picWidth * 1 / 2;

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshGridView);
        actualListView = mPullRefreshListView.getRefreshableView();
        mDataAdapter = new DataAdapter(this);
        actualListView.setAdapter(mDataAdapter);
        // Only pull-down is enabled on the widget; further pages are requested by the scroll
        // listener or the footer's retry click.
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts at page 1 and marks the reply to replace the existing rows.
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                getVideo(pageNum, mVideoType.getId());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page and marks its rows to be appended.
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum++;
                getVideo(pageNum, mVideoType.getId());
            }

        });
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        actualListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The load-more condition holds when the last visible position is the list's last
                // child, which is the footer added above. It also requires
                // footerLayout.isLoading() to return true. loadingmore() updates the footer before
                // the next page is requested.
                synchronized (this) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)
                            && (footerLayout.isLoading())) {
                        footerLayout.loadingmore();

                        // 滚动底部时进行刷新数据操作
                        mRefreshType = RefreshType.LOAD_MORE;
                        pageNum++;
                        getVideo(pageNum, mVideoType.getId());
                    }
                }
            }
        });
        // Initial load of page 1 for this type.
        if (mVideoType != null) {
            getVideo(pageNum, mVideoType.getId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu); // 把menu目录下的xml集成到app_bar中
        return super.onCreateOptionsMenu(menu);
    }

    // menu菜单中被点击
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取视屏
     */
    private void getVideo(int pageNum, int type) {
        // Builds a body such as
        // {"serviceid":"getVideo","pageSize":10,"pageNum":2,"dataList":[{"type":5}]}; pageNum here
        // is the parameter, which shadows the field.
        JSONObject json = new JSONObject();
        JSONObject jsonType = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("serviceid", "getVideo");
            json.put("pageSize", pageSize);
            json.put("pageNum", pageNum);
            jsonType.put("type", type);
            jsonArray.put(0, jsonType);
            json.put("dataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(VideoActivity.this,
                "http://203.0.113.10/YQKJ/News/getVideo.action", json,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Progress is shown when the request starts and hidden in both onSuccess
                        // and onFailure.
                        showProgress("");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // dataView runs before parsing, so the footer calls in the branches below
                        // are the last ones applied to the footer.
                        dataView();
                        hideProgress();
                        // Skips all parsing and list updates once the activity is finishing.
                        if (VideoActivity.this != null && !VideoActivity.this.isFinishing()
                                && arg0 != null) {
                            LogUtil.e("result", arg0.result);
                            try {
                                // A null parse result stops further paging and shows a parse-error
                                // toast.
                                mRespVideo = HttpJsonAdapter.getInstance().get(arg0.result,
                                        RespVideo.class);
                                if (mRespVideo == null) {
                                    footerLayout.loadingOver();
                                    toast("数据解析错误");
                                } else {
                                    if (mRespVideo.isResult()) {
                                        ArrayList<Video> list = mRespVideo.getDataList();
                                        if (list != null && list.size() > 0) {
                                            // The rows are cleared only when the reply has data,
                                            // so a refresh that returns an empty list keeps the
                                            // old rows on screen.
                                            if (mRefreshType == RefreshType.REFRESH) {
                                                mDataAdapter.getVideo().clear();
                                            }
                                            mDataAdapter.addVideo(mRespVideo.getDataList());
                                            // A short page ends paging: for example, 7 rows with a
                                            // pageSize of 10 calls loadingOver.
                                            if (list.size() < pageSize) {
                                                footerLayout.loadingOver();
                                            }
                                        } else {
                                            footerLayout.loadingOver();
                                        }

                                    } else {
                                        // A reply whose result flag is false stops paging and
                                        // shows the server's msg.
                                        footerLayout.loadingOver();
                                        toast(mRespVideo.getMsg());
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions from parsing or from the adapter are only logged; the
                                // progress indicator has already been hidden by this point.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Ends the pull indicator, puts the footer into its failed state and makes
                        // the footer clickable to try again.
                        mPullRefreshListView.onRefreshComplete();
                        footerLayout.loadingFail();
                        footerLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The retry click requests the current pageNum again, as an
                                // append.
                                mRefreshType = RefreshType.LOAD_MORE;
                                getVideo(pageNum, mVideoType.getId());
                            }
                        });
                        hideProgress();
                        toast(arg1 + "");
                    }

                }, null);
    }

    /**
     * Holds the Video rows shown in the list; the response callback clears and fills it through
     * getVideo and addVideo.
     */
    class DataAdapter extends BaseAdapter {

        Activity activity;
        LayoutInflater inflater = null;
        ArrayList<Video> video = new ArrayList<RespVideo.Video>();

        public DataAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * Returns the live backing list, so clear() on it empties the adapter directly; the next
         * addVideo call then notifies the list.
         */
        public ArrayList<Video> getVideo() {
            return video;
        }

        /**
         * Replaces the backing list with the caller's list and redraws.
         */
        public void setVideo(ArrayList<Video> video) {
            this.video = video;
            notifyDataSetChanged();
        }

        /**
         * Appends the received page and redraws.
         */
        public void addVideo(ArrayList<Video> video) {
            this.video.addAll(video);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return video != null ? video.size() : 0;
        }

        @Override
        public Video getItem(int position) {
            return video.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder = null;
            // A new row is inflated only when there is no recycled view; its child views are
            // cached in a ViewHolder tag for later reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_video_item, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
                viewHolder.rl_content = (FrameLayout) convertView.findViewById(R.id.rl_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reapplied on every bind, so recycled rows also get the screen-based width×height.
            viewHolder.pic.setLayoutParams(new FrameLayout.LayoutParams(picWidth, picHeight));
            final Video mVideo = video.get(position);
            viewHolder.title.setText(mVideo.getTitle() + "");
            BitmapHelp.loadRound(VideoActivity.this, mVideo.getPicUrl(), viewHolder.pic, 5);

            // The listener is replaced on every bind, so a recycled row opens the video it
            // currently shows.
            viewHolder.rl_content.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // VideoListActivity reads this Serializable back under the same "video" key.
                    intent.putExtra("video", mVideo);
                    intent.setClass(VideoActivity.this, VideoListActivity.class);
                    VideoActivity.this.startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        // 标题
        TextView title;
        ImageView pic;
        FrameLayout rl_content;
    }

    /**
     * Makes the list visible, keeps pull-down only, ends the pull indicator and resets the footer
     * with loadingmoreComplete.
     */
    public void dataView() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Hides the list and ends both the pull indicator and the footer's loading state.
     */
    public void noDataView() {
        mPullRefreshListView.setVisibility(View.GONE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }
}
