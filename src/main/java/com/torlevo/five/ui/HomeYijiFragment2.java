/*
 * Drives an almanac home screen: a swipeable month calendar plus the details of one selected day.
 * initView finds the views, stores today's date through initData and puts three grids into the
 * ThreeGroup, holding the previous, current and next month. onActivityCreated fills those grids
 * around todayID and loads the day details. Swipes, the today button and the date picker all move
 * todayID and refill the grids. Tapping a day posts a HomeyijiSucess event that this same fragment
 * receives, which reloads the details through setHlData. todayID,
 * currentYear/currentMonth/currentDay and selectTime are the state they all share.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.FestivalUtil;
import com.torlevo.five.core.SolarTerms;
import com.torlevo.five.event.HomeyijiSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespWnl;
import com.torlevo.five.ui.dayxj.CalendarAdapter;
import com.torlevo.five.ui.dayxj.DataUtils;
import com.torlevo.five.ui.dayxj.DateInfo;
import com.torlevo.five.ui.dayxj.MyScrollInterface;
import com.torlevo.five.ui.dayxj.TimeUtils;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.ThreeGroup;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for its own views and as the date picker's callback target.
 */
public class HomeYijiFragment2 extends  BaseFragment implements View.OnClickListener, DialogMyDateTimePicker.OnDateTimeSetListener {

    public static HomeYijiFragment2 newInstance() {
        return new HomeYijiFragment2();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onCreateView in the fragment lifecycle.
        layout= R.layout.fragment_homeyiji2;

        face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/aim_calendar.ttf");

        // Paired with the unregister in onDestroy; without it onEventMainThread would never run,
        // including for the events this fragment posts when a day is tapped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public Typeface face;
    private TextView today;
    private MyGridView gridView1, gridView2, gridView3;
    public CalendarAdapter adapter1 = null;
    public CalendarAdapter adapter2 = null;
    public CalendarAdapter adapter3 = null;
    /**
     * Refreshed from the tapped grid's adapter on every day tap.
     */
    public List<DateInfo> currList = null;
    private int currentDay = 0;
    /**
     * Holds the cell list built by the most recent initCalendarView call, whichever of the three
     * grids that call was for.
     */
    public List<DateInfo> list = null;

    /**
     * Kept as a field; the gregorian-festival click listener reads group 4 from it at click time,
     * so it yields whatever was matched last.
     */
    Matcher m;

    private TextView tv_time, tv_nongli2, yi, ji, tv_wuxing, tv_zhou, tv_jieqi, tv_gjieri, tv_njieri,tv_nongli2_week;

    private int currentYear;

    private RelativeLayout rl_gjieri, rl_njieri,ll_yiji;

    Intent mIntent = new Intent();

    private ThreeGroup threeGroup;
    private LinearLayout ll_time, ll_more, ll_24, ll_dsr, ll_zeji;
    private int currentMonth;
    /**
     * True means the swipe moves to the next month (todayID goes up), false to the previous one.
     */
    private boolean move_direction;

    /**
     * Splits an entry into a two-digit month, a two-digit day, a space or asterisk, and a name;
     * for a sample entry "1001 Name", group 1 is "10", group 2 is "01" and group 4 is "Name".
     */
    private Pattern sFreg = Pattern.compile("^(\\d{2})(\\d{2})([\\s\\*])(.+)$");

    private int lastSelected;

    /**
     * Date string split on "-" into year, month and day by setHlData; also passed to WnlActivity.
     */
    private String selectTime = TimeUtil.GetNowDate();

    RespWnl respWnl;
    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /**
     * Stores the date, then requests almanac data for it asynchronously; the callback fills the
     * yi/ji texts, the year label, the week/zodiac line, the solar term and the gregorian
     * festival. The date must have at least three "-"-separated numeric parts.
     */
    private  void  setHlData(String time)
    {
        selectTime = time;

        RequestCenter.newInstance().Wnl(getActivity(), time, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                // The response can arrive after the screen has gone; every step below needs the
                // activity and its views.
                if(HomeYijiFragment2.this.getActivity()==null||HomeYijiFragment2.this.getActivity().isFinishing()) return;

                respWnl = (RespWnl) responseObj;

                if (respWnl!=null){

                    ArrayList<RespWnl.WnlBean> dataList = respWnl.getDataList();

                    // Only the first entry of the list is shown.
                    if (dataList != null && dataList.size() > 0) {
                        RespWnl.WnlBean bean = dataList.get(0);
                        try {
                            yi.setText(bean.getYi() + "");
                            // The ji text gets a coloured suffix appended, so it is rendered as
                            // HTML rather than plain text.
                            ji.setText(Html.fromHtml(bean.getJi() + "<font  color=#d04040>"+" 详情"+"></font>"));

                            String birth2[] = time.split("-");
                            String birth3 = "";
                            String birthYear = "";
                            // Hour and minute are passed as "0"; the loop reads the first three
                            // results, and only the year part reaches the screen, through
                            // tv_wuxing.
                            String birth[] = DataResult.birth_bazi(birth2[0], birth2[1], birth2[2], "0", "0");
                            for (int i = 0; i < 3; i++) {

                                if (i == 0) {
                                    birthYear = birthYear + birth[i] + "年 ";
                                }
                                if (i == 1) {
                                    birth3 = birth3 + birth[i] + "月 ";
                                }
                                if (i == 2) {
                                    birth3 = birth3 + birth[i] + "日";
                                }

                            }


                            tv_wuxing.setText(birthYear);
                            // parseInt throws on a non-numeric month or day, and the catch below
                            // then leaves the remaining views unchanged.
                            tv_zhou.setText("第" + TimeUtil.getWeekOfyear(time) + "周 " + bean.getJiaZiShengXiao() + "、" + TimeUtil.getConstellation(Integer.parseInt(birth2[1]), Integer.parseInt(birth2[2])));

                            String year = birth2[0];

                            // The lookup below only succeeds if time is written in the same format
                            // as this map's keys.
                            HashMap<String, String> solarTerm = SolarTerms.solarTermToString(Integer.parseInt(year));

                            if (solarTerm.get(time) != null) {
                                String resultSolar = solarTerm.get(time);
                                tv_jieqi.setText(resultSolar + "");
                                tv_jieqi.setVisibility(View.VISIBLE);
                                // setFlags replaces all paint flags with the underline flag,
                                // marking the term as tappable.
                                tv_jieqi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                tv_jieqi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.putExtra("url", "https://baike.baidu.com/item/" + resultSolar);
                                        intent.putExtra("title", resultSolar);
                                        intent.setClass(getActivity(), WebActivity2.class);
                                        getActivity().startActivity(intent);
                                    }
                                });
                            } else {
                                tv_jieqi.setVisibility(View.GONE);
                            }
                            // Cleared before the search so that a festival from the previously
                            // shown day does not stay visible.
                            tv_gjieri.setText("");
                            tv_gjieri.setVisibility(View.GONE);
                            rl_gjieri.setVisibility(View.GONE);
                            //公历节日
                            for (int i = 0; i < FestivalUtil.sFtv.length; i++) {
                                m = sFreg.matcher(FestivalUtil.sFtv[i]);
                                if (m.find()) {

                                    // Compared as strings, so zero padding matters: for
                                    // "2024-10-01", "10" and "01" match the sample entry above,
                                    // but "2024-10-1" would not. The break keeps the first
                                    // matching entry.
                                    if (birth2[1].trim().equals(m.group(1)) && birth2[2].trim().equals(m.group(2))) {
                                        tv_gjieri.setText(m.group(4) + "");
                                        rl_gjieri.setVisibility(View.VISIBLE);
                                        tv_gjieri.setVisibility(View.VISIBLE);
                                        tv_gjieri.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent();
                                                intent.putExtra("url", "https://baike.baidu.com/item/" + m.group(4));
                                                intent.putExtra("title", m.group(4));
                                                intent.setClass(getActivity(), WebActivity2.class);
                                                startActivity(intent);
                                            }
                                        });
                                        break;
                                    }

                                }
                            }
                        } catch (Exception e) {


                        }
                    }
                }
            }

            // Failures are ignored, so the views keep their previous data.
            @Override
            public void onFailure(Object reasonObj) {

            }
        },RespWnl.class);

    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Previous, current and next month around todayID. The middle grid is given type -7
        // instead of 1, so its selected index ends up seven cells before the day-1 cell.
        initCalendarView(gridView1, todayID - 1, 1);
        initCalendarView(gridView2, todayID, -7);
        initCalendarView(gridView3, todayID + 1, 1);
        initPostion();
        try {
            // A failure during the first load is swallowed, and the details stay empty.
            setHlData(selectTime);
        }catch (Exception e){}
    }

    /**
     * The date string most recently formatted by setNongliTime.
     */
    String time3 = "";

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // mIntent is one shared Intent, so extras put on it by earlier clicks stay on it.
            case R.id.ll_yiji:
                mIntent.putExtra("time", selectTime);
                mIntent.setClass(getActivity(), WnlActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.ll_zeji:
                Intent intent = new Intent();
                intent.putExtra("flag","择日");
                intent.setClass(getActivity(), NormalFragmentActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.ll_more:
                mIntent.putExtra("time", selectTime);
                mIntent.setClass(getActivity(), WnlActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.ll_24:
                mIntent.putExtra("url", "http://www.almanac-site.example/normal/dsr24.html");
                mIntent.putExtra("title", "24节气");
                mIntent.setClass(getActivity(), WebActivity2.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.ll_dsr:
                mIntent.putExtra("url", "http://www.almanac-site.example/normal/dsr.html");
                mIntent.putExtra("title", "倒数日");
                mIntent.setClass(getActivity(), WebActivity2.class);
                getActivity().startActivity(mIntent);
                break;
            // The picker starts at today's date and the current hour with minute 0; the chosen
            // value comes back through onDateTimeSet.
            case R.id.ll_time:
                Calendar c = Calendar.getInstance();
                DialogMyDateTimePicker dialog = new DialogMyDateTimePicker(getActivity(),
                        c.get(Calendar.YEAR),
                        c.get((Calendar.MONTH)) + 1,
                        c.get(Calendar.DAY_OF_MONTH),
                        c.get(Calendar.HOUR_OF_DAY),
                        0,
                        this);

                dialog.show();
                break;

        }

    }


    /**
     * Formats the date with zero padding (2024, 5, 1 gives "2024-05-01"), converts it to a lunar
     * string, and uses that string both as the displayed text and as the key into lunarHoliday2.
     */
    private void setNongliTime(int y, int m, int d) {

        try {
            time3 = String.format("%04d-%02d-%02d", y, m, d).toString();

            String str2 = "" + CalendarUtil.solarToLunar(time3);
            tv_nongli2.setText(str2);
            tv_nongli2_week.setText(TimeUtil.getWeek(time3));
            // isEmpty treats a missing key (null) and an empty name the same, hiding both the text
            // and its row.
            if (TextUtils.isEmpty(FestivalUtil.lunarHoliday2.get(str2))) {
                tv_njieri.setVisibility(View.GONE);
                rl_njieri.setVisibility(View.GONE);

            } else {
                tv_njieri.setText(FestivalUtil.lunarHoliday2.get(str2));
                tv_njieri.setVisibility(View.VISIBLE);
                rl_njieri.setVisibility(View.VISIBLE);

                tv_njieri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        try {
                            intent.putExtra("url", "https://baike.baidu.com/item/" + FestivalUtil.lunarHoliday2.get(str2));
                            intent.putExtra("title", FestivalUtil.lunarHoliday2.get(str2));
                            intent.setClass(getActivity(), WebActivity2.class);
                            startActivity(intent);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The order matters: initData writes to tv_time and the lunar views, so they must be found
     * first, and the adapters below need the current year, month and day that initData stores.
     */
    @Override
    protected void initView(View rootView) {
        ll_yiji= (RelativeLayout) rootView.findViewById(R.id.ll_yiji);
        ll_yiji.setOnClickListener(this);

        ll_zeji= (LinearLayout) rootView.findViewById(R.id.ll_zeji);
        ll_zeji.setOnClickListener(this);


        ll_time = (LinearLayout) rootView.findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);

        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        today = (TextView) rootView.findViewById(R.id.today);
        yi = (TextView) rootView.findViewById(R.id.yi);
        ji = (TextView) rootView.findViewById(R.id.ji);

        tv_nongli2 = (TextView) rootView.findViewById(R.id.tv_nongli2);
        tv_nongli2_week = (TextView) rootView.findViewById(R.id.tv_nongli2_week);

        tv_wuxing = (TextView) rootView.findViewById(R.id.tv_wuxing);
        tv_zhou = (TextView) rootView.findViewById(R.id.tv_zhou);
        tv_jieqi = (TextView) rootView.findViewById(R.id.tv_jieqi);
        today.setVisibility(View.GONE);

        ll_more = (LinearLayout) rootView.findViewById(R.id.ll_more);
        ll_24 = (LinearLayout) rootView.findViewById(R.id.ll_24);
        ll_dsr = (LinearLayout) rootView.findViewById(R.id.ll_dsr);
        tv_gjieri = (TextView) rootView.findViewById(R.id.tv_gjieri);
        tv_njieri = (TextView) rootView.findViewById(R.id.tv_njieri);
        rl_gjieri = (RelativeLayout) rootView.findViewById(R.id.rl_gjieri);
        rl_njieri = (RelativeLayout) rootView.findViewById(R.id.rl_njieri);
        ll_more.setOnClickListener(this);
        ll_24.setOnClickListener(this);
        ll_dsr.setOnClickListener(this);

        initData();

        threeGroup = (ThreeGroup) rootView.findViewById(R.id.threeGroup);

        // Clears the container so it holds exactly three grids: index 0 is the previous month, 1
        // the current month and 2 the next month.
        threeGroup.removeAllViews();

        gridView1 = new MyGridView(getActivity());
        gridView2 = new MyGridView(getActivity());
        gridView3 = new MyGridView(getActivity());

        adapter1 = new CalendarAdapter(getActivity(), currentYear, currentMonth, currentDay, -1);
        adapter2 = new CalendarAdapter(getActivity(), currentYear, currentMonth, currentDay, -1);
        adapter3 = new CalendarAdapter(getActivity(), currentYear, currentMonth, currentDay, -1);

        gridView1.setAdapter(adapter1);
        // One column per weekday.
        gridView1.setNumColumns(7);
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setGravity(Gravity.CENTER);
        gridView2.setAdapter(adapter2);
        gridView2.setNumColumns(7);
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView2.setGravity(Gravity.CENTER);
        gridView3.setAdapter(adapter3);
        gridView3.setNumColumns(7);
        gridView3.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView3.setGravity(Gravity.CENTER);

        threeGroup.addView(gridView1);
        threeGroup.addView(gridView2);
        threeGroup.addView(gridView3);
        threeGroup.setListener(new MyScrollInterface() {
            @Override
            public void scrollStart(boolean direction) {
                move_direction = direction;
            }

            @Override
            public void scrollEnd() {

                // Forward swipe: moves one month ahead and updates the header.
                if (move_direction) {
                    todayID++;
                    int y = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "year");
                    int m = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "month");
                    tv_time.setText(String.format("%04d年%02d月", y, m));

                    // Back on the current month this shows today's details; any other month shows
                    // its first day.
                    if (todayID==498){
                        today.setVisibility(View.GONE);
                        setHlData(TimeUtil.GetNowDate());
                        setNongliTime(currentYear, currentMonth, currentDay);

                    }else {
                        today.setVisibility(View.VISIBLE);
                        setHlData(String.format("%04d-%02d-01", y, m));
                        setNongliTime(y, m, 1);
                    }


                    // Rotation: the old previous-month grid moves to the end and is refilled as
                    // the new next month. For example, April/May/June becomes May/June/July with
                    // only one grid rebuilt.
                    GridView f = (GridView) threeGroup.getChildAt(0);
                    threeGroup.removeViewAt(0);
                    threeGroup.addView(f, 2);
                    initCalendarView(f, todayID + 1, 1);
                } else {
                    // Backward swipe mirrors the forward case: the last grid moves to the front
                    // and becomes the new previous month.
                    todayID--;

                    int y = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "year");
                    int m = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "month");
                    tv_time.setText(String.format("%04d年%02d月", y, m));
                    if (todayID==498){
                        today.setVisibility(View.GONE);
                        setHlData(TimeUtil.GetNowDate());
                        setNongliTime(currentYear, currentMonth, currentDay);

                    }else {
                        today.setVisibility(View.VISIBLE);
                        setHlData(String.format("%04d-%02d-01", y, m));
                        setNongliTime(y, m, 1);
                    }


                    GridView f = (GridView) threeGroup.getChildAt(2);
                    threeGroup.removeViewAt(2);
                    threeGroup.addView(f, 0);
                    initCalendarView(f, todayID - 1, 1);
                }

                // The middle grid may have a different row count after the swipe, so the height is
                // recomputed.
                initPostion();
            }
        });

        // Jumps back to the current month: resets todayID, rebuilds all three grids in place and
        // reloads today's details.
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_time.setText(String.format("%04d年%02d月", currentYear, currentMonth));
                todayID = 498;
                today.setVisibility(View.GONE);
                GridView f = (GridView) threeGroup.getChildAt(1);
                GridView t = (GridView) threeGroup.getChildAt(2);
                initCalendarView((GridView) threeGroup.getChildAt(0), todayID - 1, 1);
                initCalendarView(f, todayID, -7);
                initCalendarView(t, todayID + 1, 1);
                initPostion();

                setHlData(TimeUtil.GetNowDate());
                setNongliTime(currentYear, currentMonth, currentDay);


            }
        });


    }

    /**
     * Sizes the container from the middle grid: more than 35 cells means six rows, otherwise five.
     * Each row is a seventh of the screen width, using integer division; for a width of 1080,
     * 1080/7 = 154, so six rows give 924 + 40 = 964.
     */
    private void initPostion() {
        if (  threeGroup == null)
            return;
        if ( threeGroup.getChildAt(1) == null )
            return;
        CalendarAdapter adapter=(CalendarAdapter)((MyGridView) threeGroup.getChildAt(1)).getAdapter();
        List<DateInfo> i=adapter.getList();

        if (i.size()>35)
            threeGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DataUtils.getScreenWidth(getActivity()) / 7 * 6+40));
        else
            threeGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DataUtils.getScreenWidth(getActivity()) / 7 * 5+40));

    }

    /**
     * Converts a pager position into a year and month, builds that month's cells, sets the
     * selected cell and installs a tap listener that captures this year and month.
     */
    private void initCalendarView(GridView gridView, int position, int type) {
        int year = TimeUtils.getTimeByPosition(position, currentYear, currentMonth, "year");
        int month = TimeUtils.getTimeByPosition(position, currentYear, currentMonth, "month");

        try {
            // On failure a toast is shown and list keeps the cells from the previous call, which
            // are then put into this grid.
            list = TimeUtils.initCalendar(TimeUtils.getFormatDate(year, month), month);
        } catch (Exception e) {
            toast("" + e.getMessage());

        }

        // Starting at -1, offset ends one below the number of leading cells from other months.
        // With 3 leading cells, offset is 2, so type 1 selects index 3 (day 1), and a type equal
        // to a day d selects that day's cell.
        int offset = -1;
        for (DateInfo info : list) {
            if (!info.isThisMonth())
                offset++;
            else break;
        }

        CalendarAdapter ada = (CalendarAdapter) gridView.getAdapter();
        ada.setSelectedPosition(offset + type);
        // The selection index is set before the list it refers to.
        ada.setList(list);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CalendarAdapter adapter = (CalendarAdapter) gridView.getAdapter();
                currList = adapter.getList();
                // Padding cells from neighbouring months ignore taps.
                if (currList.get(position).isThisMonth()) {
                    adapter.setSelectedPosition(position);
                    // Redraws the grid so the new selection is shown.
                    adapter.notifyDataSetInvalidated();

                    lastSelected = currList.get(position).getDate();
                    String temp = String.format("%04d-%02d-%02d", year, month, lastSelected).toString();

                    setNongliTime(year, month, lastSelected);

                    // The flag is false only when the tapped day is today; onEventMainThread uses
                    // it to hide or show the today button.
                    if (year==currentYear&&month==currentMonth&&lastSelected==currentDay)
                        EventBus.getDefault().post(new HomeyijiSucess(temp,false));
                    else   EventBus.getDefault().post(new HomeyijiSucess(temp,true));


                }
            }


        });
    }



    /**
     * Stores today's date, which every position-to-month conversion uses as its base, and shows
     * today's lunar details.
     */
    private void initData() {
        currentYear = TimeUtils.getCurrentYear();
        currentMonth = TimeUtils.getCurrentMonth();
        currentDay = TimeUtils.getCurrentDay();
        tv_time.setText(String.format("%04d年%02d月", currentYear, currentMonth));



        setNongliTime(currentYear, currentMonth, currentDay);
    }



    /**
     * Reached for days tapped in this fragment's grids; it reloads the details and toggles the
     * today button.
     */
    @Subscribe
    public void onEventMainThread(HomeyijiSucess sucess) {
        String time = sucess.getTime();
        boolean isShowToday= sucess.isShowToday();
        // setHlData already stores time in selectTime, so the next line repeats that assignment.
        setHlData(time);
        selectTime=time;
        if(isShowToday){
            today.setVisibility(View.VISIBLE);
        }else {
            today.setVisibility(View.GONE);
        }

    }


    /**
     * The date picked in the dialog, always kept as a gregorian date.
     */
    int syear;
    int smonth;
    int sday;
    int shour;

    // 498 is the pager position of the current month
    private int todayID = 498;
    private boolean leapMonthFlag;
    private int type = 0;

    /**
     * Type 0 is a gregorian date and is stored as picked; any other type is a lunar date converted
     * to gregorian, using the leap-month flag. Then the calendar jumps to that month and the
     * middle grid selects the picked day.
     */
    @Override
    public void onDateTimeSet(int selectedType, int year, int monthOfYear, int dayOfMonth, int hour, boolean leapMonth) {
        leapMonthFlag = leapMonth;
        type = selectedType;

        if (selectedType == 0) {//公历
            syear = year;
            smonth = monthOfYear;
            sday = dayOfMonth;
            shour = hour;

        } else {//农历
            try {
                String time = year + "-" + monthOfYear + "-" + dayOfMonth;
                String gl = CalendarUtil.lunarToSolar(time, leapMonthFlag);
                // The conversion result must have three numeric parts. On failure the exception is
                // only logged, and syear/smonth/sday keep the previous values.
                String[] gla = gl.split("-");
                syear = Integer.parseInt(gla[0]);
                smonth = Integer.parseInt(gla[1]);
                sday = Integer.parseInt(gla[2]);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        int currenty = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "year");
        int currentm = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "month");

        // Moves by the month difference. For example, showing May 2023 and picking February 2024
        // gives 1*12 + (2-5) = 9, so todayID rises by 9.
        todayID += (syear - currenty) * 12 + (smonth - currentm);

        int y = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "year");
        int m = TimeUtils.getTimeByPosition(todayID, currentYear, currentMonth, "month");
        tv_time.setText(String.format("%04d年%02d月", y, m));
        if (todayID == 498) {
            today.setVisibility(View.GONE);

        } else {
            today.setVisibility(View.VISIBLE);
        }
        GridView f = (GridView) threeGroup.getChildAt(1);
        GridView t = (GridView) threeGroup.getChildAt(2);
        initCalendarView((GridView) threeGroup.getChildAt(0), todayID - 1, 1);
        // Type sday makes the picked day the selected cell of the middle grid.
        initCalendarView(f, todayID, sday);
        initCalendarView(t, todayID + 1, 1);
        initPostion();

        // Loads the details for the picked date; the format gives the zero padding that
        // setHlData's festival match needs.
        setHlData(String.format("%04d-%02d-%02d", syear, smonth, sday));
        setNongliTime(syear, smonth, sday);

    }

}
