/*
 * Shows an almanac page for one day and lets the user step through days. onCreate takes the "time"
 * extra (or today) and calls Wnl; every date change (previous, next, today, picker) also goes
 * through Wnl with a new date string. Wnl requests that day's record and, on success, fills each
 * panel by mixing server fields with local calculations: lunar date, five-element and stem-branch
 * strings, festivals, solar terms, day luck and constellation. Tapping a panel opens the inner
 * BaihuaDialog, which either shows plain text or fetches explanations for a list of names into
 * JsAdapter. A separate request fills the ad grid through AdDataAdapter.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevo.five.R;
import com.torlevo.five.core.FestivalUtil;
import com.torlevo.five.core.SolarTerms;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.core.dayluck.DayLuck;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.model.resp.RespWnl;
import com.torlevo.five.model.resp.RespWnljs;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for every fixed button and as the picker callback, so all date
 * changes come back through onClick or onDateTimeSet and end in a call to Wnl.
 */
public class WnlActivity extends BaseActivity implements View.OnClickListener, DialogMyDateTimePicker.OnDateTimeSetListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_jrbz)
    TextView titleJrbz;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.jieri)
    TextView jieri;
    @BindView(R.id.tv_lunarHoliday2)
    TextView tvLunarHoliday2;
    @BindView(R.id.tv_lunarHoliday3)
    TextView tvLunarHoliday3;
    /**
     * The lineN views are thin separators; setColor recolors their backgrounds on each load so
     * they match the weekday or weekend theme.
     */
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.dayofweek)
    TextView dayofweek;
    @BindView(R.id.nongLi)
    TextView nongLi;
    @BindView(R.id.xingZuo)
    TextView xingZuo;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.ll_before)
    LinearLayout llBefore;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.ll_after)
    LinearLayout llAfter;
    @BindView(R.id.rl_nl)
    RelativeLayout rlNl;
    @BindView(R.id.jieqi)
    TextView jieqi;
    @BindView(R.id.line20)
    View line20;
    @BindView(R.id.wuXing)
    TextView wuXing;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.suiCi)
    TextView suiCi;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.huangdao)
    TextView huangdao;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.yi)
    TextView yi;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.ji)
    TextView ji;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.pzbj)
    TextView pzbj;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.caiShen)
    TextView caiShen;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.chong)
    TextView chong;
    @BindView(R.id.line9)
    View line9;
    @BindView(R.id.taiShen)
    TextView taiShen;
    @BindView(R.id.line10)
    View line10;
    @BindView(R.id.jiShenyiqu)
    TextView jiShenyiqu;
    @BindView(R.id.line11)
    View line11;
    @BindView(R.id.xiongShenYiJi)
    TextView xiongShenYiJi;
    @BindView(R.id.line12)
    View line12;
    @BindView(R.id.jxzr)
    TextView jxzr;
    @BindView(R.id.line13)
    View line13;
    @BindView(R.id.xszr)
    TextView xszr;
    @BindView(R.id.line14)
    View line14;
    @BindView(R.id.title_wx)
    TextView titleWx;
    /**
     * The llNN containers are the tappable panels; Wnl registers their click listeners again on
     * each successful load so each dialog reads the record just loaded.
     */
    @BindView(R.id.ll21)
    LinearLayout ll21;
    @BindView(R.id.title_scjx)
    TextView titleScjx;
    @BindView(R.id.ll22)
    LinearLayout ll22;
    @BindView(R.id.title_ts)
    TextView titleTs;
    @BindView(R.id.ll23)
    LinearLayout ll23;
    @BindView(R.id.title_zrxs)
    TextView titleZrxs;
    @BindView(R.id.ll24)
    LinearLayout ll24;
    @BindView(R.id.title_sfw)
    TextView titleSfw;
    @BindView(R.id.ll32)
    LinearLayout ll32;
    @BindView(R.id.title_pzbj)
    TextView titlePzbj;
    @BindView(R.id.ll34)
    LinearLayout ll34;
    @BindView(R.id.ll33)
    LinearLayout ll33;
    @BindView(R.id.title_xsyj)
    TextView titleXsyj;
    @BindView(R.id.ll10)
    LinearLayout ll10;
    @BindView(R.id.ll12)
    LinearLayout ll12;
    @BindView(R.id.ll35)
    LinearLayout ll35;
    @BindView(R.id.ll31)
    LinearLayout ll31;
    @BindView(R.id.ll43)
    LinearLayout ll43;
    @BindView(R.id.ll41)
    LinearLayout ll41;
    @BindView(R.id.ll42)
    LinearLayout ll42;
    @BindView(R.id.title_xszr)
    TextView titleXszr;
    @BindView(R.id.title_jxzr)
    TextView titleJxzr;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.img_time)
    ImageView imgTime;
    @BindView(R.id.ll_time2)
    RelativeLayout llTime2;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Grid that shows ad rows through adDataAdapter; its container adLl is shown or hidden by
     * GetAd depending on whether any ads came back.
     */
    @BindView(R.id.cs_gv)
    MyGridView csGv;
    @BindView(R.id.ad_ll)
    LinearLayout adLl;
    @BindView(R.id.zysm)
    TextView zysm;
    @BindView(R.id.img_today)
    ImageView imgToday;

    /**
     * Hour entries of the last loaded record; besides filling llSc, a non-empty value is the
     * condition for opening the hour detail page from onClick.
     */
    private ArrayList<RespWnl.SCBean> sclist;
    /**
     * Ad list from the last successful GetAd response, handed to adDataAdapter.
     */
    private ArrayList<RespAd.AdMsg> mAds;
    private AdDataAdapter adDataAdapter;
    private RespAd respAd;
    private String mStr;
    private String mStr2;
    /**
     * Day offset from selectTime. Previous and next taps move it by one, and the page shows
     * nextDate(selectTime, selectPos); the today button and the picker reset it to 0.
     */
    private int selectPos = 0;
    /**
     * Base date string in year-month-day form split on "-"; onCreate replaces this initial value
     * with the intent extra or today.
     */
    private String selectTime = TimeUtil.GetNowDate();
    /**
     * Text handed to ShareTask; it stays empty until the first load that returns a record.
     */
    private String shareStr = "";
    /**
     * Date of the page currently shown. It changes only when a load succeeds with a record, so a
     * failed request leaves the header on the old day.
     */
    private String stime = "";
    @BindView(R.id.ll_sc)
    LinearLayout llSc;
    /**
     * Picker mode from the last onDateTimeSet, passed back when the picker is reopened; 1 means
     * the picked numbers are a lunar date.
     */
    private int type = 0;
    /**
     * Festival entries are matched as two-digit month, two-digit day, a space or '*', then the
     * name. For an entry "0501 name", group 1 is "05", group 2 is "01" and group 4 is "name".
     */
    private final Pattern sFreg = Pattern
            .compile("^(\\d{2})(\\d{2})([\\s\\*])(.+)$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks the ids up in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wnlactivity);
        ButterKnife.bind(this);
        // The font is loaded before time2 uses it below; face is used only for time2.
        face = Typeface.createFromAsset(getAssets(), "fonts/aim_calendar.ttf");
        // The extra may be absent or empty, in which case today is used, so a caller may start
        // this screen without a date.
        selectTime = getIntent().getStringExtra("time");
        if (TextUtils.isEmpty(selectTime)) {
            selectTime = TimeUtil.GetNowDate();
        }

        time2.setTypeface(face);
        llBefore.setOnClickListener(this);
        llAfter.setOnClickListener(this);
        imgToday.setOnClickListener(this);
        imgTime.setOnClickListener(this);
        llSc.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        share.setOnClickListener(this);
        zysm.setOnClickListener(this);
        // Wnl is asynchronous and only fills views in its callback. The ad adapter is attached
        // before GetAd runs, so setmDatas always has a grid to refresh.
        Wnl(selectTime);
        adDataAdapter = new AdDataAdapter(this);
        csGv.setAdapter(adDataAdapter);
        GetAd();
    }

    public Typeface face;

    /**
     * Clicks come from the eight views registered in onCreate; panel listeners are attached
     * separately inside Wnl.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Opens the hour detail screen only when the last loaded record has hours; the whole
            // last response respWnl goes in the intent.
            case R.id.ll_sc:
                if (sclist != null && sclist.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("respWnl", respWnl);
                    intent.setClass(this, WnlScActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.share:
                // shareStr is empty until a load succeeds, so sharing before then sends only the
                // content view with empty text.
                new ShareTask(WnlActivity.this, shareStr, llContent).execute("");
                break;
            case R.id.zysm:
                Intent intent2 = new Intent();
                intent2.putExtra("flag", "周易算命");
                intent2.setClass(this, NormalFragmentActivity.class);
                startActivity(intent2);
                break;
            // selectPos adds up taps relative to the fixed selectTime instead of moving
            // selectTime. Example: next, next, previous leaves selectPos at 1, so the request is
            // for one day after selectTime.
            case R.id.ll_before:
                selectPos = selectPos - 1;
                Wnl(TimeUtil.nextDate(selectTime, selectPos));
                break;
            case R.id.ll_after:
                selectPos = selectPos + 1;
                Wnl(TimeUtil.nextDate(selectTime, selectPos));
                break;
            // Both the base date and the offset are reset, so later previous and next taps count
            // from today again.
            case R.id.img_today:
                selectTime = TimeUtil.GetNowDate();
                selectPos = 0;
                Wnl(selectTime);
                break;
            // If a date was picked before, the picker reopens at that year, month, day, hour and
            // mode (lunar numbers included when type is 1); otherwise it opens at the current
            // time. Either way the range is 1970 to 2050.
            case R.id.img_time:
                if (syear != null && !syear.equals("")) {
                    DialogMyDateTimePicker dialogMyTimePicker = new DialogMyDateTimePicker(
                            this, Integer.parseInt(syear), Integer.parseInt(smonth),
                            Integer.parseInt(sday), Integer.parseInt(shour), type,
                            1970, 2050, this);

                    dialogMyTimePicker.show();
                } else {
                    Calendar calendar = Calendar.getInstance();
                    DialogMyDateTimePicker dialogMyTimePicker = new DialogMyDateTimePicker(
                            this, calendar.get(Calendar.YEAR),
                            (calendar.get(Calendar.MONTH) + 1), (calendar.get(Calendar.DAY_OF_MONTH)),
                            (calendar.get(Calendar.HOUR_OF_DAY)), type,
                            1970, 2050, this);

                    dialogMyTimePicker.show();

                }
                break;
        }
    }

    /**
     * Applies one theme color to the header texts, section titles and separator lines; Wnl calls
     * it on each successful load with red for weekends and green for weekdays.
     */
    public void setColor(int color) {
        dayofweek.setTextColor(color);
        jieri.setTextColor(color);
        time.setTextColor(color);
        time2.setTextColor(color);
        nongLi.setTextColor(color);
        xingZuo.setTextColor(color);
        jieqi.setTextColor(color);
        tvLunarHoliday2.setTextColor(color);
        tvLunarHoliday3.setTextColor(color);
        titleJrbz.setTextColor(color);
        titleJxzr.setTextColor(color);
        titlePzbj.setTextColor(color);
        titleScjx.setTextColor(color);
        titleXsyj.setTextColor(color);
        titleZrxs.setTextColor(color);
        titleSfw.setTextColor(color);
        titleTs.setTextColor(color);
        titleWx.setTextColor(color);
        titleXszr.setTextColor(color);
        line1.setBackgroundColor(color);
        line20.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        line3.setBackgroundColor(color);
        line4.setBackgroundColor(color);
        line5.setBackgroundColor(color);
        line6.setBackgroundColor(color);
        line7.setBackgroundColor(color);
        line8.setBackgroundColor(color);
        line9.setBackgroundColor(color);
        line10.setBackgroundColor(color);
        line11.setBackgroundColor(color);
        line12.setBackgroundColor(color);
        line13.setBackgroundColor(color);
        line14.setBackgroundColor(color);
    }

    /**
     * Last parsed response. It is replaced on each success even when its list is empty, and it is
     * what the hour detail screen receives.
     */
    RespWnl respWnl;

    /**
     * key is the date to show, in year-month-day form. Progress is shown first and hidden in both
     * callbacks. On success the first record fills every panel; on failure only the progress is
     * hidden and the previous page stays as it was.
     */
    private void Wnl(String key) {
        showProgress("");
        RequestCenter.newInstance().Wnl(this, key, new DisposeDataListener() {
            @Override
            public void onSuccess(Object obj) {
                if (WnlActivity.this == null || isFinishing()) {
                    return;
                }
                hideProgress();
                respWnl = (RespWnl) obj;
                ArrayList<RespWnl.WnlBean> dataList = respWnl.getDataList();
                if (dataList != null
                        && dataList.size() > 0) {
                    // Only the first record of the list is used; the final wnlBean is captured by
                    // every panel listener created below.
                    final RespWnl.WnlBean wnlBean = dataList.get(0);
                    sclist = wnlBean.getSclist();
                    if (sclist != null && sclist.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        // The current hour label from getScTime is matched with contains against
                        // each entry's stem-branch text to pick out the hour cell to highlight.
                        String nowTime = TimeUtil.getScTime();
                        // Old cells are removed before rebuilding, so repeated loads do not stack
                        // one day's hours on top of another's.
                        llSc.removeAllViews();
                        for (RespWnl.SCBean scBean : sclist) {
                            LinearLayout lineLayout = new LinearLayout(WnlActivity.this);
                            // setEms(1) limits each cell to one character per line, so the
                            // stem-branch part, the "|" and the luck value stack vertically in a
                            // narrow column.
                            lineLayout.setPadding(6, 0, 6 , 0);
                            TextView textView = new TextView(WnlActivity.this);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FunctionUtil.dip2px(WnlActivity.this, 16.0F));
                            textView.setEms(1);
                            // The "时" character is stripped from the stem-branch label, so each
                            // cell shows only the branch characters followed by the luck value.
                            textView.setText(scBean.getGanZhi().replace("时", "") + "|" + scBean.getJiXiong());
                            textView.setTextColor(getResources().getColor(R.color.txtcolor));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            // The highlight color overrides the default color set just above, and
                            // only for the entry containing the current hour label.
                            if (scBean.getGanZhi().contains(nowTime)) {
                                textView.setTextColor(getResources().getColor(R.color.txtscolor));
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.txtcolor));
                            }
                            lineLayout.addView(textView);
                            llSc.addView(lineLayout);
                        }
                    }

                    // stime is set from the requested key only here, after the response arrived,
                    // so the header always names the day whose data is on screen.
                    stime = key;
                    // The today button is hidden only when the shown date equals today's date
                    // string exactly.
                    if (stime.equals(TimeUtil.GetNowDate())) {
                        imgToday.setVisibility(View.GONE);
                    } else {
                        imgToday.setVisibility(View.VISIBLE);
                    }
                    String wt = TimeUtil.getWeekOfDate2(stime);
                    dayofweek.setText(wt);
                    time.setText(TimeUtil.formatTimeNianYue(stime));
                    time2.setText(TimeUtil.formatTime3(stime));

                    // nl2 is the lunar text without the "农历" and "闰" markers, used as the lookup
                    // key for both lunar holiday maps. If conversion throws, nl2 stays empty and
                    // nongLi keeps its old text.
                    String nl = "";
                    String nl2 = "";
                    try {
                        nl = CalendarUtil.solarToLunar(stime);
                        nongLi.setText(nl);
                        nl2 = nl;
                        if (!TextUtils.isEmpty(nl2)) {
                            nl2 = nl2.replace("农历", "").replace("闰", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // idx holds year, month and day as strings. The code below reads idx[0..2], so
                    // key must have three "-"-separated parts.
                    String[] idx = stime.split("-");
                    // Hour and minute are passed as "0"; only the year, month and day entries
                    // (indexes 0 to 2) are shown, each labelled 年, 月 or 日 on its own line.
                    String[] birthWuxings = DataResult.birth_wuxing(idx[0], idx[1], idx[2], "0", "0");
                    String wuxing = "";
                    for (int i = 0; i < 3; i++) {
                        if (i == 0) {
                            wuxing += birthWuxings[i] + "年\n";
                        }
                        if (i == 1) {
                            wuxing += birthWuxings[i] + "月\n";
                        }
                        if (i == 2) {
                            wuxing += birthWuxings[i] + "日\n";
                        }
                    }
                    wuXing.setText(wuxing);
                    ll21.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The five-element field has its spaces turned into commas and is
                            // passed as names, so the dialog fetches an explanation for each item.
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "今日五行", wnlBean.getWuxing().replace(" ", ","), "");
                            baihuaDialog.show();
                        }
                    });

                    // The stem-branch pillars are built the same way; entry 2, the day pillar, is
                    // also used below to work out the day luck.
                    String[] birthbazis = DataResult.birth_bazi(idx[0], idx[1], idx[2], "0", "0");
                    String bazi = "";
                    for (int i = 0; i < 3; i++) {
                        if (i == 0) {
                            bazi += birthbazis[i] + "年\n";
                        }
                        if (i == 1) {
                            bazi
                                    += birthbazis[i] + "月\n";
                        }
                        if (i == 2) {
                            bazi
                                    += birthbazis[i] + "日\n";
                        }
                    }
                    suiCi.setText(bazi);
                    ll24.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passed as content rather than names, so the dialog shows this text
                            // directly and makes no request.
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "今日八字", "", wnlBean.getGanzhi());
                            baihuaDialog.show();
                        }
                    });

                    // Festival, lunar holiday and solar term labels are computed only when the
                    // date split into at least three parts.
                    if (idx != null && idx.length > 2) {
                        // Cleared first so a day with no matching entry shows no festival.
                        jieri.setText("");
                        // The first matching entry wins because of the break. Month and day are
                        // compared as strings with two-digit groups, so the date must be
                        // zero-padded: "5" never equals "05".
                        for (int i = 0; i < FestivalUtil.sFtv.length; i++) {
                            Matcher matcher = sFreg.matcher(FestivalUtil.sFtv[i]);
                            if (matcher.find()
                                    && idx[1].trim().equals(matcher.group(1))
                                    && idx[2].trim().equals(matcher.group(2))) {
                                final String group = matcher.group(4);
                                jieri.setText(group + "");
                                jieri.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.putExtra("url",
                                                "https://baike.baidu.com/item/" + group);
                                        intent.putExtra("title", group);
                                        intent.setClass(WnlActivity.this,
                                                WebActivity2.class);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            }
                        }

                        // Lunar holidays are looked up by the cleaned lunar text nl2; with no
                        // entry the label is cleared.
                        if (FestivalUtil.lunarHoliday2.get(nl2) != null) {
                            final String s = FestivalUtil.lunarHoliday2.get(nl2);
                            tvLunarHoliday2.setText(s);
                            tvLunarHoliday2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", "https://baike.baidu.com/item/" + s);
                                    intent.putExtra("title", s);
                                    intent.setClass(WnlActivity.this,
                                            WebActivity2.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvLunarHoliday2.setText("");
                        }

                        if (FestivalUtil.lunarHoliday3.get(nl2) != null) {
                            final String s = FestivalUtil.lunarHoliday3.get(nl2);
                            tvLunarHoliday3.setText(s);
                            tvLunarHoliday3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", "https://baike.baidu.com/item/" + s);
                                    intent.putExtra("title", s);
                                    intent.setClass(WnlActivity.this,
                                            WebActivity2.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvLunarHoliday3.setText("");
                        }

                        // The solar term map is built for the year and keyed by full date strings,
                        // so a term is shown only when stime is written in the same form as those
                        // keys.
                        HashMap<String, String> solar = SolarTerms.solarTermToString(Integer.parseInt(idx[0]));
                        if (solar.get(stime) != null) {
                            final String s = solar.get(stime);
                            jieqi.setText(s + "");
                            jieqi.setVisibility(View.VISIBLE);
                            jieqi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            jieqi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url", "https://baike.baidu.com/item/" + s);
                                    intent.putExtra("title", s);
                                    intent.setClass(WnlActivity.this,
                                            WebActivity2.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            jieqi.setVisibility(View.GONE);
                        }
                    }

                    // Day luck comes from the solar-term month of the year in key and the second
                    // character of the day pillar (substring 1 to 2).
                    final String luckDay = DayLuck.luckDay(SolarTerms.getMonth(Integer.parseInt(key.substring(0, 4)), stime),
                            birthbazis[2].substring(1, 2));
                    // Only these six results are labelled 黄道日; any other result, including an
                    // unlisted one, is labelled 黑道日.
                    if (luckDay.equals("青龙") || luckDay.equals("明堂")
                            || luckDay.equals("金贵") || luckDay.equals("天德")
                            || luckDay.equals("玉堂") || luckDay.equals("司命")) {
                        huangdao.setText("黄道日：" + luckDay);
                    } else {
                        huangdao.setText("黑道日：" + luckDay);
                    }

                    ll10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog title is read from huangdao at click time, and its text
                            // is the description for the luckDay captured when this page loaded.
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, huangdao.getText().toString(), "", DayLuck.LuckDayDesc(luckDay));
                            baihuaDialog.show();
                        }
                    });

                    yi.setText(wnlBean.getYi() + "");
                    ll41.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Yi, ji, pzbj, taishen, jishen and xiongsha fields are
                            // space-separated lists; spaces become commas so the dialog requests
                            // one explanation per item.
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "宜", wnlBean.getYi().replace(" ", ","), "");
                            baihuaDialog.show();
                        }
                    });

                    ji.setText(wnlBean.getJi() + "");
                    ll43.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "忌", wnlBean.getJi().replace(" ", ","), "");
                            baihuaDialog.show();
                        }
                    });

                    pzbj.setText(wnlBean.getPzbj() + "");
                    ll34.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "彭祖百忌", wnlBean.getPzbj().replace(" ", ","), "");
                            baihuaDialog.show();
                        }
                    });

                    // Built once and shared by the panel text and its dialog, so both show the
                    // same four lines.
                    final String final_tong_cai = "财神 " + wnlBean.getCaiShen()
                            + "\n喜神 " + wnlBean.getXiShen() + "\n" + "福神 "
                            + wnlBean.getFuShen() + "\n" + "生门 "
                            + wnlBean.getShengMen();
                    caiShen.setText(final_tong_cai);
                    ll22.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "吉神方位", "", final_tong_cai);
                            baihuaDialog.show();
                        }
                    });

                    // The panel shows a short clash line; the longer explanation for the dialog is
                    // built into sb below from the same fields.
                    chong.setText(wnlBean.getDangRiShenXiao()
                            + "日冲" + wnlBean.getBeiChongShengXiao()
                            + "  " + wnlBean.getXiongShaFangWei() + "");
                    StringBuilder sb = new StringBuilder();
                    sb.append("本日对属");
                    sb.append(wnlBean.getBeiChongShengXiao());
                    sb.append("的人不太有利。\n");
                    sb.append("本日煞神方位在");
                    sb.append(wnlBean.getXiongShaFangWei());
                    sb.append("，向");
                    sb.append(wnlBean.getXiongShaFangWei());
                    sb.append("方位行事要小心。");
                    // The builder is copied into a final variable so the anonymous listener can
                    // capture it.
                    final StringBuilder finalSb = sb;
                    ll12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "冲煞", "", finalSb.toString());
                            baihuaDialog.show();
                        }
                    });

                    // Combines the record's zodiac animal field with the constellation worked out
                    // locally from the month and day numbers.
                    xingZuo.setText(wnlBean.getJiaZiShengXiao() + "、" + TimeUtil.getConstellation(Integer.parseInt(idx[1]), Integer.parseInt(idx[2])));
                    taiShen.setText(wnlBean.getTaiShen() + "");
                    ll23.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "今日胎神", wnlBean.getTaiShen().replace(" ", ","), "");
                            baihuaDialog.show();
                        }
                    });

                    jiShenyiqu.setText(wnlBean.getJiShen());
                    ll31.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "今日吉神", wnlBean.getJiShen().replace(" ", ","), "");
                            baihuaDialog.show();
                        }
                    });

                    xiongShenYiJi.setText(wnlBean.getXiongSha39());
                    ll35.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "今日凶神", wnlBean.getXiongSha39().replace(" ", ","), "");
                            baihuaDialog.show();
                        }
                    });

                    jxzr.setText(wnlBean.getJianXingZhiRi() + "日");
                    ll32.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "建除十二神", wnlBean.getJianXingZhiRi() + "日", "");
                            baihuaDialog.show();
                        }
                    });

                    // The single-character mansion from the record is expanded by getXingsu to its
                    // full name, used in both the panel and the dialog.
                    final String xingsu = getXingsu(wnlBean.getXingSuZhiRi());
                    xszr.setText(xingsu);
                    ll33.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaihuaDialog baihuaDialog = new BaihuaDialog(WnlActivity.this, "二十八星宿", xingsu, "");
                            baihuaDialog.show();
                        }
                    });

                    // Weekend is decided from the weekday text computed above: Saturday and Sunday
                    // get the red theme and backgrounds, every other day the green one.
                    if (wt.equals("星期六") || wt.equals("星期日")) {
                        setColor(getResources().getColor(R.color.red));
                        rlContent.setBackgroundResource(R.drawable.img_huangli_r);
                        imgTime.setBackgroundResource(R.drawable.btn_choice_red);
                    } else {
                        setColor(getResources().getColor(R.color.green_color));
                        rlContent.setBackgroundResource(R.drawable.img_huangli_g);
                        imgTime.setBackgroundResource(R.drawable.btn_choice_green);
                    }
                    // Share text combines the date, lunar date, clash line, yi and ji, with a
                    // fixed link appended.
                    shareStr = stime + "，" + wnlBean.getNongli_new() + "，"
                            + wnlBean.getDangRiShenXiao() + "日冲"
                            + wnlBean.getBeiChongShengXiao() + "  "
                            + wnlBean.getXiongShaFangWei() + "\n宜："
                            + wnlBean.getYi() + "\n忌：" + wnlBean.getJi()
                            + "\nhttp://www.calendar.example/zysm.html";
                }
            }

            @Override
            public void onFailure(Object obj) {
                hideProgress();
            }
        }, RespWnl.class);
    }

    /**
     * Last picked values as strings, set by onDateTimeSet and read when the picker is reopened;
     * sminute is always "30" and is not passed to the picker.
     */
    String syear, smonth, sday, shour, sminute;

    /**
     * Pads month and day to two digits and builds selectTime. Example: month 3 and day 7 give "03"
     * and "07", so the result ends in "-03-07".
     */
    @Override
    public void onDateTimeSet(int type, int year, int month, int day,
                              int hour, boolean showLunarCalendar) {
        this.type = type;
        syear = (year + "");
        smonth = (month + "");
        sday = (day + "");
        shour = (hour + "");
        sminute = 30 + "";
        if (Integer.parseInt(smonth) < 10) {
            smonth = "0" + smonth;
        }
        if (Integer.parseInt(sday) < 10) {
            sday = "0" + sday;
        }
        selectTime = syear + "-" + smonth + "-" + sday;
        // In lunar mode the picked numbers are converted to a solar date and formatted as
        // %04d-%02d-%02d. If conversion throws, the method returns without loading; type and the
        // picker fields above are already updated.
        if (type == 1) {// 农历转公历
            try {
                Calendar solar = luozhuangLunar.lunarToSolar(year, month, day, showLunarCalendar);
                selectTime = String.format("%04d-%02d-%02d", solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH));
            } catch (Exception e) {
                return;
            }
        }
        // The offset is reset so that previous and next taps count from the picked date.
        selectPos = 0;
        Wnl(selectTime);
    }

    /**
     * Popup for one panel. With empty names it shows content as plain text; otherwise it hides the
     * text view and loads explanations for the comma-separated names into the list. As an inner
     * class it uses the activity's progress indicator.
     */
    class BaihuaDialog extends Dialog {
        private Activity mActivity;
        private ListView lv_bh;
        private TextView tv_title, tv_content;
        private String title, names, content;
        private ImageView img_close;
        RespWnljs mRespWnljs;

        /**
         * init runs inside the constructor, so title, names and content are fixed once the dialog
         * exists, and a request is sent even if show is never called.
         */
        public BaihuaDialog(Activity activity, String title, String names, String content) {
            super(activity, R.style.actionapp);
            mActivity = activity;
            this.title = title;
            this.names = names;
            this.content = content;
            init(activity);
        }

        private void init(Activity activity) {
            // The no-title feature must be requested before setContentView; Android rejects
            // feature requests after the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_baihua);
            lv_bh = (ListView) findViewById(R.id.lv_bh);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_content = (TextView) findViewById(R.id.tv_content);
            img_close = (ImageView) findViewById(R.id.img_close);
            tv_title.setText("" + title);
            if (TextUtils.isEmpty(names)) {
                tv_content.setVisibility(View.VISIBLE);
                lv_bh.setVisibility(View.GONE);
                tv_content.setText(content);
            } else {
                tv_content.setVisibility(View.GONE);
                lv_bh.setVisibility(View.VISIBLE);
                WnlXs(names);
            }

            // The window is centered with x offset 0, y is derived from the display height and the
            // current attribute height, and these attributes are applied with the dialog
            // animation.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            attributes.gravity = Gravity.CENTER;
            attributes.x = 0;
            attributes.y = dm.heightPixels - attributes.height;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.dialogAnim);
            // In portrait the attribute object is given the full screen width and a wrap-content
            // height.
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                attributes.width = dm.widthPixels;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Touching outside dismisses the dialog, as does the close icon.
            setCanceledOnTouchOutside(true);
        }

        /**
         * Sends the names list for lookup. On success with a non-empty list a new JsAdapter is
         * attached and filled; on failure only the progress indicator is hidden and the list stays
         * empty.
         */
        private void WnlXs(String names) {
            showProgress("");
            RequestCenter.newInstance().WnlXs(mActivity, names, new DisposeDataListener() {
                @Override
                public void onSuccess(Object obj) {
                    // Dialog has no isFinishing, so this call refers to the enclosing activity;
                    // the result is dropped once the activity is finishing.
                    if (WnlActivity.this == null || isFinishing()) {
                        return;
                    }
                    hideProgress();
                    mRespWnljs = (RespWnljs) obj;
                    if (mRespWnljs.getDataList() != null && mRespWnljs.getDataList().size() > 0) {
                        // A fresh adapter is created per response, so the list shows only this
                        // response's items.
                        JsAdapter orderAdapters = new JsAdapter(mActivity);
                        lv_bh.setAdapter(orderAdapters);
                        orderAdapters.setData(mRespWnljs.getDataList());
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    hideProgress();
                }
            }, RespWnljs.class);
        }

        /**
         * Adapts the explanation list: each row shows a name and its annotation. getCount is 0
         * until setData supplies a list, and getItem returns the position itself rather than the
         * element.
         */
        class JsAdapter extends BaseAdapter {

            private Activity mContext;
            ArrayList<RespWnljs.Wnljs> data;
            private LayoutInflater mInflater;

            public JsAdapter(Activity context) {
                this.mInflater = LayoutInflater.from(context);
                this.mContext = context;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            public ArrayList<RespWnljs.Wnljs> getData() {
                return data;
            }

            public void setData(ArrayList<RespWnljs.Wnljs> lists) {
                this.data = lists;
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return data != null ? data.size() : 0;
            }

            @Override
            public Object getItem(int arg0) {
                return arg0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a new view is inflated only when convertView is null, and its
                // holder is stored in the tag so reused rows skip findViewById.
                JsAdapter.ItemViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_item_baihua, null);
                    holder = new JsAdapter.ItemViewHolder();
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tv_annotation = (TextView) convertView.findViewById(R.id.tv_annotation);
                    convertView.setTag(holder);
                } else {
                    holder = (JsAdapter.ItemViewHolder) convertView.getTag();
                }
                // data is non-null here, because getView is called only for positions below
                // getCount, which is 0 while data is null.
                RespWnljs.Wnljs mData = data.get(position);
                holder.tv_name.setText(mData.getName());
                holder.tv_annotation.setText(mData.getAnnotation());
                return convertView;
            }


            class ItemViewHolder {
                TextView tv_name, tv_annotation;
            }

        }
    }

    /**
     * 值日星宿对应的二十八星宿全称
     */
    public String getXingsu(String xingsu) {
        // A value that is not one of these 28 single characters is returned as given; a null
        // argument makes the String switch throw NullPointerException.
        switch (xingsu) {
            case "尾":
                xingsu = "尾火虎宿星";
                break;
            case "箕":
                xingsu = "箕水豹宿星";
                break;
            case "斗":
                xingsu = "斗木獬宿星";
                break;
            case "牛":
                xingsu = "牛金牛宿星";
                break;
            case "女":
                xingsu = "女土蝠宿星";
                break;
            case "虚":
                xingsu = "虚日鼠宿星";
                break;
            case "危":
                xingsu = "危月燕宿星";
                break;
            case "室":
                xingsu = "室火猪宿星";
                break;
            case "壁":
                xingsu = "壁水貐宿星";
                break;
            case "奎":
                xingsu = "奎木狼宿星";
                break;
            case "娄":
                xingsu = "娄金狗宿星";
                break;
            case "胃":
                xingsu = "胃土雉宿星";
                break;
            case "昴":
                xingsu = "昴日鸡宿星";
                break;
            case "毕":
                xingsu = "毕月乌宿星";
                break;
            case "觜":
                xingsu = "觜火猴宿星";
                break;
            case "参":
                xingsu = "参水猿宿星";
                break;
            case "井":
                xingsu = "井木犴宿星";
                break;
            case "鬼":
                xingsu = "鬼金羊宿星";
                break;
            case "柳":
                xingsu = "柳土獐宿星";
                break;
            case "星":
                xingsu = "星日马宿星";
                break;
            case "张":
                xingsu = "张月鹿宿星";
                break;
            case "翼":
                xingsu = "翼火蛇宿星";
                break;
            case "轸":
                xingsu = "轸水蚓宿星";
                break;
            case "角":
                xingsu = "角木蛟宿星";
                break;
            case "亢":
                xingsu = "亢金龙宿星";
                break;
            case "房":
                xingsu = "房日兔宿星";
                break;
            case "心":
                xingsu = "心月狐宿星";
                break;
            case "氐":
                xingsu = "氐土貉宿星";
                break;
        }
        return xingsu;
    }

    /**
     * Requests ads under the "wnlad" key. The container is shown only when the response reports
     * success and has at least one ad; a false result, an empty list or any exception while
     * applying it hides the container.
     */
    private void GetAd() {
        RequestCenter.newInstance().GetAdvertList(this, "wnlad", new DisposeDataListener() {
            @Override
            public void onSuccess(Object obj) {
                if (WnlActivity.this == null || isFinishing()) {
                    return;
                }
                respAd = (RespAd) obj;
                // A null response leaves the container in whatever state it already had.
                if (respAd != null) {
                    try {
                        if (respAd.isResult()) {
                            mAds = respAd.getDataList();
                            if (mAds != null && mAds.size() > 0) {
                                adLl.setVisibility(View.VISIBLE);
                                adDataAdapter.setmDatas(mAds);
                            } else {
                                adLl.setVisibility(View.GONE);
                            }
                        } else {
                            adLl.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        adLl.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            // Failure hides the ad container so no empty grid is shown.
            @Override
            public void onFailure(Object obj) {
                hideProgress();
                adLl.setVisibility(View.GONE);
            }
        }, RespAd.class);
    }


    /**
     * Adapts the ad list to the grid. mDatas is null until setmDatas, so getCount gives 0 until
     * then; getItem always returns null.
     */
    class AdDataAdapter extends BaseAdapter {

        private Activity mContext;
        private LayoutInflater mInflater;
        private ArrayList<RespAd.AdMsg> mDatas;

        public AdDataAdapter(Activity context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        public ArrayList<RespAd.AdMsg> getmDatas() {
            return this.mDatas;
        }

        /**
         * Replacing the list and calling notifyDataSetChanged makes the grid rebuild its rows from
         * the new ads.
         */
        public void setmDatas(ArrayList<RespAd.AdMsg> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Same holder reuse as JsAdapter: views are inflated only for a null convertView and
            // found again through the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_ad2, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.rl_ad = (RelativeLayout) convertView.findViewById(R.id.rl_ad);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RespAd.AdMsg adMsg = mDatas.get(position);
            holder.title.setText(adMsg.getTitle());
            // The picture is loaded from the ad's URL into the row's image view by BitmapHelp.
            BitmapHelp.loadingPic(mContext, adMsg.getPicUrl(), holder.pic);
            // The listener is reset on each bind because recycled rows would otherwise open a
            // previous ad; an ad with an empty URL does nothing when tapped.
            holder.rl_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(adMsg.getUrl())) {
                        Intent intent = new Intent();
                        intent.putExtra("url", adMsg.getUrl());
                        intent.putExtra("title", adMsg.getTitle());
                        intent.setClass(AdDataAdapter.this.mContext, WebActivity2.class);
                        AdDataAdapter.this.mContext.startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView pic;
            RelativeLayout rl_ad;
        }
    }

}
