/*
 * Home screen fragment that collects a name, sex, surname type and birth date and hour, validates
 * them, and then opens the reading screen. It also shows today's solar and lunar dates, loads the
 * home list sections and child fragments when the network is up, locates the device, and fetches
 * the weather. The date picker callback fills the shared syear/smonth/sday/shour/sminute strings
 * and the calendar type, which gotoResult and the time click handler later read. Location runs
 * from onStart to onStop. The first weather response stored in caiyunBean stops any further
 * weather requests from later location callbacks.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespMain;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.ui.ad.AdHomeFragment;
import com.torlevo.five.ui.adapter.HomeNewsAdapter;
import com.torlevo.five.ui.adapter.HomeZJAdapter;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.starluckTx.zwxz.DayFragment2Home;
import com.torlevo.five.ui.wish.test.HomeTestFregment;
import com.torlevo.five.ui.zysm.CoreActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.HanziUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.util.WeatherIconUtil;
import com.torlevo.five.widget.DialogJiemeng;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.MyListView;
import com.torlevo.five.widget.ReboundScrollView;
import com.torlevo.five.widget.weather.model.CaiyunBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;

public class ZMainFragment extends BaseFragment implements View.OnClickListener,
        DialogMyDateTimePicker.OnDateTimeSetListener {
    private View mRootView;
    private EditText mNameET;
    private Button submit;
    private TextView tv_time;
    /**
     * Assigned in initView. It is refreshed on every onResume and whenever a HeadModifySucess
     * event arrives.
     */
    public static ImageView head_img;
    private LinearLayout timell;
    private RadioButton radioButton01;
    private RadioButton radioButton03;
    private LinearLayout ll_left;
    private TextView tv_unKnowTime;
    private TextView title;
    private TextView title2;

    private TextView tv_smmsg;
    private LinearLayout btn_suanmore;

    private Calendar mCalendar;
    /**
     * The selected birth date and time are kept as decimal strings written by onDateTimeSet. They
     * stay null until the picker has been confirmed once.
     */
    String sday;
    String smonth;
    String syear;
    private boolean leapMonthFlag; // 是否闰月
    String shour;
    String sminute;
    Animation mRotateAnim;
    private String city = "";
    private String county = "";

    // 约定值
    private int danfu = 0;   //复姓单姓   0单姓  1复姓
    /**
     * One Intent instance is reused for the reading screen, the more button and the weather
     * screen. Extras put for one launch therefore remain on it for later launches.
     */
    Intent intent = new Intent();
    private String lat = "";

    private LayoutInflater mInflater;

    //闲云天气
    private TextView tv_city_title, tv_temperature, tv_sky;
    private ImageView img_icon;
    private LinearLayout ll_content;

    private LinearLayout rl_weather;
    private ReboundScrollView sv_container;

    HomeZJAdapter homeZJAdapter;
    HomeNewsAdapter homeNewsAdapter;


    //UI Fragment
    AdHomeFragment mAdFragment;

    DayFragment2Home dayFragment2Home;

    HomeTestFregment testChildFregment;

    HomeToDayFragment mHomeToDayFragment;

    //屏幕
    private View statusBarView;

    /**
     * Holds the last home list response handled by getData.
     */
    RespMain mRespMain;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Handles each location callback in three cases: a null location, a fix with error code 0, or
     * a failure code. The null and failure cases fall back to the district and coordinates saved
     * in the application by an earlier good fix. Each case requests weather only while caiyunBean
     * is still null, so only the first successful weather response is kept. The request and label
     * update are posted to tv_city_title so they run on the UI thread.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // Logs the error code and text for every non-null callback, including successful
                // ones with code 0.
                LogUtil.e("onLocationChanged", location.getErrorCode() + ":" + location.getErrorInfo());
            }
            if (location == null) {
                county = ZFiveApplication.getInstance().getCityName(getActivity());
                lon = ZFiveApplication.getInstance().getLon(getActivity());
                lat = ZFiveApplication.getInstance().getLat(getActivity());
                if (caiyunBean == null) {

                    tv_city_title.post(new Runnable() {
                        @Override
                        public void run() {
                            getWeath(lon, lat);
                            tv_city_title.setText(county);
                        }
                    });

                }
            } else if (location.getErrorCode() == 0) {
                // A good fix updates the local fields and the shared GDUtils fields, so other
                // screens read the same position.
                province = location.getProvince();//获取省份
                city = location.getCity();//获取城市
                county = location.getDistrict();//城区
                lon = location.getLongitude() + "";
                lat = location.getLatitude() + "";
                GDUtils.city = city;
                GDUtils.county = county;
                GDUtils.longitud = lon + "";
                GDUtils.latitude = lat + "";

                // An empty or null district skips both saving and the weather request for this
                // callback. The next callback gets another chance.
                if (county != null && !county.equals("")) {
                    //非初次进入，不需要获取天气信息
                    if (caiyunBean == null) {
                        //存取经纬度
                        ZFiveApplication.getInstance().setCityName(getActivity(), county);
                        ZFiveApplication.getInstance().setLon(getActivity(), lon);
                        ZFiveApplication.getInstance().setLat(getActivity(), lat);

                        tv_city_title.post(new Runnable() {
                            @Override
                            public void run() {
                                getWeath(lon, lat);
                                tv_city_title.setText(county);
                            }
                        });

                    }
                }
            } else {
                //定位失败
                county = ZFiveApplication.getInstance().getCityName(getActivity());
                lon = ZFiveApplication.getInstance().getLon(getActivity());
                lat = ZFiveApplication.getInstance().getLat(getActivity());
                if (caiyunBean == null) {

                    tv_city_title.post(new Runnable() {
                        @Override
                        public void run() {
                            getWeath(lon, lat);
                            tv_city_title.setText(county);
                        }
                    });

                }
            }
        }
    };
    private String lon = "";

    /**
     * Builds the location client on the application context, applies GDUtils' default option and
     * attaches the listener. It must run before startLocation; onStart calls it whenever the
     * client is null.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = GDUtils.getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Clearing the references lets a later onStart rebuild the client through
            // initLocation.
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Returning from the reading screen, this resets the submit button that gotoResult left
     * selected and spinning. It then reloads the avatar: an empty saved URL shows the bundled
     * default head, and any other value is loaded as a circle.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (submit != null) {
            submit.setAnimation(null);
            mRotateAnim.cancel();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    submit.setSelected(false);
                }
            });
        }

        String headUrl = ZFiveApplication.getInstance().getHeadUrl(getActivity());
        if (headUrl.equals("")) {
            head_img.setImageDrawable(getResources().getDrawable(R.drawable.default_head_head));
        } else {
            BitmapHelp.loadCircle(this, headUrl, head_img);
        }



    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts locating on every start, creating the client first on the first start or after
     * destroyLocation. It is paired with stopLocation in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (locationClient == null) initLocation();
        startLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLocation();
    }

    /**
     * Fills the two title lines with today's date. Calendar.MONTH is zero-based, so one is added
     * before display.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        mCalendar = Calendar.getInstance();

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        // The weekday comes from a date string built without zero padding, for example "Y-3-5".
        String wx = TimeUtil.getWeek(year + "-" + month + "-" + day);
        title.setText(year + "年" + month + "月" + day + "日，" + wx);

        // Zero-padded form for the lunar conversion, for example month 3 and day 5 become
        // "-03-05".
        String date = String.format("%04d-%02d-%02d", year, month, day)
                .toString();
        // If the lunar conversion throws, the trace is printed and title2 keeps its previous text.
        try {
            title2.setText("农历" + CalendarUtil.solarToLunar(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reloading is set by initView, so this runs after each new view is built. The yiji
        // fragment is always replaced. The ad, test, luck and today fragments and the home list
        // request happen only while the network is connected. Everything goes into one transaction
        // and one commit.
        if (reloading) {
            FragmentTransaction fmTransaction = getChildFragmentManager().beginTransaction();
            HomeYijiFragment2 homeYijiFragment = HomeYijiFragment2.newInstance();
            fmTransaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.yijiFragment, homeYijiFragment);
            //手机网络正常，显示最新数据
            if (FunctionUtil.isNetworkConnected(getActivity())) {
                mAdFragment = AdHomeFragment.newInstance();
                dayFragment2Home = DayFragment2Home.newInstance(TimeUtil.GetNowDate());
                // The luck fragment is told to load its data here, before it is attached by the
                // commit below.
                dayFragment2Home.loadData();
                testChildFregment = HomeTestFregment.newInstance(true);
                mHomeToDayFragment = HomeToDayFragment.newInstance();

                fmTransaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.adFragment, mAdFragment);
                fmTransaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.testFragment, testChildFregment);
                fmTransaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.luckFragment, dayFragment2Home);
                fmTransaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out).replace(R.id.todayFragment, mHomeToDayFragment);
                getData();//主页列表信息
            }
            fmTransaction.commit();
        }

    }

    /**
     * Sets the layout id before the view is created. It also prepares the linear rotation used as
     * the submit spinner and creates the Bundle that gotoResult's worker threads fill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.main;

        mRotateAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_anim);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        mRotateAnim.setInterpolator(lirInterpolator);

        bundle = new Bundle();

        mInflater = LayoutInflater.from(getActivity());
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 头像修改成功后刷新头像
    @Subscribe
    public void onEventMainThread(HeadModifySucess msg) {
        // The event carries the new avatar URL, which is loaded as a circle into the shared head
        // view.
        BitmapHelp.loadCircle(this, msg.getMsg(), head_img);
    }

    /**
     * Unregisters from EventBus first, then releases the location client after the base teardown.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        destroyLocation();
    }

    /**
     * submit is used right after super.onCreateView returns, so it must already be bound by then;
     * only initView assigns it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container,
                savedInstanceState);
        this.submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A login id of 0 means no user is signed in. In that case the login screen opens
                // and a prompt is shown instead of submitting.
                if (ZFiveApplication.getInstance().getLoginId(getActivity()) != 0) {
                    mName = mNameET.getText().toString().trim();
                    gotoResult();
                } else {
                    getActivity().startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
                    toast("请先登录^_^");
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Validates the form and starts the reading. Sex comes from radioButton01. radioButton03
     * selects a single surname (danfu 0, at least 2 Chinese characters); otherwise the surname is
     * compound (danfu 1, at least 3). For example, a two-character name with a compound surname is
     * rejected. On success the button spins, the result request is sent right away, and a worker
     * thread opens CoreActivity after 2 seconds.
     */
    private void gotoResult() {
        // 清空
        AppClient.getInstance().mReturnUserInfo = null;

        // 验证
        if (radioButton01.isChecked()) {
            sex = "男";
        } else {
            sex = "女";
        }
        // type 1 is the lunar calendar and is set only by onDateTimeSet. This branch is therefore
        // reached only after a date was picked, so the date strings are set.
        if (type == 1) {
            // 农历
            // 验证
            if (radioButton03.isChecked()) {
                danfu = 0;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                }
                if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                }
                if (mName.length() < 2) {
                    toast("单姓时姓名长度不能小于2");
                    return;
                }
            } else {
                danfu = 1;

                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                } else if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                } else if (mName.length() < 3) {
                    toast("复姓时姓名长度不能小于3");
                    return;
                }
            }

            try {
                // Converts the picked lunar date, with its leap-month flag, to a solar Calendar.
                // The solar fields are then sent in place of the picked ones.
                Calendar mCalendar = luozhuangLunar.lunarToSolar(
                        Integer.parseInt(syear), Integer.parseInt(smonth),
                        Integer.parseInt(sday), leapMonthFlag);
                final String year = "" + mCalendar.get(Calendar.YEAR);
                final String month = "" + (mCalendar.get(Calendar.MONTH) + 1);
                final String day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);

                // checkData returns an error message, or null when the date and time are
                // acceptable. The message is shown as is.
                if (TimeUtil.checkData(year, month, day,
                        shour, sminute) != null) {
                    toast(TimeUtil.checkData(year,
                            month, day, shour, sminute));
                } else {
                    // Selected state plus the rotate animation form the waiting spinner. onResume
                    // undoes both.
                    submit.setSelected(true);
                    submit.setAnimation(mRotateAnim);
                    mRotateAnim.startNow();
                    ((ViewGroup) submit.getParent()).invalidate();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // The 2-second pause lets the spinner run while GetSmingResult,
                                // called below on this thread, is already under way.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Only the converted solar values go into the bundle. The solar branch
                            // also puts mType; this one does not.
                            bundle.putString("syear", year);
                            bundle.putString("sday", day);
                            bundle.putString("smonth", month);
                            bundle.putString("shour", shour);
                            bundle.putString("sminute", sminute);
                            bundle.putString("mName", mName);
                            bundle.putString("mSex", sex);
                            bundle.putInt("danfu", danfu);
                            intent.putExtras(bundle);
                            // The fragment may have been detached during the pause. In that case
                            // no activity is started.
                            if (getActivity() == null) return;
                            intent.setClass(getActivity(), CoreActivity.class);
                            startActivity(intent);
                        }
                    }).start();
                    // Runs immediately after the worker starts, not after its delay. The hour is
                    // sent, but the fixed minute is not.
                    AppClient.getInstance().GetSmingResult(getActivity(), Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(shour), mName, danfu);

                }
            } catch (Exception e) {
            }
        } else {
            // 公历
            // 验证
            if (radioButton03.isChecked()) {
                danfu = 0;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                }
                if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                }
                if (mName.length() < 2) {
                    toast("单姓时姓名长度不能小于2");
                    return;
                }
            } else {
                danfu = 1;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                } else if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                } else if (mName.length() < 3) {
                    toast("复姓时姓名长度不能小于3");
                    return;
                }
            }

            // Solar input is checked as picked, with no conversion.
            if (TimeUtil.checkData(syear, smonth, sday, shour, sminute) != null) {
                toast(TimeUtil.checkData(syear, smonth, sday, shour, sminute));
            } else {
                submit.setSelected(true);
                submit.setAnimation(mRotateAnim);
                mRotateAnim.startNow();
                ((ViewGroup) submit.getParent()).invalidate();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        bundle.putString("syear", syear);
                        bundle.putString("sday", sday);
                        bundle.putString("smonth", smonth);
                        bundle.putString("shour", shour);
                        bundle.putString("sminute", sminute);
                        bundle.putString("mName", mName);
                        bundle.putString("mSex", sex);
                        // Passes the calendar type so the reading screen can tell solar from lunar
                        // input.
                        bundle.putInt("mType", type);
                        bundle.putInt("danfu", danfu);
                        intent.putExtras(bundle);
                        if (getActivity() == null) return;
                        intent.setClass(getActivity(), CoreActivity.class);
                        startActivity(intent);
                    }
                }).start();
                AppClient.getInstance().GetSmingResult(getActivity(),
                        Integer.parseInt(syear), Integer.parseInt(smonth),
                        Integer.parseInt(sday), Integer.parseInt(shour), mName, danfu);
            }
        }
    }

    /**
     * Routes clicks from the views wired in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.timell:
                // With no date picked yet, the picker opens on the current date and hour.
                // Otherwise it reopens on the previous choice in the same calendar type.
                if (syear == null || syear.equals("")) {
                    Calendar calendar = Calendar.getInstance();
                    new DialogMyDateTimePicker(getActivity(), calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.HOUR_OF_DAY), type, this).show();
                } else
                    new DialogMyDateTimePicker(getActivity(), Integer.parseInt(syear),
                            Integer.parseInt(smonth), Integer.parseInt(sday),
                            Integer.parseInt(shour), type, this).show();
                break;
            case R.id.ll_left:
                ((AndActivity) getActivity()).sm.showMenu();
                break;
            case R.id.tv_unKnowTime:
                // Opens a dialog with the time value held by the application.
                new DialogJiemeng(getActivity(), ZFiveApplication.getInstance().time).show();
                break;
            case R.id.btn_suanmore:
                intent.setClass(getActivity(), BaziUserActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_weather:
                // The weather screen opens only after a weather response has been stored. Until
                // then the click does nothing.
                if (caiyunBean != null) {
                    intent.setClass(getActivity(), WeatherActivity2.class);
                    intent.putExtra("caiyunBean", caiyunBean);
                    startActivity(intent);
                }

                break;

        }

    }

    private Bundle bundle;
    /**
     * Calendar type from the picker: 0 is solar (the default) and 1 is lunar.
     */
    private int type = 0;

    /**
     * Stores the picked values as strings for gotoResult and for reopening the picker. The minute
     * is always 30. The label marks a leap lunar month with "闰月" after the month number, for
     * example month 4 shows as "4闰月".
     */
    @Override
    public void onDateTimeSet(int calendarType, int year, int month, int day, int hour,
                              boolean isLeapMonth) {
        leapMonthFlag = isLeapMonth;
        type = calendarType;

        syear = year + "";
        smonth = month + "";
        sday = day + "";
        shour = hour + "";
        sminute = 30 + "";

        if (calendarType == 0) {
            tv_time.setText("公历" + syear + "年" + smonth
                    + "月" + sday + "日" + shour
                    + "时");
        } else {
            if (leapMonthFlag) {
                tv_time.setText("农历" + syear + "年" + smonth
                        + "闰月" + sday + "日" + shour
                        + "时");
            } else {
                tv_time.setText("农历" + syear + "年" + smonth
                        + "月" + sday + "日" + shour
                        + "时");
            }
        }
    }

    /**
     * Filled from the trimmed name field on each submit click before gotoResult runs.
     */
    String mName = "";
    private String province = "";
    private String sex = "男";

    /**
     * Binds the views and click targets. It sets reloading so onActivityCreated rebuilds the child
     * fragments.
     */
    @Override
    protected void initView(View view) {
        statusBarView = (View) view.findViewById(R.id.statusBarView);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        title = (TextView) view.findViewById(R.id.title);
        title2 = (TextView) view.findViewById(R.id.title2);
        //提交
        radioButton01 = (RadioButton) view.findViewById(R.id.radioButton01);
        radioButton03 = (RadioButton) view.findViewById(R.id.radioButton03);
        mNameET = (EditText) view.findViewById(R.id.mNameET);

        timell = (LinearLayout) view.findViewById(R.id.timell);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_left = (LinearLayout) view.findViewById(R.id.ll_left);

        //头像
        head_img = (ImageView) view.findViewById(R.id.head_img);
        tv_unKnowTime = (TextView) view.findViewById(R.id.tv_unKnowTime);
        //提交测算
        submit = (Button) view.findViewById(R.id.submit);
        //简介
        tv_smmsg = (TextView) view.findViewById(R.id.tv_smmsg);
        //查看更多
        btn_suanmore = (LinearLayout) view.findViewById(R.id.btn_suanmore);

        //点击事件
        btn_suanmore.setOnClickListener(this);
        tv_unKnowTime.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        timell.setOnClickListener(this);

        reloading = true;

        //天气
        tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
        tv_city_title = (TextView) view.findViewById(R.id.tv_city_title);
        tv_sky = (TextView) view.findViewById(R.id.tv_sky);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);

        rl_weather = (LinearLayout) view.findViewById(R.id.rl_weather);
        rl_weather.setOnClickListener(this);

        sv_container = (ReboundScrollView) view.findViewById(R.id.sv_container);

        // The status bar spacer is shown only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
        // The text must be set before setTextColor, because the spans are placed by index into the
        // current text.
        tv_smmsg.setText("为您测算爱情、事业、财运、健康等");
        setTextColor(tv_smmsg);
    }

    /**
     * Colours four two-character words in the current text. For the text set in initView, indices
     * 4-6, 7-9, 10-12 and 13-15 cover 爱情, 事业, 财运 and 健康, skipping the separators at 6, 9 and 12.
     * Only the second span is inclusive at both ends, so text typed at its edges would take its
     * colour.
     */
    public void setTextColor(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xfffb2626);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xff2266b8);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(0xffeb5800);
        ForegroundColorSpan redSpan3 = new ForegroundColorSpan(0xff01af05);
        builder.setSpan(redSpan, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blueSpan, 7, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(redSpan3, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan2, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
    }

    /**
     * Requests the home sections and rebuilds ll_content on success, but only while the activity
     * is alive and the response reports success. Failures leave the current content in place.
     */
    void getData() {
        RequestCenter.newInstance().GetMain(getActivity(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if ((getActivity() != null) && !getActivity().isFinishing()) {
                    mRespMain = (RespMain) responseObj;
                    if (mRespMain.isResult()) {
                        //获取到主页信息，添加数据
                        ll_content.removeAllViews();

                        ArrayList<RespMain.Main> main = mRespMain.getDataList();
                        for (int i = 0; i < main.size(); i++) {
                            RespMain.Main mInfo = main.get(i);


                            // Only the section named "命理资讯" gets a view. Sections with any other
                            // name fall to default and are skipped.
                            switch (mInfo.getName()) {
                                default:
                                    break;
                                case "命理资讯":
                                    LinearLayout temp2 = (LinearLayout) mInflater.inflate(R.layout.fragment_homenews_item, null);
                                    LinearLayout btn_more2 = (LinearLayout) temp2.findViewById(R.id.btn_ml_more);
                                    TextView tv_name2 = (TextView) temp2.findViewById(R.id.tv_name);
                                    tv_name2.setText(mInfo.getName());
                                    MyListView myListView2 = (MyListView) temp2.findViewById(R.id.ml_listView);
                                    homeNewsAdapter = new HomeNewsAdapter(getActivity());
                                    myListView2.setAdapter(homeNewsAdapter);
                                    ll_content.addView(temp2);
                                    // The list is handed to the adapter after the section is added
                                    // to the container.
                                    homeNewsAdapter.setList(mInfo.getList());
                                    /**
                                     * 跳转到列表Page
                                     */
                                    btn_more2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ((AndActivity) getActivity()).mNavigateTabBar.setCurrentSelectedTab(4);
                                        }
                                    });
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, RespMain.class);
    }

    /**
     * Null until the first weather response arrives. After that, the location listener stops
     * requesting weather, and the weather click passes this object to WeatherActivity2.
     */
    CaiyunBean caiyunBean;

    //天气
    private void getWeath(String longitude, String latitude) {
        RequestCenter.newInstance().getWeath(getActivity(), longitude, latitude, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if ((getActivity() != null) && !getActivity().isFinishing()) {
                    // Stored even if later fields are missing, so one response, however partial,
                    // ends further weather requests.
                    caiyunBean = (CaiyunBean) responseObj;
                    if (caiyunBean != null) {

                        CaiyunBean.CaiyunResult result = caiyunBean.getResult();
                        if (result != null) {
                            CaiyunBean.CaiyunResult.Hourly hourly = result.getHourly();
                            if (hourly != null) {
                                ArrayList<CaiyunBean.CaiyunResult.Hourly.Temperature> temperature = hourly.getTemperature();
                                ArrayList<CaiyunBean.CaiyunResult.Hourly.Skycon> skycon = hourly.getSkycon();
                                //天气实况
                                if (temperature != null && temperature.size() > 0) {
                                    tv_temperature.setText(temperature.get(0).getValue() + "°");
                                }

                                if (skycon != null && skycon.size() > 0) {
                                    tv_sky.setText(WeatherIconUtil.getWeatherStr(skycon.get(0).getValue()));
                                    img_icon.setBackgroundResource(WeatherIconUtil.getWeatherIconID2(skycon.get(0).getValue()));

                                }

                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, CaiyunBean.class);
    }



}
