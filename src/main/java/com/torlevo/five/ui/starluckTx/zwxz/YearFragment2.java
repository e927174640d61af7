/*
 * Shows one sign's yearly horoscope. It chooses the sign, requests that sign's reading through
 * RequestCenter.xz_out, and fills four NumberProgressBar indices, a keyword list and five text
 * sections bound by ButterKnife. Choosing, saving and refreshing the sign follow the same path as
 * in WeekFragment2: loadData uses a stored or default sign, while the star dialog's selectStar and
 * StarModifySucess events bring changes. A logged-in user's sign is saved through the server, and
 * a guest's is stored locally. The fragment stays on the EventBus from onCreate to onDestroy.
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

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.star.RespStarYear;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogStar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Receives signs chosen in the star dialog through selectStar, as a DialogStar.StarCallBack.
 */
public class YearFragment2 extends BaseFragment implements View.OnClickListener, DialogStar.StarCallBack {

    /**
     * Progress bars for the overall, love, work and money indices; only the overall one is
     * rescaled before display.
     */
    @BindView(R.id.rb_all)
    NumberProgressBar rbAll;

    @BindView(R.id.rb_love)
    NumberProgressBar rbLove;

    @BindView(R.id.rb_work)
    NumberProgressBar rbWork;

    @BindView(R.id.rb_money)
    NumberProgressBar rbMoney;

    /**
     * Holds the five keywords, one per line.
     */
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;

    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_love)
    TextView tvLove;

    @BindView(R.id.tv_work)
    TextView tvWork;

    @BindView(R.id.tv_health)
    TextView tvHealth;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Zero means no user is logged in. In selectStar it decides whether the sign goes to
     * ModifyUser or straight to local storage.
     */
    private int loginId;

    private boolean isShowLoading = true;

    private void initViews(View rootView) {

    }

    /**
     * The date passed here overrides the current-date default of time, since the field initializer
     * has already run. The value lives in a plain field, not in fragment arguments.
     */
    public static YearFragment2 newInstance(String mtime) {
        YearFragment2 fragment = new YearFragment2();
        fragment.time = mtime;
        return fragment;
    }

    public static YearFragment2 newInstance(boolean isShowLoading) {
        YearFragment2 fragment = new YearFragment2();
        fragment.isShowLoading = isShowLoading;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the yearly layout before onCreateView builds the root view; the layout's view
        // ids must match the @BindView fields.
        layout = R.layout.staryear;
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
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Sign used by loadData; onActivityCreated or a StarModifySucess event may replace the
     * built-in default.
     */
    String myStar = "天蝎座";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the stored sign only when online and logged in. Guests, and a null or empty stored
        // sign, get the default; an exception keeps the current value.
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

    RespStarYear respStarYear;
    BaseRespBean mBaseRespBean;

    private String time = TimeUtil.GetNowDate();

    /**
     * Runs getdata 300 ms later on the calling thread's Looper, reading myStar and time at that
     * moment.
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
     * Requests the yearly reading, passing "3" as the third argument. The progress indicator is
     * hidden on reply, unless the activity is gone or finishing.
     */
    private void getdata(String starSighn, String date) {
        showProgress("");
        RequestCenter.newInstance().xz_out(getActivity(), starSighn, "3", date, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                respStarYear = (RespStarYear) responseObj;

                try {
                    RespStarYear.Luck data = respStarYear.getLuck();
                    RespStarYear.Index dataIndex = respStarYear.getIndex();
                    // The index is handled before the text, so a parse error in any index value
                    // jumps to the catch below and leaves every text section unset as well. The
                    // overall index is treated as a value out of 500 and scaled to a percentage:
                    // "250" gives 250 / 500 * 100 = 50, and "333" gives 66.6, truncated to 66.
                    // Love, work and money are parsed as whole numbers and used as given, so
                    // "80.5" would throw.
                    if (dataIndex != null) {
                        if (!TextUtils.isEmpty(dataIndex.getAll()))
                            rbAll.setProgress((int) (Float.parseFloat(dataIndex.getAll()) / 500f * 100f));

                        if (!TextUtils.isEmpty(dataIndex.getLove()))
                            rbLove.setProgress(Integer.parseInt(dataIndex.getLove()));

                        if (!TextUtils.isEmpty(dataIndex.getWork()))
                            rbWork.setProgress(Integer.parseInt(dataIndex.getWork()));

                        if (!TextUtils.isEmpty(dataIndex.getMoney()))
                            rbMoney.setProgress(Integer.parseInt(dataIndex.getMoney()));
                    }
                    if (data != null) {
                        RespStarYear.Content content = data.getContent();
                        RespStarYear.keyword keyword = data.getKeyword();
                        if (content != null) {
                            // The two overall parts are joined with no separator; a null part
                            // shows as "null".
                            tvAll.setText(content.getAll() + "" + content.getAll2());
                            tvLove.setText(content.getLove() + "");
                            tvWork.setText(content.getWork() + "");
                            tvHealth.setText(content.getHealth() + "");
                            // Builds HTML with two colored labels: the money text and its second
                            // part on the first line, and the school text after a line break.
                            tvMoney.setText(Html.fromHtml("<font color=\"#f0c163\">上班族：</font>" + content.getMoney() + content.getMoney2() + "<br><font color=\"#b39ede\">学生：</font>" + content.getSchool()));
                        }
                        if (keyword != null) {
                            // The keywords from getA1 to getA5 appear one per line, in that order.
                            tvKeyword.setText(keyword.getA1() + "\n" + keyword.getA2() + "\n" + keyword.getA3() + "\n" + keyword.getA4() + "\n" + keyword.getA5());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespStarYear.class);
    }

    /**
     * Shows the chosen sign at once, then saves it through modifyUser for a logged-in user, or
     * locally for a guest.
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
     * Stores the sign locally only after the server reply parses, reports success, and the sign is
     * non-empty. A null reply or a failed result shows a toast, and a transport failure does
     * nothing.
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
     * Moves both myStar and the static StarLuckFragment.myStar to the sign carried by the event,
     * then refetches the yearly reading.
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
        // Releases the bound views; it throws if the bindings were already cleared, so it must run
        // once per onCreateView.
        unbinder.unbind();
    }
}
