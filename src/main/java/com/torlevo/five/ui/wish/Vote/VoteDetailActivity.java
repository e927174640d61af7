/*
 * Shows one vote with its options and lets a logged-in user vote by tapping an option. onCreate
 * reads the Vote and a user id from the Intent, then either opens login (request 1000) or calls
 * voteinfo; onActivityResult retries the fetch once a login id exists. voteinfo reloads the vote
 * from the server, fills the header views, sums the option counts into allVoteNum and refills
 * MyAdapter. The adapter reads mVote, allVoteNum and loginId from the activity, so each refresh
 * changes how every row is drawn. A row tap calls vote, which on success runs voteinfo again to
 * show the new counts.
 */
package com.torlevo.five.ui.wish.Vote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespVoteList;
import com.torlevo.five.model.resp.RespVoteList.Vote;
import com.torlevo.five.model.resp.RespVoteList.Vote.options;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 投票详情
 */
@SuppressLint("NewApi")
public class VoteDetailActivity extends BaseActivity implements View.OnClickListener{

	/** 投票实体 */
	private Vote mVote;
	/** 投票选项实体 */
	private List<options> options;
	/** 投票选项列表ListView*/
	private MyListView listView;
	TextView title, content, tv_author;
	CircleImageView img_head;
	ImageView img;
	TextView time, state;
	TextView tv_level;
	/**
	 * Set to the tapped option's id in the row click handler, just before vote is called.
	 */
	private int vopid; //投票编号
	/**
	 * Kept as a float so the adapter's count / allVoteNum division is not integer division;
	 * rebuilt on every voteinfo success.
	 */
	private float allVoteNum; //总投票数
	private TextView tv_userVote, tv_v_vote;
	/**
	 * loginId is 0 when nobody is logged in; _uuid comes from the "_uid" extra (default 0) and is
	 * compared with loginId to decide whether the viewed-user vote line is shown.
	 */
	private int loginId, _uuid;
	private ScrollView sv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.votedetail);
		setToolbar("投票详情");

		mVote = (Vote) getIntent().getSerializableExtra("Vote");
		_uuid = getIntent().getIntExtra("_uid", 0);
		tv_v_vote = (TextView)findViewById(R.id.tv_v_vote);
		tv_userVote = (TextView)findViewById(R.id.tv_userVote);
		img = (ImageView) findViewById(R.id.img);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		time = (TextView) findViewById(R.id.time);
		tv_author = (TextView) findViewById(R.id.tv_author);

		tv_level = (TextView) findViewById(R.id.tv_level);

		img_head = (CircleImageView) findViewById(R.id.img_head);
		sv = (ScrollView) findViewById(R.id.sv);

		listView = (MyListView) findViewById(R.id.listView);

		state = (TextView) findViewById(R.id.state);

		// 设置适配器
		myAdapter = new MyAdapter(this);
		// The adapter starts empty; rows appear only after voteinfo succeeds and calls
		// addBlessings.
		listView.setAdapter(myAdapter);

		// 投票信息请求
		loginId = ZFiveApplication.getInstance().getLoginId(this);
		// With no Vote extra or no login, the fetch is deferred: LoginActivity is started for
		// request 1000 and onActivityResult tries again.
		if(mVote == null || loginId == 0)
			startActivityForResult(new Intent().setClass(this, LoginActivity.class), 1000);
		else 
			voteinfo(loginId, _uuid, mVote.getVcode());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Re-reads the login id after returning from login; if login was not completed or no Vote
		// was passed, nothing is loaded and the screen stays empty.
		if(requestCode == 1000){

			loginId = ZFiveApplication.getInstance().getLoginId(this);
			if(loginId != 0 && mVote != null)
				voteinfo(loginId, _uuid, mVote.getVcode());
		}

	}


	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if(id == android.R.id.home)
			finish();
		else if(id == R.id.share)
			new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swaps in an empty layout as the activity is destroyed.
		setContentView(R.layout.view_null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** http 投票详情请求*/
	private void voteinfo(final int userId, final int uuid, final String vcode) {
		// The request starts 300 ms later on a Handler bound to the calling thread's Looper, and
		// showProgress is called only when it runs.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showProgress("");
				RequestCenter.newInstance().TYPE_GetVoteInfo(VoteDetailActivity.this, userId, uuid, vcode, new DisposeDataListener() {

					@Override
					public void onSuccess(Object responseObj) {

						// 执行成功回调
						if(VoteDetailActivity.this == null || VoteDetailActivity.this.isFinishing())
							return;
						// The isFinishing check comes first so a reply arriving after the user
						// left does not touch views.
						hideProgress();
						try {
							RespVoteList result = (RespVoteList)responseObj;
							// On a failed result only the server message is toasted; the previous
							// views and list are left as they were.
							if(!result.isResult()){
								toast(result.getMsg());
							}
							else if(result.getDataList() != null && result.getDataList().size() > 0){
								// Only the first vote in the returned list is used; its options
								// also feed the adapter below.
								mVote = (Vote) result.getDataList().get(0);
								options = mVote.getOptions();

								if(mVote != null){ 

									//图片
									if (mVote.getPicUrl() != null && !mVote.getPicUrl().equals("") && !mVote.getPicUrl().equals("null")) {
										img.setVisibility(View.VISIBLE);
										BitmapHelp.loadingPic(VoteDetailActivity.this, mVote.getPicUrl(), img);
									} else
										img.setVisibility(View.GONE);
									title.setText("标题：" + mVote.getTitle());
									content.setText("" + mVote.getContent());
									time.setText("结束时间：" + mVote.getCloseTime());
									//等级
									FunctionUtil.getLV(mVote.getPoints() + mVote.getGoldCoin(), tv_level);
									tv_author.setText(mVote.getNickName());

									//头像
									String imgs = mVote.getHeadPath();
									if(imgs == null || imgs.equals(""))
										img_head.setBackgroundResource(R.drawable.default_head_head);
									else {
										BitmapHelp.loadingPic(VoteDetailActivity.this, imgs, img_head);
									}

									// Reset before summing so a refresh after voting does not add
									// the counts on top of the old total.
									allVoteNum = 0;
									// Besides summing counts, each pass sets the two "who voted"
									// labels; their text changes only on the option whose id
									// equals the parsed vopid string. A null options list or a
									// non-numeric vopid throws here and is caught below, leaving
									// the rest of the screen unfilled.
									for(options o : options){
										allVoteNum += o.getVotenum();
										
										if(mVote.getU_vopid() == null || mVote.getU_vopid().equals(""))
											tv_userVote.setVisibility(View.GONE);
										else {
											tv_userVote.setVisibility(View.VISIBLE);

											if(Integer.parseInt(mVote.getU_vopid()) == o.getId())
												tv_userVote.setText("您投了：" + o.getContent());
										}
										// 查看投票权限
										if(_uuid == loginId)
											tv_v_vote.setVisibility(View.GONE);
										else if(mVote.getV_vopid() == null || mVote.getV_vopid().equals("")){
											tv_v_vote.setVisibility(View.GONE);
										}else{
											tv_v_vote.setVisibility(View.VISIBLE);
											if(Integer.parseInt(mVote.getV_vopid()) == o.getId())
												tv_v_vote.setText("您查看的用户投了：" + o.getContent());
										}
									}
								}

								//判断投票是否在期限内
								if(TimeUtil.compare_date(mVote.getCloseTime())){
									state.setText("投票结束");
									state.setTextColor(0xff94928c);
								}
								else{
									state.setText("投票中");
									state.setTextColor(getResources().getColor(R.color.theme_color_primary));
								}
								// Clear then add, so the list holds exactly the options of this
								// response.
								myAdapter.getBlessings().clear();
								myAdapter.addBlessings(options);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						// Runs even if parsing threw; the scroll is posted 5 ms later so it
						// happens after this callback returns.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								sv.smoothScrollTo(0, 0);
							}
						}, 5);
					}

					@Override
					public void onFailure(Object reasonObj) {
						// 执行失败回调
						hideProgress();
						toast("施主，您的网没了");
					}
				}, RespVoteList.class);
			}
		}, 300);
	}

	/** http 投票请求*/
	private void vote(final int userId, final String vcode, final int vopid) {
		// The vote request starts 100 ms after the tap, with the progress shown only then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showProgress("");
				RequestCenter.newInstance().TYPE_Vote(VoteDetailActivity.this, userId, vcode, vopid, new DisposeDataListener() {

					@Override
					public void onSuccess(Object responseObj) {
						// 执行成功回调
						if(VoteDetailActivity.this == null || VoteDetailActivity.this.isFinishing())
							return;
						hideProgress();

						BaseRespBean result = (BaseRespBean)responseObj;
						try {
							// The server message is shown whether the vote was accepted or not.
							toast(result.getMsg());
							// Only an accepted vote triggers a reload, so U_vopid becomes set and
							// the rows switch from selectable to result mode.
							if(result.isResult()){
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										voteinfo(loginId, _uuid, mVote.getVcode());
									}
								}, 300);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Object reasonObj) {
						// 执行失败回调
						hideProgress();
						toast("施主，您的网没了");
					}
				}, BaseRespBean.class);
			}
		}, 100);
	}

	////////////////////////下面为投票选项适配器内容////////////////////////////////

	class ViewHolder {
		/** 显示选项 */
		TextView option, votenum;
		/** 显示投票进度 */
		ProgressBar ratingBar4;
		/**
		 * The whole row area; its click listener casts the vote.
		 */
		LinearLayout rl_content;
		ImageView img_select;
	}
	private MyAdapter myAdapter;
	/**
	 * Binds option rows; the view mode of each row depends on the activity's mVote close time, its
	 * U_vopid and allVoteNum.
	 */
	class MyAdapter extends BaseAdapter{ 

		private LayoutInflater mInflater;
		private Activity mContext;
		List<options> blessings = new ArrayList<options>();
		public MyAdapter(Activity context) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(context);
		}
		/**
		 * 可选的进度条样式
		 */
		private int[] progressbars = new int[]{
				R.drawable.bar_wuxing_huo,
				R.drawable.bar_wuxing_jin,
				R.drawable.bar_wuxing_mu,
				R.drawable.bar_wuxing_shui,
				R.drawable.bar_wuxing_tu};
		public long getItemId(int position) {
			return position;
		} 
		public List<options> getBlessings() {
			return blessings;
		}
		public void addBlessings(List<options> listData) {
			this.blessings.addAll(listData);
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Returns 0 for an empty list, otherwise the list size.
			return blessings != null && blessings.size() > 0 ? blessings.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position index rather than the option object.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated only when none is recycled; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_votedetail, null);
				holder = new ViewHolder();
				holder.option  = (TextView) convertView.findViewById(R.id.option);
				holder.votenum  = (TextView) convertView.findViewById(R.id.votenum);
				holder.ratingBar4  = (ProgressBar) convertView.findViewById(R.id.ratingBar4);
				holder.img_select  = (ImageView) convertView.findViewById(R.id.img_select);
				holder.rl_content  = (LinearLayout) convertView.findViewById(R.id.rl_content);

				convertView.setTag(holder);

			} else { holder = (ViewHolder)convertView.getTag(); }

			// The bar color is drawn at random from the five drawables on every bind, so one
			// option's color can change when the row is redrawn.
			final options in = blessings.get(position);
			//随机显示5种不同颜色的进度条
			holder.ratingBar4.setProgressDrawable(
					mContext.getResources().getDrawable(
							progressbars[new Random().nextInt(5)]));

			holder.option.setText(in.getContent());
			// 投票进度
			if(TimeUtil.compare_date(mVote.getCloseTime())){
				holder.ratingBar4.setVisibility(View.VISIBLE);
				holder.votenum.setVisibility(View.VISIBLE);
				holder.img_select.setVisibility(View.GONE);
				// Percentage of all votes, e.g. 3 of 12 votes gives 3 / 12.0 * 100 = 25.
				holder.ratingBar4.setProgress((int) (in.getVotenum() / allVoteNum * 100));
				holder.votenum.setText(in.getVotenum() + "票");

			}else{
				// While open, a user with no recorded vote sees the select icon instead of counts;
				// once U_vopid is set the same bar and count as the ended case are shown.
				if(mVote.getU_vopid() == null || mVote.getU_vopid().equals("")){
					holder.ratingBar4.setVisibility(View.GONE);
					holder.votenum.setVisibility(View.GONE);
					holder.img_select.setVisibility(View.VISIBLE);
				}else{
					holder.ratingBar4.setProgress((int) (in.getVotenum() / allVoteNum * 100));
					holder.votenum.setText(in.getVotenum() + "票");
					holder.ratingBar4.setVisibility(View.VISIBLE);
					holder.votenum.setVisibility(View.VISIBLE);
					holder.img_select.setVisibility(View.GONE);
				}
			}

			// The listener is set on each bind so it captures the option currently shown in this
			// recycled row.
			holder.rl_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 投票
					if(loginId != 0){
						// Taps are handled only when a login id exists; the server's reply decides
						// whether the vote counts.
						vopid = in.getId();
						vote(loginId, mVote.getVcode(), in.getId());
					}
				}
			});

			return convertView;
		}
	} 
}
