/*
 * Shows one wish-wall post with its paged comment list, and lets the user comment on the post or
 * reply to a comment. onCreate reads the WishBean extra and fills a list header with the post. It
 * then builds six emoji pages and calls getFirstData. Pulling down reloads page 1 and pulling up
 * asks for the next page through AnswerXyqList_qq, whose callback fills MyAdapter. Tapping a reply
 * link or a reply row stores the reply target (rid, tuid, tnickname, selectPos) in activity
 * fields, which the send button then passes to AnswerXyq_qq. The flag field switches between the
 * emoji panel and the soft keyboard.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespWishComment;
import com.torlevo.five.model.resp.RespWishComment.ReplayData;
import com.torlevo.five.model.resp.RespWishComment.WishCommentBean;
import com.torlevo.five.model.resp.Wishwall;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.StatusBarCompat;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.EmojiAdatper.OnClickEmojiListener;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.ExpressionPagerAdapter;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.MyListView;
import com.torlevo.five.widget.RoundAngleImageView;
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

@SuppressLint("NewApi")
public class XyqComment extends BaseActivity implements OnClickListener, OnClickEmojiListener {
	
	public static final int NUMBERS_PER_PAGE = 10;// 一页所有数据
	
	List<Emoji> allEmojis;
	private int screenWidth;
	private EmojiEditText content;// 编辑框
	private Button btn_comment,btn_type;// 发送
	/**
	 * Emoji-panel state, read and flipped only by the btn_type branch of onClick: "2" means the
	 * panel is closed, and any other value means it is open.
	 */
	private String flag = "2";
	
	private ViewPager expressionViewpager;
	private CirclePageIndicator indicator;
	private ExpressionPagerAdapter mExpressionPagerAdapter;
	private LinearLayout ll_buttom;
	
	/**
	 * Filled at the end of onCreate. fuid always equals the logged-in user and is sent as the
	 * author of every comment or reply.
	 */
	private int loginId;
	private int fuid;
	private String fnickname = "";
	String imgPath;
	
	Intent mIntent = new Intent();
	
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private View headerView;
	MyAdapter adapter;
	private LayoutInflater mInflater;
	
	private Wishwall.WishBean mWishBean;
	/**
	 * Decides two things: whether a successful list response clears the rows before adding the new
	 * page (REFRESH), and whether a failed request rolls pageNum back (LOAD_MORE).
	 */
	private XyqFregment.RefreshType mRefreshType = XyqFregment.RefreshType.LOAD_MORE;
	/**
	 * Server time from the latest successful list response. The header and every comment and reply
	 * row show their times relative to it, so it stays empty until the first response arrives.
	 */
	private String nowTime = "";
	private int pageNum = 1;
	/**
	 * rid, tuid, tnickname and selectPos form the reply target, set by the reply click handlers. A
	 * tuid of 0 means a top-level comment on the wish itself.
	 */
	private int rid  ;
	private int nid;
	private int tuid;
	private TextView tv_content;
	TextView tv_author;
	TextView tv_time;
	private MyGridView gv_up;
	TextView tv_level;
	private UpListViewAdapter mUpListViewAdapter;
	TextView commentNodataMsg;
	private String parentStr  ="";
	RespWishComment mRespWishComment;
	private String str_content  = "";
	private int selectPos;
	private String tnickname = "";
	
	
	CircleImageView img_head;
	ImageView img_type_smallpic;
	ImageView img_type_bigpic;
	/**
	 * Pixel sizes of the type pictures, computed in initView from the screen width and applied in
	 * onCreate.
	 */
	private int int_bigpic_w;
	private int int_bigpic_h;
	private int int_smallpic_h;
	private int int_smallpic_w;
	private RoundAngleImageView img;
	LinearLayout ll_type;
	
	/**
	 * Only LOADING_COMPLETED has any effect. It shows the list, re-enables pulling in both
	 * directions and ends the refresh animation. Both list callbacks call it, so the spinner stops
	 * whether the request succeeds or fails.
	 */
	public void setState(int state){
		if(state==LOADING_COMPLETED){
			mPullRefreshListView.setVisibility(View.VISIBLE);
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.onRefreshComplete();
		}
	}
	
	
	private static final int LOADING_COMPLETED = 2;// 数据加载完毕

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		statusViewFlag = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wishcomment);
		setToolbar("许愿评论");
		StatusBarCompat.setStatusBar(this,60);
		// The WishBean extra is used at once for nid, the wish id sent with every comment, and
		// again for every page request.
		mWishBean = (Wishwall.WishBean) getIntent().getSerializableExtra("WishBean");
		nid = mWishBean.getId();
		// Must run before the list is built and before the post is shown, because it inflates
		// headerView and looks up every header view used below.
		initView();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new MyAdapter(XyqComment.this);
		// The header goes in before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		actualListView.addHeaderView(headerView);
		actualListView.setAdapter(adapter);
		actualListView.setScrollContainer(true);
		// Pull-down resets to page 1 in REFRESH mode. Pull-up increments pageNum before the
		// request, and onFailure undoes the increment.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mRefreshType = XyqFregment.RefreshType.REFRESH;
				pageNum = 1;
				AnswerXyqList_qq(pageNum, mWishBean.getId());
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mRefreshType = XyqFregment.RefreshType.LOAD_MORE;
				pageNum += 1;
				AnswerXyqList_qq(pageNum, mWishBean.getId());
			}
		});
		if(mWishBean != null){
			// Newlines become <br/> before Html.fromHtml, since HTML parsing would otherwise
			// collapse them. The plain text is set first, and then MyURLSpan.parseLinkText is
			// given the parsed span.
			Spanned span = Html.fromHtml(mWishBean.getContent().replace("\n", "<br/>").replace("\r\n", "<br/>"));
			tv_content.setText(span.toString());
			MyURLSpan.parseLinkText(tv_content, span);
			tv_author.setText(mWishBean.getNickName());
			
			String headPath = mWishBean.getHeadPath();
			imgPath = mWishBean.getPath();
			// A missing or empty URL falls back to the default avatar drawable instead of loading.
			if (headPath == null || headPath.equals("")) {
				img_head.setBackgroundResource(R.drawable.default_head_head);
			} else {
				BitmapHelp.loadingPic(this, headPath, img_head);
			}
			// imgPath is kept in a field because the img click opens DialogImageBrowser with it.
			// With no picture, the view is hidden.
			if (imgPath == null || imgPath.equals("")) {
				img.setVisibility(View.GONE);
				img.setBackgroundResource(R.drawable.loading_img);
			} else {
				img.setVisibility(View.VISIBLE);
				BitmapHelp.loadingPic(this, imgPath, img);
			}
			// headPath is reused for the type small-picture URL and then for the big-picture URL.
			headPath = mWishBean.getType_smallpic();
			if (headPath == null || headPath.equals("")) {
				img_type_smallpic.setVisibility(View.GONE);
			} else {
				img_type_smallpic.setVisibility(View.VISIBLE);
				img_type_smallpic.setLayoutParams(new LinearLayout.LayoutParams(int_smallpic_w, int_smallpic_h));
				BitmapHelp.loadingPic(this, headPath, img_type_smallpic);
			}
			headPath = mWishBean.getType_bigpic();
			// Without a big type picture, the whole ll_type container is hidden as well as the
			// image.
			if (headPath == null || headPath.equals("")) {
				img_type_bigpic.setVisibility(View.GONE);
				ll_type.setVisibility(View.GONE);
			} else {
				img_type_bigpic.setVisibility(View.VISIBLE);
				img_type_bigpic.setLayoutParams(new LinearLayout.LayoutParams(int_bigpic_w, int_bigpic_h));
				BitmapHelp.loadingPic(this, headPath, img_type_bigpic);
				ll_type.setVisibility(View.VISIBLE);
			}
			
			
			mToolbar.setTitle(mWishBean.getNickName()+"");
			// The level shown is derived from points plus gold coins, summed before
			// FunctionUtil.getLV writes it into tv_level.
			FunctionUtil.getLV(mWishBean.getPoints()+mWishBean.getGoldCoin(),tv_level);
			// This listener replaces the one initView set on img_head, so a tap on the header
			// avatar opens the wish author's profile here.
			img_head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("uid", mWishBean.getUid());
					intent.setClass(XyqComment.this, UserDetailActivity.class);
					startActivity(intent);
				}
			});
			//设置许愿点赞用户头像
			ArrayList<Wishwall.Up> upList = mWishBean.getUpList();
			// The grid of users who liked the wish gets an adapter only when there is at least
			// one; UpListViewAdapter shows at most 18.
			if(upList != null && upList.size() > 0){
				mUpListViewAdapter = new UpListViewAdapter(this, upList);
				gv_up.setAdapter(mUpListViewAdapter);
			}
		}
		// Height is three emoji rows plus 50 px. For example, an emojiSize of 60 gives 60*3+50 =
		// 230 px.
		expressionViewpager.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZFiveApplication.emojiSize*3+50));
		Map<String, Emoji> qq_Emojis = EmojiHelper.qq_emojis;
		allEmojis = new ArrayList<Emoji>();
		// The map's values are copied into a list and sorted by Emoji's natural order, so each
		// page holds the same emojis every time, whatever order the map iterates in.
		for (String key : qq_Emojis.keySet()) {
			allEmojis.add(qq_Emojis.get(key));
		}
		Collections.sort(allEmojis);
		// 将表情分页
		List<View> viewPages = new ArrayList<View>();
		// Six pages of 20 take the first 120 sorted emojis, so EmojiHelper.qq_emojis must hold at
		// least 120 for subList to succeed. Any beyond 120 are not offered.
		View v1 = getGridChildView(1, allEmojis);
		View v2 = getGridChildView(2, allEmojis);
		View v3 = getGridChildView(3, allEmojis);
		View v4 = getGridChildView(4, allEmojis);
		View v5 = getGridChildView(5, allEmojis);
		View v6 = getGridChildView(6, allEmojis);
		viewPages.add(v1);
		viewPages.add(v2);
		viewPages.add(v3);
		viewPages.add(v4);
		viewPages.add(v5);
		viewPages.add(v6);
		mExpressionPagerAdapter = new ExpressionPagerAdapter(viewPages);
		expressionViewpager.setAdapter(mExpressionPagerAdapter);
		// The panel and its indicator start hidden, which matches the initial flag value "2".
		expressionViewpager.setVisibility(View.GONE);
		indicator.setViewPager(expressionViewpager);
		indicator.setVisibility(View.GONE);
		
		// The logged-in user's id and nickname become the author fields sent with each comment.
		loginId = ZFiveApplication.getInstance().getLoginId(this);
		fuid = loginId;
		fnickname = ZFiveApplication.getInstance().getNickName(XyqComment.this);
		// The progress shown here is hidden by either branch of the AnswerXyqList_qq callback.
		showProgress("");
		getFirstData();
	}
	/**
	 * 初始化首屏数据
	 */
	private void getFirstData() {
		// Also called after a top-level comment is posted, so the list is rebuilt from page 1 with
		// the server's data.
		mRefreshType = XyqFregment.RefreshType.REFRESH;
		pageNum = 1;
		AnswerXyqList_qq(pageNum, mWishBean.getId());
	}

	/**
	 * Besides binding views, it sizes the pictures from the screen width. For a width of 1080:
	 * small is 1080*3/16 = 202 wide and 202*70/179 = 78 high; big is 202 wide and 202*194/151 =
	 * 259 high; img is a 360 px square.
	 */
	private void initView() {
		mInflater = LayoutInflater.from(this);
		// Views for the post live in this header, while the input bar, emoji pager and indicator
		// are looked up in the activity layout.
		headerView = mInflater.inflate(R.layout.wishcommentheader, null, false);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		int_smallpic_w = screenWidth * 3 / 16;
		int_smallpic_h = int_smallpic_w * 70 / 179;
		int_bigpic_w = screenWidth * 3 / 16;
		int_bigpic_h = int_bigpic_w * 194 / 151;
		
		tv_content = (TextView) headerView.findViewById(R.id.tv_content);
		tv_author = (TextView) headerView.findViewById(R.id.tv_author);
		tv_time = (TextView) headerView.findViewById(R.id.tv_time);
		img_head = (CircleImageView) headerView.findViewById(R.id.img_head);
		img_head.setOnClickListener(this);
		img_type_smallpic = (ImageView) headerView.findViewById(R.id.img_type_smallpic);
		img_type_bigpic = (ImageView) headerView.findViewById(R.id.img_type_bigpic);
		ll_type = (LinearLayout) headerView.findViewById(R.id.ll_type);
		gv_up = (MyGridView) headerView.findViewById(R.id.gv_up);
		tv_level = (TextView) headerView.findViewById(R.id.tv_level);
		commentNodataMsg = (TextView) headerView.findViewById(R.id.commentNodataMsg);
		img = (com.torlevo.five.widget.RoundAngleImageView) headerView.findViewById(R.id.img);
		img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
		img.setOnClickListener(this);
		
		expressionViewpager = (ViewPager) findViewById(R.id.vPager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		content = (EmojiEditText) findViewById(R.id.content);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		btn_comment.setOnClickListener(this);
		btn_type = (Button) findViewById(R.id.btn_type);
		btn_type.setOnClickListener(this);
		ll_buttom = (LinearLayout) findViewById(R.id.ll_buttom);
	}
	

	/**
	 * 表情分页：每页20个
	 */
	private View getGridChildView(int i, List<Emoji> totalEmojis) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<Emoji> emojis = new ArrayList<Emoji>();
		if (i == 1) {
			emojis.addAll(totalEmojis.subList(0, 20));
		} else if (i == 2) {
			emojis.addAll(totalEmojis.subList(20, 40));
		} else if (i == 3) {
			emojis.addAll(totalEmojis.subList(40, 60));
		} else if (i == 4) {
			emojis.addAll(totalEmojis.subList(60, 80));
		} else if (i == 5) {
			emojis.addAll(totalEmojis.subList(80, 100));
		} else if (i == 6) {
			emojis.addAll(totalEmojis.subList(100, 120));
		}

		EmojiAdatper gridAdapter = new EmojiAdatper(emojis, this);
		gv.setAdapter(gridAdapter);
		return view;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen. Share runs a ShareTask with the app-wide share string held by
		// ZFiveApplication.
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.share) {
			String shareUrl = ZFiveApplication.getInstance().shareStr;
			new ShareTask(XyqComment.this, shareUrl).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
		headerView = null;
		adapter = null;
		allEmojis = null;
		mExpressionPagerAdapter = null;
	}
	
	/**
	 * 许愿评论列表
	 * @param pageNum    页码
	 * @param id  许愿id
	 */
	private void AnswerXyqList_qq(int pageNum,int id){
		RequestCenter.newInstance().AnswerXyqList_qq(XyqComment.this, pageNum, id, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				// Once the activity is finishing, the response is dropped and no views are
				// touched.
				if(XyqComment.this!= null && !XyqComment.this.isFinishing()){
					hideProgress();
					mRespWishComment = (RespWishComment) responseObj;
					if(mRespWishComment == null){
						toast("数据解析错误");
					}else{
						if (mRespWishComment.isResult()) {
							// nowTime is refreshed on every successful page, and the header's wish
							// time is recomputed against it.
							nowTime = mRespWishComment.getNowTime();
							tv_time.setText("许愿时间："+TimeUtil.getTimeInterval(nowTime, mWishBean.getOperateTime())+"  "+mWishBean.getArea());
							List<WishCommentBean> dataList = mRespWishComment.getDataList();
							// A null or empty page changes nothing. On refresh the old rows stay,
							// and on load-more pageNum keeps its advanced value.
							if(dataList != null && dataList.size() != 0){
								// Refresh clears the live list before appending, so page 1
								// replaces everything; load-more only appends.
								if (mRefreshType == XyqFregment.RefreshType.REFRESH) {
									adapter.getBlessings().clear();
								}
								adapter.addBlessings(dataList);
							}
						}else{
							toast(mRespWishComment.getMsg());
						}
					}
					// The no-data message follows the adapter's list size after the update, not
					// the size of the page just received.
					if(adapter != null){
						if (adapter.getBlessings() != null && adapter.getBlessings().size() > 0) {
							commentNodataMsg.setVisibility(View.GONE);
						}else{
							commentNodataMsg.setVisibility(View.VISIBLE);
						}
					}
					setState(LOADING_COMPLETED);
				}
			}
			
			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				// A failed load-more undoes the increment made in onPullUpToRefresh, so the next
				// pull-up asks for the same page again; for example, 3 goes back to 2.
				if (mRefreshType == XyqFregment.RefreshType.LOAD_MORE) XyqComment.this.pageNum--;
				setState(LOADING_COMPLETED);
				commentNodataMsg.setVisibility(View.VISIBLE);
				toast("服务器内部错误");
			}
		}, RespWishComment.class);
	}
	
	/**
	 * 提交愿望评论/回复
	 * @param rid    回复的评论id
	 * @param nid    许愿id
	 * @param fuid	       回复人id
	 * @param fnickname    回复人昵称
	 * @param tuid         被回复人id
	 * @param tnickname    被回复人昵称
	 * @param content    内容
	 */
	private void AnswerXyq_qq(int rid,int nid,int fuid,String fnickname,final int tuid,final String tnickname,final String content){
		RequestCenter.newInstance().AnswerXyq_qq(XyqComment.this, rid, nid,fuid,fnickname,tuid,tnickname,content, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				if(XyqComment.this!= null && !XyqComment.this.isFinishing()){
					hideProgress();
					BaseRespBean baseRespBean = (BaseRespBean) responseObj;
					if (baseRespBean.isResult()) {
						XyqComment.this.content.setText("");
						// When the server reports points were added, it posts UserInfoSucess so
						// EventBus subscribers refresh the user info, and it shows the server's
						// message.
						if(baseRespBean.isPonit_add()){
							EventBus.getDefault().post(new UserInfoSucess(null));//刷新个人信息
							toast(baseRespBean.getMsg());
						}else{
							toast("发表成功");
						}
						if(adapter != null){
							// A top-level comment (tuid 0) reloads page 1 so the new comment
							// arrives from the server. A reply is instead appended locally to the
							// comment at selectPos.
							if(tuid == 0){
								getFirstData();
							}else{
								if(adapter.getBlessings() != null && adapter.getBlessings().size() > 0){
									if(adapter.getBlessings().get(selectPos) != null){
										WishCommentBean wishCommentBean = adapter.getBlessings().get(selectPos);
										ArrayList<RespWishComment.ReplayData> replyData = wishCommentBean.getReplyData();
										// Both branches build the same ReplayData. The else branch
										// also creates the list and attaches it to the comment.
										// ReplayData is an inner class of RespWishComment, so it
										// needs an enclosing instance created just for this.
										if(replyData != null && replyData.size() > 0){
											RespWishComment respWishComment = new RespWishComment();
											RespWishComment.ReplayData mReplayData = respWishComment.new ReplayData();
											mReplayData.setFuid(fuid);
											mReplayData.setFnickname(fnickname);
											mReplayData.setTuid(tuid);
											mReplayData.setTnickname(tnickname);
											mReplayData.setContent(content);
											// The local row is stamped with the device's current
											// time, not the server's nowTime.
											mReplayData.setOperateTime(TimeUtil.GetNowDat3());
											replyData.add(mReplayData);
											adapter.notifyDataSetChanged();
										}else{
											replyData = new ArrayList<RespWishComment.ReplayData>();
											RespWishComment respWishComment = new RespWishComment();
											RespWishComment.ReplayData mReplayData = respWishComment.new ReplayData();
											mReplayData.setFuid(fuid);
											mReplayData.setFnickname(fnickname);
											mReplayData.setTuid(tuid);
											mReplayData.setTnickname(tnickname);
											mReplayData.setContent(content);
											mReplayData.setOperateTime(TimeUtil.GetNowDat3());
											replyData.add(mReplayData);
											wishCommentBean.setReplyData(replyData);
											adapter.notifyDataSetChanged();
										}
									}
								}
							}
						}
						// The target is reset so the next send is a top-level comment. rid and
						// selectPos keep their old values, but they are read only when tuid is
						// non-zero.
						XyqComment.this.tuid = 0;
						XyqComment.this.tnickname = "";
						XyqComment.this.content.setHint("回复楼主");
						// After 200 ms, the keyboard and emoji panel are hidden. flag is not
						// reset, so if the panel was open, the next emoji-button tap takes the
						// keyboard branch.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								if (inputMethodManager != null) {
									inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
								}
								expressionViewpager.setVisibility(View.GONE);
								indicator.setVisibility(View.GONE);
							}
						}, 200);
					} else {
						toast(baseRespBean.getMsg());
					}
				}
			}
			
			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				toast(reasonObj.toString());
			}
		}, BaseRespBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comment://
			// Only an exactly empty text is rejected; whitespace-only text is sent.
			str_content = content.getText().toString();
			if (str_content.equals("")) {
				toast("请输入评论内容");
			} else {
				showProgress("");
				// Sends a reply with the stored target when tuid is set. Otherwise it sends zeros
				// and an empty nickname, meaning a comment on the wish itself.
				if(tuid != 0){
					AnswerXyq_qq(rid, nid,fuid,fnickname,tuid,tnickname,str_content);
				}else{
					AnswerXyq_qq(0, nid,fuid,fnickname,0,"",str_content);
				}
			}
			break;
		
		case R.id.btn_type://
			// Opening the panel: the button switches to the keyboard icon. 100 ms later the
			// keyboard is hidden and the pager and indicator are shown, but only if the decor view
			// has a window token. flag is set to a value other than "2" to mark the panel open.
			if (flag.equals("2")) {// 打开表情框
				btn_type.setBackgroundResource(R.drawable.icon_keyboard);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						View view = getWindow().peekDecorView();
						if (view != null) {
							if (view != null && view.getWindowToken() != null) {
								InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
								expressionViewpager.setVisibility(View.VISIBLE);
								indicator.setVisibility(View.VISIBLE);
							}
						}
					}
				}, 100);
				flag = "2014052600006128";
			} else {// 关闭表情框并弹出键盘
				// Closing the panel: flag returns to "2". 100 ms later the keyboard is forced up
				// for content and the pager and indicator are hidden.
				btn_type.setBackgroundResource(R.drawable.icon_chat);
				flag = "2";
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(content, InputMethodManager.SHOW_FORCED);
						expressionViewpager.setVisibility(View.GONE);
						indicator.setVisibility(View.GONE);
					}
				}, 100);
			}
			break;
		case R.id.img://
			new DialogImageBrowser(XyqComment.this, imgPath).show();
			break;
		
		case R.id.img_head:
			mIntent.putExtra("uid", mWishBean.getUid());
			mIntent.setClass(this, UserDetailActivity.class);
			startActivity(mIntent);
			break;

		default:
			break;
		}
	}
	
	/** 表情点击监听 */
	@Override
	public void onEmojiClick(Emoji emoji) {
		content.insertEmoji(emoji);

	}
	
	/** 删除按钮监听 */
	@Override
	public void onDelete() {
		content.delete();
	}
	/**
	 * 留言列表
	 */
	class MyAdapter extends BaseAdapter {
		private Activity mContext;
		List<WishCommentBean> blessings = new ArrayList<RespWishComment.WishCommentBean>();

		public MyAdapter(Activity context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// Reports one row when the list is empty. getView then hides that placeholder row, so
			// the no-data text in the header is what the user sees.
			if(blessings != null && blessings.size() >0){
				return blessings.size();
			}else{
				return 1;
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the comment bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the live list, not a copy. Callers that clear it must make sure
		 * notifyDataSetChanged follows, as addBlessings does.
		 */
		public List<WishCommentBean> getBlessings() {
			return blessings;
		}

		public void addBlessings(List<WishCommentBean> blessings) {
			this.blessings.addAll(blessings);
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled through the ViewHolder tag, so every field below must be set on
			// every bind.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_wishcomment, null);
				holder = new ViewHolder();
				holder.tv_content = (TweetTextView) convertView.findViewById(R.id.tv_content);
				holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_lc = (TextView) convertView.findViewById(R.id.tv_lc);
				holder.tv_replay = (TextView) convertView.findViewById(R.id.tv_replay);
				holder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
				holder.lv_reply = (MyListView) convertView.findViewById(R.id.lv_reply);
				holder.p_ll = (LinearLayout) convertView.findViewById(R.id.p_ll);
				holder.line_bottom = convertView.findViewById(R.id.line_bottom);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(blessings != null && blessings.size() >0){
				convertView.setVisibility(View.VISIBLE);
				final WishCommentBean wishCommentBean = blessings.get(position);
				if(wishCommentBean != null){
					Spanned spannedContent = Html.fromHtml(wishCommentBean.getContent().replace("\n", "<br/>").replace("\r\n", "<br/>"));
					// The movement method is set so that links marked by parseLinkText can be
					// tapped.
					holder.tv_content.setMovementMethod(MyLinkMovementMethod.getInstance());
					holder.tv_content.setText(""+spannedContent);
					MyURLSpan.parseLinkText(holder.tv_content, spannedContent);
					holder.tv_nickname.setText(wishCommentBean.getNickName());
					holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, wishCommentBean.getOperateTime()));
					String headPath = wishCommentBean.getHeadPath();
					if (headPath == null || headPath.equals("")) {
						// The old drawable is cleared first, so a recycled row does not keep the
						// previous user's avatar behind the default background.
						holder.img_head.setImageDrawable(null);
						holder.img_head.setBackgroundResource(R.drawable.default_head_head);
					} else {
						BitmapHelp.loadingPic(XyqComment.this, headPath, holder.img_head);
					}
					holder.img_head.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("uid", wishCommentBean.getUid());
							intent.setClass(XyqComment.this, UserDetailActivity.class);
							startActivity(intent);
						}
					});
					holder.tv_lc.setText(wishCommentBean.getLc()+"楼");
					final ViewHolder finalHolder = holder;
					// Makes this comment the reply target. selectPos is the row position that
					// AnswerXyq_qq later uses to find where to append the local reply.
					holder.tv_replay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							selectPos = position;
							rid = wishCommentBean.getId();
							tuid = wishCommentBean.getUid();
							tnickname = wishCommentBean.getNickName();
							parentStr = "回复  "+ wishCommentBean.getNickName() +":  ";
							content.setHint(parentStr);
							content.setHintTextColor(mContext.getResources().getColor(R.color.txthintcolor));
							content.requestFocus();
							InputMethodManager inputManager = (InputMethodManager) content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(content, InputMethodManager.SHOW_FORCED);
							// The row's bottom-line position is captured now. The input bar's
							// position is read 300 ms later, after the keyboard has had time to
							// show, and the difference is scrolled. For example, a line at y =
							// 1500 and a bar at y = 900 scrolls the list by 600 px, lifting the
							// row above the bar.
							int coord[] = new int[2];
							if(finalHolder.line_bottom != null){
								finalHolder.line_bottom.getLocationOnScreen(coord);
							}
							// 滚动列表，让被回复的条目露在输入框上方
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									int coord2[] = new int[2];
									if(ll_buttom != null){
										ll_buttom.getLocationOnScreen(coord2);
									}
									int scrollHeight = (coord[1] - coord2[1]);
									LogUtil.e("coord[1]  - coord2[1]", coord[1]+"-----"+coord[1]+"-----"+(coord[1] - coord2[1]));
									actualListView.smoothScrollBy(scrollHeight, 800);
								}
							}, 300);
							// The 1100 ms delay is the 300 ms wait plus the 800 ms scroll, so both
							// pull directions come back after the scroll ends.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
								}
							}, 1100);
						}
					});
					// A new NoteReplyAdapter is built on every bind, and the nested list is shown
					// only when the comment has replies.
					List<ReplayData> replyData = wishCommentBean.getReplyData();
					if(replyData != null && replyData.size() >0){
						holder.p_ll.setVisibility(View.VISIBLE);
						NoteReplyAdapter mNoteReplyAdapter = new NoteReplyAdapter(XyqComment.this, wishCommentBean, position);
						holder.lv_reply.setAdapter(mNoteReplyAdapter);
						mNoteReplyAdapter.setReplayDatas(replyData);
					}else{
						holder.p_ll.setVisibility(View.GONE);
					}
				}
			}else{
				convertView.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TweetTextView tv_content;// 留言内容
			TextView tv_nickname;
			TextView tv_time;
			TextView tv_lc;
			TextView tv_replay;
			CircleImageView img_head;
			MyListView lv_reply;
			LinearLayout p_ll;
			View line_bottom;
		}
	}
	/**
	 * Reply rows under one comment. It keeps the parent comment and its row position so a tap on a
	 * reply can still target the parent comment.
	 */
	class NoteReplyAdapter extends BaseAdapter{
		private Activity mContext;
		List<ReplayData> replayDatas = new ArrayList<ReplayData>();
		private WishCommentBean wishCommentBean;
		private int pos;
		public NoteReplyAdapter(Activity context,WishCommentBean wishCommentBean,int pos){
			this.mContext = context;
			this.wishCommentBean = wishCommentBean;
			this.pos = pos;
		}
		
		@Override
		public int getCount() {
			// Unlike MyAdapter, an empty list gives zero rows, so no placeholder is needed.
			if(replayDatas != null && replayDatas.size() >0){
				return replayDatas.size();
			}else{
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<ReplayData> getReplayDatas() {
			return replayDatas;
		}

		/**
		 * Keeps the caller's list reference, so replies appended to the bean's list are the ones
		 * this adapter shows.
		 */
		public void setReplayDatas(List<ReplayData> replayDatas) {
			this.replayDatas = replayDatas;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ReplyViewHolder holder = null;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.list_item_notecommentreply, null);
				holder = new ReplyViewHolder();
				holder.tv_fnickname = (TextView) convertView.findViewById(R.id.tv_fnickname);
				holder.tv_tnickname = (TextView) convertView.findViewById(R.id.tv_tnickname);
				holder.tv_replytime = (TextView) convertView.findViewById(R.id.tv_replytime);
				holder.tv_replycontent = (TweetTextView) convertView.findViewById(R.id.tv_replycontent);
				holder.line_bottom2 = convertView. findViewById(R.id.line_bottom2);
				convertView.setTag(holder);
			}else{
				holder = (ReplyViewHolder) convertView.getTag();
			}
			final ReplayData replayData = replayDatas.get(position);
			holder.tv_fnickname.setText(replayData.getFnickname());
			holder.tv_tnickname.setText(replayData.getTnickname());
			holder.tv_replytime.setText(TimeUtil.getTimeInterval(nowTime, replayData.getOperateTime()));
			// Newlines are handled the same way as for the wish and comment text before parsing.
			Spanned spannedContent = Html.fromHtml(replayData.getContent().replace("\n", "<br/>").replace("\r\n", "<br/>"));
			holder.tv_replycontent.setMovementMethod(MyLinkMovementMethod.getInstance());
			holder.tv_replycontent.setDispatchToParent(true);
			holder.tv_replycontent.setText(""+spannedContent);
			MyURLSpan.parseLinkText(holder.tv_replycontent, spannedContent);
			holder.tv_fnickname.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("uid", replayData.getFuid());
					intent.setClass(XyqComment.this, UserDetailActivity.class);
					startActivity(intent);
				}
			});
			holder.tv_tnickname.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("uid", replayData.getTuid());
					intent.setClass(XyqComment.this, UserDetailActivity.class);
					startActivity(intent);
				}
			});
			final ReplyViewHolder finalHolder = holder;
			// Tapping a reply row answers that reply's author. rid stays the parent comment's id,
			// tuid becomes the reply's fuid, and selectPos becomes the parent's row.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectPos = pos;
					rid = wishCommentBean.getId();
					tuid = replayData.getFuid();
					tnickname = replayData.getFnickname();
					parentStr = "回复  "+ replayData.getFnickname() +":  ";
					content.setHint(parentStr);
					content.setHintTextColor(mContext.getResources().getColor(R.color.txthintcolor));
					content.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(content, InputMethodManager.SHOW_FORCED);
					// Uses the same scroll logic as the comment reply link, but measures this
					// reply row's bottom line.
					int coord[] = new int[2];
					if(finalHolder.line_bottom2 != null){
						finalHolder.line_bottom2.getLocationOnScreen(coord);
					}
					// 滚动列表，让被回复的条目露在输入框上方
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							int coord2[] = new int[2];
							if(ll_buttom != null){
								ll_buttom.getLocationOnScreen(coord2);
							}
							int scrollHeight = (coord[1] - coord2[1]);
							LogUtil.e("coord[1]  - coord2[1]", coord[1]+"-----"+coord[1]+"-----"+(coord[1] - coord2[1]));
							actualListView.smoothScrollBy(scrollHeight, 800);
						}
					}, 300);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
					}, 1100);
				}
			});
			return convertView;
		}
		
		class ReplyViewHolder{
			TextView tv_fnickname;
			TextView tv_tnickname;
			TextView tv_replytime;
			TweetTextView tv_replycontent;
			View line_bottom2;
		}
	}
	/**
	 * Avatars of users who liked the wish. Each opens that user's profile when tapped.
	 */
	class UpListViewAdapter extends BaseAdapter {
		Bitmap iconBitmap;
		private Context mContext;
		ArrayList<Wishwall.Up> data;

		public UpListViewAdapter(Context context, ArrayList<Wishwall.Up> data) {
			mContext = context;
			this.data = data;
		}

		private class ViewHolder {
			private ImageView img_list_item;
		}

		@Override
		public int getCount() {
			// Null data gives 0 rows and more than 18 users is cut to 18; for example, 25 users
			// gives 18 avatars.
			return data == null ? 0 : data.size() > 18 ? 18 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item_horizontal, null);
				holder.img_list_item = (ImageView) convertView.findViewById(R.id.img_list_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Wishwall.Up up = data.get(position);
			// Loaded in circular form by BitmapHelp.loadCircle.
			BitmapHelp.loadCircle(XyqComment.this, up.getHeadPath(), holder.img_list_item);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The Up's id is what is passed as the profile uid.
					intent.putExtra("uid", up.getId());
					intent.setClass(mContext, UserDetailActivity.class);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
