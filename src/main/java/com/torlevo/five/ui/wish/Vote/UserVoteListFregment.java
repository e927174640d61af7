/*
 * Shows a paged, pull-to-refresh list of votes for the user id given to newInstance, loaded
 * through RequestCenter and rendered by the inner MyAdapter. An initial refresh, a pull-down, a
 * pull-up or a login result each set mRefreshType and pageNum and then call getVoteList.
 * getVoteList posts a delayed request whose callback either replaces the adapter's rows (REFRESH)
 * or appends to them (LOAD_MORE), rolling pageNum back when a page brings nothing. When loginId is
 * 0, login opens LoginActivity with request code 1000, and onActivityResult reloads page 1 once a
 * login id exists.
 */
package com.torlevo.five.ui.wish.Vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.torlevo.five.model.resp.RespVoteList.Vote;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.Mode;
import com.torlevo.five.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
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

public class UserVoteListFregment extends BaseFragment implements OnClickListener {

	View currentView;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	MyAdapter adapter;
	/**
	 * One-based page counter, raised before a load-more request and lowered again when that
	 * request fails or its last item is null, so the next pull asks for the same page.
	 */
	private int pageNum = 1;
	public static final int NUMBERS_PER_PAGE = 10;
	private TextView tv_loading;
	private LinearLayout netError;
	private RespVoteList mRespVoteList;
	private Button btn_add;
	/**
	 * Zero means no logged-in user; only refresh and onActivityResult re-read it, so pull gestures
	 * and row clicks use the last value read there.
	 */
	private int loginId;
	public static enum RefreshType {
		REFRESH, LOAD_MORE;
	}
	/**
	 * Read by onSuccess to decide whether the adapter's list is cleared before the new page is
	 * added.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;
	private boolean _refresh;
	private int _uid;

	/**
	 * Stores uid and the refresh flag both in fields and in the arguments bundle, so onCreate can
	 * restore them when the fragment is recreated without this factory.
	 */
	public static UserVoteListFregment newInstance(int uid,boolean refresh) {
		UserVoteListFregment  f = new UserVoteListFregment();
		f._uid = uid;
		f._refresh = refresh;
		Bundle args = new Bundle();
		args.putInt("_uid", uid);
		args.putBoolean("_refresh", refresh);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			_uid = getArguments().getInt("_uid");
			_refresh = getArguments().getBoolean("_refresh");
		}
		// Set in onCreate, before onCreateView runs and calls the base class's onCreateView.
		layout = R.layout.votelistfragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		// mPullRefreshListView is only assigned in initView, so the base onCreateView call above
		// must already have run initView. Example: with pages 1 and 2 shown, a pull-up asks for
		// page 3; a pull-down asks for page 1 and replaces every row.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullRefreshListView.setMode(Mode.BOTH);
				mRefreshType = RefreshType.REFRESH;
				pageNum = 1;
				if (loginId!=0) {
					getVoteList(pageNum);
				} else {
					login();
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mRefreshType = RefreshType.LOAD_MORE;
				pageNum++;
				if (loginId!=0) {
					getVoteList(pageNum);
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
		// The first load waits until the view exists, because getVoteList's callbacks touch
		// netError, tv_loading and the list view.
		if(_refresh) {
			refresh();
		}
	}
	
	public void refresh() {
		mRefreshType = RefreshType.REFRESH;
		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		pageNum = 1;
		if (loginId!=0) {
			// The progress indicator is shown only on this path and after a login or detail
			// result, not for pull gestures, which have their own animation.
			showProgress("");
			getVoteList(pageNum);
		} else {
			login();
		}
	}
	
	public void login() {
		// The 500 ms delay may outlast the fragment's attachment, hence the getActivity check
		// before starting LoginActivity; the result returns with code 1000 to onActivityResult.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null) return;
				startActivityForResult(new Intent().setClass(getActivity(),
						LoginActivity.class), 1000);
				hideProgress();
			}
		}, 500L);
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
		
		}
	}


	private void getVoteList(final int page) {
		// The request is posted 300 ms later and asks for the given page of the votes belonging to
		// _uid, with the response parsed as RespVoteList.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				RequestCenter.newInstance().TYPE_GetMyVoteList(getActivity(),
						page, _uid,
						new DisposeDataListener() {
							@Override
							public void onSuccess(Object responseObj) {
								// The callback can arrive after the screen has gone, so nothing is
								// touched then.
								if(getActivity() == null || getActivity().isFinishing()){
									return;
								}
								netError.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
								mPullRefreshListView.setMode(Mode.BOTH);
								// Ends the pull animation before the response is examined, so
								// every branch below leaves the list idle.
								mPullRefreshListView.onRefreshComplete();
								hideProgress();
								mRespVoteList = (RespVoteList) responseObj;
								if (mRespVoteList == null) {
									toast("数据解析错误");
									return;
								}
								if (mRespVoteList.isResult()) {
									List<RespVoteList.Vote> values = mRespVoteList
											.getDataList();
									if (null != values && values.size() > 0) {
										// A non-empty page whose last element is null counts as
										// "no more data": nothing is added and pageNum drops back,
										// e.g. from 3 to 2.
										if((values.size() != 0)&&
												!(values.get(values.size() - 1)==null)){
											if (mRefreshType == RefreshType.REFRESH) {
												// getNotes returns the adapter's own list, so
												// clearing it here and then calling addNotes
												// replaces the rows with one notify call.
												adapter.getNotes().clear();
											}
											values.size();
											adapter.addNotes(values);
										}else{
											toast("暂无更多数据~");
											pageNum = pageNum-1;
										}
									} else {
										// An empty page shows the "no votes yet" placeholder only
										// on a refresh or when no rows exist; an empty load-more
										// page leaves the current rows in place.
										if (mRefreshType == RefreshType.REFRESH || adapter.getNotes().size()==0) {
											netError.setVisibility(View.VISIBLE);
											tv_loading.setText("还没有参与过投票");
										} 
									}
								} else {
									// A false result also shows the placeholder and then toasts
									// the server's message.
									netError.setVisibility(View.VISIBLE);
									tv_loading.setText("还没有参与过投票");
									toast(mRespVoteList.getMsg());
								}
							}

							@Override
							public void onFailure(Object reasonObj) {
								hideProgress();
								// Only a load-more attempt has raised pageNum, so only that case
								// lowers it; a refresh stays on page 1.
								if (mRefreshType == RefreshType.LOAD_MORE) pageNum--;
								toast("网络异常");
								netError.setVisibility(View.VISIBLE);
								// On failure the list is hidden and the error panel shown, even if
								// rows had already loaded.
								mPullRefreshListView.setVisibility(View.GONE);
								mPullRefreshListView.setMode(Mode.BOTH);
								mPullRefreshListView.onRefreshComplete();
							}

						}, RespVoteList.class);
			}
		}, 300L);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Code 1000 comes from login or an unauthenticated row click; the list reloads only if a
		// login id now exists.
		case 1000:
			loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
			if (loginId!=0) {
				showProgress("");
				mRefreshType = RefreshType.REFRESH;
				pageNum = 1;
				getVoteList(pageNum);
			}
			break;
		case 100:
			// For code 100 any result except -100 reloads the first page.
			if(resultCode != -100) {
				showProgress("");
				mRefreshType = RefreshType.REFRESH;
				pageNum = 1;
				getVoteList(pageNum);
			}
			break;
		}
	}
	
	/**
	 * Holds one row's child views, stored as the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView content;
		TextView time;
		TextView tv_author;
		TextView tv_level;
		TextView state;
		TextView votenum;
		TextView userState;
		CircleImageView img_head;
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Activity mContext;
		/**
		 * Also cleared directly by onSuccess through getNotes during a refresh.
		 */
		List<RespVoteList.Vote> notes = new ArrayList<RespVoteList.Vote>();

		public MyAdapter(Activity context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<RespVoteList.Vote> getNotes() {
			return notes;
		}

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
			// Returns the position rather than the Vote; callers needing the data must index
			// notes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are inflated only when no recycled view is offered; otherwise the holder
			// comes back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_vote, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.tv_author = (TextView) convertView
						.findViewById(R.id.tv_author);
				holder.tv_level = (TextView) convertView
						.findViewById(R.id.tv_level);
				holder.state = (TextView) convertView
						.findViewById(R.id.state);
				holder.img_head = (CircleImageView) convertView
						.findViewById(R.id.img_head);
				holder.votenum = (TextView) convertView
						.findViewById(R.id.votenum);
				holder.userState = (TextView) convertView
						.findViewById(R.id.userState);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Vote vote = notes.get(position);
			// A picture URL that is null, empty or the literal text "null" hides the image view;
			// this method only sets visibility and never loads the picture.
			if(vote.getPicUrl() != null && !vote.getPicUrl().equals("") && !vote.getPicUrl().equals("null")) {
				holder.img.setVisibility(View.VISIBLE);
			} else{
				holder.img.setVisibility(View.GONE);
			}
			holder.title.setText("" + vote.getTitle());
			holder.content.setText("" + vote.getContent());
			holder.time.setText("结束时间："+vote.getCloseTime());
			// The level shown is derived from the sum of points and gold coins.
			FunctionUtil.getLV(vote.getPoints()+vote.getGoldCoin(), holder.tv_level);
			holder.tv_author.setText(vote.getNickName());
			String headPath = vote.getHeadPath();
			// Without a head path the image is cleared and a default background is shown, so a
			// recycled row never keeps another user's avatar.
			if (headPath == null || headPath.equals("")) {
				holder.img_head.setImageDrawable(null);
				holder.img_head.setBackgroundResource(R.drawable.default_head_head);
			} else {
				BitmapHelp.loadingPic(UserVoteListFregment.this, headPath, holder.img_head);
			}
			holder.votenum.setText(vote.getVotenum()+"人投票");
			// When TimeUtil.compare_date returns true for the close time the row shows ended in
			// grey, otherwise in progress in orange.
			if (TimeUtil.compare_date(vote.getCloseTime())) {
				holder.state.setText("投票结束");
				holder.state.setTextColor(0xff94928c);
			} else {
				holder.state.setText("投票中");
				holder.state.setTextColor(0xfff57c00);
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the loginId read at the last refresh or login result; without one the
					// user is sent to log in with code 1000, which reloads the list on return.
					if (loginId!=0) {
						Intent intent = new Intent();
						intent.putExtra("Vote", vote);
						intent.putExtra("_uid", _uid);
						intent.setClass(getActivity(), VoteDetailActivity.class);
						startActivity(intent);
					}else{
						startActivityForResult(new Intent().setClass(getActivity(),
								LoginActivity.class), 1000);
						toast("请先登录");
					}
				}
			});
			
			// Opening the author's detail page needs no login check, unlike the row click.
			holder.img_head.setOnClickListener(new OnClickListener() {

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

	@Override
	protected void initView(View view) {
		tv_loading = (TextView) view.findViewById(R.id.tv_loading);
		netError = (LinearLayout) view.findViewById(R.id.netError);
		netError.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		btn_add = (Button) view.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		btn_add.setVisibility(View.GONE);
		actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new MyAdapter(getActivity());
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setMode(Mode.BOTH);
	}

}
