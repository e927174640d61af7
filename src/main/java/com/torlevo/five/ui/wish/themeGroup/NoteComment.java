/*
 * Shows one post with its paged comments and their nested replies, lets the viewer write replies
 * with an emoji panel, and lets the post's author award reward points to commenters. onCreate
 * reads the post from the launching intent, fills a list header with it, builds six emoji pages
 * and requests page 1 of comments; pull gestures then drive GetReplyNoteList_qq, whose callback
 * fills MyAdapter. Tapping a comment in MyAdapter or a reply in NoteReplyAdapter stores a reply
 * target in shared fields (selectPos, rid, tuid, tnickname). The send button passes that target to
 * ReplyNoteCom, which then reloads page 1 or appends the reply locally, and resets the target.
 * Point awards go through XspointDialog and a request whose result updates the remaining-points
 * label and is posted on EventBus.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintTextView;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddPointSucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespGivePoint;
import com.torlevo.five.model.resp.RespGivePoint.GivePoint;
import com.torlevo.five.model.resp.RespNoteList;
import com.torlevo.five.model.resp.RespNoteList.Note;
import com.torlevo.five.model.resp.RespWishComment;
import com.torlevo.five.model.resp.RespWishComment.ReplayData;
import com.torlevo.five.model.resp.RespWishComment.WishCommentBean;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.Mode;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.adapter.ImageAdapter;
import com.torlevo.five.ui.wish.XyqFregment.RefreshType;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.StatusBarCompat;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.EmojiAdatper.OnClickEmojiListener;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.ExpressionPagerAdapter;
import com.torlevo.five.widget.KeyboardLayout;
import com.torlevo.five.widget.KeyboardLayout.onKeyboaddsChangeListener;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.MyListView;
import com.torlevo.five.widget.XspointDialog;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.torlevo.five.widget.emoji.EmojiHelper;
import com.torlevo.five.widget.text.MyLinkMovementMethod;
import com.torlevo.five.widget.text.MyURLSpan;
import com.torlevo.five.widget.text.TweetTextView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 帖子内容
 */
@SuppressLint("NewApi")
public class NoteComment extends BaseActivity implements OnClickListener, OnClickEmojiListener {
    /**
     * Last comment-page response; its server time is copied into nowTime, which every row uses as
     * the baseline for its relative time label.
     */
    RespWishComment mRespWishComment;
    private LayoutInflater mInflater;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Inner ListView of the pull-to-refresh wrapper. It holds headerView followed by the MyAdapter
     * rows, and it is the view that is scrolled after a reply tap and rendered to a bitmap for
     * sharing.
     */
    private ListView actualListView;
    MyAdapter adapter;
    private View headerView;
    private ExpressionPagerAdapter mExpressionPagerAdapter;
    private ViewPager expressionViewpager;
    private CirclePageIndicator indicator;
    /**
     * Every emoji from EmojiHelper.qq_emojis in sorted order; getGridChildView cuts it into fixed
     * 20-item pages.
     */
    List<Emoji> allEmojis;
    /**
     * Shown in place of tv_content when the post is private and the viewer is neither its author
     * nor has auth value 1.
     */
    private LinearLayout mh_content;
    TextView tv_author;
    TextView tv_time;
    TextView tv_level;
    private TextView tv_content;
    CircleImageView img_head;
    /**
     * Empty-state label, shown whenever the adapter holds no comments after a load and on every
     * failed load.
     */
    TextView commentNodataMsg;
    MyGridView gv_imgs;
    private TextView tv_points2;
    /**
     * Header shortcut to NormalFragmentActivity, made visible only when a REFRESH returns no
     * comments and the title contains 梦; any non-empty page hides it again.
     */
    TextView xitongjiemeng;

    /**
     * Only LOADING_COMPLETED has an effect: the list becomes visible, pull in both directions is
     * restored (a reply tap may have disabled it) and the refresh spinner stops. Any other value
     * is ignored.
     */
    public void setState(int state) {
        if (state == LOADING_COMPLETED) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the value is already set while BaseActivity
        // performs its own onCreate.
        statusViewFlag = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notecomment);
        setToolbar("帖子内容");
        StatusBarCompat.setStatusBar(this, 100);
        // The post must arrive as a Serializable extra named Note; tid and nid are read from it at
        // once. notePos, noteFlag and serviceid are not used for display here; they are only
        // echoed back in the AddPointSucess event after an award.
        mNote = (Note) getIntent().getSerializableExtra("Note");
        notePos = getIntent().getIntExtra("notePos", 0);
        noteFlag = getIntent().getIntExtra("noteFlag", 0);
        mTitle = getIntent().getStringExtra("title");
        serviceid = getIntent().getStringExtra("serviceid");
        tid = mNote.getTid();
        nid = mNote.getId();

        // initView has to run first: it inflates headerView, which is added to the list just
        // below, and binds the input-bar views that the later listeners use.
        initView();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(this);
        // The header is added before setAdapter, which older ListView versions require, so every
        // comment row sits after the header in the list's own positions.
        actualListView.addHeaderView(headerView);
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The emoji pager is sized to three emoji rows plus 80 pixels; with an emojiSize of 100
        // that gives a height of 380.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ZFiveApplication.emojiSize * 3 + 80);
        expressionViewpager.setLayoutParams(params);

        // Pull down restarts at page 1 and marks the load as REFRESH so the callback replaces the
        // rows. Pull up advances pageNum before the request and marks LOAD_MORE so the rows are
        // appended; a failed LOAD_MORE steps pageNum back.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                GetReplyNoteList_qq(pageNum, mNote.getId());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum += 1;
                GetReplyNoteList_qq(pageNum, mNote.getId());
            }
        });
        if (mNote != null) {
            // The post text becomes spans with newlines turned into <br/>. The TextView receives
            // the plain string, MyURLSpan.parseLinkText receives the spans, and
            // MyLinkMovementMethod handles taps on the resulting links.
            Spanned sp = Html.fromHtml(mNote.getContent()
                    .replace("\n", "<br/>").replace("\r\n", "<br/>"));
            tv_content.setMovementMethod(MyLinkMovementMethod.getDefault());
            tv_content.setText(sp.toString());
            MyURLSpan.parseLinkText(tv_content, sp);
            tv_author.setText(mNote.getNickName());
            String url = mNote.getHeadPath();
            // Posts without a head image URL get the default head drawable as background instead
            // of a network load.
            if (TextUtils.isEmpty((url))) {
                img_head.setBackgroundResource(R.drawable.default_head_head);
            } else {
                BitmapHelp.loadingPic(this, url, img_head);
            }
            // The picture grid appears only when the post carries a URL list; ImageAdapter also
            // receives the author's uid and the privacy value.
            ArrayList<String> urls2 = mNote.getPicUrls();
            if (urls2 != null) {
                ImageAdapter gvadapter = new ImageAdapter(urls2, mNote.getUid(), mNote.getPrivacy(), this);
                gv_imgs.setAdapter(gvadapter);
                gv_imgs.setVisibility(View.VISIBLE);
            } else {
                gv_imgs.setVisibility(View.GONE);
            }
            // The level label is filled from the sum of the post's points and gold coins.
            FunctionUtil.getLV(mNote.getPoints() + mNote.getGoldCoin(), tv_level);
            img_head.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // 传一个uid就ok
                    intent.putExtra("uid", mNote.getUid());
                    intent.setClass(NoteComment.this, UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            // A long press copies mNote.getContent(), the stored text before HTML parsing, not the
            // rendered spans; returning true consumes the press.
            tv_content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    FunctionUtil.copy(mNote.getContent(), NoteComment.this);
                    toast("复制成功");
                    return true;
                }
            });
            // Privacy 0 shows the text to everyone. Any other value shows it only to the post's
            // author or a viewer whose auth value is 1; all others see the mh_content block
            // instead.
            if (mNote.getPrivacy() == 0) {
                mh_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                if (ZFiveApplication.getInstance().getLoginId(this) == mNote.getUid() || ZFiveApplication.getInstance().getAuth(this) == 1) {
                    mh_content.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    mh_content.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                }
            }
        }
        // Map values are collected and sorted by Emoji's own ordering, which gives a stable order
        // for the fixed page slices. Six pages of 20 need at least 120 entries.
        Map<String, Emoji> emojis = EmojiHelper.qq_emojis;
        allEmojis = new ArrayList<Emoji>();
        for (String key : emojis.keySet()) {
            Emoji emoji = emojis.get(key);
            allEmojis.add(emoji);
        }
        Collections.sort(allEmojis);
        List<View> views = new ArrayList<View>();
        View view1 = getGridChildView(1, allEmojis);
        View view2 = getGridChildView(2, allEmojis);
        View view3 = getGridChildView(3, allEmojis);
        View view4 = getGridChildView(4, allEmojis);
        View view5 = getGridChildView(5, allEmojis);
        View view6 = getGridChildView(6, allEmojis);
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);
        views.add(view6);
        mExpressionPagerAdapter = new ExpressionPagerAdapter(views);
        expressionViewpager.setAdapter(mExpressionPagerAdapter);
        // The pager and its indicator start hidden; the btn_type toggle is what shows them.
        expressionViewpager.setVisibility(View.GONE);
        indicator.setViewPager(expressionViewpager);
        indicator.setVisibility(View.GONE);
        // A post with a reward (xspoint not 0) shows its total and the unspent rest. For example
        // xspoint 50 and givepoint 20 give remainPoint 30, which setPoint shows as 余30积分; a post
        // without a reward hides both labels.
        if (mNote.getXspoint() != 0) {
            remainPoint = mNote.getXspoint() - mNote.getGivepoint();
            tv_points.setText(mNote.getXspoint() + "积分");
            setPoint(remainPoint);
            tv_points.setVisibility(View.VISIBLE);
            tv_points2.setVisibility(View.VISIBLE);
        } else {
            tv_points.setVisibility(View.GONE);
            tv_points2.setVisibility(View.GONE);
        }
        // The logged-in user is the viewer for the award checks (loginId) and the sender of every
        // reply (fuid, fnickname).
        loginId = ZFiveApplication.getInstance().getLoginId(this);
        fuid = loginId;
        fnickname = ZFiveApplication.getInstance().getNickName(this);
        // The request is asynchronous, so the progress dialog shown next is up while it runs; both
        // callbacks call hideProgress.
        getFirstData();
        showProgress("");
        // Only states -2 and -3 are handled, and -3 does nothing. On -2, if the emoji panel is
        // hidden and the input is empty, the reply target is cleared back to the post itself and
        // the default hint restored, so an abandoned reply to a comment is dropped.
        swipe_container.setOnkbdStateListener(new onKeyboaddsChangeListener() {

            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case -3:
                        if (expressionViewpager.getVisibility() == View.VISIBLE) {
                            // 表情盘处于打开状态
                        }
                        break;
                    case -2:
                        if (expressionViewpager.getVisibility() != View.VISIBLE
                                && TextUtils.isEmpty(content.getText().toString())) {
                            tuid = 0;
                            tnickname = "";
                            content.setHint("回复楼主");
                        }
                        break;
                }

            }
        });
    }

    /**
     * Reloads comments from page 1 as a REFRESH, so the callback clears the existing rows before
     * adding the new ones. Used at start-up and after a reply to the post itself.
     */
    private void getFirstData() {
        mRefreshType = RefreshType.REFRESH;
        pageNum = 1;
        GetReplyNoteList_qq(pageNum, mNote.getId());
    }

    /**
     * Header widgets come from the inflated headerView, while the input bar (swipe_container,
     * content, the two buttons) comes from the activity layout. The input grows to at most a third
     * of the screen height.
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);
        headerView = mInflater.inflate(R.layout.notecommentheader, null, false);
        xitongjiemeng = (TextView) headerView.findViewById(R.id.xitongjiemeng);
        xitongjiemeng.setOnClickListener(this);
        mh_content = (LinearLayout) headerView.findViewById(R.id.mh_content);
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);
        tv_author = (TextView) headerView.findViewById(R.id.tv_author);
        tv_level = (TextView) headerView.findViewById(R.id.tv_level);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        img_head = (CircleImageView) headerView.findViewById(R.id.img_head);
        tv_points = (TextView) headerView.findViewById(R.id.tv_points);
        tv_points2 = (TextView) headerView.findViewById(R.id.tv_points2);
        commentNodataMsg = (TextView) headerView.findViewById(R.id.commentNodataMsg);
        gv_imgs = (MyGridView) headerView.findViewById(R.id.gv_imgs);
        swipe_container = (KeyboardLayout) findViewById(R.id.swipe_container);
        content = (EmojiEditText) findViewById(R.id.content);
        ll_buttom = (LinearLayout) findViewById(R.id.ll_buttom);
        btn_comment = (Button) findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        btn_type = (Button) findViewById(R.id.btn_type);
        btn_type.setOnClickListener(this);
        content.setMaxHeight(FunctionUtil.getScreenHeight(this) / 3);
    }

    /**
     * 常规表情
     */
    private View getGridChildView(int i, List<Emoji> allEmojis) {
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gridview = (ExpandGridView) view
                .findViewById(R.id.gridview);
        // Page i (1 to 6) takes the slice from (i-1)*20 up to i*20 of the sorted list; for example
        // page 3 covers indices 40 to 59. Any other i leaves the grid empty, and a list shorter
        // than i*20 makes subList throw.
        List<Emoji> emojis = new ArrayList<Emoji>();
        if (i == 1) {
            List<Emoji> list1 = allEmojis.subList(0, 20);
            emojis.addAll(list1);
        } else if (i == 2) {
            List<Emoji> list2 = allEmojis.subList(20, 40);
            emojis.addAll(list2);
        } else if (i == 3) {
            List<Emoji> list2 = allEmojis.subList(40, 60);
            emojis.addAll(list2);
        } else if (i == 4) {
            List<Emoji> list2 = allEmojis.subList(60, 80);
            emojis.addAll(list2);
        } else if (i == 5) {
            List<Emoji> list2 = allEmojis.subList(80, 100);
            emojis.addAll(list2);
        } else if (i == 6) {
            List<Emoji> list2 = allEmojis.subList(100, 120);
            emojis.addAll(list2);
        }

        // Each grid gets its own EmojiAdatper that reports taps back to this activity through
        // OnClickEmojiListener.
        EmojiAdatper adapter = new EmojiAdatper(emojis, this);
        gridview.setAdapter(adapter);
        return view;
    }

    /**
     * A nonzero remainder shows an underlined 余N积分 label whose tap opens a reminder dialog. Zero
     * switches to the accepted badge, clears the text and resets the paint flags to anti-alias
     * only, which removes the underline.
     */
    private void setPoint(int remainPoint2) {
        if (remainPoint2 != 0) {
            tv_points2.setText("余" + remainPoint2 + "积分");
            tv_points2.setBackgroundResource(R.drawable.touming);
            tv_points2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            tv_points2.getPaint().setAntiAlias(true);
            tv_points2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NoteComment.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("建议为大师的辛苦付出打赏积分哦");
                    builder.setCancelable(true);
                    builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling just closes the reminder; no points change here.
                            dialog.cancel();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        } else {
            tv_points2.setBackgroundResource(R.drawable.ic_accepted);
            tv_points2.setText("");
            tv_points2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            tv_points2.getPaint().setAntiAlias(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; share renders actualListView to a bitmap and hands it with
        // the app's share text to ShareTask. Both cases still fall through to the base handler.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        } else if (id == R.id.share) {
            // 分享
            new ShareTask(this, ZFiveApplication.getInstance().shareStr, "", MyBitmapUtil.getListViewBitmap(this, actualListView)).execute("");
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // After the base teardown, the layout is replaced with an empty one and the header,
        // adapter, emoji list and pager adapter references are dropped. Network callbacks that
        // arrive later check isFinishing, and some also check adapter for null, before touching
        // views.
        super.onDestroy();
        setContentView(R.layout.view_null);
        headerView = null;
        adapter = null;
        allEmojis = null;
        mExpressionPagerAdapter = null;

    }

    /**
     * Reused for every tap on the xitongjiemeng shortcut; the flag extra is written again each
     * time.
     */
    Intent mIntent = new Intent();
    private RespNoteList.Note mNote;
    private int notePos;
    private int noteFlag;
    /**
     * REFRESH makes the list callback clear rows before adding; LOAD_MORE appends and lets a
     * failure step pageNum back. getFirstData overwrites this initial value before the first
     * request.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    private String mTitle = "";
    /**
     * Server time from the latest successful comment load, used as the baseline for every relative
     * time label. It is empty until the first load succeeds.
     */
    private String nowTime = "";
    /**
     * Page of comments last requested; 1 after a pull down, increased by one on each pull up.
     */
    private int pageNum = 1;
    /**
     * Hint text built when a row is tapped, naming whose reply is being answered.
     */
    private String parentStr = "";

    /**
     * Fetches one page of comments for the given post id, parsed as RespWishComment. Both outcomes
     * end in setState(LOADING_COMPLETED), so the pull modes are restored and the spinner stops
     * whether the request worked or not.
     */
    private void GetReplyNoteList_qq(int page, int id) {
        RequestCenter.newInstance().GetReplyNoteList_qq(this, page, id, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                // Returns without touching any view when the activity is finishing, since the
                // response can arrive after the screen was closed.
                if (NoteComment.this == null || NoteComment.this.isFinishing()) {
                    return;
                }
                hideProgress();
                mRespWishComment = (RespWishComment) responseObj;
                if (mRespWishComment == null) {
                    toast("数据解析错误");
                } else if (mRespWishComment.isResult()) {
                    nowTime = mRespWishComment.getNowTime();
                    // The post's age is computed against the server's time from this response, not
                    // the device clock, and the post's area is appended.
                    tv_time.setText("发表时间："
                            + TimeUtil.getTimeInterval(
                            nowTime, mNote.getOperateTime())
                            + "  " + mNote.getArea());
                    List<WishCommentBean> list = mRespWishComment.getDataList();
                    // An empty page leaves the current rows untouched, so a LOAD_MORE past the
                    // last page changes nothing; only an empty REFRESH can reveal the shortcut.
                    if (list == null || list.size() == 0) {
                        if (mTitle != null) {
                            if (mRefreshType == RefreshType.REFRESH) {
                                if (mTitle.contains("梦")) {
                                    xitongjiemeng.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        xitongjiemeng.setVisibility(View.GONE);
                        // REFRESH clears before appending, so a pull down replaces the rows: 25
                        // rows followed by a refresh returning 20 leaves exactly 20.
                        if (mRefreshType == RefreshType.REFRESH) {
                            adapter.getBlessings().clear();
                        }
                        adapter.addBlessings(list);
                    }
                } else {
                    toast(mRespWishComment.getMsg());
                }
                // The empty-state label depends on what the adapter holds in total, not on this
                // page, so an empty LOAD_MORE keeps it hidden while rows exist.
                if (adapter != null) {
                    if (adapter.getBlessings() != null
                            && adapter.getBlessings().size() > 0) {
                        commentNodataMsg.setVisibility(View.GONE);
                    } else {
                        commentNodataMsg.setVisibility(View.VISIBLE);
                    }
                }
                setState(LOADING_COMPLETED);
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                // Only LOAD_MORE steps pageNum back, so after a failed page-3 request the next
                // pull up asks for page 3 again; a REFRESH has already set it to 1.
                if (mRefreshType == RefreshType.LOAD_MORE) pageNum--;
                setState(LOADING_COMPLETED);
                commentNodataMsg.setVisibility(View.VISIBLE);
                toast("" + reasonObj.toString());

            }

        }, RespWishComment.class);
    }

    /**
     * The only state value setState reacts to.
     */
    private static final int LOADING_COMPLETED = 2;

    /**
     * 回复
     */
    private void ReplyNoteCom(final int tid, int rid, int nid, final int fuid, String fnickname, int tuid, String tnickname, final String str_content) {
        // Sends a reply either to the post itself (tuid 0, rid 0, empty nickname) or to a comment
        // or reply (rid, tuid and tnickname from the tapped row). str_content is final because the
        // success callback builds the local reply entry from it.
        RequestCenter.newInstance().ReplyNoteCom(this, tid, rid, nid, fuid, fnickname, tuid, tnickname, str_content, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                if (NoteComment.this == null || NoteComment.this.isFinishing()) {
                    return;
                }
                hideProgress();
                BaseRespBean mBaseRespBean = (BaseRespBean) responseObj;
                if (mBaseRespBean == null) {
                    toast("数据解析错误");
                } else if (mBaseRespBean.isResult()) {
                    // The input is cleared only when the server accepts the reply; on any other
                    // outcome the typed text stays.
                    content.setText("");
                    // When the server reports that points were added, a UserInfoSucess event is
                    // posted on EventBus and the server's message replaces the default success
                    // toast.
                    if (mBaseRespBean.isPonit_add()) {
                        EventBus.getDefault().post(new UserInfoSucess(null));
                        toast(mBaseRespBean.getMsg());
                    } else {
                        toast("发表成功");
                    }
                    if (adapter != null) {
                        // tuid 0 means the reply went to the post itself, so comments reload from
                        // page 1 to include the new floor. Otherwise no request is made: the reply
                        // is appended locally to the comment at selectPos, using the logged-in
                        // sender, the stored target, the sent text and the current time, and only
                        // that row is redrawn.
                        if (NoteComment.this.tuid == 0) {
                            getFirstData();
                        } else {
                            if (adapter.getBlessings() != null
                                    && adapter.getBlessings().size() > 0) {
                                if (adapter.getBlessings().get(selectPos) != null) {
                                    WishCommentBean commentBean = adapter.getBlessings().get(selectPos);
                                    ArrayList<ReplayData> replyData = commentBean.getReplyData();
                                    // An existing reply list is appended to; a null or empty one
                                    // is replaced by a new list holding this reply and stored on
                                    // the comment, so the nested list appears.
                                    if (replyData != null && replyData.size() > 0) {
                                        ReplayData data = new RespWishComment().new ReplayData();
                                        data.setFuid(NoteComment.this.fuid);
                                        data.setFnickname(NoteComment.this.fnickname);
                                        data.setTuid(NoteComment.this.tuid);
                                        data.setTnickname(NoteComment.this.tnickname);
                                        data.setContent(str_content);
                                        data.setOperateTime(TimeUtil.GetNowDat3());
                                        replyData.add(data);
                                        adapter.notifyDataSetChanged(actualListView, selectPos);
                                    } else {
                                        replyData = new ArrayList<>();
                                        ReplayData data = new RespWishComment().new ReplayData();
                                        data.setFuid(NoteComment.this.fuid);
                                        data.setFnickname(NoteComment.this.fnickname);
                                        data.setTuid(NoteComment.this.tuid);
                                        data.setTnickname(NoteComment.this.tnickname);
                                        data.setContent(str_content);
                                        data.setOperateTime(TimeUtil.GetNowDat3());
                                        replyData.add(data);
                                        commentBean.setReplyData(replyData);
                                        adapter.notifyDataSetChanged(actualListView, selectPos);
                                    }
                                }
                            }
                        }
                    }
                    // The reply target is cleared whichever branch ran, so the next send goes to
                    // the post unless another row is tapped first.
                    NoteComment.this.tuid = 0;
                    NoteComment.this.tnickname = "";
                    NoteComment.this.content.setHint("回复楼主");
                    // After 100 ms the keyboard is hidden and the emoji panel and indicator are
                    // closed.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (im != null) {
                                im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            expressionViewpager.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);
                        }
                    }, 100);
                } else {
                    toast(mBaseRespBean.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed send only removes the progress dialog; the typed text and the reply
                // target are kept for another try.
                hideProgress();

            }

        }, BaseRespBean.class);
    }

    /**
     * Viewer and reply-target state shared by the row tap handlers, the send button and
     * ReplyNoteCom. tuid 0 with an empty tnickname means a reply to the post; selectPos is the
     * MyAdapter position of the targeted comment and rid its id.
     */
    private int loginId;
    private int fuid;
    private String fnickname = "";
    private int rid;
    private int nid;
    private int tuid;
    private String tnickname = "";
    private int selectPos;
    private int tid;
    private String serviceid = "";
    /**
     * Reward points not yet awarded; given to XspointDialog and refreshed from each award
     * response.
     */
    private int remainPoint;
    /**
     * Awarded total from the last award response, forwarded in the AddPointSucess event.
     */
    private int givePoint;
    private TextView tv_points;


    @Override
    public void onClick(View v) {
        // Dispatches the clicks for the views that registered this activity as their listener.
        switch (v.getId()) {
            case R.id.btn_comment:
                // The input is trimmed, so whitespace-only text counts as empty and is rejected
                // before any request.
                str_content = content.getText().toString().trim();
                if (!str_content.equals("")) {
                    showProgress("");
                    // With no stored target the reply goes to the post with rid 0, tuid 0 and an
                    // empty nickname, even if rid still holds an older value.
                    if (tuid == 0) {
                        ReplyNoteCom(tid, 0, nid, fuid, fnickname, 0, "", str_content);
                    } else {
                        ReplyNoteCom(tid, rid, nid, fuid, fnickname, tuid, tnickname, str_content);
                    }
                } else {
                    toast("请输入评论内容");
                }
                break;
            case R.id.btn_type:
                // flag starts at "2", so the first tap takes the else branch: it hides the
                // keyboard, shows the emoji pager after 100 ms and sets flag to "1". The next tap
                // sets flag back to "2", forces the keyboard open and hides the pager.
                if (!flag.equals("2")) {
                    btn_type.setBackgroundResource(R.drawable.icon_chat);
                    flag = "2";

                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) content
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(content, InputMethodManager.SHOW_FORCED);// 强制打开
                            expressionViewpager.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);
                        }
                    }, 100);

                } else {
                    btn_type.setBackgroundResource(R.drawable.icon_keyboard);
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            View mView = NoteComment.this.getWindow()
                                    .peekDecorView();
                            // The pager only opens once the window has a token, so a tap before
                            // the view is attached changes the icon and flag but not the panel.
                            if (mView != null && mView.getWindowToken() != null) {
                                InputMethodManager manager = ((InputMethodManager) NoteComment.this.getSystemService(Context.INPUT_METHOD_SERVICE));
                                manager.hideSoftInputFromWindow(
                                        mView.getWindowToken(), 0);
                                expressionViewpager.setVisibility(View.VISIBLE);
                                indicator.setVisibility(View.VISIBLE);
                            }

                        }
                    }, 100);
                    flag = "1";
                }
                break;
            case R.id.share:
                // 分享
                new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");
                break;
            case R.id.img_head:
                Intent intent = new Intent();
                // 传一个uid就ok
                intent.putExtra("uid", mNote.getUid());
                intent.setClass(this,
                        UserDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.xitongjiemeng:
                // Opens NormalFragmentActivity with the flag extra 解梦.
                mIntent.putExtra("flag", "解梦");
                mIntent.setClass(this, NormalFragmentActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Called by EmojiAdatper when an emoji is tapped; the emoji is inserted into the input field.
     */
    @Override
    public void onEmojiClick(Emoji emoji) {
        content.insertEmoji(emoji);
    }

    @Override
    public void onDelete() {
        // Called by EmojiAdatper's delete key; removes from the input field.
        content.delete();
    }

    /**
     * Backs the comment rows. It keeps the comment beans in blessings, and getCount reports 1 for
     * an empty list so the ListView still requests one row, which getView returns hidden.
     */
    class MyAdapter extends BaseAdapter {

        private Activity mContext;
        List<WishCommentBean> blessings = new ArrayList<WishCommentBean>();

        public MyAdapter(Activity context) {
            super();
            this.mContext = context;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<WishCommentBean> getBlessings() {
            return blessings;
        }

        /**
         * Appends a page and redraws all rows; a REFRESH caller clears the list first, so this
         * method alone never replaces rows.
         */
        public void addBlessings(List<WishCommentBean> blessings) {
            this.blessings.addAll(blessings);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (blessings != null && blessings.size() > 0) ? blessings
                    .size() : 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; callers read beans through
            // getBlessings.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are inflated once and then reused with their ViewHolder stored as the tag,
            // so every branch below must set each widget's state again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_notecomment,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.tv_content = (TweetTextView) convertView
                        .findViewById(R.id.tv_content);
                viewHolder.tv_nickname = (TextView) convertView
                        .findViewById(R.id.tv_nickname);
                viewHolder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                viewHolder.tv_lc = (TextView) convertView
                        .findViewById(R.id.tv_lc);
                viewHolder.tv_replay = (TextView) convertView
                        .findViewById(R.id.tv_replay);
                viewHolder.img_head = (CircleImageView) convertView
                        .findViewById(R.id.img_head);
                viewHolder.p_ll = (LinearLayout) convertView
                        .findViewById(R.id.p_ll);
                viewHolder.btn_GivePoints = (TintTextView) convertView
                        .findViewById(R.id.btn_GivePoints);
                viewHolder.lv_reply = (MyListView) convertView
                        .findViewById(R.id.lv_reply);
                viewHolder.tv_auth = (TextView) convertView.findViewById(R.id.tv_auth);
                viewHolder.line_bottom = (View) convertView.findViewById(R.id.line_bottom);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The single placeholder row reported for an empty list is returned with visibility
            // GONE.
            if (blessings != null && blessings.size() > 0) {
                convertView.setVisibility(View.VISIBLE);
                final WishCommentBean bean = blessings.get(position);
                Spanned sp = Html.fromHtml(bean.getContent()
                        .replace("\n", "<br/>").replace("\r\n", "<br/>"));
                viewHolder.tv_content.setMovementMethod(MyLinkMovementMethod
                        .getDefault());
                viewHolder.tv_content.setText("" + sp);
                MyURLSpan.parseLinkText(viewHolder.tv_content, sp);
                viewHolder.tv_nickname.setText(bean.getNickName());
                // The award control exists only on posts with a reward. A comment that already
                // received points shows an inert label with its amount; otherwise the give button
                // is visible only to the post's author, and never on the author's own comment.
                if (mNote.getXspoint() != 0) {
                    viewHolder.btn_GivePoints.setVisibility(View.VISIBLE);
                    if (bean.getXspoint() != 0) {
                        viewHolder.btn_GivePoints.setVisibility(View.VISIBLE);
                        viewHolder.btn_GivePoints
                                .setBackgroundResource(R.drawable.touming);
                        viewHolder.btn_GivePoints.setText("分析不错，得" + bean.getXspoint()
                                + "分");
                        viewHolder.btn_GivePoints.setTextColor(getResources().getColor(R.color.theme_color_primary));
                        viewHolder.btn_GivePoints.setOnClickListener(null);
                    } else {
                        if (mNote.getUid() != loginId) {
                            viewHolder.btn_GivePoints.setVisibility(View.GONE);
                        } else {
                            if (loginId == bean.getUid()) {
                                viewHolder.btn_GivePoints.setVisibility(View.GONE);
                            } else {
                                viewHolder.btn_GivePoints.setVisibility(View.VISIBLE);
                            }
                        }
                        viewHolder.btn_GivePoints
                                .setBackgroundResource(R.drawable.btn_ok_shape);
                        viewHolder.btn_GivePoints.setText("给 分");
                        viewHolder.btn_GivePoints.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.btn_GivePoints.setTextSize(12);
                        viewHolder.btn_GivePoints
                                .setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The click repeats the author and self checks, since the
                                        // button's listener is attached even when it is hidden.
                                        if (mNote.getUid() != loginId) {
                                            toast("不是发帖人不能分配积分");
                                            return;
                                        }
                                        if (loginId == bean.getUid()) {
                                            toast("不允许为自己分配积分");
                                            return;
                                        }
                                        // The dialog receives the commenter's name and the current
                                        // remainder.
                                        final XspointDialog xspointDialog = new XspointDialog(NoteComment.this, bean.getNickName(), remainPoint);
                                        xspointDialog.sureOnclick(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // The amount is read from the dialog when its
                                                // confirm button is tapped; zero and negative values
                                                // are rejected with separate messages before any
                                                // request.
                                                int jifen = xspointDialog.jifen;
                                                if (jifen == 0) {
                                                    toast("请输入积分");
                                                    return;
                                                }
                                                if (jifen <= 0) {
                                                    toast("悬赏积分必须大于0");
                                                    return;
                                                }

                                                // The award names the post, the awarding user, the
                                                // commenter and the comment id, with the chosen
                                                // amount.
                                                RequestCenter.newInstance().TYPE_GivePoints(NoteComment.this, mNote.getId(), loginId, bean.getUid(), jifen, bean.getId(), new DisposeDataListener() {

                                                    @Override
                                                    public void onSuccess(Object responseObj) {
                                                        if (NoteComment.this == null || NoteComment.this.isFinishing()) {
                                                            return;
                                                        }
                                                        hideProgress();
                                                        RespGivePoint mRespGivePoint = (RespGivePoint) responseObj;
                                                        if (mRespGivePoint == null) {
                                                            toast("数据解析错误");
                                                        } else if (mRespGivePoint.isResult()) {
                                                            // The first GivePoint entry supplies the new
                                                            // remainder and the awarded total; a remainder of 0
                                                            // makes setPoint switch to the accepted badge.
                                                            if (mRespGivePoint.getDataList() != null && mRespGivePoint.getDataList().size() > 0) {
                                                                GivePoint givePoint = (GivePoint) mRespGivePoint.getDataList().get(0);
                                                                remainPoint = givePoint.getRemainPoint();
                                                                NoteComment.this.givePoint = givePoint.getGivePoint();
                                                                setPoint(remainPoint);
                                                            }
                                                            // The amount is stored on the bean so redrawing this
                                                            // one row shows the awarded label instead of the
                                                            // button, without reloading the page.
                                                            bean.setXspoint(jifen);
                                                            notifyDataSetChanged(actualListView, position);
                                                            // The event carries the intent's notePos, noteFlag
                                                            // and serviceid together with the new remainder and
                                                            // awarded total.
                                                            EventBus.getDefault().post(new AddPointSucess(notePos, remainPoint, givePoint, noteFlag, serviceid));
                                                            toast("悬赏积分成功");
                                                            // The dialog closes only on success; on a rejected
                                                            // award it stays open with the server's message
                                                            // shown.
                                                            xspointDialog.dismiss();
                                                        } else {
                                                            toast(mRespGivePoint.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Object reasonObj) {
                                                        hideProgress();
                                                        toast(reasonObj.toString());
                                                    }

                                                }, RespGivePoint.class);
                                            }
                                        });
                                        xspointDialog.show();
                                    }
                                });
                    }

                } else {
                    viewHolder.btn_GivePoints.setVisibility(View.GONE);
                }
                // The auth badge follows the commenter's auth value; only 1 shows it.
                if (bean.getAuth() == 1) {
                    viewHolder.tv_auth.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_auth.setVisibility(View.GONE);
                }
                // Comment age is measured against the server time of the latest load, so it stays
                // consistent with the post's own label.
                viewHolder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, bean.getOperateTime()));
                String url = bean.getHeadPath();
                // The image drawable is cleared before the default background is set, because a
                // reused row may still hold another user's picture.
                if (url == null || url.equals("")) {
                    viewHolder.img_head.setImageDrawable(null);
                    viewHolder.img_head.setBackgroundResource(R.drawable.default_head_head);
                } else {
                    BitmapHelp.loadingPic(NoteComment.this, url, viewHolder.img_head);
                }
                viewHolder.img_head.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // 传一个uid就ok
                        intent.putExtra("uid", bean.getUid());
                        intent.setClass(NoteComment.this, UserDetailActivity.class);
                        startActivity(intent);
                    }
                });
                viewHolder.tv_lc.setText(bean.getLc() + "楼");
                // A final copy of the holder lets the tap handler read this row's bottom line.
                final ViewHolder holder = viewHolder;
                viewHolder.tv_replay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pull is disabled while the list scrolls the tapped comment above the
                        // keyboard, so the scroll cannot start a refresh.
                        mPullRefreshListView.setMode(Mode.DISABLED);
                        // Stores this comment as the reply target; the send button and
                        // ReplyNoteCom read these fields later.
                        selectPos = position;
                        rid = bean.getId();
                        tuid = bean.getUid();
                        tnickname = bean.getNickName();
                        parentStr = "回复：" + bean.getNickName();
                        content.setHint(parentStr);
                        content.setHintTextColor(mContext.getResources().getColor(R.color.txthintcolor));
                        content.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) content
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(content, InputMethodManager.SHOW_FORCED);
                        // The bottom line's screen position is captured now; after 300 ms the
                        // input bar's position is read and the list scrolls by the difference. For
                        // example a line at y 1400 and a bar at y 900 scroll the list by 500
                        // pixels.
                        final int[] coord = new int[2];
                        if (holder.line_bottom != null)
                            holder.line_bottom.getLocationOnScreen(coord);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int[] coord2 = new int[2];
                                if (ll_buttom != null)
                                    ll_buttom.getLocationOnScreen(coord2);
                                int topRelativeY = (int) coord[1] - coord2[1];
                                LogUtil.e("coord[1]  - coord2[1]", coord[1] + "-----" + coord2[1] + "-----" + (coord[1] - coord2[1]));
                                actualListView.smoothScrollBy(topRelativeY, 800);
                            }
                        }, 300);
                        // 1100 ms is the 300 ms delay plus the 800 ms scroll, so pull in both
                        // directions returns once the scroll has run.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshListView.setMode(Mode.BOTH);
                            }
                        }, 1100);
                    }
                });

                // A new NoteReplyAdapter is built on every bind with this row's bean, position and
                // bottom line; the nested block is hidden when there are no replies.
                List<ReplayData> replyData = bean.getReplyData();
                if (replyData != null && replyData.size() > 0) {
                    viewHolder.p_ll.setVisibility(View.VISIBLE);
                    NoteReplyAdapter noteReplyAdapter = new NoteReplyAdapter(NoteComment.this, bean, position, viewHolder.line_bottom);
                    viewHolder.lv_reply.setAdapter(noteReplyAdapter);
                    noteReplyAdapter.setReplayDatas(replyData);
                } else {
                    viewHolder.p_ll.setVisibility(View.GONE);
                }
            } else {
                convertView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Redraws a single row in place by rebinding its current child view instead of redrawing
         * every row. The adapter position is shifted by two before the visible-range check and
         * child lookup; for example position 3 with first visible 2 and last visible 8 rebinds
         * child 3+2-2=3. Rows outside that range are skipped, and any exception is caught and
         * ignored.
         */
        public void notifyDataSetChanged(ListView listView, int position) {
            try {
                int firstVisibleItemPosition = listView.getFirstVisiblePosition();
                int visibleCount = listView.getLastVisiblePosition();
                LogUtil.e("notifyDataSetChanged-firstVisiblePosition", firstVisibleItemPosition + "");
                LogUtil.e("notifyDataSetChanged-position", position + "");
                if (position + 2 >= firstVisibleItemPosition && position + 2 <= visibleCount) {
                    View view = listView.getChildAt(position - firstVisibleItemPosition + 2);
                    getView(position, view, listView);
                }
            } catch (Exception e) {
            }
        }

        class ViewHolder {
            TweetTextView tv_content;
            TextView tv_nickname;
            TextView tv_auth;
            TextView tv_time;
            TextView tv_lc;
            TextView tv_replay;
            CircleImageView img_head;
            LinearLayout p_ll;
            TintTextView btn_GivePoints;
            MyListView lv_reply;
            View line_bottom;

        }

    }

    /**
     * Binds the nested replies of one comment. pos and wishCommentBean identify the parent
     * comment, so tapping any reply targets that comment's id and row while addressing the reply's
     * sender.
     */
    class NoteReplyAdapter extends BaseAdapter {
        private Activity mContext;
        List<ReplayData> replayDatas = new ArrayList<ReplayData>();
        private int pos;
        private View view;
        private WishCommentBean wishCommentBean;

        public NoteReplyAdapter(Activity context, WishCommentBean wishCommentBean, int pos, View view) {
            super();
            this.mContext = context;
            this.wishCommentBean = wishCommentBean;
            this.pos = pos;
            this.view = view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<ReplayData> getReplayDatas() {
            return replayDatas;
        }

        /**
         * Keeps the given list itself rather than a copy and redraws.
         */
        public void setReplayDatas(List<ReplayData> replayDatas) {
            this.replayDatas = replayDatas;
            this.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Unlike MyAdapter, an empty or null list gives zero rows.
            return (replayDatas != null && replayDatas.size() > 0) ? replayDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ReplyViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_notecommentreply, null);
                viewHolder = new ReplyViewHolder();
                viewHolder.tv_fnickname = (TextView) convertView.findViewById(R.id.tv_fnickname);
                viewHolder.tv_tnickname = (TextView) convertView.findViewById(R.id.tv_tnickname);
                viewHolder.tv_replytime = (TextView) convertView.findViewById(R.id.tv_replytime);
                viewHolder.tv_replycontent = (TweetTextView) convertView.findViewById(R.id.tv_replycontent);
                viewHolder.line_bottom2 = (View) convertView.findViewById(R.id.line_bottom2);
                viewHolder.tv_fnickname_louzhu = (TextView) convertView.findViewById(R.id.tv_fnickname_louzhu);
                viewHolder.tv_tnickname_louzhu = (TextView) convertView.findViewById(R.id.tv_tnickname_louzhu);
                viewHolder.tv_replay = (TextView) convertView.findViewById(R.id.tv_replay);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ReplyViewHolder) convertView.getTag();
            }
            final ReplayData data = replayDatas.get(position);
            // Sender and receiver each get a badge when their uid matches the post's author.
            if (data.getFuid() == mNote.getUid()) {
                viewHolder.tv_fnickname_louzhu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_fnickname_louzhu.setVisibility(View.GONE);
            }
            if (data.getTuid() == mNote.getUid()) {
                viewHolder.tv_tnickname_louzhu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_tnickname_louzhu.setVisibility(View.GONE);
            }
            viewHolder.tv_fnickname.setText("" + data.getFnickname());
            viewHolder.tv_tnickname.setText("" + data.getTnickname());
            viewHolder.tv_replytime.setText(TimeUtil.getTimeInterval(nowTime, data.getOperateTime()));
            // Reply text gets the same HTML conversion and link handling as the post and the
            // comments.
            Spanned sp = Html.fromHtml(data.getContent()
                    .replace("\n", "<br/>").replace("\r\n", "<br/>"));
            viewHolder.tv_replycontent.setMovementMethod(MyLinkMovementMethod
                    .getInstance());
            viewHolder.tv_replycontent.setDispatchToParent(true);
            viewHolder.tv_replycontent.setText("" + sp);
            MyURLSpan.parseLinkText(viewHolder.tv_replycontent, sp);
            viewHolder.tv_fnickname.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // 传一个uid就ok
                    intent.putExtra("uid", data.getFuid());
                    intent.setClass(NoteComment.this, UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            viewHolder.tv_tnickname.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // 传一个uid就ok
                    intent.putExtra("uid", data.getTuid());
                    intent.setClass(NoteComment.this, UserDetailActivity.class);
                    startActivity(intent);
                }
            });
            final ReplyViewHolder holder = viewHolder;
            // Tapping anywhere on a reply row makes the next send answer that reply's sender
            // (fuid), filed under the parent comment (rid, selectPos). The list then scrolls this
            // reply's bottom line to the input bar with the same 300 ms and 1100 ms timing as
            // MyAdapter.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPullRefreshListView.setMode(Mode.DISABLED);
                    selectPos = pos;
                    rid = wishCommentBean.getId();
                    tuid = data.getFuid();
                    tnickname = data.getFnickname();
                    parentStr = "回复：" + data.getFnickname();
                    content.setHint(parentStr);
                    content.setHintTextColor(mContext.getResources().getColor(R.color.txthintcolor));
                    content.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) content
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(content, InputMethodManager.SHOW_FORCED);
                    final int[] coord = new int[2];
                    if (holder.line_bottom2 != null) {
                        holder.line_bottom2.getLocationOnScreen(coord);
                    }
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int[] coord2 = new int[2];
                            if (ll_buttom != null)
                                ll_buttom.getLocationOnScreen(coord2);
                            int topRelativeY = (int) coord[1] - coord2[1];
                            LogUtil.e("coord[1]  - coord2[1]", coord[1] + "-----" + coord2[1] + "-----" + (coord[1] - coord2[1]));
                            actualListView.smoothScrollBy(topRelativeY, 800);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.setMode(Mode.BOTH);
                        }
                    }, 1100);
                }
            });
            return convertView;
        }

        class ReplyViewHolder {
            TextView tv_fnickname;
            TweetTextView tv_replycontent;
            TextView tv_tnickname;
            TextView tv_replytime;
            TextView tv_fnickname_louzhu;
            TextView tv_tnickname_louzhu;
            TextView tv_replay;
            View line_bottom2;
        }

    }

    public static final int NUMBERS_PER_PAGE = 20;
    private String str_content;
    private EmojiEditText content;
    private Button btn_type;
    private LinearLayout ll_buttom;
    private Button btn_comment;
    /**
     * Emoji panel toggle state read by btn_type: "2" makes the next tap open the panel, "1" makes
     * it reopen the keyboard.
     */
    private String flag = "2";
    /**
     * Layout that reports keyboard state changes to the listener set in onCreate.
     */
    KeyboardLayout swipe_container;


}
