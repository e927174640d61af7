/*
 * Shows the logged-in user's received messages as a pull-to-refresh list that loads in pages of
 * results from RequestCenter. Pulling down or the first automatic load fetches page 1 and replaces
 * the adapter's rows, while pulling up fetches the next page and appends it. The fields pageNum
 * and mRefreshType are shared between the pull listeners, the delayed request and its callbacks,
 * so each request reads the type set just before it. When a request ends, setState stops the
 * refresh animation.
 */
package com.torlevo.five.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAcceptmessageList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.RoundAngleImageView;
import com.torlevo.five.widget.text.TweetTextView;

import java.util.ArrayList;
import java.util.List;

public class MyMsgFregment extends BaseFragment implements View.OnClickListener {

	private static final int LOADING_COMPLETED = 0x02;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private RespAcceptmessageList mRespAcceptmessageList;
	MyAdapter adapter;
	View currentView;
	private int uid;
	private int screenWidth;
	public static final int NUMBERS_PER_PAGE = 10;
	private String serviceid;
	private int loginId;
	public MyMsgFregment() {
	}

	/**
	 * Keeps the given uid on the new fragment's field rather than in an arguments bundle.
	 */
	public static MyMsgFregment newInstance(int uid) {
		MyMsgFregment frag = new MyMsgFregment();
		frag.uid = uid;
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the inherited layout field before the base fragment inflates its view.
		layout = R.layout.usernotelistfragment;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth= (dm.widthPixels);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
			// mPullRefreshListView must already have been set by initView by the time
			// super.onCreateView returns, or this call fails.
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Restores both pull directions so that loading more works again after a
					// refresh.
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					mRefreshType = RefreshType.REFRESH;
					pageNum = 1;
					MyAcceptMessage(pageNum);
				}
		
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					//load more
					mRefreshType = RefreshType.LOAD_MORE;
					// pageNum is moved forward before the request and moved back by the callbacks
					// if that page brings nothing, so a failed load-more can be retried for the
					// same page.
					pageNum++;
					MyAcceptMessage(pageNum);
				}
			});
			loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
			// The first load starts 350 ms after the view is created, and MyAcceptMessage waits
			// another 300 ms, so the first request goes out about 650 ms later.
			new Handler().postDelayed(new Runnable() {
	
				@Override
				public void run() {
					mRefreshType = RefreshType.REFRESH;
					pageNum = 1;
					showProgress("");
					MyAcceptMessage(pageNum);
				}
			}, 350);
		return currentView;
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
		v.getId();
	}

	private int pageNum = 1;
	private RefreshType mRefreshType=RefreshType.LOAD_MORE;
	/**
	 * Posts the request for the given page after a 300 ms delay, then feeds the parsed
	 * RespAcceptmessageList into the adapter or rolls pageNum back.
	 */
	private void MyAcceptMessage(final   int   page) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showProgress("");
				RequestCenter.newInstance().TYPE_MyAcceptMessage(getActivity(),page, loginId, new DisposeDataListener() {

					@Override
					public void onSuccess(Object responseObj) {
						// The callback can arrive after the screen has closed, so it stops here
						// before touching views or showing toasts.
						if (getActivity() == null || getActivity().isFinishing())return;//Activity已关闭
						hideProgress();
						mRespAcceptmessageList = (RespAcceptmessageList) responseObj;
						if(mRespAcceptmessageList==null){
							toast("数据解析错误");
							// Only load-more rolls back, because a refresh always targets page 1.
							if(mRefreshType==RefreshType.LOAD_MORE) pageNum = pageNum - 1;
							setState(LOADING_COMPLETED);
							return;
						}
						if (mRespAcceptmessageList.isResult()) {
							List<RespAcceptmessageList.MyAcceptMessage> messageList=mRespAcceptmessageList.getDataList();
							// An empty page, or one whose last entry is null, is taken as the end
							// of the data. For example, from page 3 a pull-up asks for page 4,
							// gets nothing and goes back to 3.
							if(messageList.size()==0||messageList.get(messageList.size() - 1)==null){
								toast("暂无更多数据~");
								// This rollback also happens on a refresh, so an empty page 1
								// leaves pageNum at 0, and the next pull-up asks for page 1 again.
								pageNum = pageNum - 1;
								setState(LOADING_COMPLETED);
								return;
							}
							if(mRefreshType==RefreshType.REFRESH){
								// A refresh drops the old rows so that page 1 replaces them
								// instead of being appended after them.
								adapter.getMyAcceptMessage().clear();
							}
							int count=messageList.size();
							adapter.addMyAcceptMessage(messageList);
							setState(LOADING_COMPLETED);
						}else {
							toast(mRespAcceptmessageList.getMsg());
							if(mRefreshType==RefreshType.LOAD_MORE) pageNum = pageNum - 1;
							setState(LOADING_COMPLETED);
						}
					}

					@Override
					public void onFailure(Object reasonObj) {
						hideProgress();
						if(mRefreshType==RefreshType.LOAD_MORE) pageNum = pageNum - 1;
						setState(LOADING_COMPLETED);
						toast("请检查网络状况是否正常");
					}
				}, RespAcceptmessageList.class);
			}
		}, 300);
	}
	/**
	 * LOADING_COMPLETED is the only code handled; any other code does nothing.
	 */
	public void setState(int code){
		switch(code)
		{
		case LOADING_COMPLETED:
			mPullRefreshListView.setVisibility(View.VISIBLE);
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.onRefreshComplete();
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 reloads the list from page 1 when that activity returns.
		if(requestCode==100){
			mRefreshType=RefreshType.REFRESH;
			pageNum=1;
			MyAcceptMessage(pageNum);
		}

	}

	/**
	 * Owns the message rows shown in the list. The fragment clears this list on refresh and
	 * appends each loaded page through addMyAcceptMessage.
	 */
	class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Activity mContext;
		public MyAdapter(Activity mContext) {
			this.mContext = mContext;
			mInflater = LayoutInflater.from(mContext);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		List<RespAcceptmessageList.MyAcceptMessage> myAcceptMessage=new ArrayList<>();

		public List<RespAcceptmessageList.MyAcceptMessage> getMyAcceptMessage() {
			return myAcceptMessage;
		}

		/**
		 * Appends rather than replaces, then tells the list view to redraw.
		 */
		public void addMyAcceptMessage(List<RespAcceptmessageList.MyAcceptMessage> myAcceptMessage) {
			this.myAcceptMessage.addAll(myAcceptMessage);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return myAcceptMessage != null ? myAcceptMessage.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is given, and caches its child views in a
			// ViewHolder stored as the view's tag.
			if (v == null) {
				v = mInflater.inflate(R.layout.list_item_acceptmsg, null);
				holder = new ViewHolder();
				holder.tv_content = (TweetTextView) v.findViewById(R.id.tv_content);
				holder.tv_author = (TextView) v.findViewById(R.id.tv_author);
				holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
				holder.img_head = (CircleImageView) v.findViewById(R.id.img_head);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			final RespAcceptmessageList.MyAcceptMessage item = myAcceptMessage.get(position);
			holder.tv_author.setText(item.getNickName());
			holder.tv_content.setText(item.getContent());
			//设置头像
			String headpath=item.getHeadPath();
			// A null or empty head path falls back to the default avatar. Setting it explicitly
			// also clears any image left on a recycled row.
			if(headpath!=null&&!headpath.equals("")){
				BitmapHelp.loadingPic(MyMsgFregment.this,headpath,holder.img_head);
			}else {
				holder.img_head.setImageResource(R.drawable.default_head_head);
			}
			// The listener is set again on every bind, so a recycled row opens the user of its
			// current item rather than an earlier one.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent();
					intent.putExtra("uid",item.getFuid());
					intent.setClass(getActivity(),UserDetailActivity.class);
					startActivity(intent);

				}
			});
			holder.tv_time.setText(item.getOperateTime());
			return v;
		}
	}
	/**
	 * REFRESH clears the rows and never rolls pageNum back on errors, while LOAD_MORE appends and
	 * undoes the page increment when a request fails.
	 */
	public enum RefreshType{
		REFRESH,LOAD_MORE;
	}

	class ViewHolder {
		TweetTextView tv_content;
		TextView tv_level;
		TextView tv_love;
		TextView tv_time;
		TextView tv_author;
		TextView tv_comments;
		RoundAngleImageView img;
		LinearLayout comments;
		LinearLayout love;
		TextView tv_title;
		CircleImageView img_head;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void initView(View view) {
		// Builds the list, its adapter and both pull directions, which onCreateView's listener
		// setup depends on.
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		actualListView = mPullRefreshListView.getRefreshableView();
		adapter = new MyAdapter(getActivity());
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}
}
