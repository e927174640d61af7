/*
 * Shows one sign's weekly horoscope. It works out which sign to show, requests that sign's reading
 * through RequestCenter.xz_out, and writes the reply's text fields, love section and four point
 * ratings into views bound by ButterKnife. The sign comes from the application's stored sign when
 * a user is logged in, and otherwise falls back to a built-in default. loadData fetches after a
 * short delay, and the star dialog callback and a StarModifySucess event both fetch again for a
 * new sign. Picking a sign also saves it, through the server for a logged-in user or locally for a
 * guest.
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
import com.torlevo.five.model.resp.star.RespStarWeek;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.XLHRatingBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Implements DialogStar.StarCallBack so that a sign chosen in the star dialog arrives in
 * selectStar.
 */
public class WeekFragment2 extends BaseFragment implements View.OnClickListener, DialogStar.StarCallBack {

    /**
     * All four rating bars follow the same pattern: each gets a count of 5, then the matching
     * points value from the reply.
     */
    @BindView(R.id.rb_all)
    XLHRatingBar rbAll;

    @BindView(R.id.rb_love)
    XLHRatingBar rbLove;

    @BindView(R.id.rb_career)
    XLHRatingBar rbCareer;

    @BindView(R.id.rb_fortune)
    XLHRatingBar rbFortune;

    /**
     * These text views are filled directly from the weekly reply; because each value is appended
     * to an empty string, a null value shows as the text "null".
     */
    @BindView(R.id.tv_shorts)
    TextView tvShorts;

    @BindView(R.id.tv_friends)
    TextView tvFriends;

    @BindView(R.id.tv_enemies)
    TextView tvEnemies;

    @BindView(R.id.tv_colors)
    TextView tvColors;

    @BindView(R.id.tv_goodday)
    TextView tvGoodday;

    @BindView(R.id.tv_direction)
    TextView tvDirection;

    @BindView(R.id.tv_numbers)
    TextView tvNumbers;

    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_love)
    TextView tvLove;

    @BindView(R.id.tv_career)
    TextView tvCareer;

    @BindView(R.id.tv_fortune)
    TextView tvFortune;

    /**
     * Zero means no user is logged in. It is read from the application in onActivityCreated and
     * again in selectStar, and it is sent with ModifyUser.
     */
    private int loginId;

    private boolean isShowLoading = true;

    private void initViews(View rootView) {

    }

    /**
     * The date given here overrides the current-date default of time, because the field
     * initializer runs in the constructor before this assignment. Both factories keep their values
     * in plain fields rather than in fragment arguments, so a fragment recreated by the system
     * gets the defaults back.
     */
    public static WeekFragment2 newInstance(String mtime) {
        WeekFragment2 fragment = new WeekFragment2();
        fragment.time = mtime;
        return fragment;
    }

    public static WeekFragment2 newInstance(boolean isShowLoading) {
        WeekFragment2 fragment = new WeekFragment2();
        fragment.isShowLoading = isShowLoading;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource is chosen here so that it is already set when onCreateView asks the
        // base class for the root view.
        layout = R.layout.starweek;
        // Must stay paired with the unregister in onDestroy; until then the fragment receives
        // StarModifySucess events.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the root view through WeekFragment2_ViewBinding; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The sign requested by loadData. It starts as the built-in default and is replaced in
     * onActivityCreated or by a StarModifySucess event.
     */
    String myStar = "天蝎座";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a network connection the stored sign is not read, so myStar keeps its current
        // value. A logged-in user gets the stored sign, while a guest, or a null or empty stored
        // sign, gets the default. An exception during the lookup is dropped and also leaves the
        // current value.
        if (FunctionUtil.isNetworkConnected(getActivity())) {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            try {
                if (loginId != 0) {
                    myStar = ZFiveApplication.getInstance().getStar(getActivity());
                } else {
                    myStar = "天蝎座";
                }
                if (myStar == null || myStar.equals("")) {
                    myStar = "天蝎座";
                }
            } catch (Exception e) {
            }
        }
    }

    RespStarWeek respStarWeek;
    BaseRespBean mBaseRespBean;

    /**
     * Date sent with every request: the current date, unless newInstance(String) supplied one.
     */
    private String time = TimeUtil.GetNowDate();

    /**
     * Fetches after 300 ms on a Handler bound to the calling thread's Looper, so it must be called
     * from a thread that has one. myStar is read when the delayed task runs, not when it is
     * posted.
     */
    public void loadData() {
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
     * Requests the weekly reading for starSighn and date, passing "1" as the third argument
     * (YearFragment2 passes "3") and RespStarWeek as the reply type. Both callbacks hide the
     * progress shown here, except when onSuccess returns early because the activity is gone or
     * finishing.
     */
    private void getdata(String starSighn, String date) {
        showProgress("");
        RequestCenter.newInstance().xz_out(getActivity(), starSighn, "1", date, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                // Any exception from here on, such as a failed cast or a non-numeric points value,
                // is caught and ends the remaining view updates silently; views already set keep
                // their new text.
                respStarWeek = (RespStarWeek) responseObj;
                try {
                    RespStarWeek.StarWeek data = respStarWeek.getWeek();
                    if (data != null) {
                        tvShorts.setText(data.getShorts() + "");
                        tvFriends.setText(data.getFriends() + "");
                        tvEnemies.setText(data.getEnemies() + "");
                        tvColors.setText(data.getColors() + "");
                        tvGoodday.setText(data.getGoodday() + "");
                        tvDirection.setText(data.getDirection() + "");
                        tvNumbers.setText(data.getNumbers() + "");
                        // Each bar's count is set to 5 before its selected count is applied below.
                        rbAll.setCountNum(5);
                        rbLove.setCountNum(5);
                        rbCareer.setCountNum(5);
                        rbFortune.setCountNum(5);
                        if (data.getContents() != null) {
                            tvAll.setText(data.getContents().getAll() + "");
                            tvCareer.setText(data.getContents().getCareer() + "");
                            tvFortune.setText(data.getContents().getFortune() + "");
                            if (data.getContents().getLove() != null) {

                                // Joins the love description, the love book and the horoscope
                                // match into one HTML string, with two colored labels and line
                                // breaks between the parts; a null part shows as "null".
                                tvLove.setText(Html.fromHtml(data.getContents().getLove().getDesc() + "<br><font color=\"#80bee4\">爱情秘籍：</font>" + data.getContents().getLove().getLove_book() + "<br><font color=\"#ff8cb4\">速配星座：</font>" + data.getContents().getLove().getHoro_match()));
                            }

                        }
                        // Points arrive as strings, and each is parsed only when non-empty, so a
                        // missing value leaves its bar unchanged. For example, "4" selects four,
                        // while "4.5" throws and skips every bar after it.
                        if (data.getPoints() != null) {
                            if (!TextUtils.isEmpty(data.getPoints().getAll()))
                                rbAll.setCountSelected(Integer.parseInt(data.getPoints().getAll()));

                            if (!TextUtils.isEmpty(data.getPoints().getLove()))
                                rbLove.setCountSelected(Integer.parseInt(data.getPoints().getLove()));

                            if (!TextUtils.isEmpty(data.getPoints().getCareer()))
                                rbCareer.setCountSelected(Integer.parseInt(data.getPoints().getCareer()));

                            if (!TextUtils.isEmpty(data.getPoints().getFortune()))
                                rbFortune.setCountSelected(Integer.parseInt(data.getPoints().getFortune()));

                        }

                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespStarWeek.class);
    }

    /**
     * Called by the star dialog. It shows the chosen sign at once, then saves it: on the server
     * for a logged-in user, or locally for a guest.
     */
    @Override
    public void selectStar(String sign, String name, int backMode) {
        getdata(sign, time);
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0) {
            modifyUser(sign);
        } else {
            ZFiveApplication.getInstance().setStar(getActivity(), sign);
        }

    }

    @Override
    protected void initView(View rootView) {
        initViews(rootView);
    }

    /**
     * Sends the sign with loginId to ModifyUser and stores it locally only when the reply parses,
     * reports success, and the sign is non-empty. A null reply shows a parse-error toast, a failed
     * result shows the server's message, and a transport failure is ignored.
     */
    private void modifyUser(final String constellation) {
        RequestCenter.newInstance().ModifyUser(getActivity(), constellation, loginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mBaseRespBean = (BaseRespBean) responseObj;
                if (mBaseRespBean == null) {
                    toast("数据解析错误");
                    return;
                }
                if (!mBaseRespBean.isResult()) {
                    toast(mBaseRespBean.getMsg());
                    return;
                }
                if (!constellation.equals("")) {
                    ZFiveApplication.getInstance().setStar(getActivity(), constellation);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, BaseRespBean.class);

    }

    /**
     * Moves this fragment and the static StarLuckFragment.myStar to the new sign, then fetches the
     * weekly reading for it.
     */
    @Subscribe
    public void onEventMainThread(StarModifySucess event) {
        myStar = event.getMsg();
        StarLuckFragment.myStar = event.getMsg();
        getdata(event.getMsg(), time);
    }


    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws, so this must
        // run once per bind.
        unbinder.unbind();
    }
}
