/*
 * Shows one user's paged list of notes in a pull-to-refresh list, and serviceid picks which list:
 * posted notes, reward notes, replied notes or collected notes. onCreateView wires three triggers
 * to getNoteList: pull-down reloads page 1, while pull-up and scrolling onto the footer fetch the
 * next page. getNoteList waits 300 ms, maps serviceid to a request flag and endpoint, and feeds
 * the parsed RespNoteList into MyAdapter or into the empty-state panel. The fields mRefreshType
 * and pageNum are shared between those triggers and the response callback: REFRESH clears the
 * adapter before appending, and LOAD_MORE only appends. MyAdapter binds each note row and sends
 * like, collect and uncollect requests itself. onEventMainThread patches a visible row's reward
 * label when an AddPointSucess event with flag 2 and a matching serviceid arrives.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddPointSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespNoteList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.adapter.ImageAdapter;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.text.MyLinkMovementMethod;
import com.torlevo.five.widget.text.MyURLSpan;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the netError panel, which initView registers.
 */
public class AddNotesFregment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Page size the server is expected to fill. A page with fewer notes marks the footer as
     * finished; for example, 4 notes on page 3 means no further page is requested from the footer.
     */
    public final int NUMBERS_PER_PAGE=10;
    /**
     * Checked at the end of onCreateView. While it is true, the first page is requested as soon as
     * the view is built.
     */
    public  boolean loadingFlag = true;
    private LinearLayout netError;
    private ListView actualListView;
    MyAdapter adapter;
    private String serviceid;
    View currentView;
    /**
     * Keeps footerLayout from being added to the list a second time when onCreateView runs again
     * on the same instance.
     */
    private boolean hasFoot;
    /**
     * Tells the response callback whether to clear the adapter first (REFRESH) or only append
     * (LOAD_MORE). Every trigger sets it just before it calls getNoteList.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    private RespNoteList mRespNoteList;
    /**
     * Zero means nobody is logged in. In that case the click handlers send the user to
     * LoginActivity with request code 1000 instead of acting.
     */
    private int loginId;
    /**
     * A value of 1 lets the viewer read private note content that getView would otherwise mask.
     */
    private int auth;
    /**
     * Server time from the last successful response. Each row's relative time is measured against
     * it.
     */
    private String nowTime = "";
    /**
     * Page index starting at 1. It is raised before a load-more request, reset to 1 on refresh,
     * and stepped back when a page arrives whose last item is null.
     */
    private int pageNum = 1;

    private TextView tv_loading;
    /**
     * Owner of the listed notes. getView compares it with loginId to decide whether the collection
     * list can be edited.
     */
    private int uid;

    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    /**
     * Sets the fields directly and also stores them in the arguments Bundle. onCreate reads them
     * back from that Bundle, so they survive when the framework recreates the fragment through its
     * no-argument constructor.
     */
    public static AddNotesFregment newInstance(String serviceid,int uid) {

        AddNotesFregment fregment = new AddNotesFregment();
        fregment.serviceid=serviceid;
        fregment.uid=uid;
        Bundle args = new Bundle();
        args.putString("serviceid", serviceid);
        args.putInt("uid", uid);
        fregment.setArguments(args);
        return fregment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceid = getArguments().getString("serviceid");
            uid = getArguments().getInt("uid");
        }
        // Layout id consumed by BaseFragment. The views themselves are not built until
        // onCreateView.
        layout= R.layout.usernotelistfragment;
        // The registration lasts for the fragment's whole life and is undone in onDestroy, so
        // events are delivered even while the view is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Applies a reward payout reported by another screen to the matching row. It handles only
     * events with flag 2 and this fragment's serviceid, the same pair the row click handlers put
     * into the NoteComment intent. The child index is the adapter position minus the first visible
     * position plus one; for example, position 5 with first visible position 3 gives child 3. If
     * that row is off screen, getChildAt returns null, and neither the label nor the stored note
     * is updated.
     */
    @Subscribe
    public void onEventMainThread(AddPointSucess addPointSuccess) {
        int remainPoint = addPointSuccess.getRemainPoint();
        int position = addPointSuccess.getPosition();
        int givePoint = addPointSuccess.getGivePoint();
        int flag = addPointSuccess.getFlag();
        String serviceid = addPointSuccess.getServiceid();
        if(flag==2) {
            if (this.serviceid != null && serviceid.equals(this.serviceid)) {
                View view = actualListView.getChildAt(position - actualListView.getFirstVisiblePosition() + 1);
                if (view != null) {
                    // Stores the new given amount on the note, so getView recomputes the same
                    // remainder when the row is bound again.
                    if (adapter != null && adapter.getNotes() != null && adapter.getNotes().get(position) != null) {
                        adapter.getNotes().get(position).setGivepoint(givePoint);
                    }
                    TextView tv_points2 = (TextView) view.findViewById(R.id.tv_points2);
                    // The label is changed only while it is visible, and getView makes it visible
                    // only for notes with a nonzero reward.
                    if (tv_points2 != null && tv_points2.getVisibility() == View.VISIBLE) {
                        setPoint(tv_points2, remainPoint);
                    }
                }
            }
        }
    }
    /**
     * Puts the label in one of two states. A nonzero remainder shows an underlined text label
     * whose click opens a reminder dialog, and zero shows the accepted icon with no text. Example:
     * a 50-point reward with 20 given shows a remainder of 30, and with 50 given it shows the
     * icon.
     */
    private void setPoint(TextView tv_points2, int remainPoint2) {
        if (remainPoint2 != 0) {
            tv_points2.setText("余" + remainPoint2 + "积分");
            tv_points2.setBackgroundResource(R.drawable.touming);
            tv_points2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_points2.getPaint().setAntiAlias(true);
            tv_points2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
                    localBuilder.setTitle("温馨提示");
                    localBuilder.setMessage("建议为大师的辛苦付出打赏积分哦");
                    localBuilder.setCancelable(true);
                    localBuilder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog localAlertDialog = localBuilder.create();
                    localAlertDialog.show();
                }
            });
        } else {
            tv_points2.setBackgroundResource(R.drawable.ic_accepted);
            tv_points2.setText("");
            // Setting the paint flags to ANTI_ALIAS_FLAG alone clears the underline flag. A
            // recycled row may have passed through the nonzero branch and still carry it.
            tv_points2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            tv_points2.getPaint().setAntiAlias(true);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is expected to build the views; the code below uses
        // mPullRefreshListView, actualListView and footerLayout without null checks, so they must
        // already be set at this point.
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Turns pull-up back on, because dataView switches the list to PULL_FROM_START
                // after each non-empty page.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
                pageNum=1;
                getNoteList(pageNum);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                mRefreshType = RefreshType.LOAD_MORE;
                // The page is raised before the request is sent. A failed request leaves it
                // raised, so the footer's retry asks for that same page again.
                pageNum++;
                getNoteList(pageNum);
            }
        });
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        // Second load-more path. When the last list position, the footer, is on screen and
        // footerLayout reports its loading state, the next page is requested automatically.
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Synchronizes on the anonymous scroll listener, so it only serializes this
                // listener's own onScroll calls.
                synchronized (this) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && footerLayout.isLoading()) {
                        footerLayout.loadingmore();
                        mRefreshType = RefreshType.LOAD_MORE;
                        pageNum++;
                        getNoteList(pageNum);
                    }
                }
            }
        });
        // The first load starts here, because onResume and setUserVisibleHint only call super.
        if (loadingFlag) {
            loadData();
        }
        return currentView;

    }

    /**
     * Rereads loginId and auth from the application on every call. It then requests page 1 only
     * when the adapter exists and holds no notes; a null adapter or one that already has rows
     * returns without loading.
     */
    public void loadData() {
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        auth = ZFiveApplication.getInstance().getAuth(getActivity());
        if (adapter == null || adapter.getCount() > 0) {
            return;
        } else {
            // The progress indicator shown here is hidden again in both onSuccess and onFailure of
            // getNoteList.
            showProgress("");
            mRefreshType = RefreshType.REFRESH;
            pageNum = 1;
            getNoteList(pageNum);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.netError:

                break;
            default:
                break;
        }
    }

    /**
     * Called for a non-empty page. It shows the list, hides the empty panel, and ends both the
     * pull indicator and the footer's loading state. PULL_FROM_START leaves only pull-down
     * enabled, so later pages come through the footer scroll path until a pull-down sets BOTH
     * again.
     */
    public void dataView() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            netError.setVisibility(View.GONE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mPullRefreshListView.onRefreshComplete();
            footerLayout.loadingmoreComplete();
        }
    }

    /**
     * Empty-list state: hides the list and shows the netError panel. The callers then set the
     * per-serviceid text in tv_loading.
     */
    public void noDataView() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.GONE);
            netError.setVisibility(View.VISIBLE);
            mPullRefreshListView.onRefreshComplete();
            footerLayout.loadingmoreComplete();
        }
    }

    /**
     * Posts the request 300 ms later on a Handler created on the calling thread, which is the UI
     * thread for every caller in this class. The parameter pageNum shadows the field, so the
     * callbacks write AddNotesFregment.this.pageNum when they must change the field.
     */
    private void getNoteList(final int pageNum) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Default request settings. A serviceid that matches none of the four names below
                // keeps flag 0 and the posted-notes endpoint.
                String urls="http://203.0.113.10/YQKJ/ThemeGroup/MyAddNotes.action?";
                int flag=0;
                int state=0;
                // Each serviceid selects the flag passed to the request and the endpoint.
                // MyAddNotesForPoint uses the same endpoint as MyAddNotes but with flag 1, and the
                // reply and collection lists use their own endpoints with flag 0.
                if(serviceid.equals("MyAddNotes")){
                    flag=0;
                    state=0;
                    urls="http://203.0.113.10/YQKJ/ThemeGroup/MyAddNotes.action?";
                }else if(serviceid.equals("MyAddNotesForPoint")){
                    flag=1;
                    state=1;
                    urls="http://203.0.113.10/YQKJ/ThemeGroup/MyAddNotes.action?";
                }else if(serviceid.equals("MyReplyNotes")){
                    flag=0;
                    state=0;
                    urls="http://203.0.113.10/YQKJ/ThemeGroup/MyReplyNotes.action?";
                }else if(serviceid.equals("MyCollectionNotes")){
                    flag=0;
                    state=0;
                    urls="http://203.0.113.10/YQKJ/ThemeGroup/MyCollectionNotes.action?";
                }
                // The response is parsed as RespNoteList and handed to the listener below.
                RequestCenter.newInstance().myCollectionNotes(getActivity(), serviceid,flag,pageNum, uid, urls, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // A result that arrives after the activity is gone or finishing is
                        // dropped, so the callback never touches the views of a closed screen.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            hideProgress();
                            mRespNoteList = (RespNoteList) result;
                            if (mRespNoteList != null) {
                                // A false result flag is handled like an empty list: the footer is
                                // finished, the empty panel shows the message for this serviceid,
                                // and the server's message is toasted.
                                if (!mRespNoteList.isResult()) {
                                    footerLayout.loadingOver();
                                    noDataView();
                                    if(serviceid.equals("MyAddNotes")){
                                        tv_loading.setText("还没有发布帖子");
                                    }else if(serviceid.equals("MyAddNotesForPoint")){
                                        tv_loading.setText("还没有发布悬赏贴");
                                    }else if(serviceid.equals("MyReplyNotes")){
                                        tv_loading.setText("还没有回复过帖子");
                                    }else if(serviceid.equals("MyCollectionNotes")){
                                        tv_loading.setText("还没有收藏帖子");
                                    }
                                    toast(mRespNoteList.getMsg());
                                } else {
                                    // nowTime is updated before the notes are added, so their
                                    // relative times use this response's server time.
                                    nowTime = mRespNoteList.getNowTime();
                                    ArrayList<RespNoteList.Note> notes = mRespNoteList.getDataList();
                                    if (notes != null && notes.size() > 0) {
                                        dataView();
                                        // A page whose last item is null counts as the end of the
                                        // data. The footer is finished and pageNum is stepped
                                        // back, so the next request repeats this page number.
                                        if (notes.size() != 0 && notes.get(notes.size() - 1) != null) {
                                            if (mRefreshType == RefreshType.REFRESH) {
                                                // A refresh clears the existing rows only once a
                                                // non-empty page has arrived. An empty or failed
                                                // refresh therefore leaves the old rows in the
                                                // adapter.
                                                adapter.getNotes().clear();
                                            }
                                            // Example: with 10 notes per page, a page of 7 means
                                            // there is no next page, so the footer stops offering
                                            // load-more.
                                            if (notes.size() < NUMBERS_PER_PAGE) {
                                                footerLayout.loadingOver();
                                            }
                                            adapter.addNotes(notes);
                                        } else {
                                            footerLayout.loadingOver();
                                            toast("暂无更多数据~");
                                            AddNotesFregment.this.pageNum--;
                                        }
                                    } else {
                                        // An empty page on refresh means the whole list is empty,
                                        // so the empty panel and its message are shown. On
                                        // load-more the rows already shown stay, and only the
                                        // footer is finished.
                                        if (mRefreshType == RefreshType.REFRESH) {
                                            noDataView();
                                            if(serviceid.equals("MyAddNotes")){
                                                tv_loading.setText("还没有发布帖子");
                                            }else if(serviceid.equals("MyAddNotesForPoint")){
                                                tv_loading.setText("还没有发布悬赏贴");
                                            }else if(serviceid.equals("MyReplyNotes")){
                                                tv_loading.setText("还没有回复过帖子");
                                            }else if(serviceid.equals("MyCollectionNotes")){
                                                tv_loading.setText("还没有收藏帖子");
                                            }
                                        }
                                        footerLayout.loadingOver();
                                    }
                                }
                            } else {
                                // A null parse result finishes the footer without changing which
                                // view is shown.
                                footerLayout.loadingOver();
                                toast("数据解析错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        mPullRefreshListView.onRefreshComplete();
                        footerLayout.loadingFail();
                        // Each failure replaces the footer's click listener, so only one retry
                        // handler is attached at a time.
                        footerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRefreshType = RefreshType.LOAD_MORE;
                                getNoteList(AddNotesFregment.this.pageNum);
                            }
                        });
                        hideProgress();
                        toast("网络异常");
                    }
                }, RespNoteList.class);
            }
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            mRefreshType = RefreshType.REFRESH;
            pageNum = 1;
            getNoteList(pageNum);
        } else if (requestCode == 1000) {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        }
    }

    @Override
    protected void initView(View view) {
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Adapter over the notes list. It binds one list_item_note row per note and uses ViewHolder to
     * avoid repeated findViewById calls on recycled rows. The fragment clears this list on refresh
     * and removes items from it on uncollect, so each such change must be followed by
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        List<RespNoteList.Note> notes = new ArrayList<RespNoteList.Note>();
        private LayoutInflater mInflater;
        private Activity mContext;

        public MyAdapter(Activity context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public List<RespNoteList.Note> getNotes() {
            return notes;
        }

        /**
         * Appends rather than replaces; a caller that wants a fresh list clears getNotes() first.
         */
        public void addNotes(List<RespNoteList.Note> liveList) {
            notes.addAll(liveList);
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView img_head;
            TextView tv_content;
            TextView tv_author;
            TextView tv_love;
            TextView tv_comments;
            TextView tv_time;
            TextView tv_points;
            LinearLayout llCollectionNote;
            LinearLayout ll_content;
            TextView tv_collection;
            MyGridView gv_imgs;
            TextView tv_level;
            LinearLayout love;
            TextView tv_points2;
            TextView tv_area;
            LinearLayout mh_content;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // New rows are inflated and their child views cached in a ViewHolder tag, and recycled
            // rows reuse that tag. Every view state below must therefore be set on each bind, or
            // values from another note remain.
            if (convertView == null) {
                convertView = mInflater
                        .inflate(R.layout.list_item_note, null);
                holder = new ViewHolder();
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
                holder.love = (LinearLayout) convertView.findViewById(R.id.llLove);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_points = (TextView) convertView.findViewById(R.id.tv_points);
                holder.tv_points2 = (TextView) convertView.findViewById(R.id.tv_points2);
                holder.tv_love = (TextView) convertView.findViewById(R.id.tv_love);
                holder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
                holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                holder.llCollectionNote = (LinearLayout) convertView.findViewById(R.id.llCollectionNote);
                holder.tv_collection = (TextView) convertView.findViewById(R.id.tv_collection);
                holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
                holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
                holder.gv_imgs = (MyGridView) convertView.findViewById(R.id.gv_imgs);
                holder.mh_content = (LinearLayout) convertView.findViewById(R.id.mh_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView
                        .getTag();
            }
            // The collection label also acts as the state for the collect click handler. 收藏 sends
            // a collect request, 取消收藏 sends an uncollect request, and the empty text on another
            // user's collection list makes a click do nothing.
            if(serviceid.equals("MyAddNotes")){
                holder.tv_collection.setText("收藏");
            }else  if(serviceid.equals("MyReplyNotes")){
                holder.tv_collection.setText("收藏");
            }else  if(serviceid.equals("MyCollectionNotes")){
                if (uid != loginId) {
                    holder.tv_collection.setText("");
                } else
                    holder.tv_collection.setText("取消收藏");
            }

            final RespNoteList.Note note = notes.get(position);
            // Privacy 0 shows the text. Any other value replaces the text with the mask view,
            // unless the viewer wrote the note or auth is 1.
            if (note.getPrivacy() == 0) {
                holder.mh_content.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
            } else {
                if (loginId == note.getUid() || auth == 1) {
                    holder.mh_content.setVisibility(View.GONE);
                    holder.tv_content.setVisibility(View.VISIBLE);
                } else {
                    holder.mh_content.setVisibility(View.VISIBLE);
                    holder.tv_content.setVisibility(View.GONE);
                }
            }
            // The literal string "null" counts as a missing area, and notes without an area show
            // the app-wide ZFiveApplication.areas instead.
            if (note.getArea() == null || note.getArea().equals("") || note.getArea().equals("null"))
                holder.tv_area.setText(ZFiveApplication.areas);
            else
                holder.tv_area.setText("" + note.getArea());
            // A zero reward hides both point labels. Otherwise the first label shows the full
            // reward and setPoint shows the unpaid remainder, computed as reward minus the amount
            // given.
            if (note.getXspoint() == 0) {
                holder.tv_points.setVisibility(View.GONE);
                holder.tv_points2.setVisibility(View.GONE);
            } else {
                holder.tv_points.setVisibility(View.VISIBLE);
                holder.tv_points2.setVisibility(View.VISIBLE);
                int remainPoint = note.getXspoint() - note.getGivepoint();
                holder.tv_points.setText(note.getXspoint() + "积分");
                setPoint(holder.tv_points2, remainPoint);
            }
            // The level shown is derived from points and gold coins added together.
            FunctionUtil.getLV(note.getPoints() + note.getGoldCoin(), holder.tv_level);
            // A like needs a login and is refused locally when this user has already liked the
            // note.
            holder.love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId == 0) {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                        return;
                    }
                    if (note.isMyUp()) {
                        toast("您已赞过啦");
                        return;
                    }
                    RequestCenter.newInstance().UpNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object result) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                BaseRespBean mBaseRespBean;
                                try {
                                    mBaseRespBean = (BaseRespBean) result;
                                    if (mBaseRespBean == null) {
                                        toast("数据解析错误");
                                        return;
                                    } else if (mBaseRespBean.isResult()) {
                                        holder.tv_love.setText("超赞 " + (note.getUpNum() + 1));
                                        note.setUpNum(note.getUpNum() + 1);
                                        note.setMyUp(true);
                                        toast("点赞了^_^");
                                    } else {
                                        toast(mBaseRespBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            // On failure only the progress indicator is hidden, and the like count
                            // stays unchanged.
                            hideProgress();
                        }
                    }, BaseRespBean.class);
                }
            });
            // Which request is sent depends on the label text set earlier in getView, not on a
            // field of the note.
            holder.llCollectionNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId != 0) {
                        if (holder.tv_collection.getText().equals("收藏")) {
                            RequestCenter.newInstance().CollectionNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object result) {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        try {
                                            BaseRespBean mBaseRespBean = (BaseRespBean) result;
                                            if (mBaseRespBean == null) {
                                                toast("数据解析错误");
                                                return;
                                            } else if (mBaseRespBean.isResult()) {
                                                toast("收藏");
                                            } else {
                                                toast(mBaseRespBean.getMsg());
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Object reasonObj) {
                                    hideProgress();
                                }
                            }, BaseRespBean.class);
                        } else if (holder.tv_collection.getText().equals("取消收藏")) {
                            RequestCenter.newInstance().UnCollectionNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object result) {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        try {
                                            BaseRespBean mBaseRespBean = (BaseRespBean) result;
                                            if (mBaseRespBean == null) {
                                                toast("数据解析错误");
                                                return;
                                            } else if (!mBaseRespBean.isResult()) {
                                                toast(mBaseRespBean.getMsg());
                                            } else if (mBaseRespBean.isResult()) {
                                                toast("取消收藏");
                                                // A successful uncollect removes this note object
                                                // from the adapter, so it disappears from the
                                                // collection list at once.
                                                adapter.getNotes().remove(note);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                toast(mBaseRespBean.getMsg());
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Object reasonObj) {
                                    hideProgress();
                                }
                            }, BaseRespBean.class);
                        }
                    } else {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }

                }
            });
            // The row, its content text, its content block and empty grid space all open
            // NoteComment with the same extras. The position, flag 2 and serviceid are the values
            // that onEventMainThread later matches in an AddPointSucess event.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("Note", note);
                        intent.putExtra("notePos", position);
                        intent.putExtra("noteFlag", 2);
                        intent.putExtra("serviceid",serviceid);
                        intent.setClass(getActivity(), NoteComment.class);
                        getActivity().startActivity(intent);
                    } else {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });
            // The avatar opens the author's profile and, unlike the other taps, does not require a
            // login.
            holder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", note.getUid());
                    intent.setClass(getActivity(), UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            final String content=note.getContent();
            // Html.fromHtml collapses raw line breaks, so newlines are turned into <br/> before
            // parsing.
            String contentAfterTran = content.replace("\n", "<br/>").replace("\r\n", "<br/>");
            final Spanned content1 = Html.fromHtml(contentAfterTran);
            holder.tv_content.setMovementMethod(MyLinkMovementMethod.getInstance());
            // The text view gets a plain string made from the parsed HTML. The Spanned itself,
            // with its spans, is then passed to MyURLSpan.parseLinkText, and MyLinkMovementMethod
            // was set just before to handle touches on the text.
            holder.tv_content.setText(content1+"");
            MyURLSpan.parseLinkText(holder.tv_content, content1);
            holder.tv_author.setText(note.getNickName());
            String headPath = note.getHeadPath();
            // Without a head path, the image is cleared and the default background is shown, so a
            // recycled row never keeps another author's avatar.
            if (headPath != null && !headPath.equals("")) {
                BitmapHelp.loadCircle(AddNotesFregment.this, headPath, holder.img_head);
            } else {
                holder.img_head.setImageDrawable(null);
                holder.img_head.setBackgroundResource(R.drawable.default_head_head);
            }
            ArrayList<String> picUrls = note.getPicUrls();
            // A null picture list hides the grid. A non-null list gets a new ImageAdapter, which
            // also receives the author uid and the privacy value.
            if (picUrls != null) {
                holder.gv_imgs.setAdapter(new ImageAdapter(picUrls, note.getUid(), note.getPrivacy(), mContext));
                holder.gv_imgs.setVisibility(View.VISIBLE);
            } else {
                holder.gv_imgs.setVisibility(View.GONE);
            }
            int upNum = note.getUpNum();
            holder.tv_love.setText("超赞 " + upNum);
            holder.tv_comments.setText("留言 " + note.getReplyNum());
            // The relative time is measured from the server's nowTime, not from the device clock.
            holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, note.getOperateTime()));
            // A long press copies the original content, from before the newline conversion and
            // HTML parsing, after a confirmation dialog. Returning true consumes the long press,
            // so the click handler does not fire as well.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
                    localBuilder.setTitle("温馨提示");
                    localBuilder.setMessage("确认复制该内容？");
                    localBuilder.setCancelable(true);
                    localBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FunctionUtil.copy(content, mContext);
                            toast("复制成功");
                            dialog.cancel();
                        }
                    });
                    localBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog localAlertDialog = localBuilder.create();
                    localAlertDialog.show();
                    return true;
                }
            });
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("Note", note);
                        intent.putExtra("notePos", position);
                        intent.putExtra("noteFlag", 2);
                        intent.putExtra("serviceid",serviceid);
                        intent.setClass(getActivity(), NoteComment.class);
                        getActivity().startActivity(intent);
                    } else {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("Note", note);
                        intent.putExtra("notePos", position);
                        intent.putExtra("noteFlag", 2);
                        intent.putExtra("serviceid",serviceid);
                        intent.setClass(getActivity(), NoteComment.class);
                        getActivity().startActivity(intent);
                    } else {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });
            // A touch on grid space that holds no image opens the note detail like a row tap, or
            // the login screen when nobody is logged in. Both paths return false.
            holder.gv_imgs.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    if (loginId == 0) {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Note", note);
                    intent.putExtra("notePos", position);
                    intent.putExtra("noteFlag", 2);
                    intent.putExtra("serviceid",serviceid);
                    intent.setClass(getActivity(), NoteComment.class);
                    getActivity().startActivity(intent);
                    return false;
                }
            });
            return convertView;
        }
    }
}
