/*
 * Shows a paged, pull-to-refresh list of wishes fetched from the server, and lets the user send a
 * blessing on one, open its comments, view its author or start a new wish. The public
 * loadData(int) starts only the first page load. Later loads come from pull-down, scrolling to the
 * bottom, the footer retry, the error view and the AddXySucess event, and all of them go through
 * the private loadData and share pageNum, mRefreshType, loginId and type. Each response either
 * replaces (REFRESH) or extends (LOAD_MORE) the adapter's list and sets the footer's state.
 * MyAdapter binds each WishBean to a recycled row; when the user sends a blessing, it posts a
 * request and patches the bean and the row in place.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.slidingmenu.AndActivity;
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

@SuppressLint("NewApi")
public class XyqFregment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Page size the server is expected to fill; a page with fewer items than this is taken as the
     * last one, and the footer is switched to its finished state.
     */
    public static final int NUMBERS_PER_PAGE = 10;
    private PullToRefreshListView mPullRefreshListView;
    private LinearLayout netError;

    /**
     * Holds the instance most recently built by newInstance; each call overwrites it.
     */
    public static XyqFregment fragment;

    View currentView;
    private int screenWidth;
    private ListView actualListView;

    private Button btn_wish;
    /**
     * Zero means no user is logged in; every login-gated action checks this and sends the user to
     * LoginActivity with request code 1000 instead. It is re-read in onResume, in the public
     * loadData and after that login screen returns.
     */
    private int loginId;

    /**
     * REFRESH makes the next successful response clear the adapter's list before adding; LOAD_MORE
     * appends to what is already there.
     */
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    /**
     * Starts as LOAD_MORE, so the very first page is appended to the adapter's empty list rather
     * than clearing it.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    MyAdapter adapter;

    /**
     * Wish category passed to every list request; set by the public loadData(int) and reused by
     * all later reloads.
     */
    private int type;

    /**
     * Creates the fragment and also stores it in the static field, so the field always points at
     * the last instance made here.
     */
    public static XyqFregment newInstance() {
        fragment = new XyqFregment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the base fragment which layout to inflate; it has to be set here, before
        // onCreateView runs.
        layout = R.layout.wishwallfragment;
        // The isRegistered guard keeps a second onCreate on the same object from registering it
        // twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, matching the register in onCreate, so the bus stops delivering
        // AddXySucess to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The list views used below must already be bound by initView at this point, or the
        // listener calls that follow would throw on null.
        currentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // A View can have only one parent, so a view still attached from an earlier pass is
        // detached first; otherwise returning it would fail when the container adds it.
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent != null) {
            parent.removeView(currentView);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Item image sizes are scaled from the screen width using fixed ratios. With a 1080 px
        // wide screen: small pic is 1080*7/40 = 189 wide by 189*70/179 = 73 high, and big pic is
        // 1080*6/40 = 162 wide by 162*194/151 = 208 high, using integer division.
        int_smallpic_w = screenWidth * 7 / 40;
        int_smallpic_h = int_smallpic_w * 70 / 179;
        int_bigpic_w = screenWidth * 6 / 40;
        int_bigpic_h = int_bigpic_w * 194 / 151;
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPullRefreshListView
                        .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mRefreshType = RefreshType.REFRESH;
                // A pull-down always restarts at page 1 and marks the load as REFRESH, so the
                // reply replaces the list instead of appending to it.
                pageNum = 1;
                loadData(pageNum, loginId, type);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                // pageNum is advanced before the request; if that page comes back empty, onSuccess
                // steps it back down again.
                pageNum++;
                loadData(pageNum, loginId, type);
            }
        });
        // onCreateView can run more than once for the same fragment, and hasFoot keeps the footer
        // from being added to the list a second time.
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Fires when the last row, which is the footer, is visible. The footer's own state
                // decides whether another page is requested, and loadingmore() changes that state
                // so one scroll does not start repeated requests.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (footerLayout.isLoading()) {
                        footerLayout.loadingmore();
                        mRefreshType = RefreshType.LOAD_MORE;
                        pageNum++;
                        loadData(pageNum, loginId, type);
                    }
                }
            }
        });
        return currentView;
    }

    /**
     * Stores the user and type every time, but only requests page 1 while no response has arrived
     * yet (mWishwall is null). Once data is loaded, later calls do not reload; refreshes go
     * through the pull, error-view or event paths instead.
     */
    public void loadData(int type) {
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        this.type = type;
        if (mWishwall == null) {
            pageNum = 1;
            showProgress("");
            loadData(pageNum, loginId, this.type);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login id on every resume, so logging in or out on another screen is seen by
        // the click handlers here.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                FragmentActivity activity = getActivity();
                // These two clicks act only when the host is AndActivity; under any other host
                // they do nothing.
                if (activity instanceof AndActivity) {
                    ((AndActivity) activity).sm.showMenu();
                }
                break;
            case R.id.mShowRight:
                activity = getActivity();
                if (activity instanceof AndActivity) {
                    ((AndActivity) activity).sm.showSecondaryMenu();
                }
                break;
            // The netError view is also shown by noDataView when a refresh finds nothing, so
            // tapping it restarts from page 1 in both cases. mRefreshType is left as it was.
            case R.id.netError:
                pageNum = 1;
                showProgress("");
                loadData(pageNum, loginId, type);
                break;
            case R.id.btn_wish:
                // Starting a new wish needs a logged-in user; otherwise the login screen opens,
                // and its result updates loginId in onActivityResult.
                if (loginId != 0) {
                    startActivity(new Intent().setClass(getActivity(),
                            AddXyqTabActivity.class));
                } else {
                    startActivityForResult(new Intent().setClass(getActivity(),
                            LoginActivity.class), 1000);
                    toast("请先登录");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page and routes the reply. userId and wishType are captured as final so the
     * footer retry below resends the same user and type, while it reads pageNum afresh.
     */
    private void loadData(int page, final int userId, final int wishType) {
        RequestCenter.newInstance().getXyqList(getActivity(), page, userId, wishType, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The reply can arrive after the user has left; without this check the UI calls
                // below would run against a detached or finishing activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Shows the list and ends the pull-to-refresh animation before the reply is
                    // examined, so every branch below starts from the list-visible state.
                    dataView();
                    hideProgress();
                    mWishwall = (Wishwall) responseObj;
                    if (mWishwall == null) {
                        footerLayout.loadingOver();
                        toast("数据解析错误");
                    } else {
                        if (mWishwall.isResult()) {
                            // Server time of this reply; each row's relative time is computed
                            // against it rather than the device clock.
                            nowTime = mWishwall.getNowTime();
                            if (XyTabFragment.number != null) {
                                // The header count shows the total row count plus 10000; for
                                // example, 250 rows displays as 10250.
                                XyTabFragment.number.setText("已有" + (10000 + mWishwall.getAllrowsNum()) + "人许愿");
                            }
                            List<Wishwall.WishBean> blessing = mWishwall.getDataList();
                            // A missing list, an empty list, or one whose last entry is null is
                            // all treated as 'no more data'.
                            if (blessing == null || blessing.size() == 0
                                    || blessing.get(blessing.size() - 1) == null) {
                                // Only a refresh that returns nothing switches to the empty view;
                                // an empty load-more leaves the current rows in place.
                                if (mRefreshType == RefreshType.REFRESH) {
                                    noDataView();
                                }
                                // Undoes the increment made before this request, so the next
                                // load-more asks for the same page again rather than skipping one.
                                pageNum--;
                                footerLayout.loadingOver();
                            } else {
                                if (mRefreshType == RefreshType.REFRESH) {
                                    // Clearing happens only on REFRESH and only when the new page
                                    // has items, so a failed or empty refresh never wipes what is
                                    // shown.
                                    adapter.getBlessings().clear();
                                }
                                // A short page means the end has been reached. For example, 7
                                // items with a page size of 10 sets the footer to finished, and
                                // scrolling to the bottom then stops asking for more.
                                if (blessing.size() < NUMBERS_PER_PAGE) {
                                    footerLayout.loadingOver();
                                }
                                if (adapter != null) {
                                    adapter.addBlessings(blessing);
                                }
                            }
                        } else {
                            // The server answered but reported failure; its message is shown and
                            // the footer stops loading.
                            footerLayout.loadingOver();
                            toast(mWishwall.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Puts the footer into its failed state and makes it tappable. A tap retries the
                // current pageNum as LOAD_MORE with the same user and type.
                footerLayout.loadingFail();
                footerLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mRefreshType = RefreshType.LOAD_MORE;
                        footerLayout.loadingmore();
                        loadData(pageNum, userId, wishType);
                    }
                });
                mPullRefreshListView.onRefreshComplete();
                hideProgress();
            }
        }, Wishwall.class);
    }

    /**
     * Returns to the normal list state: the list is visible, the error view hidden, only
     * pull-from-start is allowed, and both the pull and footer animations are stopped.
     */
    public void dataView() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            netError.setVisibility(View.GONE);
            mPullRefreshListView
                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mPullRefreshListView.onRefreshComplete();
            footerLayout.loadingmoreComplete();
        }
    }

    /**
     * Used when a refresh finds no data. It swaps the list for the netError view, which is also
     * what a tap uses to reload.
     */
    public void noDataView() {
        mPullRefreshListView.setVisibility(View.GONE);
        netError.setVisibility(View.VISIBLE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                loginId = ZFiveApplication.getInstance().getLoginId(
                        getActivity());
                break;
        }
    }

    @Override
    protected void initView(View view) {
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        btn_wish = (Button) view.findViewById(R.id.btn_wish);
        btn_wish.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        // The inner ListView is what receives the adapter, the footer and the scroll listener; the
        // pull wrapper only handles the refresh gestures.
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A 60 by 60 layout with an 8 px right margin, built once here.
        headparams = new LinearLayout.LayoutParams(60, 60);
        headparams.rightMargin = 8;
    }

    @Subscribe
    public void onEventMainThread(AddXySucess addXySucess) {
        if (mWishwall == null) {
            // 此页还没打开过，打开时按它的 type 加载
            return;
        }
        mRefreshType = RefreshType.REFRESH;
        pageNum = 1;
        loadData(pageNum, loginId, type);
    }

    /**
     * Adapter over the loaded wishes. It owns the blessings list, which the fragment clears on
     * refresh through getBlessings and extends through addBlessings.
     */
    class MyAdapter extends BaseAdapter {
        private Activity mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Activity context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as its id; rows have no stable ids.
            return position;
        }

        /**
         * Backing list for all rows; it grows page by page and is cleared only by a successful
         * non-empty refresh.
         */
        List<Wishwall.WishBean> blessings = new ArrayList<Wishwall.WishBean>();

        public List<Wishwall.WishBean> getBlessings() {
            return blessings;
        }

        public void addBlessings(
                List<Wishwall.WishBean> blessings) {
            // Appends the page in order and redraws, so a new page always lands after the rows
            // already shown.
            this.blessings.addAll(blessings);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return blessings != null ? blessings.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the WishBean; getView reads the bean straight from
            // blessings instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Standard holder pattern: views are looked up once when a row is inflated and then
            // reused from the tag. Every field set below must therefore be reset on each bind,
            // since a recycled row keeps the values of the wish it showed before.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_wish, null);
                holder = new ViewHolder();
                holder.ll_convertView = (RelativeLayout) convertView
                        .findViewById(R.id.ll_convertView);
                holder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.tv_author = (TextView) convertView
                        .findViewById(R.id.tv_author);
                holder.tv_xymsg = (TextView) convertView
                        .findViewById(R.id.tv_xymsg);
                holder.tv_level = (TextView) convertView
                        .findViewById(R.id.tv_level);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tv_love = (TextView) convertView
                        .findViewById(R.id.tv_love);
                holder.img_head = (ImageView) convertView
                        .findViewById(R.id.img_head);
                holder.img = (RoundAngleImageView) convertView
                        .findViewById(R.id.img);
                holder.tv_area = (TextView) convertView
                        .findViewById(R.id.tv_area);
                holder.horizon_listview = (HorizontalListView) convertView
                        .findViewById(R.id.horizon_listview);
                holder.img_type_smallpic = (ImageView) convertView
                        .findViewById(R.id.img_type_smallpic);
                holder.img_type_bigpic = (ImageView) convertView
                        .findViewById(R.id.img_type_bigpic);
                holder.ll_type = (LinearLayout) convertView
                        .findViewById(R.id.ll_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Wishwall.WishBean wishBean = blessings.get(position);
            // An empty area, or the literal text "null", falls back to the shared default area
            // from ZFiveApplication.
            if (wishBean.getArea() != null
                    && !wishBean.getArea().equals("") && !wishBean.getArea().equals("null")) {
                holder.tv_area.setText(""+wishBean.getArea());
            } else {
                holder.tv_area.setText(ZFiveApplication.areas);
            }
            // The level label is derived from points plus gold coins together.
            FunctionUtil.getLV(
                    (wishBean.getPoints() + wishBean.getGoldCoin()),
                    holder.tv_level);
            // The count is captured at bind time; the blessing callback adds one to this captured
            // value rather than re-reading the bean.
            final int upNum = wishBean.getUpNum();
            // If anyone has blessed this wish, the strip of blessers replaces the message text;
            // INVISIBLE keeps the strip's space in the layout when it is hidden.
            if (wishBean.getUpList() != null && wishBean.getUpList().size() > 0) {
                holder.tv_xymsg.setVisibility(View.GONE);
                holder.horizon_listview.setVisibility(View.VISIBLE);
                holder.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(), upNum, wishBean.getUpList()));
            } else {
                holder.tv_xymsg.setVisibility(View.VISIBLE);
                holder.horizon_listview.setVisibility(View.INVISIBLE);
            }
            // Button state comes from isUp first: empty means not blessed; the fixed marker
            // string, which this class also writes after a successful blessing, means blessed; any
            // other value falls back to the bean's isMyUp flag.
            if (TextUtils.isEmpty(wishBean.getIsUp())) {
                holder.tv_love.setText("送祝福");
                holder.tv_love.setBackgroundResource(R.drawable.shapelove);
            } else if (wishBean.getIsUp().equals(
                    "2014052600006128")) {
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
            holder.tv_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blessing needs a logged-in user; both the isMyUp flag and the marker string
                    // stop a second blessing before any request is sent.
                    if (loginId == 0) {
                        startActivityForResult(
                                new Intent().setClass(getActivity(),
                                        LoginActivity.class), 1000);
                        toast("请先登录");
                    } else {
                        if (wishBean.isMyUp()) {
                            toast("您已祝福过啦");
                        } else {
                            if (wishBean.getIsUp() != null
                                    && wishBean.getIsUp().equals(
                                    "2014052600006128")) {
                                toast("您已祝福过啦");
                            } else {
                                // Builds a request of the form {serviceid: "UpDownXyq", dataList:
                                // [{qid: wish id, uid: login id, flag: 1}]}.
                                JSONObject object = new JSONObject();
                                JSONObject mJSONObject = new JSONObject();
                                JSONArray mJSONArray = new JSONArray();
                                try {
                                    object.put("serviceid", "UpDownXyq");
                                    mJSONObject.put("qid", wishBean.getId());
                                    mJSONObject.put("uid", loginId);
                                    mJSONObject.put("flag", 1);

                                    mJSONArray.put(0, mJSONObject);
                                    object.put("dataList", mJSONArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                AppClient.getInstance().get(
                                        getActivity(),
                                        "http://203.0.113.10/YQKJ/reportsCatacory/UpDownXyq.action?",
                                        object,
                                        new RequestCallBack<String>() {
                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                                showProgress("祝福中...");
                                            }

                                            @Override
                                            public void onSuccess(
                                                    ResponseInfo<String> arg0) {
                                                hideProgress();
                                                // The progress dialog is hidden first, before
                                                // checking whether the activity is still around, so
                                                // it is dismissed even when the rest is skipped.
                                                if (getActivity() == null
                                                        || getActivity()
                                                        .isFinishing()) {
                                                    return;
                                                }
                                                if (arg0 != null) {
                                                    LogUtil.e("result",
                                                            arg0.result);
                                                    try {
                                                        BaseRespBean resp = HttpJsonAdapter
                                                                .getInstance()
                                                                .get(arg0.result,
                                                                        BaseRespBean.class);

                                                        if (resp == null) {
                                                            toast("数据解析错误");
                                                        } else {
                                                            if (resp.isResult()) {
                                                                // On success the row and the bean are updated
                                                                // locally rather than reloading the page. Setting
                                                                // isMyUp and the marker string makes later binds of
                                                                // this bean show it as already blessed.
                                                                holder.tv_xymsg.setVisibility(View.GONE);
                                                                holder.horizon_listview.setVisibility(View.VISIBLE);

                                                                holder.tv_love.setVisibility(View.VISIBLE);

                                                                holder.tv_love.setText("已祝福");
                                                                holder.tv_love.setBackgroundResource(R.drawable.shapeloves);

                                                                wishBean.setMyUp(true);
                                                                wishBean.setIsUp("2014052600006128");
                                                                wishBean.setUpNum(upNum + 1);
                                                                toast("祝福他人，温暖自己", getActivity().getResources().getDrawable(R.drawable.icon_toast_heart));
                                                                // A Wishwall is created only to build its inner Up
                                                                // object, which stands for the current user and is
                                                                // shown first in the blessers strip.
                                                                Wishwall wishwall = new Wishwall();
                                                                Wishwall.Up up = wishwall.new Up();
                                                                up.setId(loginId);
                                                                up.setHeadPath(ZFiveApplication.getInstance().getHeadUrl(getActivity()));
                                                                ArrayList<Wishwall.Up> upList = wishBean.getUpList();
                                                                if (upList == null) {
                                                                    upList = new ArrayList<Wishwall.Up>();
                                                                }
                                                                // The current user is put at index 0, and the strip
                                                                // is rebuilt with the captured count plus one. For
                                                                // example, 4 prior blessings becomes 5, with the
                                                                // user's head shown first.
                                                                upList.add(0, up);
                                                                holder.horizon_listview.setAdapter(new HorizontalListViewAdapter(getActivity(), upNum + 1, upList));
                                                            } else {
                                                                toast(resp.getMsg());
                                                            }
                                                        }
                                                    } catch (BizException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(
                                                    HttpException arg0,
                                                    String arg1) {
                                                toast("施主，您的网没了");
                                                hideProgress();
                                            }
                                        }, null);
                            }
                        }
                    }
                }
            });
            // Tapping the row opens the comment screen with the whole WishBean as an extra;
            // without a login it redirects to the login screen instead.
            holder.ll_convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("WishBean", wishBean);
                        intent.setClass(getActivity(),
                                XyqComment.class);
                        getActivity().startActivity(intent);
                    } else {
                        startActivityForResult(new Intent().setClass(
                                getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });
            // Opening the author's profile only needs the author's uid and has no login check.
            holder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", wishBean.getUid());
                    intent.setClass(getActivity(), UserDetailActivity.class);
                    startActivity(intent);
                }
            });

            // Line breaks are turned into HTML breaks before parsing, so multi-line content keeps
            // its lines. The text is set as a plain string and then passed, with the parsed spans,
            // to MyURLSpan to handle links.
            Spanned localSpanned = Html.fromHtml(wishBean.getContent().replace("\n", "<br/>").replace("\r\n", "<br/>"));
            holder.tv_content.setText(localSpanned + "");
            MyURLSpan.parseLinkText(holder.tv_content, localSpanned);
            holder.tv_author.setText(wishBean.getNickName());
            final String headPath = wishBean.getHeadPath();
            final String path = wishBean.getPath();
            // Recycled rows may still hold an earlier author's image, so an empty head path clears
            // the drawable and sets the default background.
            if (headPath == null || headPath.equals("")) {
                holder.img_head.setImageDrawable(null);
                holder.img_head.setBackgroundResource(R.drawable.default_head_head);
            } else {
                BitmapHelp.loadCircle(XyqFregment.this, headPath, holder.img_head);
            }
            final String type_smallpic = wishBean.getType_smallpic();
            // The small and big type images are sized with the dimensions computed in
            // onCreateView. The big one also toggles ll_type, so that container is hidden whenever
            // there is no big image.
            if (type_smallpic == null || type_smallpic.equals("")) {
                holder.img_type_smallpic.setVisibility(View.GONE);
            } else {
                holder.img_type_smallpic.setVisibility(View.VISIBLE);
                holder.img_type_smallpic.setLayoutParams(new LinearLayout.LayoutParams(
                        int_smallpic_w, int_smallpic_h));
                BitmapHelp.loadingPic(XyqFregment.this, type_smallpic, holder.img_type_smallpic);
            }
            final String type_bigpic = wishBean.getType_bigpic();
            if (type_bigpic == null || type_bigpic.equals("")) {
                holder.img_type_bigpic.setVisibility(View.GONE);
                holder.ll_type.setVisibility(View.GONE);
            } else {
                holder.img_type_bigpic.setVisibility(View.VISIBLE);
                holder.img_type_bigpic.setLayoutParams(new LinearLayout.LayoutParams(
                        int_bigpic_w, int_bigpic_h));
                BitmapHelp.loadingPic(XyqFregment.this, type_bigpic, holder.img_type_bigpic);
                holder.ll_type.setVisibility(View.VISIBLE);
            }
            // The attached photo is a square one third of the screen width; on a 1080 px screen
            // that is 360 by 360.
            if (path == null || path.equals("")) {
                holder.img.setVisibility(View.GONE);
            } else {
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3,
                        screenWidth / 3));
                BitmapHelp.loadingPic(XyqFregment.this, path, holder.img);
            }
            // The time is shown relative to the server's nowTime from the latest reply, which
            // stays "" until a reply has succeeded.
            holder.tv_time.setText(TimeUtil
                    .getTimeInterval(nowTime, wishBean.getOperateTime()));
            // The listener is set even when the photo is hidden; it opens a full-screen browser
            // for this row's path.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogImageBrowser imageBrowser = new DialogImageBrowser(
                            getActivity(), path);
                    imageBrowser.show();
                }
            });


            return convertView;
        }
    }

    private LinearLayout.LayoutParams headparams;

    /**
     * Set in onCreateView from the screen width and read by getView for every row with a type
     * image.
     */
    private int int_smallpic_w;
    private int int_smallpic_h;
    private int int_bigpic_w;
    private int int_bigpic_h;

    /**
     * Caches one row's child views so getView does not look them up again on reuse.
     */
    class ViewHolder {
        RoundAngleImageView img;
        TextView tv_area;

        TextView tv_level;

        TextView tv_time;

        TextView tv_author;

        TextView tv_content;

        TextView tv_love;
        LinearLayout ll_type;
        TextView tv_xymsg;

        RelativeLayout ll_convertView;

        ImageView img_head;
        ImageView img_type_smallpic;
        ImageView img_type_bigpic;
        HorizontalListView horizon_listview;
    }


    /**
     * The last reply parsed. Its being null is what lets the public loadData start the first load,
     * and what makes the AddXySucess handler skip reloading.
     */
    private Wishwall mWishwall;
    private String nowTime = "";
    /**
     * Page currently requested. It is raised before load-more requests, lowered again when a page
     * comes back empty, and reset to 1 for refreshes.
     */
    private int pageNum = 1;
    /**
     * Records that the footer is already attached, because the fragment object outlives repeated
     * onCreateView calls.
     */
    private boolean hasFoot;

}
