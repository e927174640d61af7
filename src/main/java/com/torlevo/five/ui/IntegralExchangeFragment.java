/*
 * Lists redeemable goods in a pull-to-refresh list and opens a redemption dialog for a chosen item
 * once the user has a phone number on file. The phone comes from the profile request made in
 * onCreate and from UserInfoSucess events. The goods list is fetched each time the page becomes
 * visible and on each pull. Before creating the dialog, the adapter checks the phone, AppClient's
 * point count and stock. The fragment is itself the dialog's success callback, which refreshes
 * point totals and asks for a rating. Swipe refresh is enabled only while the list sits at its
 * very top.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespGoods;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.user.ModefyDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.DialogComment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class IntegralExchangeFragment extends BaseFragment implements
		View.OnClickListener, AppClient.PonitConvertSucess , SwipeRefreshLayout.OnRefreshListener{
	private int iPoints;
	private RespGoods respGoods;
	private ArrayList<RespGoods.Goods> dataList;
	private ListView lv_data;
	private SwipeRefreshLayout swResresh;
	private MyAdapter myAdapter;
	private View currentView;
	private int loginId;
	private RespLogin mRespLogin;
	RespLogin.LoginBean mLoginBean;
	/**
	 * An empty or null value counts as no phone known; the buy button then prompts the user to add
	 * one instead of opening the dialog.
	 */
	private String phone = "";
	/**
	 * One Intent is reused for every prompt, and its extras are overwritten each time before the
	 * activity starts.
	 */
	Intent mIntent = new Intent();
	IntegralExchangeDialog integralExchangeDialog;

	public static IntegralExchangeFragment newInstance(int points) {
		IntegralExchangeFragment integralExchangeFragment = new IntegralExchangeFragment();
		integralExchangeFragment.iPoints = points;
		return integralExchangeFragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fetches on every switch to visible, so returning to this page reloads the list.
		if (isVisibleToUser) {
			GetGoodsList();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.integralex;
		// Read once here and reused for the profile request, the dialog and the points refresh.
		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		// Requests the user's own profile, with the same id as both arguments, to learn the phone
		// before any buy click.
		GetUserInfo(loginId, loginId);
		// Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
		// lifetime.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(UserInfoSucess loginEvent) {
		RespLogin.LoginBean loginBean = loginEvent.getLoginBean();
		// A bean supplies the phone. A null bean with a known login instead triggers a fresh
		// profile request.
		if (loginBean != null) {
			try {
				// Any exception from reading the phone is swallowed, leaving the previous value in
				// place.
				phone = loginBean.getPhone();
			} catch (Exception e) {

			}
		} else {
			if (loginId != 0) {
				GetUserInfo(loginId, loginId);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 获取我的信息
	private void GetUserInfo(int userId, int otherId) {
		showProgress("");
		RequestCenter.newInstance().GetUserInfo(getActivity(), userId, otherId, new DisposeDataListener() {

			@Override
			public void onSuccess(Object responseObj) {
				// Returns before hideProgress when the activity is gone or finishing, so no UI is
				// touched after the screen closes.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				hideProgress();
				mRespLogin = (RespLogin) responseObj;
				if (mRespLogin == null) {
					toast("数据解析错误");
				} else {
					// Only the first entry of a successful, non-empty list is used; otherwise
					// phone keeps its current value.
					if (mRespLogin.isResult() && mRespLogin.getDataList() != null && mRespLogin.getDataList().size() > 0) {
						mLoginBean = mRespLogin.getDataList().get(0);
						if (mLoginBean != null) {
							try {
								phone = mLoginBean.getPhone();
							} catch (Exception e) {

							}
						}
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
			}
		}, RespLogin.class);
	}

	private void GetGoodsList() {
		showProgress("");
		RequestCenter.newInstance().GetGoodsList(getActivity(), new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				hideProgress();
				// Stops the pull spinner whether the fetch came from a pull or from the page
				// becoming visible.
				swResresh.setRefreshing(false);
				respGoods = (RespGoods) responseObj;
				if (null == respGoods) {
					toast("数据解析错误");
				} else {
					// An unsuccessful or empty reply leaves the rows already shown unchanged, with
					// no message.
					if (respGoods.isResult() && respGoods.getDataList() != null && respGoods.getDataList().size() > 0) {
						dataList = respGoods.getDataList();
						if (dataList != null && dataList.size() > 0) {
							// Replaces the adapter's rows rather than appending to them.
							myAdapter.addBlessings(dataList);
						} else {
							toast("暂没有可兑换商品");
						}
					}
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				swResresh.setRefreshing(false);
				toast("数据解析异常，请稍等");
			}
		}, RespGoods.class);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void PonitConvertSucessCallBack() {
		// Runs once a redemption started from the dialog succeeds. It passes the null argument and
		// IntegralTabExchange's static fields to GetPint as they stand, then asks for a rating.
		AppClient.getInstance().GetPint(getActivity(), null, loginId, IntegralTabExchange.allPoints,
				IntegralTabExchange.points, IntegralTabExchange.goldCoin, IntegralTabExchange.lockPoint);
		new DialogComment(getActivity(), loginId, "积分兑换成功，赐五星好评！").show();
	}

	@Override
	protected void initView(View v) {
		// Creates the adapter and refresh layout that GetGoodsList's callbacks use, so list
		// fetches depend on this having run.
		swResresh = (SwipeRefreshLayout) v.findViewById(R.id.swResresh);
		swResresh.setOnRefreshListener(this);
		lv_data = (ListView) v.findViewById(R.id.lv_data);
		myAdapter = new MyAdapter(getActivity());
		lv_data.setAdapter(myAdapter);
		lv_data.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Refresh is enabled only when item 0 is the first visible item and its top is
				// exactly 0 px. Scrolled down by 5 px, the top is -5, which disables refresh so a
				// pull scrolls the list instead.
				boolean enabled = false;
				if (lv_data != null && lv_data.getChildCount() > 0) {
					// check if the first item of the list is visible
					Integer firstVisibleItem1 = lv_data.getFirstVisiblePosition() == 0 ? 1 : null;
					// check if the top of the first item is visible
					Integer top = lv_data.getChildAt(0).getTop() == 0 ? 1 : null;
					// enabling or disabling the refresh layout
					enabled = firstVisibleItem1 != null && top != null;
				}
				swResresh.setEnabled(enabled);
			}
		});
	}

	@Override
	public void onRefresh() {
		GetGoodsList();
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * The adapter holds its own list; addBlessings clears it and copies the new rows in.
		 */
		List<RespGoods.Goods> blessings = new ArrayList<RespGoods.Goods>();
		private LayoutInflater mInflater;
		private Activity mContext;

		/**
		 * 构造函数
		 */
		public MyAdapter(Activity context) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<RespGoods.Goods> getBlessings() {
			return blessings;
		}

		public void addBlessings(List<RespGoods.Goods> blessings) {
			this.blessings.clear();
			this.blessings.addAll(blessings);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return blessings != null ? blessings.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 页面控制器
			ViewHolder holder;
			// 数据处理
			RespGoods.Goods goods = null;
			// 界面赋值
			if (convertView == null) {
				// 当前页面的每一个Listview元素对应的xml文件
				convertView = mInflater.inflate(R.layout.list_item_good, null);
				holder = new ViewHolder();
				holder.img_yd = (ImageView) convertView.findViewById(R.id.img_yd);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
				holder.btn_submit = (Button) convertView.findViewById(R.id.btn_submit);
				holder.tv_kuchuan = (TextView) convertView.findViewById(R.id.tv_kuchuan);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			goods = blessings.get(position);
			String logo = goods.getLogo();
			// Parsed on every bind and captured by the click listener. A non-numeric change_price
			// throws while the row is being bound.
			final Float price = Float.parseFloat(goods.getChange_price());
			// A null or empty logo shows the default drawable instead of loading an image.
			if (logo != null && !logo.equals("")) {
				BitmapHelp.loadingPic(IntegralExchangeFragment.this, logo, holder.img_yd);
			} else {
				holder.img_yd.setBackgroundResource(R.drawable.loading_default);
			}
			holder.tv_kuchuan.setText("库存：" + goods.getInventory() + "，已兑换：" + goods.getExchanging());
			holder.tv_title.setText("" + goods.getTitle());
			// PayType 0 labels the price in points and any other value in yuan. The click check
			// below compares the price to AppClient's points in both cases.
			if (goods.getPayType() == 0) {
				holder.tv_point.setText("需要：" + price + "积分");
			} else {
				holder.tv_point.setText("需要：" + price + "元");
			}
			final RespGoods.Goods goodtemp = goods;
			// A new listener is set on every bind, so a recycled button acts on the goods at its
			// current position.
			holder.btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks run in order: phone known, then enough points, then stock above zero.
					// Only when all pass is the dialog built, with type 4. For example, a price of
					// 100 with 80 points shows the not-enough toast.
					if (phone!=null&&!phone.equals("")) {
						if (AppClient.getInstance().iPoints < price) {
							toast("积分不够，加油赚取积分吧");
						} else {
							if (goodtemp.getInventory() > 0) {
								integralExchangeDialog = new IntegralExchangeDialog(getActivity(), loginId, goodtemp, phone, 4,
										IntegralExchangeFragment.this);
								integralExchangeDialog.show();
							} else {
								toast("库存不足，正在备货");
							}
						}
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  
						builder.setTitle("温馨提示");  
						builder.setMessage("您还未完善手机信息，请先去完善手机信息。");  
						builder.setCancelable(true);  
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {  
								// phone is not reread when the user returns from this screen; it
								// changes only through a later UserInfoSucess event or profile
								// fetch.
								mIntent.putExtra("type", "手机");
					        	mIntent.putExtra("name", "");
					        	mIntent.setClass(getActivity(), ModefyDetailActivity.class);
					        	startActivity(mIntent);
								dialog.cancel();  
							}  
						});  
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {    
							public void onClick(DialogInterface dialog, int id) {  
								dialog.cancel();  
							}  
						});  
						builder.create().show();
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's views in the convertView tag so recycled rows skip findViewById.
		 */
		class ViewHolder {
			ImageView img_yd;
			TextView tv_title;
			TextView tv_point;
			Button btn_submit;
			TextView tv_kuchuan;
		}
	}
}
