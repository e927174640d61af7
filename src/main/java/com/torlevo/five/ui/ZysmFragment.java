/*
 * A form screen that collects a name, a sex, a single or compound surname choice and a birth date
 * and hour, checks them, and opens CoreActivity with them in a Bundle. The picker dialog reports
 * the date through onDateTimeSet, which stores it as strings together with the calendar type (0
 * solar, 1 lunar). Pressing submit reads the name and calls gotoResult, which validates the input
 * and converts lunar dates to solar. It then starts a server request and, on a second thread,
 * waits two seconds before launching the result screen. initView must have assigned submit before
 * onViewCreated attaches its listener.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.ui.ad.AdZysmFragment;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.zysm.CoreActivity;
import com.torlevo.five.util.HanziUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogJiemeng;
import com.torlevo.five.widget.DialogMyDateTimePicker;

import java.util.Calendar;

@SuppressLint("NewApi")
public class ZysmFragment extends BaseFragment implements View.OnClickListener, DialogMyDateTimePicker.OnDateTimeSetListener {

    /**
     * Creates the fragment with no arguments; all input comes from the views.
     */
    public static ZysmFragment newInstance() {
        ZysmFragment fragment = new ZysmFragment();
        return fragment;
    }

    View mRootView;
    Animation mRotateAnim;
    private TextView name_title;
    private RadioButton radioButton01, radioButton02, radioButton03, radioButton04;
    private EditText mNameET;
    private Button submit;
    private LinearLayout timell;
    private TextView tv_time, tv_unKnowTime;
    private LinearLayout btn_more;
    /**
     * Date and time as strings; they stay null until onDateTimeSet runs, and sminute is then
     * always "30".
     */
    String syear, sday, smonth, shour, sminute;
    /**
     * Created once in onCreate and reused for every submission, so keys from an earlier submission
     * stay in it, such as "mType" from the solar branch.
     */
    private Bundle bundle;
    private int danfu = 0;//0单、1复
    String mName = "";
    private String sex = "男";
    /**
     * Only meaningful when type is 1 (lunar); it is passed to the lunar-to-solar conversion.
     */
    private boolean leapMonthFlag;
    /**
     * 0 means the stored date is solar and 1 means lunar; the value comes from the picker dialog
     * and defaults to 0 before any date is chosen.
     */
    private int type = 0;

    @Override
    public void onResume() {
        // Returning from CoreActivity lands here, so the spinning, selected submit state from
        // gotoResult is cleared; submit is null if the views are not yet bound.
        super.onResume();
        if (submit != null) {
            submit.setAnimation(null);
            mRotateAnim.cancel();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submit.setSelected(false);
                }
            });
        }
        ZFiveApplication.getInstance().getLoginId(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_zysm;
        // The rotation animation is loaded once and reattached to submit on each valid submission.
        mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        mRotateAnim.setInterpolator(new AccelerateInterpolator(0.1f));
        bundle = new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /**
     * 校验姓名与时间后跳转到结果页，农历时间先转换为公历。
     */
    private void gotoResult() {
        // Clears any previous result before a new request is issued.
        AppClient.getInstance().mReturnUserInfo = null;
        // Only radioButton01 gives "男"; any other state gives "女".
        if (radioButton01.isChecked()) {
            sex = "男";
        } else
            sex = "女";

        // The lunar path: each failed check shows a toast and returns. A single surname needs at
        // least 2 characters and a compound one at least 3.
        if (type == 1) {
            if (radioButton03.isChecked()) {
                danfu = 0;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                } else if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                } else if (mName.length() < 2) {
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
            // Any exception from the conversion or the parsing ends the submission silently, with
            // no toast.
            try {
                // Converts the lunar year, month and day plus the leap flag to a solar Calendar.
                // Calendar.MONTH is zero-based, so a MONTH of 0 becomes "1". The hour and minute
                // pass through unchanged.
                Calendar calendarSolar = luozhuangLunar.lunarToSolar(Integer.parseInt(syear), Integer.parseInt(smonth), Integer.parseInt(sday), leapMonthFlag);
                final String yearText = calendarSolar.get(Calendar.YEAR) + "";
                final String monthText = (calendarSolar.get(Calendar.MONTH) + 1) + "";
                final String dayText = calendarSolar.get(Calendar.DAY_OF_MONTH) + "";

                // checkData returns null when the values are acceptable and an error message
                // otherwise; it is called a second time to show that message.
                if ((TimeUtil.checkData(yearText, monthText, dayText, shour, sminute)) != null) {
                    toast(TimeUtil.checkData(yearText, monthText, dayText, shour, sminute));
                } else {
                    // The selected, rotating button marks the wait; onResume undoes it.
                    submit.setSelected(true);
                    submit.setAnimation(mRotateAnim);
                    mRotateAnim.startNow();
                    ((ViewGroup) submit.getParent()).invalidate();
                    // The thread sleeps 2 seconds so the animation is visible, then fills the
                    // bundle and starts CoreActivity. The getActivity() null check stops the
                    // launch if the fragment was detached during the wait.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The converted solar date is stored, not the lunar date the user
                            // picked, and no "mType" key is written on this path.
                            bundle.putString("syear", yearText); // 年
                            bundle.putString("sday", dayText);// 日
                            bundle.putString("smonth", monthText); // 月
                            bundle.putString("shour", shour); // 时
                            bundle.putString("sminute", sminute); // 分
                            bundle.putString("mName", mName);
                            bundle.putString("mSex", sex);
                            bundle.putInt("danfu", danfu);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            if (getActivity() == null) return;
                            intent.setClass(getActivity(), CoreActivity.class);
                            startActivity(intent);
                        }
                    }).start();
                    // Runs immediately on the calling thread, so the request is issued while the
                    // launcher thread is still sleeping.
                    AppClient.getInstance().GetSmingResult(getActivity(), Integer.parseInt(yearText), Integer.parseInt(monthText), Integer.parseInt(dayText), Integer.parseInt(shour), mName, danfu);
                }
            } catch (Exception e) {
                return;
            }
        } else {
            // The solar path, also taken when no date has been picked, because type defaults to 0.
            if (radioButton03.isChecked()) {
                danfu = 0;
                if (mName.equals("")) {
                    toast("请输入姓名");
                    return;
                } else if (!HanziUtil.isHanzi(mName)) {
                    toast("姓名必须为中文");
                    return;
                } else if (mName.length() < 2) {
                    toast("单姓时姓名长度不能小于2");
                    return;
                }
            } else {
                // A compound surname is not checked here; its length check is the third test in
                // the chain below.
                danfu = 1;
            }
            // The checks run in order: empty name, non-Chinese name, compound surname shorter than
            // 3 characters, then the date. Only the first failure is shown.
            if (mName.equals("")) {
                toast("请输入姓名");
            } else if (!HanziUtil.isHanzi(mName)) {
                toast("姓名必须为中文");
            } else if (danfu == 1 && mName.length() < 3) {
                toast("复姓时姓名长度不能小于3");
            } else if ((TimeUtil.checkData(syear, smonth, sday, shour, sminute)) != null) {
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
                            Thread.sleep(2 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The date strings are stored exactly as the picker produced them, because
                        // they are already solar.
                        bundle.putString("syear", syear); // 年
                        bundle.putString("sday", sday);// 日
                        bundle.putString("smonth", smonth); // 月
                        bundle.putString("shour", shour); // 时
                        bundle.putString("sminute", sminute); // 分
                        bundle.putString("mName", mName);
                        bundle.putString("mSex", sex);
                        // Only this path records the calendar type in the bundle.
                        bundle.putInt("mType", type);
                        bundle.putInt("danfu", danfu);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        if (getActivity() == null) return;
                        intent.setClass(getActivity(), CoreActivity.class);
                        startActivity(intent);
                    }
                }).start();
                AppClient.getInstance().GetSmingResult(getActivity(), Integer.parseInt(syear), Integer.parseInt(smonth), Integer.parseInt(sday), Integer.parseInt(shour), mName, danfu);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // btn_more is hidden in initView, and these casts require the host activity to be
        // AndActivity.
        switch (view.getId()) {
            case R.id.btn_more:
                ((AndActivity) getActivity()).mNavigateTabBar.setCurrentSelectedTab(1);
                break;
            case R.id.head_img:
                ((AndActivity) getActivity()).sm.showMenu();
                break;
            case R.id.timell:
                // With no date chosen yet, the picker opens at the current date and hour.
                // Otherwise it reopens at the stored values and type, which are lunar values when
                // type is 1.
                if (syear == null || syear.equals("")) {
                    Calendar c = Calendar.getInstance();
                    new DialogMyDateTimePicker(getActivity(), c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), type, this).show();
                } else {
                    new DialogMyDateTimePicker(getActivity(), Integer.parseInt(syear), Integer.parseInt(smonth), Integer.parseInt(sday), Integer.parseInt(shour), type, this).show();
                }
                break;
            case R.id.tv_unKnowTime:
                // Opens the dialog with the application's stored time value.
                new DialogJiemeng(getActivity(), ZFiveApplication.getInstance().time).show();
                break;
        }
    }

    @Override
    public void onDateTimeSet(int mType, int year, int month, int day, int hour, boolean _leapMonthFlag) {
        leapMonthFlag = _leapMonthFlag;
        type = mType;
        syear = year + "";
        smonth = month + "";
        sday = day + "";
        shour = hour + "";
        sminute = "30";
        if (type == 0) {
            tv_time.setText("公历" + syear + "年" + smonth + "月" + sday + "日" + shour + "时");
        } else {
            if (leapMonthFlag) {
                tv_time.setText("农历" + syear + "年" + smonth + "闰月" + sday + "日" + shour + "时");
            } else {
                tv_time.setText("农历" + syear + "年" + smonth + "月" + sday + "日" + shour + "时");
            }
        }
    }

    @Override
    protected void initView(View mRootView) {
        // Binds the views. The timell, tv_unKnowTime and btn_more views get this fragment as their
        // click listener, while submit gets its own listener in onViewCreated.
        name_title = (TextView) mRootView.findViewById(R.id.name_title);
        radioButton01 = (RadioButton) mRootView.findViewById(R.id.radioButton01);
        radioButton02 = (RadioButton) mRootView.findViewById(R.id.radioButton02);
        radioButton03 = (RadioButton) mRootView.findViewById(R.id.radioButton03);
        radioButton04 = (RadioButton) mRootView.findViewById(R.id.radioButton04);
        mNameET = (EditText) mRootView.findViewById(R.id.mNameET);
        submit = (Button) mRootView.findViewById(R.id.submit);
        timell = (LinearLayout) mRootView.findViewById(R.id.timell);
        tv_time = (TextView) mRootView.findViewById(R.id.tv_time);
        timell.setOnClickListener(this);
        tv_unKnowTime = (TextView) mRootView.findViewById(R.id.tv_unKnowTime);
        tv_unKnowTime.setOnClickListener(this);
        btn_more = (LinearLayout) mRootView.findViewById(R.id.btn_suanmore);
        btn_more.setOnClickListener(this);
        // The more button is kept hidden, so its tab-switch branch in onClick cannot be reached by
        // the user here.
        btn_more.setVisibility(View.GONE);
    }

    AdZysmFragment mAdFragment;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Places a fresh ad fragment in R.id.adFragment each time the view is created.
        // commitAllowingStateLoss does not throw if the state is already saved, but the
        // transaction may then be lost on restore.
        mAdFragment = AdZysmFragment.newInstance();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction
                .setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out)
                .replace(R.id.adFragment, mAdFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A login id of 0 sends the user to LoginActivity instead. Otherwise the name is
                // read from the EditText at click time, so gotoResult always sees the current
                // text.
                if (ZFiveApplication.getInstance().getLoginId(getActivity()) != 0) {
                    mName = mNameET.getText().toString();
                    gotoResult();
                } else {
                    getActivity().startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
                }
            }
        });


    }
}
