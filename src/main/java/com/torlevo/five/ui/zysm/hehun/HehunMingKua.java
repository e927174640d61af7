/*
 * Shows a two-person comparison built from the birth years in the hosting activity's intent.
 * onCreateView copies both people's birth fields and names from the extras into string fields, and
 * initView binds the text views. loadData passes year1 with MingGua.sex.man and year2 with
 * MingGua.sex.woman to MingGua, maps each result through mingSiming, and writes one of two fixed
 * MingGua texts plus one line per person. loadData reads those fields and views, so onCreateView
 * and initView must both have run first.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.core.hehun.MingGua;
import com.torlevo.five.ui.BaseFragment;

public class HehunMingKua extends BaseFragment implements View.OnClickListener {

    View mRootView ;
    Luozhuangdizhang mLuozhuangdizhang;
    private LinearLayout ll_content;
    private TextView tv_result;
    private TextView tv_man;
    private TextView tv_woman;

    String year1;
    String month1;
    String day1;
    String hour1;
    String minute1;
    String year2;
    String month2;
    String day2;
    String hour2;
    String minute2;

    private String[] nayins;
    private int huoNum = 0;
    private int jinNum = 0;
    String mName1 = "";
    String mName2 = "";
    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;


    public static HehunMingKua newInstance(){
        HehunMingKua fragment = new HehunMingKua();
        return fragment ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate, which the fragment lifecycle runs before onCreateView, so the layout
        // resource is already assigned when super.onCreateView runs.
        layout = R.layout.fragment_hehunminggua;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // getExtras() returns null when the intent carries no extras, so the launching activity
        // must supply them. A missing key leaves its field null, and this also replaces the
        // empty-string defaults of mName1 and mName2.
        Bundle b = getActivity().getIntent().getExtras();
        year1 = b.getString("year1");
        month1 = b.getString("month1");
        day1 = b.getString("day1");
        hour1 = b.getString("hour1");
        minute1 = b.getString("minute1");


        year2 = b.getString("year2");
        month2 = b.getString("month2");
        day2 = b.getString("day2");
        hour2 = b.getString("hour2");
        minute2 = b.getString("minute2");

        mName1 = b.getString("mName1");
        mName2 = b.getString("mName2");

        return mRootView ;
    }

    public void loadData() {
        // Any exception, including one from a view that initView has not yet bound, is swallowed
        // by this outer catch, and the views keep whatever text they already had.
        try {
            mLuozhuangdizhang = new Luozhuangdizhang();
            try {
                // A null or non-numeric string makes parseInt throw here. This inner catch keeps
                // that failure from skipping the MingGua comparison below.
                nayins = mLuozhuangdizhang.sound(Integer.parseInt(year1), Integer.parseInt(month1), Integer.parseInt(day1),
                        Integer.parseInt(hour1), Integer.parseInt(minute1));

            } catch (Exception e) {
                e.printStackTrace();
            }

            MingGua mingGua = new MingGua();
            // Only the year strings and a fixed sex for each side feed this calculation: person 1
            // is always passed as man and person 2 as woman. Month, day, hour and minute are not
            // used.
            String minggua1 = mingGua.mingGua(year1, MingGua.sex.man);
            String mingsiming1 = mingGua.mingSiming(minggua1);


            String minggua2 = mingGua.mingGua(year2, MingGua.sex.woman);
            String mingsiming2 = mingGua.mingSiming(minggua2);

            // The verdict depends only on whether the two mingSiming strings are equal: equal
            // picks tongMingGua, and anything else picks yiMingGua. A null mingsiming1 would throw
            // here and end loadData through the outer catch.
            if (mingsiming1.equals(mingsiming2)) {
                tv_result.setText(mingGua.tongMingGua);
            } else {
                tv_result.setText(mingGua.yiMingGua);
            }

            tv_man.setText(mName1 + "：命卦 ->" + minggua1 + "，" + mingsiming1);
            tv_woman.setText(mName2 + "：命卦 ->" + minggua2 + "，" + mingsiming2);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void initView(View view) {
        // Binds the views that loadData writes to. If loadData runs before this, the first setText
        // throws and the outer catch swallows it.
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_result = (TextView) view.findViewById(R.id.tv_result);
        tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_woman = (TextView) view.findViewById(R.id.tv_woman);
    }

}
