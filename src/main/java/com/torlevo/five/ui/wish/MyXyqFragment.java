/*
 * Shows the logged-in user's own wishes in a pull-to-refresh list that loads pages from the
 * server, ten items at a time. Each request goes through loadData(page, userId, otherId), and
 * mRefreshType tells the callback whether to replace or extend MyAdapter's list. Pulling down
 * resets pageNum to 1 with REFRESH. Pulling up or scrolling onto the footer increments pageNum
 * with LOAD_MORE. The adapter reads the shared fields nowTime, loginId and the picture sizes
 * computed in onCreate. A zero loginId sends wish, blessing and row taps to LoginActivity with
 * request code 1000, and onActivityResult then re-reads the id; an AddXySucess event from EventBus
 * reloads page 1.
 */
package com.torlevo.five.ui.wish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddXySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.Wishwall;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.HorizontalListView;
import com.torlevo.five.widget.HorizontalListViewAdapter;
import com.torlevo.five.widget.RoundAngleImageView;
import com.torlevo.five.widget.text.MyURLSpan;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyXyqFragment extends BaseFragment implements View.OnClickListener {

    /**
     * REFRESH makes a successful response replace the adapter's rows, while LOAD_MORE appends
     * them; every trigger sets this before calling loadData.
     */
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }// 刷新类型的枚举标记

    /**
     * A page with fewer items than this ends paging: for example 7 items sends loadingOver to the
     * footer, so no further page is requested by scrolling.
     */
    public static final int NUMBERS_PER_PAGE = 10;
    private TextView tv_loading;// 加载信息提示

    MyAdapter adapter;
    private LinearLayout netError;// 网络问题加载boy

    /**
     * When true, onCreateView starts the first load itself; otherwise the first load waits for an
     * outside call to loadData().
     */
    public boolean loadingFlag = false;// 是否加载数据刷新标记

    private PullToRefreshListView mPullRefreshListView;// 下拉刷新listview
    private ListView actualListView;// listview

    /**
     * Read only inside the success callback, so it must be set before each request is sent.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;// 刷新类型
    View currentView;// 当前view
    private boolean hasFoot;// 是否有footer标记

    private Button btn_wish;// 许愿按钮
    /**
     * Zero means nobody is logged in. It is re-read in loadData(), onActivityResult and the
     * AddXySucess handler, and the same value is sent as both user ids.
     */
    private int loginId;
    private Wishwall mWishwall;// 数据类
    /**
     * Server time from the last successful response; each row's relative time is computed against
     * it instead of the device clock.
     */
    private String nowTime = "";// 服务器当前时间
    /**
     * Starts at 1, goes up before each load-more request, and goes back down when a response's
     * last item is null. A failed request leaves it unchanged, so the footer retry asks for the
     * same page.
     */
    private int pageNum = 1;// 当前页数

    public static MyXyqFragment newInstance() {
        MyXyqFragment mf = new MyXyqFragment();
        return mf;
    }

    private int screenWidth;// 手机屏幕宽度
    private int int_smallpic_w, int_smallpic_h, int_bigpic_w, int_bigpic_h;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the layout resource in the inherited layout field before the view is created.
        layout = R.layout.mywishwallfragment;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Sizes are derived from screen width with integer division, multiplying before dividing.
        // For 1080 px: small width 3240/16 = 202, small height 202*70/179 = 78; big width 202, big
        // height 202*194/151 = 259.
        int_smallpic_w = screenWidth * 3 / 16;
        int_smallpic_h = int_smallpic_w * 70 / 179;
        int_bigpic_w = screenWidth * 3 / 16;
        int_bigpic_h = int_bigpic_w * 194 / 151;
        // Registration here is paired with unregister in onDestroy, so AddXySucess events reach
        // this fragment for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listeners below use mPullRefreshListView and actualListView, which initView assigns,
        // so initView must have run by the time this returns.
        currentView = super.onCreateView(inflater, container, savedInstanceState);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Puts the mode back to pull-from-start before the refresh request is sent.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 每次下拉前初始化下拉模式
                mRefreshType = RefreshType.REFRESH;
                // Going back to page 1 with REFRESH makes the response clear the old rows before
                // adding the new ones.
                pageNum = 1;
                loadData(pageNum, loginId,loginId);
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                // The page goes up before the request; the success callback lowers it again if the
                // page turns out invalid.
                pageNum++;
                loadData(pageNum, loginId,loginId);
            }
        });

        // hasFoot stays true on the fragment instance, so a recreated view does not get a second
        // footer.
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                synchronized (this) {
                    // Fires only when the last visible position is the final row (getCount
                    // includes the footer) and the footer reports isLoading(). The footer calls in
                    // the callbacks (loadingOver, loadingFail, loadingmoreComplete) change that
                    // state between requests.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1
                            && footerLayout.isLoading()) {
                        footerLayout.loadingmore();
                        mRefreshType = RefreshType.LOAD_MORE;
                        pageNum++;
                        loadData(pageNum, loginId,loginId);
                    }
                }
            }
        });

        if (loadingFlag)
            loadData();
        return currentView;
    }

    public void loadData() {
        // Re-reads the login id each time, because the user may have logged in since the last
        // load.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        // Loads only when the adapter exists (initView has run) and holds no rows. A logged-out
        // user gets no request and no progress dialog.
        if (adapter != null && adapter.getCount() <= 0) {
            if (loginId != 0) {
                // This path is the only one here that shows a progress dialog; hideProgress in
                // both callbacks closes it.
                showProgress("");
                pageNum = 1;
                mRefreshType = RefreshType.REFRESH;
                loadData(pageNum, loginId,loginId);
            }
        }
    }

    // 立即许愿
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_wish) {
            if (loginId != 0) {
                // A logged-in user goes straight to the wish editor; the list is reloaded later
                // through the AddXySucess event.
                startActivity(new Intent().setClass(getActivity(), AddXyqTabActivity.class));
            } else {
                // Request code 1000 matches onActivityResult, which refreshes loginId when the
                // login screen returns.
                startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                toast("请先登录");
            }
        }
    }

    // 有数据后初始化View
    public void dataView() {
        // Shows the list, hides the empty panel, and stops both the pull-down spinner and the
        // footer's loading state.
        mPullRefreshListView.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 每次下拉前初始化下拉模式
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    // 无数据后初始化View
    public void noDataView() {
        // Hides the list in favour of the empty panel and stops the same two loading indicators as
        // dataView.
        mPullRefreshListView.setVisibility(View.GONE);
        netError.setVisibility(View.VISIBLE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    //加载我的许愿数据
    private void loadData(final int page, final int userId, final int otherId) {
        // The response is parsed into a Wishwall. Every caller in this class passes loginId for
        // both userId and otherId.
        RequestCenter.newInstance().getMyXyqList(getActivity(), page, userId, otherId,
                new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object response) {
                        // The callback can arrive after the fragment has left its activity;
                        // returning here avoids touching views and calling getActivity-based
                        // helpers on a finished screen.
                        Activity act = getActivity();
                        if (act == null || act.isFinishing()) {
                            return;
                        }
                        // Called first on every success so the spinners stop; the empty-list and
                        // error branches then switch to noDataView.
                        dataView();
                        hideProgress();
                        mWishwall = (Wishwall) response;
                        if (mWishwall == null) {
                            footerLayout.loadingOver();
                            toast("数据解析错误");
                        } else if (mWishwall.isResult()) {
                            // nowTime is refreshed before the adapter is notified, so new rows use
                            // this response's server time.
                            nowTime = mWishwall.getNowTime();
                            List<Wishwall.WishBean> blessingList = mWishwall.getDataList();
                            if (blessingList != null && blessingList.size() > 0) {
                                if (blessingList.size() == 0
                                        || blessingList.get(blessingList.size() - 1) == null) {
                                    footerLayout.loadingOver();
                                    pageNum--;// 错误页数时页数-1
                                    return;
                                }
                                // On REFRESH the clear happens just before addBlessings, whose
                                // notifyDataSetChanged covers both changes.
                                if (mRefreshType == RefreshType.REFRESH) {
                                    adapter.getBlessings().clear();
                                }
                                if (blessingList.size() < NUMBERS_PER_PAGE)//加载更多结束标记
                                    footerLayout.loadingOver();
                                adapter.addBlessings(blessingList);
                            } else {
                                // An empty page shows the empty panel only on a refresh or when no
                                // rows exist yet. An empty load-more page past the end keeps the
                                // current rows and just ends the footer.
                                if (mRefreshType == RefreshType.REFRESH || adapter.getBlessings().size() == 0) {
                                    noDataView();
                                    tv_loading.setText("虔诚写下心中所愿，祈福一份美好！");
                                }
                                footerLayout.loadingOver();
                            }
                        } else {
                            // A response whose result flag is false is treated like an empty list,
                            // and the server's message is shown.
                            footerLayout.loadingOver();
                            noDataView();
                            tv_loading.setText("虔诚写下心中所愿，祈福一份美好！");
                            toast(mWishwall.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        hideProgress();
                        mPullRefreshListView.onRefreshComplete();
                        // The footer switches to a failed state and becomes a tap target that
                        // retries the current page.
                        footerLayout.loadingFail();
                        footerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                footerLayout.loadingmore();
                                mRefreshType = RefreshType.LOAD_MORE;
                                // pageNum is not increased here, so the retry requests the same
                                // page that failed; otherId equals loginId for every caller.
                                loadData(pageNum, otherId, otherId);
                            }
                        });
                    }
                }, Wishwall.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the id whatever resultCode the login screen returns, so a cancelled login
        // leaves it at zero.
        if (requestCode == 1000) {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        }
    }

    @Override
    protected void initView(View view) {
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        btn_wish = (Button) view.findViewById(R.id.btn_wish);
        btn_wish.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        // The adapter is created here, so loadData() does nothing until this method has run.
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    // 发布后刷新
    @Subscribe
    public void onEventMainThread(AddXySucess mAddXy) {
        // A newly posted wish triggers a page-1 reload with REFRESH, so the new entry replaces the
        // old first page.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        mRefreshType = RefreshType.REFRESH;
        pageNum = 1;
        loadData(pageNum, loginId,loginId);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_content;
        TextView tv_time;
        TextView tv_author;
        RoundAngleImageView img;
        TextView tv_level;
        ImageView img_head;
        TextView tv_love;
        TextView tv_xymsg;

        TextView tv_area;
        HorizontalListView horizon_listview;
        LinearLayout ll_type;
        ImageView img_type_smallpic;
        ImageView img_type_bigpic;
        RelativeLayout ll_convertView;
        LinearLayout love;
    }

    /**
     * The row list is owned by this adapter. The fragment clears it through getBlessings() and
     * extends it through addBlessings, which notifies the list.
     */
    class MyAdapter extends BaseAdapter {

        private Activity mContext;
        private LayoutInflater mInflater;
        List<Wishwall.WishBean> blessings = new ArrayList<Wishwall.WishBean>();

        public MyAdapter(Activity context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<Wishwall.WishBean> getBlessings() {
            return blessings;
        }

        /**
         * Appends the page to the end and notifies the list view, which also redraws after a clear
         * done through getBlessings().
         */
        public void addBlessings(List<Wishwall.WishBean> blessings) {
            this.blessings.addAll(blessings);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return blessings != null ? blessings.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and tagged with their holder; recycled rows reuse the
            // tag. Each branch below sets every view, because a recycled row still shows the
            // previous item's values.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_wish, null);
                holder = new ViewHolder();
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
                holder.love = (LinearLayout) convertView.findViewById(R.id.llLove);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                holder.tv_xymsg = (TextView) convertView.findViewById(R.id.tv_xymsg);
                holder.tv_love = (TextView) convertView.findViewById(R.id.tv_love);
                holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                holder.img = (RoundAngleImageView) convertView.findViewById(R.id.img);
                holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
                holder.horizon_listview = (HorizontalListView) convertView.findViewById(R.id.horizon_listview);
                holder.ll_convertView = (RelativeLayout) convertView.findViewById(R.id.ll_convertView);

                holder.img_type_smallpic = (ImageView) convertView.findViewById(R.id.img_type_smallpic);
                holder.img_type_bigpic = (ImageView) convertView.findViewById(R.id.img_type_bigpic);
                holder.ll_type = (LinearLayout) convertView.findViewById(R.id.ll_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Wishwall.WishBean wishBean = blessings.get(position);
            // The area falls back to the app-wide ZFiveApplication.areas when it is null, empty or
            // the literal text "null".
            if (wishBean.getArea() != null && !wishBean.getArea().equals("") && !wishBean.getArea().equals("null")) {
                holder.tv_area.setText("" + wishBean.getArea());
            } else {
                holder.tv_area.setText(ZFiveApplication.areas);
            }
            // 等级、头像
            FunctionUtil.getLV(wishBean.getPoints() + wishBean.getGoldCoin(), holder.tv_level);

            final String head = wishBean.getHeadPath();
            final String img = wishBean.getPath();

            // Line breaks become <br/> before HTML parsing, because Html.fromHtml treats raw
            // newlines as plain whitespace.
            Spanned sp = Html.fromHtml(wishBean.getContent().replace("\n", "<br/>").replace("\r\n", "<br/>"));
            // Concatenating with "" gives plain text; MyURLSpan.parseLinkText then receives the
            // parsed Spanned to handle its links.
            holder.tv_content.setText("" + sp);
            MyURLSpan.parseLinkText(holder.tv_content, sp);
            holder.tv_author.setText(wishBean.getNickName());
            if (head != null && !head.equals("")) {
                // Rows without a head path clear the image and use the default head background, so
                // a recycled row does not keep another user's picture.
                BitmapHelp.loadCircle(MyXyqFragment.this, head, holder.img_head);
            } else {
                holder.img_head.setImageDrawable(null);
                holder.img_head.setBackgroundResource(R.drawable.default_head_head);
            }

            if (img != null && !img.equals("")) {
                holder.img.setVisibility(View.VISIBLE);
                // The attached picture is a square one third of the screen wide, for example 360 x
                // 360 on a 1080 px screen.
                holder.img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
                BitmapHelp.loadingPic(MyXyqFragment.this, img, holder.img);
            } else {
                holder.img.setVisibility(View.GONE);
            }

            // 底部cell图片
            String type_pic_path2 = wishBean.getType_smallpic();
            if (type_pic_path2 != null && !type_pic_path2.equals("")) {
                holder.img_type_smallpic.setVisibility(View.VISIBLE);
                // Uses the small size computed in onCreate, for example 202 x 78 at 1080 px.
                holder.img_type_smallpic.setLayoutParams(new LinearLayout.LayoutParams(int_smallpic_w,
                        int_smallpic_h));
                BitmapHelp.loadingPic(MyXyqFragment.this, type_pic_path2, holder.img_type_smallpic);
            } else {
                holder.img_type_smallpic.setVisibility(View.GONE);
            }

            // 底部logo
            String type_pic_path3 = wishBean.getType_bigpic();
            if (type_pic_path3 != null && !type_pic_path3.equals("")) {
                holder.img_type_bigpic.setVisibility(View.VISIBLE);
                holder.img_type_bigpic.setLayoutParams(new LinearLayout.LayoutParams(int_bigpic_w, int_bigpic_h));
                BitmapHelp.loadingPic(MyXyqFragment.this, type_pic_path3, holder.img_type_bigpic);
                // The big picture's container is shown or hidden together with it.
                holder.ll_type.setVisibility(View.VISIBLE);
            } else {
                holder.img_type_bigpic.setVisibility(View.GONE);
                holder.ll_type.setVisibility(View.GONE);
            }

            final int upNum = wishBean.getUpNum();
            // Elapsed time is measured against the server's nowTime from the last response.
            holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, wishBean.getOperateTime()));
            // If there are blessers, the horizontal list shows them with the total upNum.
            // Otherwise the message text appears and the list is made INVISIBLE, so it still keeps
            // its space.
            if (wishBean.getUpList() != null && wishBean.getUpList().size() > 0) {
                holder.tv_xymsg.setVisibility(View.GONE);
                holder.horizon_listview.setVisibility(View.VISIBLE);
                holder.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(), upNum, wishBean.getUpList()));
            } else {
                holder.tv_xymsg.setVisibility(View.VISIBLE);
                holder.horizon_listview.setVisibility(View.INVISIBLE);
            }
            // The button shows blessed when isUp equals the fixed marker string or isMyUp is true.
            // It shows not blessed when isUp is empty or neither holds.
            if (TextUtils.isEmpty(wishBean.getIsUp())) {
                holder.tv_love.setText("送祝福");
                holder.tv_love.setBackgroundResource(R.drawable.shapelove);
            } else {
                if (wishBean.getIsUp().equals("2014052600006128")) {
                    holder.tv_love.setText("已祝福");
                    holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
                } else {
                    if (wishBean.isMyUp()) {
                        holder.tv_love.setText("已祝福");
                        holder.tv_love.setBackgroundResource(R.drawable.shapeloves);
                    } else {
                        holder.tv_love.setText("送祝福");
                        holder.tv_love.setBackgroundResource(R.drawable.shapelove);
                    }
                }
            }
            final ViewHolder finalHolder = holder;
            final ViewHolder finalHolder1 = holder;
            holder.tv_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not logged in: open the login screen with the same request code 1000 as the
                    // wish button.
                    if (loginId == 0) {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    } else if (wishBean.isMyUp()) {
                        toast("您已祝福过啦");
                    } else {
                        // A request is sent only when isUp is not the marker; otherwise the
                        // already-blessed toast is shown.
                        if (wishBean.getIsUp() == null || !wishBean.getIsUp().equals("2014052600006128")) {
                            // Builds {"serviceid":"UpDownXyq","dataList":[{"qid":wish
                            // id,"uid":loginId,"flag":1}]} and sends it to a fixed action URL
                            // through AppClient.
                            JSONObject json = new JSONObject();
                            JSONObject js = new JSONObject();
                            JSONArray list = new JSONArray();
                            try {
                                json.put("serviceid", "UpDownXyq");

                                js.put("qid", wishBean.getId());
                                js.put("uid", loginId);
                                js.put("flag", 1);

                                list.put(0, js);
                                json.put("dataList", list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AppClient.getInstance().get(getActivity(),
                                    "http://203.0.113.10/YQKJ/reportsCatacory/UpDownXyq.action?",
                                    json, new RequestCallBack<String>() {
                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<String> arg0) {
                                            // Same guard as the list callback: results arriving
                                            // after the activity is gone are dropped.
                                            Activity act = getActivity();
                                            if (act == null || act.isFinishing()) {
                                                return;
                                            }
                                            if (arg0 != null) {
                                                LogUtil.e("result", arg0.result);
                                                try {
                                                    // The body is parsed as a BaseRespBean; a null
                                                    // result means it could not be parsed, and a
                                                    // BizException is only printed.
                                                    BaseRespBean mBaseHttpResp = (BaseRespBean) HttpJsonAdapter.getInstance()
                                                            .get(arg0.result, BaseRespBean.class);
                                                    if (mBaseHttpResp == null) {
                                                        toast("数据解析错误");
                                                    } else if (mBaseHttpResp.isResult()) {
                                                        // On success the bound views are updated at once,
                                                        // and wishBean itself is changed so the row shows
                                                        // the blessed state, count and avatar when it is
                                                        // bound again.
                                                        finalHolder.tv_xymsg.setVisibility(View.GONE);
                                                        finalHolder1.horizon_listview.setVisibility(View.VISIBLE);
                                                        finalHolder.tv_love.setText("已祝福");
                                                        finalHolder.tv_love.setBackgroundResource(R.drawable.shapeloves);
                                                        wishBean.setMyUp(true);
                                                        wishBean.setIsUp("2014052600006128");
                                                        // The new count is built from upNum as read when the
                                                        // row was bound, so 4 becomes 5.
                                                        wishBean.setUpNum(upNum + 1);
                                                        Wishwall wishwall = new Wishwall();
                                                        // Up is an inner class of Wishwall, so a fresh
                                                        // Wishwall is created just to construct it.
                                                        Wishwall.Up mUp = wishwall.new Up();
                                                        mUp.setId(loginId);
                                                        mUp.setHeadPath(ZFiveApplication.getInstance().getHeadUrl(getActivity()));
                                                        // The current user's entry is put at the front of
                                                        // the blessers list before a new adapter is set.
                                                        wishBean.getUpList().add(0, mUp);
                                                        finalHolder1.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(), upNum + 1, wishBean.getUpList()));
                                                    } else {
                                                        toast(mBaseHttpResp.getMsg());
                                                    }
                                                } catch (BizException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException arg0, String arg1) {
                                            toast(arg1);
                                        }
                                    }, null);
                        } else {
                            toast("您已祝福过啦");
                        }
                    }
                }
            });

            // Tapping a row opens the comment screen with the whole bean as an extra, or the login
            // screen when loginId is zero.
            holder.ll_convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loginId != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("WishBean", wishBean);
                        intent.setClass(getActivity(), XyqComment.class);
                        startActivity(intent);
                    } else {
                        startActivityForResult(new Intent().setClass(getActivity(),
                                LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the image browser for the row's picture path captured when the row was
                    // bound.
                    new DialogImageBrowser(getActivity(), img).show();
                }
            });

            return convertView;
        }
    }
}
