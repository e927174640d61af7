/*
 * Shows one user's paged list of wish posts in a pull-to-refresh list, fetched through
 * RequestCenter by page number, user id and the login id. The empty-state text tells the viewer
 * that the user has not commented on any wish. Pull-down, pull-up, scrolling to the footer and
 * tapping a failed footer all funnel into the private loadData, which keeps pageNum and
 * mRefreshType as shared state. The success handler either replaces or appends rows in MyAdapter.
 * Each row can send a blessing with its own HTTP call and then update both the row and its bean.
 * Rows can also open the comment screen, the author's profile or an image viewer, and login
 * prompts come back through onActivityResult with request code 1000.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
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
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.HorizontalListView;
import com.torlevo.five.widget.HorizontalListViewAdapter;
import com.torlevo.five.widget.RoundAngleImageView;
import com.torlevo.five.widget.text.MyURLSpan;
import com.torlevo.five.widget.text.TweetTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyXyqByAnswerFragment extends BaseFragment implements
        View.OnClickListener
{

    private ListView actualListView;
    private LinearLayout netError;
    private TextView tv_loading;
    private PullToRefreshListView mPullRefreshListView;
    private Wishwall mWishwall;

    /**
     * Created in initView. loadData(int) reads its count to decide whether a first load is needed,
     * and the response handler clears or appends its list.
     */
    MyAdapter adapter;

    /**
     * Page size the server is expected to fill. A page shorter than this tells the footer that no
     * more pages remain.
     */
    public final int NUMBERS_PER_PAGE = 10;

    /**
     * When set before the view is built, onCreateView starts the first load itself.
     */
    public boolean loadingFlag = false;

    /**
     * Id of the signed-in user, where 0 means nobody is logged in. It is re-read in loadData(int)
     * and after the login screen returns.
     */
    private int loginId;

    /**
     * Id of the user whose list is shown. It is set by newInstance and may be replaced by
     * loadData(int).
     */
    private int uid;

    /**
     * Guards against adding the footer twice when the view is recreated for the same fragment
     * instance.
     */
    private boolean hasFoot;// 是否已经添加了底部加载更多的view

    private View currentView;

    /**
     * Tells the response handler whether to clear the adapter before adding rows (REFRESH) or to
     * append them (LOAD_MORE).
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    public static MyXyqByAnswerFragment fragment;

    /**
     * Sets uid directly on the new instance instead of through arguments, and keeps the instance
     * in the static fragment field.
     */
    public static MyXyqByAnswerFragment newInstance(int mid)
    {
        fragment = new MyXyqByAnswerFragment();
        fragment.uid = mid;
        return fragment;
    }

    /**
     * Server time taken from the last successful response. getView measures each row's relative
     * time against it, so rows are only meaningful after a response has set it.
     */
    private String nowTime = "";

    private int int_smallpic_w;
    private int int_smallpic_h;
    private int int_bigpic_w;
    private int int_bigpic_h;
    private int screenWidth;

    @Override
    public void onDestroy()
    {

        super.onDestroy();
    }

    /**
     * Picks the layout and derives the thumbnail sizes from the screen width. Both picture types
     * are 3/16 of the width wide. The small one uses a 179:70 ratio and the big one 151:194. For a
     * 1080-pixel screen that gives 202x78 and 202x259 after integer division.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        layout = R.layout.userdetailfragment;
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        screenWidth = mDisplayMetrics.widthPixels;

        int_smallpic_w = screenWidth * 3 / 16;
        // Multiplication happens before division so that integer truncation loses less. For width
        // 202 this is 14140/179, which is 78.
        int_smallpic_h = int_smallpic_w * 70 / 179;

        int_bigpic_w = screenWidth * 3 / 16;

        int_bigpic_h = int_bigpic_w * 194 / 151;
    }

    /**
     * The current page, starting at 1. Pull-up and scroll-to-footer increment it before
     * requesting. A null last item in a response decrements it again.
     */
    private int pageNum = 1;

    public enum RefreshType
    {
        REFRESH, LOAD_MORE
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The superclass call must run first, because the listeners below use
        // mPullRefreshListView, actualListView and footerLayout, which have to be set by then.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Mode is forced back to pull-from-start, so paging relies on the footer rather
                // than on pulling up.
                mPullRefreshListView
                        .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mRefreshType = RefreshType.REFRESH;
                // A refresh always restarts at page 1, and the handler then clears the old rows.
                pageNum = 1;
                loadData(pageNum, uid, loginId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum++;
                loadData(pageNum, uid, loginId);
            }

        });

        // The footer is included in getCount. That makes the last visible position reach the
        // footer when the user scrolls to the bottom.
        if (!hasFoot)
        {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Locks on the listener object itself, so two scroll callbacks cannot both pass
                // the check and request the same page twice in parallel. onScroll fires many times
                // while the list moves, so the footer state is the main guard.
                synchronized (this)
                {
                    // Fires only when the last row (the footer) is on screen and
                    // footerLayout.isLoading() reports true. The footer is switched to its loading
                    // state before pageNum is bumped.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && footerLayout.isLoading())
                    {
                        footerLayout.loadingmore();
                        mRefreshType = RefreshType.LOAD_MORE;
                        pageNum++;
                        loadData(pageNum, uid, loginId);
                    }
                }
            }
        });

        if (loadingFlag)
        {
            loadData(uid);
        }
        return currentView;
    }

    /**
     * Entry point for starting the first load for a user. It does nothing when the adapter does
     * not exist yet or already has rows, so repeated calls never reload a filled list. If it does
     * load, it shows the progress indicator and starts at page 1 as a REFRESH.
     */
    public void loadData(int uid)// 这里的uid 是用户id
    {
        // The login id is refreshed here, so a user who logged in since the fragment was created
        // is sent with the request.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (adapter != null && adapter.getCount() <= 0)
        {
            showProgress("");
            this.uid = uid;
            pageNum = 1;
            mRefreshType = RefreshType.REFRESH;
            LogUtil.e("mWishBean.getId()", uid + "");
            loadData(pageNum, this.uid, loginId);
        }
    }

    @Override
    public void onClick(View v)
    {
        v.getId();
    }

    /**
     * Request code 1000 is used by both login prompts in the rows. On return the login id is
     * re-read, so later taps see the new session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000)
        {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        }
    }

    /**
     * Puts the list back on screen after a response and ends both the pull-down animation and the
     * footer's loading state.
     */
    public void dataView()
    {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        mPullRefreshListView
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Hides the list in favour of the netError panel, which holds tv_loading for the empty
     * message.
     */
    public void noDataView()
    {
        mPullRefreshListView.setVisibility(View.GONE);
        netError.setVisibility(View.VISIBLE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Issues the paged request and handles the result on the fragment side. uid and loginId are
     * captured as final copies for the retry listener. The page number is read from the field
     * again when retrying.
     */
    private void loadData(int pageNum, final int uid, final int loginId)
    {
        RequestCenter.newInstance().TYPE_getXyqByAnswerList(getActivity(), pageNum, uid, loginId, new DisposeDataListener()
        {
            @Override
            public void onSuccess(Object responseObj)
            {
                // Callbacks arriving after the activity is gone or finishing are dropped, so no
                // view is touched after teardown.
                if (getActivity() != null && !getActivity().isFinishing())
                {
                    dataView();
                    hideProgress();
                    mWishwall = (Wishwall) responseObj;
                    // A null bean means the response could not be turned into a Wishwall. The
                    // footer stops paging and a parse-error toast is shown.
                    if (mWishwall == null)
                    {
                        footerLayout.loadingOver();
                        toast("数据解析错误");
                    }
                    else if (mWishwall.isResult())
                    {
                        // Saved before rows are added, so getView computes time intervals against
                        // the time of this same response.
                        nowTime = mWishwall.getNowTime();
                        final List<Wishwall.WishBean> mdataList = mWishwall.getDataList();
                        if (mdataList != null && mdataList.size() > 0)
                        {
                            //防止mdataList最后一个元素等于空导致的
                            if (mdataList.size() == 0 || mdataList.get(mdataList.size() - 1) == null)
                            {
                                footerLayout.loadingOver();
                                MyXyqByAnswerFragment.this.pageNum--;
                                return;
                            }
                            // Only a refresh empties the list. Load-more keeps the earlier pages
                            // and appends.
                            if (mRefreshType == RefreshType.REFRESH)
                            {
                                adapter.getBlessings().clear();
                            }
                            // For example, a page of 7 rows is shown, but the footer is marked
                            // finished so scrolling to it starts no further request.
                            if (mdataList.size() < NUMBERS_PER_PAGE)
                            {
                                footerLayout.loadingOver();
                            }
                            adapter.addBlessings(mdataList);
                        }
                        else
                        {
                            // An empty page during load-more keeps the rows already shown. The
                            // empty panel appears only for a refresh or when nothing was shown
                            // before. The footer is stopped in both cases.
                            if (mRefreshType == RefreshType.REFRESH || adapter.getBlessings().size() == 0)
                            {
                                noDataView();
                                tv_loading.setText("用户还没有评论过许愿");
                            }
                            footerLayout.loadingOver();
                        }
                    }
                    else
                    {
                        footerLayout.loadingOver();
                        noDataView();
                        tv_loading.setText("用户还没有评论过许愿");
                        toast(mWishwall.getMsg());
                    }
                }
            }

            // Network or parse failure. The footer shows its failed state and becomes tappable to
            // retry.
            @Override
            public void onFailure(Object reasonObj)
            {
                footerLayout.loadingFail();
                mPullRefreshListView.onRefreshComplete();
                footerLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mRefreshType = RefreshType.LOAD_MORE;
                        footerLayout.loadingmore();
                        // Retries the same pageNum that failed, because a failure never decrements
                        // it, and appends the result as LOAD_MORE.
                        loadData(MyXyqByAnswerFragment.this.pageNum, uid, loginId);
                    }
                });
                hideProgress();
            }
        }, Wishwall.class);
    }

    /**
     * Caches a row's child views on the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder
    {
        TextView tv_time, tv_love, tv_author, tv_level, tv_xymsg,
                tv_area;
        TweetTextView tv_content;
        ImageView img_type_smallpic, img_type_bigpic;
        RoundAngleImageView img;
        ImageView img_head;
        LinearLayout ll_type;
        HorizontalListView horizon_listview;
        RelativeLayout ll_convertView;
    }

    /**
     * Binds the views and creates the adapter. netError gets this fragment as its click listener.
     */
    @Override
    protected void initView(View currentView)
    {
        tv_loading = (TextView) currentView.findViewById(R.id.tv_loading);
        netError = (LinearLayout) currentView.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) currentView
                .findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Holds every loaded post in blessings. addBlessings appends and redraws, while the response
     * handler clears the list directly through getBlessings before a refresh.
     */
    class MyAdapter extends BaseAdapter
    {
        List<Wishwall.WishBean> blessings = new ArrayList<>();
        private LayoutInflater mInflater;
        private Activity mContext;

        public MyAdapter(Activity context)
        {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public List<Wishwall.WishBean> getBlessings()
        {
            return blessings;
        }

        public void addBlessings(List<Wishwall.WishBean> blessings)
        {
            this.blessings.addAll(blessings);
            notifyDataSetChanged();

        }

        public int getCount()
        {
            return blessings != null ? blessings.size() : 0;
        }

        /**
         * Returns the position rather than the post. Callers wanting the bean must index
         * getBlessings().
         */
        public Object getItem(int position)
        {
            return position;
        }

        /**
         * Binds one post to a row. Every optional view is explicitly shown or hidden on each call,
         * because recycled rows otherwise keep the previous post's images and state.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            if (convertView == null)
            {
                convertView = mInflater
                        .inflate(R.layout.list_item_wish, null);
                holder = new ViewHolder();
                holder.tv_content = (TweetTextView) convertView
                        .findViewById(R.id.tv_content);
                holder.tv_author = (TextView) convertView
                        .findViewById(R.id.tv_author);

                holder.tv_level = (TextView) convertView
                        .findViewById(R.id.tv_level);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tv_love = (TextView) convertView
                        .findViewById(R.id.tv_love);
                holder.img_head = (ImageView) convertView
                        .findViewById(R.id.img_head);
                holder.tv_xymsg = (TextView) convertView
                        .findViewById(R.id.tv_xymsg);

                holder.img = (RoundAngleImageView) convertView
                        .findViewById(R.id.img);
                holder.tv_area = (TextView) convertView
                        .findViewById(R.id.tv_area);

                holder.horizon_listview = (HorizontalListView) convertView
                        .findViewById(R.id.horizon_listview);
                holder.ll_convertView = (RelativeLayout) convertView
                        .findViewById(R.id.ll_convertView);
                holder.img_type_smallpic = (ImageView) convertView
                        .findViewById(R.id.img_type_smallpic);
                holder.img_type_bigpic = (ImageView) convertView
                        .findViewById(R.id.img_type_bigpic);
                holder.ll_type = (LinearLayout) convertView
                        .findViewById(R.id.ll_type);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            final Wishwall.WishBean wishBean = blessings.get(position);

            // An area that is null, empty or the literal text "null" falls back to the
            // application-wide ZFiveApplication.areas.
            if (null != wishBean.getArea()
                    && !wishBean.getArea().equals("")
                    && !wishBean.getArea().equals("null"))
            {
                holder.tv_area.setText("" + wishBean.getArea());
            }
            else
            {
                holder.tv_area.setText(ZFiveApplication.areas);
            }
            // The level shown is computed from the sum of points and gold coins.
            FunctionUtil.getLV(
                    (wishBean.getPoints() + wishBean.getGoldCoin()),
                    holder.tv_level);

            // Line breaks are turned into <br/> so Html.fromHtml keeps them. The text view
            // receives the spanned text's plain string, and MyURLSpan.parseLinkText is handed the
            // spanned version.
            String wishBeanContent = wishBean.getContent().replace("\n", "<br/>")
                    .replace("\r\n", "<br/>");
            Spanned spanned = Html.fromHtml(wishBeanContent);
            holder.tv_content.setDispatchToParent(true);
            holder.tv_content.setText("" + spanned);
            MyURLSpan.parseLinkText(holder.tv_content, spanned);
            holder.tv_author.setText(wishBean.getNickName());

            final String headpath = wishBean.getHeadPath();// 头像地址
            final String path = wishBean.getPath();// 大图地址
            final String type_smallpic = wishBean.getType_smallpic();// 小图链接
            // With no head path, the image is cleared first so a recycled row cannot keep another
            // user's avatar, and the default background is shown.
            if (headpath != null && !headpath.equals(""))
            {

                BitmapHelp.loadCircle(MyXyqByAnswerFragment.this, headpath,
                        holder.img_head);
            }
            else
            {
                holder.img_head.setImageDrawable(null);
                holder.img_head
                        .setBackgroundResource(R.drawable.default_head_head);
            }

            if (path != null && !path.equals(""))
            {
                holder.img.setVisibility(View.VISIBLE);
                // The main picture is sized as a square one third of the screen width, for example
                // 360x360 on a 1080-pixel screen.
                holder.img.setLayoutParams(new LinearLayout.LayoutParams(
                        screenWidth / 3, screenWidth / 3));
                BitmapHelp.loadingPic(MyXyqByAnswerFragment.this, path,
                        holder.img);
            }
            else
            {
                holder.img.setVisibility(View.GONE);
            }

            if (type_smallpic != null && !type_smallpic.equals(""))
            {
                holder.img_type_smallpic.setVisibility(View.VISIBLE);
                holder.img_type_smallpic
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                int_smallpic_w, int_smallpic_h));
                BitmapHelp.loadingPic(MyXyqByAnswerFragment.this,
                        type_smallpic, holder.img_type_smallpic);
            }
            else
            {
                holder.img_type_smallpic.setVisibility(View.GONE);
            }

            final String type_bigpic = wishBean.getType_bigpic();// 大图链接
            // The big type picture also controls its ll_type container, so the whole block
            // disappears when there is no big picture.
            if (type_bigpic != null && !type_bigpic.equals(""))
            {
                holder.img_type_bigpic.setVisibility(View.VISIBLE);
                holder.img_type_bigpic
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                int_bigpic_w, int_bigpic_h));
                BitmapHelp.loadingPic(MyXyqByAnswerFragment.this,
                        type_bigpic, holder.img_type_bigpic);
                holder.ll_type.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.img_type_bigpic.setVisibility(View.GONE);
                holder.ll_type.setVisibility(View.GONE);
            }
            // The blessing count is captured here. The click handler below writes upnum + 1 back
            // to the bean rather than re-reading it.
            int upnum = wishBean.getUpNum();
            holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, wishBean.getOperateTime()));
            // Rows with blessers show the horizontal avatar strip. Otherwise tv_xymsg is shown and
            // the strip is made INVISIBLE, keeping its space.
            if (wishBean.getUpList() != null && wishBean.getUpList().size() > 0)
            {
                holder.tv_xymsg.setVisibility(View.GONE);
                holder.horizon_listview.setVisibility(View.VISIBLE);
                HorizontalListViewAdapter horizontalListViewAdapter = new HorizontalListViewAdapter(
                        getActivity(), upnum, wishBean.getUpList());
                holder.horizon_listview.setAdapter(horizontalListViewAdapter);
            }
            else
            {
                holder.tv_xymsg.setVisibility(View.VISIBLE);
                holder.horizon_listview.setVisibility(View.INVISIBLE);
            }

            // Button state: an empty isUp means not yet blessed. isUp equal to the fixed marker
            // string means already blessed. Any other value defers to isMyUp.
            if (TextUtils.isEmpty(wishBean.getIsUp()))
            {
                holder.tv_love.setText("送祝福");
                holder.tv_love
                        .setBackgroundResource(R.drawable.shapelove);
            }
            else if (wishBean.getIsUp().equals("2014052600006128"))
            {
                holder.tv_love.setText("已祝福");
                holder.tv_love
                        .setBackgroundResource(R.drawable.shapeloves);
            }
            else
            {
                if (wishBean.isMyUp())
                {
                    holder.tv_love.setText("已祝福");
                    holder.tv_love
                            .setBackgroundResource(R.drawable.shapeloves);
                }
                else
                {
                    holder.tv_love.setText("送祝福");
                    holder.tv_love
                            .setBackgroundResource(R.drawable.shapelove);
                }
            }

            // Copied to a final local so the asynchronous callback can update this row's views.
            final ViewHolder finalHolder = holder;
            holder.tv_love.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A login id of 0 sends the user to the login screen with request code 1000,
                    // so onActivityResult can pick up the new id.
                    if (loginId == 0)
                    {
                        startActivityForResult(
                                new Intent().setClass(getActivity(),
                                        LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                    else
                    {
                        // The same two conditions that draw the button as blessed also block a
                        // second blessing here.
                        if (wishBean.isMyUp())
                        {
                            toast("您已祝福过啦");
                        }
                        else
                        {
                            if (wishBean.getIsUp() != null && wishBean.getIsUp().equals("2014052600006128"))
                            {
                                toast("您已祝福过啦");
                            }
                            else
                            {
                                // Builds the request body
                                // {"serviceid":"UpDownXyq","dataList":[{"qid":post id,"uid":login
                                // id,"flag":1}]}. JSONArray.put(0, ...) places the single entry at
                                // index 0.
                                JSONObject mainJsonObject = new JSONObject();
                                JSONObject uidJsonObject = new JSONObject();
                                JSONArray mEntryAdapters = new JSONArray();
                                try
                                {
                                    mainJsonObject.put("serviceid", "UpDownXyq");
                                    uidJsonObject.put("qid", wishBean.getId());
                                    uidJsonObject.put("uid",
                                            loginId);
                                    uidJsonObject.put("flag", 1);
                                    mEntryAdapters.put(0, uidJsonObject);
                                    mainJsonObject
                                            .put("dataList", mEntryAdapters);
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                                AppClient.getInstance().get(getActivity(),
                                        "http://203.0.113.10/YQKJ/reportsCatacory/UpDownXyq.action?", mainJsonObject,
                                        new RequestCallBack<String>()
                                        {
                                            @Override
                                            public void onStart()
                                            {
                                                super.onStart();

                                            }

                                            @Override
                                            public void onSuccess(
                                                    ResponseInfo<String> mResponseInfo)
                                            {
                                                // As with the list request, results arriving after
                                                // the activity is finishing are ignored.
                                                if (getActivity() != null && !getActivity().isFinishing())
                                                {
                                                    if (mResponseInfo == null)
                                                    {
                                                        return;
                                                    }
                                                    LogUtil.e("result",
                                                            mResponseInfo.result);
                                                    try
                                                    {
                                                        BaseRespBean baseRespBean = HttpJsonAdapter
                                                                .getInstance()
                                                                .get(mResponseInfo.result, BaseRespBean.class);
                                                        if (baseRespBean == null)
                                                        {
                                                            toast("数据解析错误");
                                                        }
                                                        else if (baseRespBean.isResult())
                                                        {
                                                            finalHolder.tv_xymsg
                                                                    .setVisibility(View.GONE);
                                                            finalHolder.horizon_listview
                                                                    .setVisibility(View.VISIBLE);
                                                            finalHolder.tv_love.setText("已祝福");
                                                            finalHolder.tv_love
                                                                    .setBackgroundResource(R.drawable.shapeloves);
                                                            wishBean.setMyUp(true);
                                                            wishBean.setIsUp("2014052600006128");
                                                            wishBean.setUpNum(upnum + 1);
                                                            toast("祝福他人，温暖自己",
                                                                    getActivity()
                                                                            .getResources()
                                                                            .getDrawable(
                                                                                    R.drawable.icon_toast_heart));

                                                            Wishwall wishwall = new Wishwall();

                                                            // Up is an inner class, so a throwaway Wishwall is
                                                            // needed to create it. The current user is inserted
                                                            // at index 0 of the bean's upList so they appear
                                                            // first in the strip.
                                                            Wishwall.Up up = wishwall.new Up();
                                                            up.setId(loginId);
                                                            up.setHeadPath(ZFiveApplication.getInstance().getHeadUrl(getActivity()));
                                                            wishBean.getUpList().add(0, up);

                                                            // A new strip adapter is built with the updated
                                                            // count and list, rather than changing the existing
                                                            // one.
                                                            HorizontalListViewAdapter horizontalListViewAdapter = new HorizontalListViewAdapter(
                                                                    getActivity(), upnum + 1,
                                                                    wishBean.getUpList());
                                                            finalHolder.horizon_listview.setAdapter(horizontalListViewAdapter);

                                                        }
                                                        else
                                                        {
                                                            toast(baseRespBean.getMsg());
                                                        }
                                                    }
                                                    catch (BizException e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onFailure(
                                                    HttpException error,
                                                    String msg)
                                            {
                                                toast(msg);
                                            }
                                        }, null);
                            }
                        }

                    }
                }
            });
            holder.ll_convertView
                    .setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Opening the comment screen needs a login. The whole post bean is
                            // passed as the "WishBean" extra, otherwise the login prompt with code
                            // 1000 is shown.
                            if (loginId != 0)
                            {
                                Intent intent = new Intent();
                                intent.putExtra("WishBean", wishBean);
                                intent.setClass(getActivity(),
                                        XyqComment.class);
                                startActivity(intent);
                            }
                            else
                            {
                                startActivityForResult(
                                        new Intent().setClass(getActivity(),
                                                LoginActivity.class), 1000);
                                toast("请先登录");
                            }

                        }
                    });
            // Opening the author's profile needs no login. Only the author's uid is passed.
            holder.img_head.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    intent.putExtra("uid", wishBean.getUid());
                    intent.setClass(getActivity(), UserDetailActivity.class);
                    startActivity(intent);

                }
            });

            // Opens the full-size main picture. The listener is set even when the picture is
            // hidden, but a GONE view receives no taps.
            holder.img.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    new DialogImageBrowser(getActivity(), path).show();

                }
            });

            return convertView;
        }
    }
}
