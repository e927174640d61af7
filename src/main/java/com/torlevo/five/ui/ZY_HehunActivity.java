/*
 * Matches the user against a partner. onCreate reads the user's birth data from the Intent and
 * defaults the partner to the other sex. The date dialog reports the partner's time through
 * onDateTimeSet. submit checks the form, turns a lunar date into a solar one, and writes both
 * people into this activity's own Intent as person 1 (the man) and person 2 (the woman).
 * showResult then hides the form and builds five result fragments in a pager; a tab's data is
 * loaded only when that tab is selected.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.ui.zysm.hehun.HehunMingBase;
import com.torlevo.five.ui.zysm.hehun.HehunMingKua;
import com.torlevo.five.ui.zysm.hehun.HehunMore;
import com.torlevo.five.ui.zysm.hehun.HehunNayin;
import com.torlevo.five.ui.zysm.hehun.HehunStar;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.viewpagerindicator.TabPageIndicator;

import java.util.Calendar;

/**
 * 合婚分析：命理中心（CoreActivity）带本人的出生时间 syear smonth sday shour sminute、mName、mSex 打开，
 * 填写对方的姓名、性别与出生时间后，按男方为 1、女方为 2 把 year1..minute1、year2..minute2、mName1、mName2
 * 放进本页 Intent，供各结果页读取；结果页切换到哪页就调用哪页的 loadData()（命格页自己加载）。
 */
public class ZY_HehunActivity extends BaseActivity implements View.OnClickListener, DialogMyDateTimePicker.OnDateTimeSetListener {
    /**
     * Tab titles; their order must match getItem and onPageSelected, which both map positions 1 to
     * 4 to the same fragments and position 0 to the 命格 page.
     */
    private static final String[] CONTENT = new String[]{"命格", "命卦", "纳音", "生肖星座", "更多"};

    private EditText et_name;
    private RadioButton rb_man;
    private TextView tv_time;
    private ViewPager pager;

    /**
     * The user's own birth data and name, taken from the opening Intent and shown as a solar date.
     */
    String syear, smonth, sday, shour, sminute, mName, mSex;
    /** 对方出生时间，type 0 公历 1 农历 */
    private String pyear, pmonth, pday, phour, pminute;
    /**
     * Calendar kind of the last picked partner time, 0 solar and 1 lunar; it is passed back to the
     * dialog each time the dialog is opened again.
     */
    private int type = 0;
    /**
     * True when the picked lunar month is a leap month; it is only used when type is 1.
     */
    private boolean leapMonthFlag;

    private HehunMingBase mMingBase;
    private HehunMingKua mMingKua;
    private HehunNayin mNayin;
    private HehunStar mStar;
    private HehunMore mMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hehun);
        setToolbar("合婚分析");
        // The extras bundle is read directly, so callers must open this page with the user's birth
        // fields set.
        Bundle b = getIntent().getExtras();
        syear = b.getString("syear");
        smonth = b.getString("smonth");
        sday = b.getString("sday");
        shour = b.getString("shour");
        sminute = b.getString("sminute");
        mName = b.getString("mName");
        mSex = b.getString("mSex");

        et_name = (EditText) findViewById(R.id.et_name);
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        tv_time = (TextView) findViewById(R.id.tv_time);
        pager = (ViewPager) findViewById(R.id.pager);
        ((TextView) findViewById(R.id.tv_self)).setText("本人：" + mName + "（" + mSex + "）  公历" + syear + "年" + smonth + "月"
                + sday + "日" + shour + "时");
        // 对方默认为异性
        if ("男".equals(mSex)) {
            ((RadioButton) findViewById(R.id.rb_woman)).setChecked(true);
        } else {
            rb_man.setChecked(true);
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    /**
     * 对方出生时间：日期选择框（DialogMyDateTimePicker）选定后的回调，同首页表单
     */
    @Override
    public void onDateTimeSet(int mType, int year, int month, int day, int hour, boolean _leapMonthFlag) {
        // The dialog gives no minute, so the partner's minute is fixed at "30"; the values are
        // kept as strings because they go into Intent extras as strings.
        leapMonthFlag = _leapMonthFlag;
        type = mType;
        pyear = year + "";
        pmonth = month + "";
        pday = day + "";
        phour = hour + "";
        pminute = "30";
        // The label repeats the pick and marks a leap lunar month as 闰月.
        if (type == 0) {
            tv_time.setText("公历" + pyear + "年" + pmonth + "月" + pday + "日" + phour + "时");
        } else {
            tv_time.setText("农历" + pyear + "年" + pmonth + (leapMonthFlag ? "闰月" : "月") + pday + "日" + phour + "时");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            submit();
        } else if (view.getId() == R.id.tv_time) {
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1; the dialog opens on the current date and
            // hour.
            new DialogMyDateTimePicker(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.HOUR_OF_DAY), type, this).show();
        }
    }

    /** 校验对方资料，农历先转公历，然后显示结果页 */
    private void submit() {
        String name = et_name.getText().toString().trim();
        String sex = rb_man.isChecked() ? "男" : "女";
        if (name.equals("")) {
            toast("请输入对方姓名");
            return;
        }
        // A same-sex pair is rejected, so exactly one of the two people is the man.
        if (sex.equals(mSex)) {
            toast("合婚需一男一女");
            return;
        }
        String year = pyear, month = pmonth, day = pday;
        // Only the date is converted; hour and minute are kept as picked. Any exception from
        // parsing or converting is reported as a bad birth time.
        if (type == 1) {
            try {
                Calendar calendarSolar = luozhuangLunar.lunarToSolar(Integer.parseInt(pyear), Integer.parseInt(pmonth),
                        Integer.parseInt(pday), leapMonthFlag);
                year = calendarSolar.get(Calendar.YEAR) + "";
                month = (calendarSolar.get(Calendar.MONTH) + 1) + "";
                day = calendarSolar.get(Calendar.DAY_OF_MONTH) + "";
            } catch (Exception e) {
                toast("出生时间不正确，请重新选择");
                return;
            }
        }
        // checkData returns null when the date is valid, and otherwise returns the message to
        // show.
        String msg = TimeUtil.checkData(year, month, day, phour, pminute);
        if (msg != null) {
            toast(msg);
            return;
        }
        // Writes into this activity's own Intent, where the result fragments read year1 through
        // mName2. Example: a user who is 男 and born in 1990 gets year1 = 1990, and the partner's
        // year goes to year2; a user who is 女 has the two swapped.
        Intent intent = getIntent();
        if ("男".equals(mSex)) {
            putPerson(intent, "1", syear, smonth, sday, shour, sminute, mName);
            putPerson(intent, "2", year, month, day, phour, pminute, name);
        } else {
            putPerson(intent, "1", year, month, day, phour, pminute, name);
            putPerson(intent, "2", syear, smonth, sday, shour, sminute, mName);
        }
        showResult();
    }

    /**
     * Stores one person's six fields under keys ending in n, for example year1 and mName1 when n
     * is "1".
     */
    private static void putPerson(Intent intent, String n, String year, String month, String day, String hour,
                                  String minute, String name) {
        intent.putExtra("year" + n, year);
        intent.putExtra("month" + n, month);
        intent.putExtra("day" + n, day);
        intent.putExtra("hour" + n, hour);
        intent.putExtra("minute" + n, minute);
        intent.putExtra("mName" + n, name);
    }

    /**
     * Each call builds new fragment instances and a new adapter; page 0 gets no loadData call here
     * because it loads itself.
     */
    private void showResult() {
        findViewById(R.id.ll_form).setVisibility(View.GONE);
        findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
        mMingBase = HehunMingBase.newInstance();
        mMingKua = HehunMingKua.newInstance();
        mNayin = HehunNayin.newInstance();
        mStar = HehunStar.newInstance();
        mMore = HehunMore.newInstance();
        pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // The listener is set on the indicator, which is bound to the pager; selecting tab 3, for
        // example, calls mStar.loadData.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 1:
                        mMingKua.loadData();
                        break;
                    case 2:
                        mNayin.loadData();
                        break;
                    case 3:
                        mStar.loadData();
                        break;
                    case 4:
                        mMore.loadData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        /**
         * Returns the instances created in showResult rather than new ones, so the loadData calls
         * in onPageSelected reach the same fragments the pager shows.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return mMingKua;
                case 2:
                    return mNayin;
                case 3:
                    return mStar;
                case 4:
                    return mMore;
                default:
                    return mMingBase;
            }
        }
    }
}
