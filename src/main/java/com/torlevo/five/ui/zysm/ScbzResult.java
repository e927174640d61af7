/*
 * Fragment that shows a birth-chart reading for the birth date, time, name and sex passed in the
 * host activity's intent extras. onCreateView reads those extras into fields. onViewCreated then
 * has DataResult compute calendar strings and splits each into four columns. It counts element
 * characters and fills the text views with column values and with ZysmDb lookups keyed on
 * characters taken from those columns. initView binds the views and registers the share buttons,
 * whose clicks hand ll_content to a ShareTask.
 */
package com.torlevo.five.ui.zysm;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.zysm.ZysmDb;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.sqllite.zysm.qtbj;
import com.torlevo.five.sqllite.zysm.rgnm;
import com.torlevo.five.sqllite.zysm.rysmn;
import com.torlevo.five.sqllite.zysm.sjrs;
import com.torlevo.five.sqllite.zysm.smtf;
import com.torlevo.five.sqllite.zysm.wh;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

public class ScbzResult extends BaseFragment implements View.OnClickListener {
    /**
     * Container passed to every ShareTask in onClick as the content being shared.
     */
    private LinearLayout ll_content;
    private TextView f_scbz_txt_gong1;
    private TextView f_scbz_txt_gong2;
    private TextView f_scbz_txt_gong3;
    private TextView f_scbz_txt_gong4;
    private TextView f_scbz_txt_nong1;
    private TextView f_scbz_txt_nong2;
    private TextView f_scbz_txt_nong3;
    private TextView f_scbz_txt_nong4;
    private TextView f_scbz_txt_bazi1;
    private TextView f_scbz_txt_bazi2;
    private TextView f_scbz_txt_bazi3;
    private TextView f_scbz_txt_bazi4;
    private TextView f_scbz_txt_wux1;
    private TextView f_scbz_txt_wux2;
    private TextView f_scbz_txt_wux3;
    private TextView f_scbz_txt_wux4;
    private TextView f_scbz_txt_nayin1;
    private TextView f_scbz_txt_nayin2;
    private TextView f_scbz_txt_nayin3;
    private TextView f_scbz_txt_nayin4;
    private TextView f_scbz_txt_bzwxgs;
    /**
     * Element tallies; they start at zero and are only ever incremented, in the counting loop of
     * onViewCreated.
     */
    private int huoNum = 0, jinNum = 0;
    /**
     * Raw birth fields from the intent extras; month, day, hour and year are later passed through
     * Integer.parseInt, so a non-numeric or null value throws there and lands in onViewCreated's
     * catch.
     */
    String year, day, month, hour, minute;

    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_shengxiao;
    private TextView tv_xingzuo;
    private TextView tv_brithDay;
    private TextView tv_age;

    private TextView mContent1;
    private TextView mContent2;
    private TextView mContent3;
    private TextView mContent4;
    private TextView mContent5;
    private TextView mContent6;
    String mName = "";
    String mSex = "";
    private TextView mContent7;
    private TextView mContent8;
    private TextView mContent9;
    private TextView mContent10;
    private TextView mContent11;
    private TextView mContent12;
    private TextView mContent122;
    private TextView mContent1222;


    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;
    View mRootView;
    SQLiteDatabase db;
    private TextView title;
    private TextView monthMl;
    private TextView dayMl;
    private TextView timeMl;


    /**
     * Share buttons; initView registers this fragment as their click listener, so onClick only
     * receives clicks from these five layouts.
     */
    private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;

    /**
     * Takes no arguments and sets none; the birth data comes from the host activity's intent, not
     * from fragment arguments.
     */
    public static ScbzResult newInstance() {
        ScbzResult reg = new ScbzResult();
        return reg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the base class's layout field in onCreate, which the lifecycle runs before
        // onCreateView, so it is in place before super.onCreateView is called.
        layout = R.layout.scbzresult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super is called first, and the extras are read into fields before returning, so they are
        // already set when onViewCreated runs.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        // There is no catch in this method: if the intent has no extras, getExtras returns null
        // and the next line throws; a missing key just yields a null string.
        Bundle bundle = getActivity().getIntent().getExtras();
        year = bundle.getString("syear");
        day = bundle.getString("sday");
        month = bundle.getString("smonth");
        hour = bundle.getString("shour");
        minute = bundle.getString("sminute");
        mName = bundle.getString("mName");
        mSex = bundle.getString("mSex");

        return mRootView;
    }

    /**
     * All work runs inside one try whose catch does nothing. If any parse, split index or lookup
     * throws, views filled before that point keep their text and every later view keeps its layout
     * default.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // birth_era is expected to set the static DataResult fields read on the following
            // lines; the four splits below rely on it having run first.
            DataResult.birth_era(year, month, day, hour, minute);
            // Each string is split on two spaces and indexed 0 to 3 for the four columns. A result
            // with fewer than four parts throws ArrayIndexOutOfBoundsException and ends the method
            // through the catch.
            String gongli[] = DataResult.gongli.split("  ");
            String nongli[] = DataResult.nongli.split("  ");
            String bazi[] = DataResult.bazi.split("  ");
            String wuxing[] = DataResult.wuxing.split("  ");
            String shengxiao = DataResult.shengxiao;
            String jijie = ZysmTimeUtil.getJijie(Integer.parseInt(month));
            //日柱五行
            char tiangandizhi[] = wuxing[2].toCharArray();
            // The four element strings are joined and checked one character at a time, and
            // characters that match none of the five compared characters are skipped. For example,
            // "木火", "土金", "水木" and "火土" give two 火, one 金, two 木, one 水 and two 土.
            char wuxingc[] = (wuxing[0] + wuxing[1] + wuxing[2] + wuxing[3]).toCharArray();
            for (int i = 0; i < wuxingc.length; i++) {
                if ((wuxingc[i] + "").equals("火")) {
                    huoNum++;
                } else if ((wuxingc[i] + "").equals("金")) {
                    jinNum++;
                } else if ((wuxingc[i] + "").equals("木")) {
                    muNum++;
                } else if ((wuxingc[i] + "").equals("水")) {
                    shuiNum++;
                } else if ((wuxingc[i] + "").equals("土")) {
                    tuNum++;
                }
            }

            Calendar c = Calendar.getInstance();
            // The age below is this calendar year minus the birth year, with no month or day
            // check. A birth year 20 years before the current one shows 20 even if the birthday
            // has not come yet this year.
            int dd = c.get(Calendar.YEAR);

            tv_name.setText("姓名：" + mName);
            tv_sex.setText("性别：" + mSex);
            tv_shengxiao.setText("属相：" + shengxiao);

            tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
            tv_brithDay.setText("出生：" + year + "年" + month + "月" + day + "日" + hour + "时");
            tv_age.setText("今年：" + (dd - Integer.parseInt(year)) + "岁");


            // Uses the counts from the loop above, the first character of the third element column
            // and the season returned for the month.
            String wuxingnumStr = "    八字五行个数：" + huoNum + "个火," +
                    jinNum + "个金," + muNum + "个木," + shuiNum + "个水," + tuNum + "个土," + "本命属" +
                    shengxiao + ",日主天干" + tiangandizhi[0] + ",生于" + jijie + "季。\n";

            // Index 0 to 3 of each split array fills the first to fourth view of its row, in the
            // same order for all four rows.
            f_scbz_txt_gong1.setText(gongli[0]);
            f_scbz_txt_gong2.setText(gongli[1]);
            f_scbz_txt_gong3.setText(gongli[2]);
            f_scbz_txt_gong4.setText(gongli[3]);


            f_scbz_txt_nong1.setText(nongli[0]);
            f_scbz_txt_nong2.setText(nongli[1]);
            f_scbz_txt_nong3.setText(nongli[2]);
            f_scbz_txt_nong4.setText(nongli[3]);

            f_scbz_txt_bazi1.setText(bazi[0]);
            f_scbz_txt_bazi2.setText(bazi[1]);
            f_scbz_txt_bazi3.setText(bazi[2]);
            f_scbz_txt_bazi4.setText(bazi[3]);

            f_scbz_txt_wux1.setText(wuxing[0]);
            f_scbz_txt_wux2.setText(wuxing[1]);
            f_scbz_txt_wux3.setText(wuxing[2]);
            f_scbz_txt_wux4.setText(wuxing[3]);

            f_scbz_txt_bzwxgs.setText(wuxingnumStr);
            // The returned instance is not kept; each section below repeats this call before using
            // a static ZysmDb getter.
            ZysmDb.getInstance(getActivity());
            // The key is the first character of the third element column plus the season. A null
            // result throws on the next line and, through the catch, leaves every later section
            // empty.
            sjrs sjrs = ZysmDb.getSjrs(tiangandizhi[0] + "", jijie);
            // Concatenating the Html.fromHtml result with a String calls toString on it, so any
            // HTML styling is lost and only its text is shown.
            mContent1.setText("日主天干" + tiangandizhi[0] + "生于" + jijie + "季" + Html.fromHtml(sjrs.getSjrs()));

            //三柱关系
            char dizhi[] = bazi[1].toCharArray();
            // The lookup key pairs the first character of the third bazi column with the second
            // character of the second, so both columns need at least two characters.
            char dizhi2[] = bazi[2].toCharArray();
            ZysmDb.getInstance(getActivity());
            qtbj qtbj = ZysmDb.getQtbj(dizhi2[0] + "", dizhi[1] + "");
            // Unlike mContent1, the HTML result here is not joined to the leading text with a plus
            // before fromHtml, but it is still concatenated, so it also shows as plain text.
            mContent2.setText("" + bazi[2] + "生于" + bazi[1] + "月," + Html.fromHtml(qtbj.getContent()));

            //属相关系
            ZysmDb.getInstance(getActivity());
            // Keyed only on the zodiac animal string from DataResult.
            mContent3.setText(Html.fromHtml(ZysmDb.getSxgx(shengxiao).getSxgx()));


            //日干逆命
            ZysmDb.getInstance(getActivity());
            // Keyed on the whole third bazi column; one record supplies the three texts shown in
            // mContent4 to mContent6.
            rgnm qrynm = ZysmDb.getRgnm(bazi[2]);
            mContent4.setText(Html.fromHtml(qrynm.getRgxx()));
            mContent5.setText(Html.fromHtml(qrynm.getRgcz()));
            mContent6.setText(Html.fromHtml(qrynm.getRgzfx()));


            //五行
            char whtmp[] = wuxing[2].toCharArray();
            ZysmDb.getInstance(getActivity());
            // whtmp holds the same characters as tiangandizhi, so this key equals the first
            // character used for the season lookup above.
            wh wh = ZysmDb.getWh(whtmp[0] + "");
            mContent7.setText(Html.fromHtml(wh.getSkzhyj()));
            mContent8.setText(Html.fromHtml(wh.getWhzx()));
            mContent9.setText(Html.fromHtml(wh.getSzwh()));
            mContent10.setText(Html.fromHtml(wh.getHyhw()));


            //明细
            String ms1 = ZysmTimeUtil.getMonth(Integer.parseInt(month));
            // ms1, ms2 and ms3 turn the numeric month, day and hour into keys. Each key gets its
            // own getRysmn lookup, and the three results fill mContent12, mContent122 and
            // mContent1222 in that order.
            String ms2 = ZysmTimeUtil.getDay(Integer.parseInt(day));
            String ms3 = ZysmTimeUtil.getTime(Integer.parseInt(hour));
            ZysmDb.getInstance(getActivity());
            rysmn rysm1 = ZysmDb.getRysmn(ms1);
            ZysmDb.getInstance(getActivity());
            rysmn rysm2 = ZysmDb.getRysmn(ms2);
            ZysmDb.getInstance(getActivity());
            rysmn rysm3 = ZysmDb.getRysmn(ms3);
            monthMl.setText(month + "月生：");
            dayMl.setText(day + "日生：");
            timeMl.setText(hour + "时生：");
            mContent12.setText(Html.fromHtml(rysm1.getMingmi()));
            mContent122.setText(Html.fromHtml(rysm2.getMingmi()));
            mContent1222.setText(Html.fromHtml(rysm3.getMingmi()));

            //日柱与时柱
            ZysmDb.getInstance(getActivity());
            // Keyed on the third and fourth bazi columns together. The two texts are joined with a
            // newline, which again reduces the HTML to plain text.
            smtf smtf = ZysmDb.getSmtf(bazi[2], bazi[3]);
            mContent11.setText(Html.fromHtml(smtf.getTf1()) + "\n" + Html.fromHtml(smtf.getTf2()));
        } catch (Exception e) {
        }
    }

    /**
     * Each share click builds and executes a new ShareTask with the activity, the application's
     * shareStr, ll_content and a channel constant. rl_more uses the constructor without a channel,
     * and any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_weixin:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_pyq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
                break;
            case R.id.rl_more:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;
            default:
                break;
        }
    }

    /**
     * Base-class hook that binds every view field from the inflated root and then registers the
     * share listeners. onViewCreated writes to these fields, so this binding must be done before
     * that method fills them.
     */
    @Override
    protected void initView(View mRootView) {
        ll_content = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        f_scbz_txt_gong1 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_gong1);
        f_scbz_txt_gong2 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_gong2);
        f_scbz_txt_gong3 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_gong3);
        f_scbz_txt_gong4 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_gong4);
        f_scbz_txt_nong1 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_nong1);
        f_scbz_txt_nong2 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_nong2);
        f_scbz_txt_nong3 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_nong3);
        f_scbz_txt_nong4 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_nong4);
        f_scbz_txt_bazi1 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_bazi1);
        f_scbz_txt_bazi2 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_bazi2);
        f_scbz_txt_bazi3 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_bazi3);
        f_scbz_txt_bazi4 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_bazi4);
        f_scbz_txt_wux1 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_wux1);
        f_scbz_txt_wux2 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_wux2);
        f_scbz_txt_wux3 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_wux3);
        f_scbz_txt_wux4 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_wux4);
        f_scbz_txt_nayin1 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_nayin1);
        f_scbz_txt_nayin2 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_nayin2);
        f_scbz_txt_nayin3 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_nayin3);
        f_scbz_txt_nayin4 = (TextView) mRootView.findViewById(R.id.f_scbz_txt_nayin4);
        f_scbz_txt_bzwxgs = (TextView) mRootView.findViewById(R.id.f_scbz_txt_bzwxgs);
        tv_name = (TextView) mRootView.findViewById(R.id.tv_name);
        tv_sex = (TextView) mRootView.findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) mRootView.findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) mRootView.findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) mRootView.findViewById(R.id.tv_brithDay);
        tv_age = (TextView) mRootView.findViewById(R.id.tv_age);
        tv_sex = (TextView) mRootView.findViewById(R.id.tv_sex);
        mContent1 = (TextView) mRootView.findViewById(R.id.mContent1);
        mContent2 = (TextView) mRootView.findViewById(R.id.mContent2);
        mContent3 = (TextView) mRootView.findViewById(R.id.mContent3);
        mContent4 = (TextView) mRootView.findViewById(R.id.mContent4);
        mContent5 = (TextView) mRootView.findViewById(R.id.mContent5);
        mContent6 = (TextView) mRootView.findViewById(R.id.mContent6);
        mContent7 = (TextView) mRootView.findViewById(R.id.mContent7);
        mContent8 = (TextView) mRootView.findViewById(R.id.mContent8);
        mContent9 = (TextView) mRootView.findViewById(R.id.mContent9);
        mContent10 = (TextView) mRootView.findViewById(R.id.mContent10);
        mContent11 = (TextView) mRootView.findViewById(R.id.mContent11);
        mContent12 = (TextView) mRootView.findViewById(R.id.mContent12);
        mContent122 = (TextView) mRootView.findViewById(R.id.mContent122);
        mContent1222 = (TextView) mRootView.findViewById(R.id.mContent1222);
        monthMl = (TextView) mRootView.findViewById(R.id.monthMl);
        dayMl = (TextView) mRootView.findViewById(R.id.dayMl);
        timeMl = (TextView) mRootView.findViewById(R.id.timeMl);


        title = (TextView) mRootView.findViewById(R.id.title);

        rl_pyq = (RelativeLayout) mRootView.findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) mRootView.findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) mRootView.findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) mRootView.findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) mRootView.findViewById(R.id.rl_more);

        // Listeners are attached only after all five layouts are found; a missing id in the layout
        // would give null and throw here.
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

}
