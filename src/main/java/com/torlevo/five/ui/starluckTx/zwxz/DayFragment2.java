/*
 * Shows the daily horoscope for one star sign and one date, filling six text fields, four summary
 * texts and four five-slot rating bars from the response of the xz_out request. onActivityCreated
 * picks the sign: the stored one for a logged-in user when the network is up, otherwise the
 * default held in myStar. loadData starts the first fetch after a delay. selectStar, called back
 * from the sign dialog, fetches again and saves the choice. A StarModifySucess event on EventBus
 * updates the sign and fetches again. EventBus registration spans onCreate to onDestroy, and
 * ButterKnife binding spans onCreateView to onDestroyView.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.star.RespStarDay;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.XLHRatingBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 星座运势 每日运势
 */

public class DayFragment2 extends BaseFragment implements
		View.OnClickListener, DialogStar.StarCallBack {

	View mRootView;

	@Override
	protected void initView(View view) {
		initViews(view);
	}

	private void initViews(View view) {
		
	}


	private boolean isShowLoading = true;
	private int loginId;
	BaseRespBean mBaseRespBean;
	@BindView(R.id.tv_friends)
	TextView tvFriends;
	@BindView(R.id.tv_shorts)
	TextView tvShorts;
	@BindView(R.id.tv_luckly_time)
	TextView tvLucklyTime;
	@BindView(R.id.tv_direction)
	TextView tvDirection;
	@BindView(R.id.tv_numbers)
	TextView tvNumbers;
	@BindView(R.id.tv_luckly_color)
	TextView tvLucklyColor;

	@BindView(R.id.tv_all)
	TextView tvAll;
	@BindView(R.id.tv_love)
	TextView tvLove;
	@BindView(R.id.tv_career)
	TextView tvCareer;
	@BindView(R.id.tv_fortune)
	TextView tvFortune;

	@BindView(R.id.rb_all)
	XLHRatingBar rbAll;
	@BindView(R.id.rb_love)
	XLHRatingBar rbLove;
	@BindView(R.id.rb_career)
	XLHRatingBar rbCareer;
	@BindView(R.id.rb_fortune)
	XLHRatingBar rbFortune;
	

	RespStarDay respStarDay;
	/**
	 * Default sign, used until onActivityCreated or an event replaces it; loadData and events read
	 * this field.
	 */
	String myStar = "天蝎座";
	Unbinder unbinder;

	public static DayFragment2 newInstance(boolean isDaily) {

		DayFragment2 d = new DayFragment2();
		d.isShowLoading = isDaily;
		return d;
	}
	
	/**
	 * Set to the current date when the fragment is built; newInstance(String) and the "time"
	 * argument read in onCreate replace it.
	 */
	private String time = TimeUtil.GetNowDate();

	public static DayFragment2 newInstance(String time) {

		DayFragment2 d = new DayFragment2();
		d.time = time;
		// The date is also stored in the arguments because the framework re-creates fragments
		// without calling this factory, and onCreate restores the date from them.
		Bundle args = new Bundle();
		args.putString("time", time);
		d.setArguments(args);
		return d;
	}

	/***
	 * onCreate 框架结构1
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A Bundle without the "time" key returns null here, so time then becomes null.
		if (getArguments() != null)
			time = getArguments().getString("time");
		layout = R.layout.starday;
		// Lets onEventMainThread receive StarModifySucess events until onDestroy unregisters this
		// fragment.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/***
	 * onCreate 框架结构2
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mRootView = super.onCreateView(inflater, container, savedInstanceState);
		// The annotated view fields stay null until this bind runs.
		unbinder = ButterKnife.bind(this, mRootView);
		return mRootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	/***
	 * onCreate 框架结构3
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Offline, myStar keeps its current value and no stored sign is read.
		if (FunctionUtil.isNetworkConnected(getActivity())) {
			loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
			try {
				// A login id of 0 selects the default sign instead of the stored one.
				if(loginId != 0){
					myStar = ZFiveApplication.getInstance().getStar(getActivity());
				}else{
					myStar = "天蝎座";
				}
				// A stored sign that is null or empty also falls back to the default.
				if(myStar == null || myStar.equals("")){
					myStar = "天蝎座";
				}
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * Posts the fetch 300 ms later on a Handler bound to the calling thread's looper. myStar and
	 * time are read when the Runnable runs, not when it is posted.
	 */
	public void loadData(){
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getdata(myStar,time);
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	
	private void getdata(String star,String time) {
		// The progress shown here is hidden in both callbacks, except when onSuccess returns early
		// because the activity is gone.
		showProgress("");
		RequestCenter.newInstance().xz_out(getActivity(), star,"0", time, new DisposeDataListener() {

			@Override
			public void onSuccess(Object respone) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				hideProgress();
				respStarDay = (RespStarDay) respone;
				try {
					RespStarDay.StarDay s = respStarDay.getDay();
					if (s != null) {
						// Concatenating with "" means a null getter value is shown as the text
						// "null".
						tvShorts.setText(""+s.getShorts());//心仪
						tvFriends.setText(""+s.getFriends());//死党
						tvLucklyTime.setText(""+s.getLuckly_time());//吉时
						tvDirection.setText(""+s.getDirection());//吉方
						tvNumbers.setText(""+s.getNumbers());//吉数
						tvLucklyColor.setText(""+s.getLuckly_color());//幸运色
						// Each bar gets five slots before its selected count is set; for example,
						// a points value of "3" shows 3 of 5.
						rbAll.setCountNum(5);
						rbLove.setCountNum(5);
						rbCareer.setCountNum(5);
						rbFortune.setCountNum(5);
						if(s.getContents() != null){
							tvAll.setText(""+s.getContents().getAll());
							tvLove.setText(""+s.getContents().getLove());
							tvCareer.setText(""+s.getContents().getCareer());
							tvFortune.setText(""+s.getContents().getFortune());
						}
						if(s.getPoints() != null){
							// Empty points are skipped. A non-numeric one throws
							// NumberFormatException, which the outer catch swallows, so the
							// remaining bars keep their earlier state.
							if(!TextUtils.isEmpty(s.getPoints().getAll())){
								rbAll.setCountSelected(Integer.parseInt(s.getPoints().getAll()));
							}
							if(!TextUtils.isEmpty(s.getPoints().getLove())){
								rbLove.setCountSelected(Integer.parseInt(s.getPoints().getLove()));
							}
							if(!TextUtils.isEmpty(s.getPoints().getCareer())){
								rbCareer.setCountSelected(Integer.parseInt(s.getPoints().getCareer()));
							}
							if(!TextUtils.isEmpty(s.getPoints().getFortune())){
								rbFortune.setCountSelected(Integer.parseInt(s.getPoints().getFortune()));
							}
						}
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void onFailure(Object reasonObj) {
				// On failure the views keep whatever they showed before.
				hideProgress();
			}
		}, RespStarDay.class);
	}

	@Override
	public void selectStar(String starName, String starIndex, int position) {
		// myStar is not changed here, so a later loadData uses the previous sign until a
		// StarModifySucess event arrives.
		getdata(starName, time);
		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		// A logged-in user's sign is stored locally only after the server accepts it in
		// modifyUser; a guest's sign is stored locally at once.
		if(loginId != 0){
			modifyUser(starName);
		}else{
			ZFiveApplication.getInstance().setStar(getActivity(),starName);
		}
	}
	

	
	
	private void modifyUser(final String star) {
		// Sends the new sign with the current loginId; the response is parsed as BaseRespBean.
		RequestCenter.newInstance().ModifyUser(getActivity(), star,loginId,
				new DisposeDataListener() {

					@Override
					public void onSuccess(Object response) {
						if (getActivity() == null
								|| getActivity().isFinishing()) {
							return;
						}
						mBaseRespBean = (BaseRespBean) response;
						if (mBaseRespBean == null) {
							toast("数据解析错误");
						} else {
							if (mBaseRespBean.isResult()) {
								// A successful result with an empty sign stores nothing locally.
								if (!star.equals("")) {
									ZFiveApplication.getInstance().setStar(
											getActivity(), star);
								}
							} else {
								// A rejected request shows the server's message and leaves the
								// locally stored sign unchanged.
								toast(mBaseRespBean.getMsg());
							}
						}

					}

					@Override
					public void onFailure(Object reasonObj) {

					}
				}, BaseRespBean.class);
	}
	
	@Subscribe
	public void onEventMainThread(StarModifySucess star){
		myStar = star.getMsg();
		// Writes the new sign to StarLuckFragment's static field too, then fetches for it with the
		// current date.
		StarLuckFragment.myStar = star.getMsg();
		getdata(star.getMsg(), time);
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// After this the bound view fields are released, while EventBus delivery continues until
		// onDestroy.
		unbinder.unbind();
	}
}
