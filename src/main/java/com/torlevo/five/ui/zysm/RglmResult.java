/*
 * Shows a result screen for a birth date and time that the hosting activity passes in its intent
 * extras. onCreate picks the layout, and onCreateView copies the extras into string fields.
 * initView finds the views and makes this fragment the click listener for the five share rows.
 * onViewCreated then runs DataResult on those strings, fills the profile lines, and loads four
 * HTML texts from ZysmDb keyed by the third bazi column. It needs the extras fields and the views
 * from initView to be set before it runs, and onClick hands ll_content to a ShareTask.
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
import com.torlevo.five.sqllite.zysm.rgnm;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;

import java.util.Calendar;

public class RglmResult extends BaseFragment implements  View.OnClickListener {
    View mRootView;
    SQLiteDatabase db;
    String year, month, day, hour, minute;

    private TextView mContent0;
    private TextView mContent1;
    private TextView mContent2;
    private TextView mContent3;
    private TextView mContent4;
    private TextView title;
    private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;

    /**
     * Counts of each element character found in the four wuxing columns; they start at zero and
     * are only ever incremented.
     */
    private int huoNum = 0;
    private int jinNum = 0;
    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;

    public static RglmResult newInstance() {
        return new RglmResult();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before super.onCreateView runs, so the inherited layout field already holds this
        // screen's resource when the base class reads it.
        layout = R.layout.rglmresult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The extras come from the activity's intent, not from fragment arguments; getExtras
        // returns null when the intent has none, and the getString calls would then throw.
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

    private LinearLayout ll_content;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_shengxiao;
    private TextView tv_xingzuo;
    private TextView tv_brithDay;
    private TextView tv_age;
    String mName = "", mSex = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception here ends the fill at that step, such as a number that won't parse, a
        // missing column or a null lookup result. Views not yet set keep their layout text.
        try {
            // This call must come first: it fills the static DataResult fields (gongli, nongli,
            // bazi, wuxing, shengxiao) that the following lines read.
            DataResult.birth_era(year, month, day, hour, minute);
            DataResult.gongli.split("  ");
            DataResult.nongli.split("  ");
            // Columns are separated by two spaces; index 2 of bazi and indices 0 to 3 of wuxing
            // must exist, or the index error is caught below.
            String baziArray[] = DataResult.bazi.split("  ");
            String wuxingArray[] = DataResult.wuxing.split("  ");
            String shengxiao = DataResult.shengxiao;
            ZysmTimeUtil.getJijie(Integer.parseInt(month));
            wuxingArray[2].toCharArray();
            // count the five elements across the four wuxing columns
            String chars = wuxingArray[0] + wuxingArray[1] + wuxingArray[2] + wuxingArray[3];
            char[] charArray = chars.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                if (("" + charArray[i]).equals("火")) {
                    huoNum++;
                } else if (("" + charArray[i]).equals("金")) {
                    jinNum++;
                } else if (("" + charArray[i]).equals("木")) {
                    muNum++;
                } else if (("" + charArray[i]).equals("水")) {
                    shuiNum++;
                } else if (("" + charArray[i]).equals("土")) {
                    tuNum++;
                }
            }
            Calendar calendar = Calendar.getInstance();
            // This local year shadows the field, so this.year below means the birth year string
            // from the extras.
            int year = calendar.get(Calendar.YEAR);

            tv_name.setText("姓名：" + mName);
            tv_sex.setText("性别：" + mSex);
            tv_shengxiao.setText("属相：" + shengxiao);
            tv_xingzuo.setText("星座：" + TimeUtil.getConstellation(Integer.parseInt(month), Integer.parseInt(day)));
            tv_brithDay.setText("出生：" + this.year + "年" + month + "月" + day + "日" + hour + "时");
            // The age is the current calendar year minus the birth year, with month and day
            // ignored.
            tv_age.setText("今年：" + (year - Integer.parseInt(this.year)) + "岁");
            // baziArray[2] is the same value used as the database key below.
            mContent0.setText(day + "日生：" + baziArray[2] + ",根据八字为您分析出您的爱情、事业、健康、财运。");
            // Called before the static lookup; its return value is not kept.
            ZysmDb.getInstance(getActivity());
            rgnm rgnm = ZysmDb.getRgnm(baziArray[2]);

            // The stored texts are treated as HTML markup and rendered as styled text.
            mContent1.setText(Html.fromHtml(rgnm.getAqfx()));
            mContent2.setText(Html.fromHtml(rgnm.getSyfx()));
            mContent3.setText(Html.fromHtml(rgnm.getJkfx()));
            mContent4.setText(Html.fromHtml(rgnm.getCyfx()));
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each share row starts a new ShareTask with the application's share string and
        // ll_content. The first four pass their own target constant.
        switch (v.getId()) {
            case R.id.rl_pyq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_weixin:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
                break;
            case R.id.rl_more:
                // This row uses the constructor without a target constant.
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;

        }
    }

    @Override
    protected void initView(View view) {
        // ll_content is the view that onClick passes to each ShareTask.
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_shengxiao = (TextView) view.findViewById(R.id.tv_shengxiao);
        tv_xingzuo = (TextView) view.findViewById(R.id.tv_xingzuo);
        tv_brithDay = (TextView) view.findViewById(R.id.tv_brithDay);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        mContent0 = (TextView) view.findViewById(R.id.mContent0);
        mContent1 = (TextView) view.findViewById(R.id.mContent1);
        mContent2 = (TextView) view.findViewById(R.id.mContent2);
        mContent3 = (TextView) view.findViewById(R.id.mContent3);
        mContent4 = (TextView) view.findViewById(R.id.mContent4);
        title = (TextView) view.findViewById(R.id.title);
        rl_pyq = (RelativeLayout) view.findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
        // Registering this fragment sends taps on the five rows to onClick, which tells them apart
        // by view id.
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

}
