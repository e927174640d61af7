/*
 * Home-screen card for the daily horoscope. It fetches and fills the same fields as the full view,
 * without a progress indicator, and adds a header with the sign name, a validity line and the
 * sign's image. The image is looked up by name in a map filled in onActivityCreated. Clicks on the
 * bound areas open the sign dialog or other screens. Choosing a sign through selectStar or
 * receiving a StarModifySucess event updates myStar, fetches again and redraws the header. Saving
 * the choice follows the same logged-in or guest rule as the full view.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bilibili.magicasakura.widgets.TintLinearLayout;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.star.RespStarDay;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.starlove.StarDetailActivity;
import com.torlevo.five.ui.starlove.StarFeatureActivity;
import com.torlevo.five.ui.starlove.star.ZStarloveActivity;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.XLHRatingBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

/**
 * 星座运势 每日运势
 */

public class DayFragment2Home extends BaseFragment implements
		View.OnClickListener, DialogStar.StarCallBack {

	View mRootView;


	@BindView(R.id.img_star)
	ImageView imgStar;
	@BindView(R.id.tv_star)
	TextView tvStar;
	@BindView(R.id.tv_time)
	TextView tvTime;


	@BindView(R.id.ll_more)
	LinearLayout llMore;
	@BindView(R.id.ll_more1)
	LinearLayout llMore1;
	@BindView(R.id.ll_more2)
	LinearLayout llMore2;
	@BindView(R.id.ll_more3)
	LinearLayout llMore3;

	@BindView(R.id.ll_star)
	TintLinearLayout llStar;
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
	/**
	 * One Intent is reused for all clicks, so extras added for one target stay on it for later
	 * launches.
	 */
	Intent mIntent = new Intent();

	RespStarDay respStarDay;
	String myStar = "天蝎座";
	Unbinder unbinder;

	public static DayFragment2Home newInstance(boolean isDaily) {

		DayFragment2Home d = new DayFragment2Home();
		d.isShowLoading = isDaily;
		return d;
	}
	
	private String time = TimeUtil.GetNowDate();

	/**
	 * The date goes only into the field, not the arguments, so a fragment re-created by the
	 * framework falls back to the current date.
	 */
	public static DayFragment2Home newInstance(String time) {

		DayFragment2Home d = new DayFragment2Home();
		d.time = time;
		return d;
	}

	/***
	 * onCreate 框架结构1
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.stardayhome;
		// Registered here and unregistered in onDestroy, so events arrive even while the view is
		// destroyed.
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
		// Keys must match exactly the sign names coming from storage, the dialog and events. get
		// returns null for any other name, and unboxing that null for setBackgroundResource throws
		// NullPointerException; in this method the catch below absorbs it.
		starImgs.put("白羊座", R.drawable.star_aries_img);
		starImgs.put("金牛座", R.drawable.star_taurus_img);
		starImgs.put("双子座", R.drawable.star_gemini_img);
		starImgs.put("巨蟹座", R.drawable.star_cancer_img);
		starImgs.put("狮子座", R.drawable.star_leo_img);
		starImgs.put("处女座", R.drawable.star_virgo_img);
		starImgs.put("天秤座", R.drawable.star_libra_img);
		starImgs.put("天蝎座", R.drawable.star_scorpio_img);
		starImgs.put("射手座", R.drawable.star_sagittarius_img);
		starImgs.put("摩羯座", R.drawable.star_capricorn_img);
		starImgs.put("水瓶座", R.drawable.star_aquarius_img);
		starImgs.put("双鱼座", R.drawable.star_pisces_img);

		// The bound layouts already exist here because onCreateView, which runs first, did the
		// binding.
		llStar.setOnClickListener(this);
		llMore.setOnClickListener(this);
		llMore1.setOnClickListener(this);
		llMore2.setOnClickListener(this);
		llMore3.setOnClickListener(this);

		// Offline, the header is not filled and keeps the layout's content.
		if (FunctionUtil.isNetworkConnected(getActivity())) {
			loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
			try {
				if(loginId != 0){
					myStar = ZFiveApplication.getInstance().getStar(getActivity());
				}else{
					myStar = "天蝎座";
				}
				if(myStar == null || myStar.equals("")){
					myStar = "天蝎座";
				}
				tvStar.setText(myStar+"今日运势");
				// The validity line always shows today's date, even when the fragment was built
				// for another date.
				tvTime.setText("有效期至："+TimeUtil.GetNowDate());
				imgStar.setBackgroundResource(starImgs.get(myStar));
			} catch (Exception e) {

			}
		}
	}
	/**
	 * Created empty with the fragment; it holds entries only after onActivityCreated has run.
	 */
	private HashMap<String,Integer> starImgs = new HashMap<>();
	private Integer[] star_imgs = {R.drawable.star_aries_img, R.drawable.star_taurus_img, R.drawable.star_gemini_img,
			R.drawable.star_cancer_img, R.drawable.star_leo_img, R.drawable.star_virgo_img, R.drawable.star_libra_img,
			R.drawable.star_scorpio_img, R.drawable.star_sagittarius_img, R.drawable.star_capricorn_img,
			R.drawable.star_aquarius_img, R.drawable.star_pisces_img};
	/**
	 * Posts the fetch 300 ms later; by then myStar may already hold a sign chosen in selectStar.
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
			case R.id.ll_star:
				// The dialog calls back selectStar on this fragment with the chosen sign.
				new DialogStar(getActivity(),DayFragment2Home.this).show();
				break;
			case R.id.ll_more:
				gotoActivity("星座每日运势",new StarLuckFragment());
				break;
			case R.id.ll_more1:
				mIntent.setClass(getActivity(), StarDetailActivity.class);
				getActivity().startActivity(mIntent);
				break;
			case R.id.ll_more2:
				mIntent.setClass(getActivity(), StarFeatureActivity.class);
				// This extra stays on mIntent, so later launches of the other targets carry it
				// too.
				mIntent.putExtra("type", "星座男女");
				startActivity(mIntent);
				break;
			case R.id.ll_more3:
				mIntent.setClass(getActivity(), ZStarloveActivity.class);
				startActivity(mIntent);
				break;
		}
	}

	/**
	 * Starts NormalFragmentActivity with only the flag extra, and only when the host is an
	 * AndActivity; in any other host the click does nothing.
	 */
	private void gotoActivity(String flag,Fragment mFragment){
		if(getActivity() != null && getActivity() instanceof AndActivity){
			Intent it = new Intent();
			it.putExtra("flag", flag);
			it.setClass(getActivity(), NormalFragmentActivity.class);
			getActivity().startActivity(it);
		}
	}
	
	private void getdata(String star,String time) {
		// Unlike the onActivityCreated path, the values are passed to setText without ""
		// concatenation.
		RequestCenter.newInstance().xz_out(getActivity(), star,"0", time, new DisposeDataListener() {

			@Override
			public void onSuccess(Object respone) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				respStarDay = (RespStarDay) respone;
				try {
					RespStarDay.StarDay s = respStarDay.getDay();
					if (s != null) {
						tvShorts.setText(s.getShorts());//心仪
						tvFriends.setText(s.getFriends());//死党
						tvLucklyTime.setText(s.getLuckly_time());//吉时
						tvDirection.setText(s.getDirection());//吉方
						tvNumbers.setText(s.getNumbers());//吉数
						tvLucklyColor.setText(s.getLuckly_color());//幸运色
						rbAll.setCountNum(5);
						rbLove.setCountNum(5);
						rbCareer.setCountNum(5);
						rbFortune.setCountNum(5);
						if(s.getContents() != null){
							tvAll.setText(s.getContents().getAll());
							tvLove.setText(s.getContents().getLove());
							tvCareer.setText(s.getContents().getCareer());
							// The fortune text is trimmed only when non-empty; an empty value
							// leaves the previous text in place.
							if(!TextUtils.isEmpty(s.getContents().getFortune())){
								tvFortune.setText(s.getContents().getFortune().trim());
							}
						}
						if(s.getPoints() != null){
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
			}
		}, RespStarDay.class);
	}

	@Override
	public void selectStar(String starName, String starIndex, int position) {
		// myStar is updated first, so the header below and a later loadData use the new sign.
		myStar = starName;
		getdata(starName, time);
		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
		if(loginId != 0){
			modifyUser(starName);
		}else{
			ZFiveApplication.getInstance().setStar(getActivity(),starName);
		}
		// The header changes at once, before the server save in modifyUser finishes.
		tvStar.setText(myStar+"今日运势");
		tvTime.setText("有效期至："+TimeUtil.GetNowDate());
		imgStar.setBackgroundResource(starImgs.get(myStar));
	}
	

	
	
	private void modifyUser(final String star) {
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
								// stored sign unchanged.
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
		// Writes the new sign to StarLuckFragment's static field too.
		StarLuckFragment.myStar = star.getMsg();
		getdata(star.getMsg(),time);
		// The fetch above is still sent, but once onDestroyView has unbound the views the header
		// update is skipped.
		if (tvStar == null) {
			return;
		}
		tvStar.setText(myStar+"今日运势");
		tvTime.setText("有效期至："+TimeUtil.GetNowDate());
		imgStar.setBackgroundResource(starImgs.get(myStar));
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Releases the bound views; onEventMainThread checks tvStar for null because events can
		// still arrive after this.
		unbinder.unbind();
	}
}
