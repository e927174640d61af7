/*
 * Reads the same two people's birth fields and names as the sibling comparison fragments from the
 * hosting activity's intent extras, and shows the fragment_hehunmore layout. onCreateView is the
 * only place these fields are filled. No member here writes to the layout's views.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

public class HehunMore extends BaseFragment implements View.OnClickListener {

    View mRootView ;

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
    String mName1 = "";
    String mName2 = "";

    public static HehunMore newInstance(){
        HehunMore fragment = new HehunMore();
        return fragment ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned in onCreate so it is already set when super.onCreateView runs later in the
        // lifecycle.
        layout = R.layout.fragment_hehunmore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Throws a NullPointerException when the intent has no extras. An absent key leaves its
        // field null, which also overrides the empty-string defaults of mName1 and mName2.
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
    }

}
