/*
 * Shows a monthly horoscope for one star sign: it picks the sign, requests that month's data from
 * the server, and fills text views and four five-star rating bars with the reply. The sign lives
 * in myStar, which is read from saved settings in onActivityCreated and replaced by sign-change
 * events; the date lives in time. Views are bound in onCreateView and released in onDestroyView,
 * and the fragment listens on EventBus between onCreate and onDestroy. Choosing a sign through the
 * DialogStar callback refetches the data and stores the sign either on the server or locally,
 * depending on login.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.torlevo.five.model.resp.star.RespStarMonth;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.XLHRatingBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 星座月运势
 */
public class MonthFragment2 extends BaseFragment implements View.OnClickListener, DialogStar.StarCallBack {
    View mRootView;
    private boolean isShowLoading = true;

    RespStarMonth respStarMonth;

    private int loginId;
    BaseRespBean mBaseRespBean;
    String myStar = "天蝎座";
    /**
     * Defaults to the current date at construction; newInstance(String) replaces it, and every
     * request in this class sends it as the date.
     */
    private String time = TimeUtil.GetNowDate();

    /**
     * Sets only the date; the sign is still resolved later in onActivityCreated.
     */
    public static MonthFragment2 newInstance(String time) {
        MonthFragment2 fragment = new MonthFragment2();
        fragment.time = time;
        return fragment;
    }

    public static MonthFragment2 newInstance(boolean isShowLoading) {
        MonthFragment2 fragment = new MonthFragment2();
        fragment.isShowLoading = isShowLoading;
        return fragment;
    }

    public MonthFragment2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.starmonth;
        // Registering here and unregistering in onDestroy keeps StarModifySucess events arriving
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no network connection, myStar keeps its initial default sign.
        if (FunctionUtil.isNetworkConnected(getActivity())) {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            try {
                // A loginId of 0 means no user is logged in, so the default sign is used instead
                // of the saved one.
                if (loginId != 0) {
                    myStar = ZFiveApplication.getInstance().getStar(getActivity());
                } else {
                    myStar = "天蝎座";
                }
                // Also falls back to the default when the saved sign is null or empty; any
                // exception in this block is swallowed, leaving myStar as it was.
                if (myStar == null || myStar.equals("")) {
                    myStar = "天蝎座";
                }
            } catch (Exception e) {
            }
        }
    }

    public void loadData() {
        // The no-argument Handler posts to the calling thread's Looper, and the request runs 300
        // ms later with whatever myStar and time hold at that moment, not at the moment of the
        // call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata(myStar, time);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Shows a progress indicator, asks the server for the given sign and date, and on success
     * copies the month's fields into the views. The indicator is hidden when the request fails, or
     * when a reply arrives while the activity is alive.
     */
    private void getdata(final String starString, String date) {
        showProgress("");
        // Sends the sign and date with the fixed type argument "2"; the reply is parsed into
        // RespStarMonth.
        RequestCenter.newInstance().xz_out(getActivity(), starString, "2", date, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The reply can arrive after the activity has gone; returning early keeps the code
                // from touching the views of a finishing screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                respStarMonth = (RespStarMonth) responseObj;
                //设置数据
                try {
                    RespStarMonth.StarMonth starDay = respStarMonth.getMonth();
                    if (starDay != null) { //有数据则展现，无数据不做改动
                        // Concatenating with an empty string turns a null field into the text
                        // "null" rather than throwing.
                        tvAdvantage.setText(""+starDay.getAdvantage());
                        tvFaults.setText(""+starDay.getFaults());
                        tvDirection.setText(""+starDay.getDirection());
                        tvLuckItem.setText(""+starDay.getLuck_item());
                        tvFtstar.setText(""+starDay.getFrstar());
                        tvTxstar.setText(""+starDay.getTxstar());
                        tvCsstar.setText(""+starDay.getCsstar());
                        tvLeisure.setText(""+starDay.getLeisure());

                        //评分
                        rbAll.setCountNum(5);
                        // Each bar shows five stars; the number selected is set below from the
                        // points block.
                        rbLove.setCountNum(5);
                        rbCareer.setCountNum(5);
                        rbFortune.setCountNum(5);

                        // contents and its love and career parts are each optional; when a part is
                        // missing, its view keeps its earlier text.
                        if (starDay.getContents() != null) {
                            tvAll.setText(""+starDay.getContents().getAll());
                            tvFortune.setText(""+starDay.getContents().getFortune());
                            if (starDay.getContents().getLove() != null) {
                                // Html.fromHtml renders the coloured labels and the <br> tag,
                                // giving two labelled lines in one view.
                                tvLove.setText(Html.fromHtml("<font color=\"#80bee4\">单人爱情际遇：</font>" + starDay.getContents().getLove().getNo_lover()
                                        + "<br><font color=\"#ff8cb4\">双人恋情发展：</font>" + starDay.getContents().getLove().getHas_lover()));
                            }
                            if (starDay.getContents().getCareer() != null) {
                                tvCareer.setText(Html.fromHtml("<font color=\"#f0c163\">上班族：</font>" + starDay.getContents().getCareer().getEmployee() + "<br><font color=\"#b39ede\">学生：</font>"
                                        + starDay.getContents().getCareer().getStudent()));
                            }
                        }

                        // Points arrive as strings: "4" parses to 4 and selects four of the five
                        // stars, while an empty string leaves that bar unchanged. A non-numeric
                        // value throws NumberFormatException, which the surrounding catch
                        // swallows, so the bars after it in this block are not updated.
                        if (starDay.getPoints() != null) {
                            if (!TextUtils.isEmpty(starDay.getPoints().getAll())) {
                                rbAll.setCountSelected(Integer.parseInt(starDay.getPoints().getAll()));
                            }
                            if (!TextUtils.isEmpty(starDay.getPoints().getLove())) {
                                rbLove.setCountSelected(Integer.parseInt(starDay.getPoints().getLove()));
                            }
                            if (!TextUtils.isEmpty(starDay.getPoints().getCareer())) {
                                rbCareer.setCountSelected(Integer.parseInt(starDay.getPoints().getCareer()));
                            }
                            if (!TextUtils.isEmpty(starDay.getPoints().getFortune())) {
                                rbFortune.setCountSelected(Integer.parseInt(starDay.getPoints().getFortune()));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Object responseObj) {
                // A failure only hides the progress indicator; the views keep their previous
                // content.
                hideProgress();
            }
        }, RespStarMonth.class);
    }

    @Override
    public void selectStar(String star, String constellation, int num) {
        // The new sign's data is fetched at once, without waiting for the sign to be saved.
        getdata(star, time);
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        // For a logged-in user the sign goes to the server first and is stored locally only once
        // the server accepts it; for a guest it is stored locally at once.
        if (loginId != 0) {
            modifyUser(star);
        } else {
            ZFiveApplication.getInstance().setStar(getActivity(), star);
        }
    }

    @Override
    protected void initView(View view) {
        initViews(view);
    }

    private void initViews(View view) {
    }

    /**
     * 修改星座信息
     */
    private void modifyUser(final String star) {
        RequestCenter.newInstance().ModifyUser(getActivity(), star
                , loginId, new DisposeDataListener() {

                    @Override
                    public void onFailure(Object reasonObj) {

                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A null body and a false result each show a toast; only a successful
                        // result stores the sign, and an empty sign is not stored.
                        mBaseRespBean = (BaseRespBean) responseObj;
                        if (mBaseRespBean == null) {
                            toast("数据解析错误");
                        } else if (!mBaseRespBean.isResult()) {
                            toast(mBaseRespBean.getMsg());
                        } else {
                            //成功
                            if (!star.equals("")) {
                                ZFiveApplication.getInstance().setStar(getActivity(), star);
                            }
                        }
                    }
                }, BaseRespBean.class);
    }

    /**
     * Handles a sign changed elsewhere: the fragment adopts it, copies it into the static
     * StarLuckFragment.myStar, and reloads with the current date.
     */
    @Subscribe
    public void onEventMainThread(StarModifySucess msg) {
        myStar = msg.getMsg();
        StarLuckFragment.myStar = msg.getMsg();
        getdata(msg.getMsg(), time);
    }

    @BindView(R.id.rb_all)
    XLHRatingBar rbAll;
    @BindView(R.id.rb_love)
    XLHRatingBar rbLove;
    @BindView(R.id.rb_career)
    XLHRatingBar rbCareer;
    @BindView(R.id.rb_fortune)
    XLHRatingBar rbFortune;
    @BindView(R.id.tv_advantage)
    TextView tvAdvantage;
    @BindView(R.id.tv_faults)
    TextView tvFaults;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_luck_item)
    TextView tvLuckItem;
    @BindView(R.id.tv_ftstar)
    TextView tvFtstar;
    @BindView(R.id.tv_txstar)
    TextView tvTxstar;
    @BindView(R.id.tv_csstar)
    TextView tvCsstar;
    @BindView(R.id.tv_leisure)
    TextView tvLeisure;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_fortune)
    TextView tvFortune;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_career)
    TextView tvCareer;

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; each unbinder may be unbound only once.
        unbinder.unbind();
    }
}
