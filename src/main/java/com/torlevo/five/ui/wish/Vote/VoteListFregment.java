/*
 * Shows a paged, pull-to-refresh list of votes belonging to one user id, fetched through
 * RequestCenter and drawn by the inner adapter. Every load goes through loadData with a page
 * number, the logged-in id and that user id. The shared fields mRefreshType and pageNum tell the
 * response callback whether to replace the rows (REFRESH from page 1) or append the next page
 * (LOAD_MORE). When no login id is present, a delayed launch of the login screen takes the place
 * of the request. The results of that screen (code 1000) and of the add-vote screen (code 100)
 * start a fresh page-1 load in onActivityResult.
 */
package com.torlevo.five.ui.wish.Vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespVoteList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateView uses mPullRefreshListView right after super.onCreateView returns, so the base class
 * must already have run initView on the inflated layout by then.
 */
public class VoteListFregment extends BaseFragment implements View.OnClickListener {


    public static final int NUMBERS_PER_PAGE = 10;

    private LinearLayout netError;
    private TextView tv_loading;

    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    MyAdapter adapter;
    private RespVoteList mRespVoteList;
    private Button btn_add;

    /**
     * Cached login id, where 0 means not logged in. Pull-down, dataRefresh, loginRefresh and the
     * 1000 result re-read it; pull-up, the add button, addRefresh and row clicks use whatever
     * value was cached last.
     */
    private int loginId;
    /**
     * Id of the user whose votes are listed; it is sent with every request and passed to the
     * detail screen.
     */
    private int _uid;
    /**
     * When true, onViewCreated starts the first load itself; otherwise the owner must call
     * dataRefresh, addRefresh or loginRefresh.
     */
    private boolean _flag;
    /**
     * Decides in dataRefresh whether the add button is VISIBLE or INVISIBLE.
     */
    private boolean _addFlag;

    /**
     * Set before each loadData call so the asynchronous callback knows whether to clear the rows
     * first and whether a failure should roll pageNum back.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    /**
     * One-based page index. It is reset to 1 on every refresh and incremented on pull-up.
     */
    private int pageNum = 1;

    View currentView;

    public enum RefreshType {
        // 刷新
        REFRESH,
        // 加载更多
        LOAD_MORE;
    }

    /**
     * Writes the values both to fields and to the argument bundle. onCreate reads them back from
     * the bundle, so they survive when the system re-creates the fragment with a default
     * constructor and empty fields.
     */
    public static VoteListFregment newInstance(int uid, boolean flag, boolean addFlag) {
        VoteListFregment fragment = new VoteListFregment();
            fragment._uid = uid;
            fragment._flag = flag;
            fragment._addFlag = addFlag;
        Bundle args = new Bundle();
        args.putInt("_uid", uid);
        args.putBoolean("_flag", flag);
        args.putBoolean("_addFlag", addFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _uid = getArguments().getInt("_uid");
            _flag = getArguments().getBoolean("_flag");
            _addFlag = getArguments().getBoolean("_addFlag");
        }
        // Sets the inherited layout id during onCreate, which runs before onCreateView.
        layout = R.layout.votelistfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        // OnRefreshListener2 gives separate callbacks for pulling down at the top and pulling up
        // at the bottom of the list.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
                // A pull-down always restarts at page 1 and re-reads the login id, so logging in
                // elsewhere is picked up here.
                pageNum = 1;
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                if (0 != loginId) {
                    loadData(pageNum,loginId,_uid);
                } else {
                    login();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                // Example: after pages 1 and 2 are shown, pageNum becomes 3. If that request
                // fails, or its last item is null, pageNum drops back to 2, so the next pull asks
                // for page 3 again.
                pageNum += 1;

                if (0 != loginId) {
                    loadData(pageNum,loginId,_uid);
                } else {
                    login();
                }
            }
        });
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(_flag)
            dataRefresh();
    }

    /**
     * Waits 500 ms on a Handler before opening the login screen with request code 1000. The null
     * check covers a fragment detached during the wait. When nested, the parent fragment starts
     * the activity, so the result reaches the parent rather than this onActivityResult. The
     * progress indicator is hidden because no load will complete to hide it.
     */
    public void login() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                if (getParentFragment() != null) {
                    getParentFragment().startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                } else {
                    startActivityForResult(
                            new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                }

                hideProgress();
            }
        }, 500);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Full reload from page 1. This is the only path that sets the add button's visibility.
     */
    public void dataRefresh() {

        mRefreshType = RefreshType.REFRESH;
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        pageNum = 1;
        if (0 != loginId) {
            showProgress("");
            if(_addFlag){
                btn_add.setVisibility(View.VISIBLE);
            }else {
                btn_add.setVisibility(View.INVISIBLE);
            }
            loadData(pageNum,loginId,_uid);
        } else {
            login();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Only the add button is handled. Its screen is started with code 100, which onActivityResult
     * answers with a reload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                if (0 != loginId) {

                    Intent i = new Intent();
                    i.setClass(getActivity(), AddVoteActivity.class);
                    if (getParentFragment() != null) {
                        getParentFragment().startActivityForResult(i, 100);
                    } else {
                        startActivityForResult(i, 100);
                    }
                } else {
                    login();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void loadData(int index,int loginId,int _uid) {
        // The parameters shadow the fields of the same names. The response is parsed as
        // RespVoteList and handed to onSuccess as an Object.
        RequestCenter.newInstance().getVoteList(getActivity(),index,loginId,_uid,new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Returns early once the hosting activity is gone or finishing, so that no views
                // or toasts are touched afterwards.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                netError.setVisibility(View.GONE);
                mPullRefreshListView.setVisibility(View.VISIBLE);
                // Ends the pull indicator before parsing, so it stops even if the body below
                // throws.
                mPullRefreshListView.onRefreshComplete();
                hideProgress();
                try {
                    mRespVoteList = (RespVoteList) responseObj;
                    if (mRespVoteList == null) {
                        toast("数据解析错误");
                    } else {
                        if(mRespVoteList.isResult()){
                            // Three outcomes follow. A non-empty page whose last element is
                            // non-null is appended, after clearing on REFRESH. A non-empty page
                            // whose last element is null counts as the end, so a toast is shown
                            // and pageNum is decremented. A null or empty page shows the empty
                            // message only on a refresh or when the list holds no rows yet.
                            List<RespVoteList.Vote> notes = mRespVoteList.getDataList();

                            if (notes != null && notes.size() > 0) {
                                if (notes.size() == 0 || notes.get(notes.size() - 1) == null) {
                                    toast("暂无更多数据~");
                                    pageNum--;
                                } else {
                                    if (mRefreshType == RefreshType.REFRESH) {
                                        // Clearing here, rather than before the request, keeps the
                                        // old rows on screen until new data has arrived. The clear
                                        // itself does not notify, but addNotes does right after.
                                        adapter.getNotes().clear();
                                    }
                                    adapter.addNotes(notes);

                                }
                            } else {
                                if (mRefreshType == RefreshType.REFRESH ||  adapter.getNotes().size()==0) {
                                    netError.setVisibility(View.VISIBLE);
                                    tv_loading.setText("还没有发表过投票");
                                }
                            }
                        }else{
                            // A response flagged as unsuccessful shows the empty message and
                            // toasts the server's message.
                            netError.setVisibility(View.VISIBLE);
                            tv_loading.setText("还没有发表过投票");
                            toast(mRespVoteList.getMsg());
                        }

                    }
                } catch (Exception e) {
                    // Any exception while reading the response is printed and otherwise ignored,
                    // leaving the list as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                // Only a load-more undoes its page increment; a failed refresh stays at page 1.
                if (mRefreshType == RefreshType.LOAD_MORE) pageNum--;
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mPullRefreshListView.onRefreshComplete();
                toast("施主，您的网没了");
            }
        }, RespVoteList.class);
    }

    /**
     * Request code 100 comes from the add-vote screen: resultCode -100 changes nothing, and any
     * other code reloads page 1 with the cached id. Code 1000 comes from login: the id is re-read,
     * and a load starts only if it is now non-zero.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == -100) {
                    //无操作
                }else{
                    // 刷新
                    showProgress("");
                    mRefreshType = RefreshType.REFRESH;
                    pageNum = 1;
                    loadData(pageNum,loginId,_uid);
                }
                break;
            case 1000:
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                if (0 != loginId) {
                    showProgress("");
                    mRefreshType = RefreshType.REFRESH;
                    pageNum = 1;
                    loadData(pageNum,loginId,_uid);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads from page 1 with the cached loginId and no login check. An owner that receives the
     * add-vote result itself can call this.
     */
    public void addRefresh() {
            showProgress("");
            mRefreshType = RefreshType.REFRESH;
            pageNum = 1;
            loadData(pageNum,loginId,_uid);
    }

    /**
     * Same steps as the 1000 branch of onActivityResult, for a parent fragment that receives the
     * login result itself.
     */
    public void loginRefresh() {
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (0 != loginId) {
            showProgress("");
            mRefreshType = RefreshType.REFRESH;
            pageNum = 1;
            loadData(pageNum,loginId,_uid);
        }
    }

    /**
     * Binds the views and creates the adapter. loadData's callback uses both, so this must run
     * before any response arrives.
     */
    @Override
    protected void initView(View view) {
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);


        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    /**
     * Row views found once per inflated row and stored in its tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        ImageView img;
        TextView title;
        TextView time;
        TextView content;
        TextView tv_author;
        TextView tv_level;
        TextView state;
        CircleImageView img_head;
        TextView votenum;
        TextView userState;
    }


    /**
     * Owns the list of rows. getNotes exposes the live list, which the response callback clears
     * directly.
     */
    class MyAdapter extends BaseAdapter {

        List<RespVoteList.Vote> notes = new ArrayList<RespVoteList.Vote>();

        public MyAdapter(Activity context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Activity mContext;

        private LayoutInflater mInflater;

        public List<RespVoteList.Vote> getNotes() {
            return notes;
        }

        /**
         * Appends the whole page and notifies once, which also redraws any clear done just before.
         */
        public void addNotes(List<RespVoteList.Vote> notes) {
            this.notes.addAll(notes);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return notes != null ? notes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is offered and reads its holder from the tag; otherwise it
         * inflates list_item_vote and builds a new holder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_vote, null);
                viewHolder = new ViewHolder();
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.title = (TextView)convertView.findViewById(R.id.title);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                viewHolder.tv_level  =(TextView) convertView.findViewById(R.id.tv_level);
                viewHolder.state = (TextView)convertView.findViewById(R.id.state);
                viewHolder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
                viewHolder.votenum = (TextView)convertView.findViewById(R.id.votenum);
                viewHolder.userState = (TextView)convertView.findViewById(R.id.userState);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RespVoteList.Vote vote = notes.get(position);

            // The picture view is shown only when picUrl is non-null, non-empty and not the
            // literal text "null". No picture is loaded here; only its visibility is set.
            if(vote.getPicUrl()!=null && !vote.getPicUrl().equals("") && !vote.getPicUrl().equals("null")){
                viewHolder.img.setVisibility(View.VISIBLE);
            }else{
                viewHolder.img.setVisibility(View.GONE);
            }


            // Concatenating with "" turns a null title or content into the text "null" instead of
            // throwing.
            viewHolder.title.setText(""+vote.getTitle());
            viewHolder.content.setText(""+vote.getContent());
            viewHolder.time.setText("结束时间："+vote.getCloseTime());

            // Passes the sum of points and gold coins to FunctionUtil.getLV along with tv_level;
            // for example 30 points plus 20 coins gives 50.
            FunctionUtil.getLV(vote.getPoints()+vote.getGoldCoin(),viewHolder.tv_level);
            viewHolder.tv_author.setText(vote.getNickName());

            String url = vote.getHeadPath();
            // An empty or null path clears the drawable and sets the default background, so a
            // recycled row does not keep the previous user's avatar.
            if (url != null && !url.equals("")) {
                BitmapHelp.loadingPic(VoteListFregment.this, url, viewHolder.img_head);
            } else {
                viewHolder.img_head.setImageDrawable(null);
                viewHolder.img_head.setBackgroundResource(R.drawable.default_head_head);
            }


            viewHolder.votenum.setText(vote.getVotenum()+"人投票");


            // When TimeUtil.compare_date returns true, the row shows the ended text in opaque grey
            // 0xff94928c; otherwise it shows the in-progress text in the theme's primary color.
            if(TimeUtil.compare_date(vote.getCloseTime())){
                viewHolder.state.setText("投票结束");
                viewHolder.state.setTextColor(0xff94928c);
            }else{
                viewHolder.state.setText("投票中");
                viewHolder.state.setTextColor(getResources().getColor(R.color.theme_color_primary));
            }

            // A new listener is set on every bind so that it captures this position's vote; a
            // recycled row never opens the vote it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The vote goes into the Intent as an extra, which compiles only because the
                    // type is Serializable or Parcelable.
                    if(0!=loginId){
                        Intent intent = new Intent();
                        intent.putExtra("Vote",vote);
                        intent.putExtra("_uid",_uid);
                        intent.setClass(getActivity(), VoteDetailActivity.class);
                        startActivity(intent);
                    }else {
                        // Without a login it takes the same code-1000 route as login(), but
                        // without the delay, and shows a toast.
                        if (getParentFragment() != null) {
                            getParentFragment().startActivityForResult(
                                    new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        } else {
                            startActivityForResult(
                                    new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        }

                        toast("请先登录");
                    }
                }
            });

            // Tapping the avatar opens the author's profile by uid, with no login check.
            viewHolder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", vote.getUid());
                    intent.setClass(getActivity(), UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
