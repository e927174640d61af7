/*
 * Shows one theme's notes as a paged list that can be refreshed by pulling down and extended by
 * pulling up or by scrolling to the footer, and lets the user like a note, add it to their
 * collection, open its comments or add a new note. Every page request goes through the private
 * loadData with the shared pageNum, mRefreshType and flag fields; the response either replaces or
 * extends the adapter's note list. MyAdapter binds each note and reads loginId, auth and nowTime
 * from the fragment, so those must be set before rows are drawn. An EventBus subscription updates
 * a row's points in place while the fragment is between onCreate and onDestroy.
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
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddPointSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespNoteList;
import com.torlevo.five.model.resp.RespThemeList;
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

public class NoteListFregment extends BaseFragment implements View.OnClickListener {

    private ListView actualListView;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Last page response received; kept so its server time and list are available after the
     * callback.
     */
    private RespNoteList mRespNoteList;
    /**
     * Theme whose notes are listed; its id is sent with every page request and its title is passed
     * to the comment screen.
     */
    private RespThemeList.Theme mTheme;
    MyAdapter adapter;
    public static final int NUMBERS_PER_PAGE = 10;
    private Button btn_AddNote;
    View currentView;
    /**
     * Read when a response arrives, not when the request is sent, so it decides whether that
     * response clears the list before appending.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;//默认上拉加载
    /**
     * A value of 1 lets this user see the text of private notes written by others.
     */
    private int auth;//是不是大师
    /**
     * Zero means nobody is logged in; every action that needs an account checks this and opens the
     * login screen instead.
     */
    private int loginId;
    private int screenWidth;//屏幕宽度
    /**
     * Server time from the last successful response; the adapter measures each note's age against
     * it rather than the device clock.
     */
    private String nowTime = "";
    /**
     * Page most recently requested, starting at 1; pull-up and footer scrolling increment it
     * before the request.
     */
    private int pageNum = 1;

    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    /**
     * Kept on the fragment instance so a later onCreateView for the same fragment does not add the
     * footer a second time.
     */
    private boolean hasFoot;
    /**
     * Sent with each request and compared against incoming point events, so several lists with
     * different flags can exist side by side.
     */
    private int flag;

    /**
     * Theme and flag are assigned straight to fields rather than through an arguments Bundle.
     */
    public static NoteListFregment newInstance(RespThemeList.Theme theme, int flag) {
        NoteListFregment fragment = new NoteListFregment();
        fragment.flag = flag;
        fragment.mTheme = theme;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen here, before onCreateView runs, so the base class can inflate it.
        layout = R.layout.notelistfragment;
        DisplayMetrics dt = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dt);
        screenWidth = dt.widthPixels;

        // Registration here is paired with unregistration in onDestroy, so point events arrive for
        // the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a points award to one row without rebuilding the list.
     */
    @Subscribe
    public void onEventMainThread(AddPointSucess sucess) {
        int remainPoint = sucess.getRemainPoint();
        int givePoint = sucess.getGivePoint();
        int position = sucess.getPosition();
        // Events carrying another list's flag are ignored, because their position refers to a
        // different adapter.
        if (sucess.getFlag() == flag) {
            // The child index is the adapter position minus the first visible position, plus one;
            // for example position 5 with first visible position 3 gives child 3. A null result
            // means the row is off screen.
            View view = actualListView.getChildAt(position - actualListView.getFirstVisiblePosition() + 1);
            if (view != null) {
                // The note itself is updated too, so when the row is scrolled away and rebound,
                // getView recomputes the remaining points from the new givepoint.
                if (adapter != null && adapter.getNotes() != null && adapter.getNotes().get(position) != null) {
                    RespNoteList.Note note = adapter.getNotes().get(position);
                    note.setGivepoint(givePoint);
                }
                // Only a visible points label is touched, since getView hides it for notes that
                // offer no points.
                TextView tv_points2 = (TextView) view.findViewById(R.id.tv_points2);
                if (tv_points2 != null && tv_points2.getVisibility() == View.VISIBLE) {
                    tv_points2.setText("Hi! I updated you manually!");
                    setPoint(tv_points2, remainPoint);
                }
            }
        }
    }

    /**
     * Formats the remaining-points label: a positive or negative remainder shows as underlined
     * text with a hint dialog on click, while zero shows the accepted icon.
     */
    private void setPoint(TextView tv_points2, int remainPoint) {
        // Example: 50 offered and 20 given leaves 30, shown as "余30积分"; 50 offered and 50 given
        // leaves 0 and takes the other branch.
        if (remainPoint != 0) {
            tv_points2.setText("余" + remainPoint + "积分");
            tv_points2.setBackgroundResource(R.drawable.touming);
            tv_points2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_points2.getPaint().setAntiAlias(true);

            tv_points2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("建议为大师的辛苦付出打赏积分哦");
                    builder.setCancelable(true);
                    builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        } else {
            // The text is cleared so only the accepted icon shows.
            tv_points2.setBackgroundResource(R.drawable.ic_accepted);
            tv_points2.setText("");
            // setFlags replaces all paint flags, so this drops the underline set by the other
            // branch when a recycled row is rebound.
            tv_points2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            tv_points2.getPaint().setAntiAlias(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mPullRefreshListView and actualListView must already be assigned by initView when this
        // returns, because the lines below use them.
        currentView = super.onCreateView(inflater, container, savedInstanceState);

        // Pull-down always restarts at page 1 in REFRESH mode; pull-up asks for the next page in
        // LOAD_MORE mode.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Set before the request so onSuccess clears the old notes before adding page 1.
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;//初始化的页数
                loadData(pageNum, mTheme.getId(), flag);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is incremented before the request; if the page comes back empty,
                // onSuccess steps it back.
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum++;
                loadData(pageNum, mTheme.getId(), flag);
            }
        });
        // The footer is the list's last child, which the scroll check below relies on.
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        // Second way to load more: reaching the footer while it reports isLoading fetches the next
        // page.
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //可见布局中最后一个Item的位置
                synchronized (this) {
                    // getCount includes the footer, so with 10 notes the count is 11 and the check
                    // matches when the last visible position is 10, the footer itself.
                    int len = view.getLastVisiblePosition();
                    // synchronized(this) above locks this anonymous listener object, not the
                    // fragment.
                    if (len == view.getCount() - 1 && footerLayout.isLoading()) {
                        //更改当前为加载更多状态
                        footerLayout.loadingmore();
                        mRefreshType = RefreshType.LOAD_MORE;
                        pageNum++;
                        loadData(pageNum, mTheme.getId(), flag);
                    }
                }
            }
        });
        return currentView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Public entry point for the first load; it runs after a 300 ms delay and does nothing once
     * the adapter already holds notes.
     */
    public void loadData() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The empty-adapter check keeps repeated calls, for example each time the fragment
                // is shown, from reloading data already on screen.
                if (adapter == null || adapter.getNotes() == null || adapter.getNotes().size() <= 0) {
                    //下拉
                    mRefreshType = RefreshType.REFRESH;
                    // Login id and auth are read here, before the first request, because getView
                    // reads them when the first rows are drawn.
                    loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                    auth = ZFiveApplication.getInstance().getAuth(getActivity());
                    pageNum = 1;//初始化的页数
                    // The progress indicator is hidden again in either onSuccess or onFailure of
                    // the request.
                    showProgress("");
                    loadData(pageNum, mTheme.getId(), flag);
                }
            }
        }, 300);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the add-note button has this fragment as its click listener.
        if (v.getId() == R.id.btn_AddNote) {
            // Not logged in goes to login with request code 1000, whose result refreshes loginId
            // in onActivityResult.
            if (loginId != 0) {
                Intent intent = new Intent();
                intent.putExtra("theme", mTheme);
                intent.setClass(getActivity(), AddNoteActivity.class);
                // Request code 100 leads back to onActivityResult, which reloads page 1 unless the
                // result code is -100.
                this.startActivityForResult(intent, 100);
            } else {
                startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                toast("请先登录");
            }
        }
    }

    /**
     * Requests one page of notes for a theme and flag and merges the reply into the adapter
     * according to mRefreshType.
     */
    private void loadData(int pageNum, int theme_id, int flag) {
        RequestCenter.newInstance().getNoteList(getActivity(), pageNum, theme_id, flag, new DisposeDataListener() {
            @Override
            public void onSuccess(Object respObj) {
                // The reply can arrive after the screen has gone away, in which case nothing is
                // touched.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // Ends the pull animation and the footer's loading-more state before the reply is
                // examined, on every success path.
                dataView();
                hideProgress();
                // Stored in the field as well, replacing any earlier reply.
                mRespNoteList = (RespNoteList) respObj;
                if (mRespNoteList == null) {
                    footerLayout.loadingOver();
                    toast("数据解析错误");
                } else {
                    if (mRespNoteList.isResult()) {
                        nowTime = mRespNoteList.getNowTime();
                        List<RespNoteList.Note> notes = mRespNoteList.getDataList();
                        // An empty page or a null last entry means there is nothing further.
                        if (notes.size() == 0 || notes.get(notes.size() - 1) == null) {
                            footerLayout.loadingOver();
                            toast("暂无更多数据~");
                            // The increment made before this request is undone, so the next
                            // pull-up asks for the same page again; for example, an empty page 3
                            // sets pageNum back to 2, and the next pull-up requests page 3.
                            NoteListFregment.this.pageNum -= 1;
                        } else {
                            // REFRESH replaces the list; LOAD_MORE appends to it.
                            if (mRefreshType == RefreshType.REFRESH) {
                                adapter.getNotes().clear();
                            }
                            // A page shorter than NUMBERS_PER_PAGE is taken as the last one; for
                            // example, 7 notes ends loading, while exactly 10 leaves the footer
                            // ready for another request.
                            if (notes.size() < NUMBERS_PER_PAGE) {
                                footerLayout.loadingOver();
                            }
                            adapter.addNotes(notes);
                        }
                    } else {
                        footerLayout.loadingOver();
                        toast(mRespNoteList.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure the pull animation ends and the footer turns into a retry control.
                mPullRefreshListView.onRefreshComplete();
                footerLayout.loadingFail();
                // The refresh type at the moment of failure is captured, because the field may
                // have changed by the time the footer is tapped.
                final RefreshType failedType = mRefreshType;
                footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRefreshType = failedType;
                        // The retry reuses the current pageNum, which already holds the page that
                        // failed, so the same page is asked for again.
                        loadData(NoteListFregment.this.pageNum, mTheme.getId(), flag);
                    }
                });
                hideProgress();
            }
        }, RespNoteList.class);
    }

    /**
     * Puts the list into its normal state after a reply: visible, pull-down only, and with no
     * refresh or load-more animation running.
     */
    public void dataView() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Same as dataView, except the list is hidden.
     */
    public void noDataView() {
        mPullRefreshListView.setVisibility(View.GONE);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those used when starting the add-note screen (100) and the login
        // screen (1000).
        switch (requestCode) {
            case 100:
                // Any result other than -100, including RESULT_CANCELED (0) and RESULT_OK (-1),
                // reloads the list from page 1.
                if (resultCode != -100) {
                    mRefreshType = RefreshType.REFRESH;
                    pageNum = 1;//初始化的页数
                    loadData(pageNum, mTheme.getId(), flag);
                }
                break;
            case 1000:
                // Only the login id is read again after login; auth keeps the value read in
                // loadData().
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                break;

        }
    }

    @Override
    protected void initView(View v) {
        btn_AddNote = (Button) v.findViewById(R.id.btn_AddNote);
        btn_AddNote.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        // The adapter exists from the moment the view is built, so later code reads
        // adapter.getNotes() without having to create it.
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }


    /**
     * Caches a row's child views on its tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_area;
        MyGridView gv_imgs;
        ImageView img_head;
        TextView tv_author;
        TextView tv_love;
        TextView tv_content;
        TextView tv_level;
        TextView tv_points;
        TextView tv_points2;
        TextView tv_comments;
        TextView tv_time;
        LinearLayout llCollectionNote;
        LinearLayout comments;
        LinearLayout love;
        LinearLayout mh_content;
        LinearLayout ll_content;
    }


    /**
     * Adapter over the fragment's note list; rows read loginId, auth, flag, nowTime and mTheme
     * from the enclosing fragment each time they are bound.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Created once and only cleared or appended to in this code, so getNotes never returns
         * null here.
         */
        List<RespNoteList.Note> notes = new ArrayList<>();
        private LayoutInflater mInflater;
        private Activity mContext;

        public MyAdapter(Activity cc) {
            mContext = cc;
            this.mInflater = LayoutInflater.from(cc);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return notes != null ? notes.size() : 0;
        }

        /**
         * Returns the live list rather than a copy; the fragment clears it on refresh and edits
         * notes in it for point events.
         */
        public List<RespNoteList.Note> getNotes() {
            return notes;
        }

        /**
         * Appends a page and redraws; duplicate notes are not filtered out.
         */
        public void addNotes(List<RespNoteList.Note> liNotes) {
            this.notes.addAll(liNotes);
            notifyDataSetChanged();
        }

        /**
         * Returns the position itself, not the note; callers that need the note go through
         * getNotes.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when there is no recycled view to reuse; otherwise the
            // holder stored on its tag is used.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_note, null);
                holder = new ViewHolder();
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
                holder.love = (LinearLayout) convertView.findViewById(R.id.llLove);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_points = (TextView) convertView.findViewById(R.id.tv_points);
                holder.tv_points2 = (TextView) convertView.findViewById(R.id.tv_points2);
                holder.comments = (LinearLayout) convertView.findViewById(R.id.llComments);
                holder.tv_love = (TextView) convertView.findViewById(R.id.tv_love);
                holder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
                holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
                holder.llCollectionNote = (LinearLayout) convertView.findViewById(R.id.llCollectionNote);
                holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
                holder.mh_content = (LinearLayout) convertView.findViewById(R.id.mh_content);
                holder.gv_imgs = (MyGridView) convertView.findViewById(R.id.gv_imgs);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RespNoteList.Note note = notes.get(position);

            // Missing, empty or literal "null" areas fall back to the application-wide areas
            // value.
            if (note.getArea() == null || note.getArea().equals("") || note.getArea().equals("null")) {
                holder.tv_area.setText(ZFiveApplication.areas);
            } else {
                holder.tv_area.setText(note.getArea() + "");
            }

            // Privacy 0 shows the text to everyone; otherwise only the author or a user whose auth
            // is 1 sees it, and others see the mh_content block instead.
            if (note.getPrivacy() == 0) {
                holder.mh_content.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
            } else if (loginId == note.getUid() || auth == 1) {
                holder.mh_content.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
            } else {
                holder.mh_content.setVisibility(View.VISIBLE);
                holder.tv_content.setVisibility(View.GONE);
            }

            // A note that offers no points hides both point labels, so both visibilities must be
            // set on every bind of a recycled row.
            if (note.getXspoint() == 0) {
                holder.tv_points.setVisibility(View.GONE);
                holder.tv_points2.setVisibility(View.GONE);
            } else {
                holder.tv_points.setVisibility(View.VISIBLE);
                holder.tv_points2.setVisibility(View.VISIBLE);

                // Remaining points are the points offered minus the points already given, and
                // setPoint turns this into either text or the accepted icon.
                int remainPoint = note.getXspoint() - note.getGivepoint();
                holder.tv_points.setText(note.getXspoint() + "积分");
                setPoint(holder.tv_points2, remainPoint);
            }

            // The level label is derived from the sum of the note's points and gold coins.
            FunctionUtil.getLV(note.getPoints() + note.getGoldCoin(), holder.tv_level);

            // 收藏
            holder.llCollectionNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loginId != 0) {
                        RequestCenter.newInstance().CollectionNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object respObj) {
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                try {
                                    BaseRespBean resp = (BaseRespBean) respObj;
                                    if (resp == null) {
                                        toast("数据解析错误");
                                    } else {
                                        if (resp.isResult()) {
                                            toast("收藏");
                                        } else {
                                            toast(resp.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                hideProgress();
                            }
                        }, BaseRespBean.class);
                    } else {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });

            // Liking is refused when the user is not logged in or has already liked this note.
            holder.love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId == 0) {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    } else if (note.isMyUp()) {
                        toast("您已赞过啦");
                    } else {

                        // Collection and like both report a null reply as a parse error and show
                        // the server message when the result flag is false.
                        RequestCenter.newInstance().UpNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object respObj) {
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                try {
                                    BaseRespBean resp = (BaseRespBean) respObj;
                                    if (resp == null) {
                                        toast("数据解析错误");
                                    } else {
                                        if (resp.isResult()) {
                                            // On success the count is raised locally by one, and
                                            // myUp is set so a second tap gets the "already liked"
                                            // message without another request.
                                            holder.tv_love.setText("超赞 " + (note.getUpNum() + 1));
                                            note.setUpNum(note.getUpNum() + 1);
                                            note.setMyUp(true);
                                            toast("点赞了^_^");
                                        } else {
                                            toast(resp.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                hideProgress();
                            }
                        }, BaseRespBean.class);
                    }

                }
            });

            // Listeners are attached again on each bind because rows are recycled and every
            // closure must capture the note and position now being shown.
            holder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", note.getUid());
                    intent.setClass(getActivity(), UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            // The raw content is kept for copying; only the displayed text goes through HTML
            // conversion.
            String content = note.getContent();
            // Line breaks become <br/> tags so that Html.fromHtml keeps them as line breaks.
            String input = content.replace("\n", "<br/>").replace("\r\n", "<br/>");
            Spanned span = Html.fromHtml(input);
            holder.tv_content.setMovementMethod(MyLinkMovementMethod.getInstance());
            // Concatenating with an empty string turns the Spanned into a plain String, so the
            // text is set without its spans.
            holder.tv_content.setText("" + span);
            MyURLSpan.parseLinkText(holder.tv_content, span);

            holder.tv_author.setText(note.getNickName());
            String imgUrl = note.getHeadPath();
            // A missing or empty head path clears any image left from a recycled row and shows the
            // default head background.
            if (imgUrl != null && !imgUrl.equals("")) {
                BitmapHelp.loadCircle(NoteListFregment.this, imgUrl, holder.img_head);
            } else {
                holder.img_head.setImageDrawable(null);
                holder.img_head.setBackgroundResource(R.drawable.default_head_head);
            }

            // A null picture list hides the grid.
            ArrayList<String> imgs = note.getPicUrls();
            if (imgs != null) {
                holder.gv_imgs.setAdapter(new ImageAdapter(imgs, note.getUid(), note.getPrivacy(), mContext));
                holder.gv_imgs.setVisibility(View.VISIBLE);
            } else {
                holder.gv_imgs.setVisibility(View.GONE);
            }

            int upNum = note.getUpNum();

            holder.tv_love.setText("超赞 " + upNum);
            holder.tv_comments.setText("留言 " + note.getReplyNum());
            // Age is measured from nowTime, the server time of the last reply.
            holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, note.getOperateTime()));
            // The content text, the content area and empty grid cells all open the comment screen
            // with the same extras; notePos and noteFlag carry the same position and flag that
            // onEventMainThread compares against.
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("Note", note);
                        intent.putExtra("notePos", position);
                        intent.putExtra("noteFlag", flag);
                        intent.putExtra("title", mTheme.getTitle());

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
                        intent.putExtra("noteFlag", flag);
                        intent.putExtra("title", mTheme.getTitle());

                        intent.setClass(getActivity(), NoteComment.class);
                        getActivity().startActivity(intent);
                    } else {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });
            // Fires for touches on the image grid that land on no image.
            holder.gv_imgs.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int pos) {
                    if (loginId == 0) {
                        startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                        // Both branches return false.
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Note", note);
                    intent.putExtra("notePos", position);
                    intent.putExtra("noteFlag", flag);
                    intent.putExtra("title", mTheme.getTitle());

                    intent.setClass(getActivity(), NoteComment.class);
                    getActivity().startActivity(intent);
                    return false;
                }
            });

            // Long-pressing the text offers to copy the note's raw content.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("确认复制该内容？");
                    builder.setCancelable(true);

                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Copies the original string, not the HTML-converted text
                                    // shown in the row.
                                    FunctionUtil.copy(content, mContext);
                                    toast("复制成功");
                                    dialog.cancel();
                                }
                            });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Returning true consumes the long press, so the content's click listener does
                    // not also open the comment screen.
                    return true;
                }
            });
            return convertView;
        }
    }
}
