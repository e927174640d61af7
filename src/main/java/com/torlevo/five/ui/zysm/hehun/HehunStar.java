/*
 * Shows a compatibility reading for two people from their birth data. When the view is created it
 * reads the names and date fields from the hosting activity's intent extras. loadData then derives
 * each person's zodiac animal from the birth year and star sign from the month and day, fills four
 * header labels, and starts two server requests. Each request's callback looks for the first list
 * entry whose two targets contain keys cut from those results, and copies that entry's texts into
 * one of two label groups.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.pair.RespAnimalList;
import com.torlevo.five.model.pair.RespStarList;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.TimeUtil;

import java.util.ArrayList;

public class HehunStar extends BaseFragment implements View.OnClickListener {


    View mRootView;
    @BindView(R.id.tv_man_shengxiao)
    TextView tvManShengxiao;
    @BindView(R.id.tv_woman_shengxiao)
    TextView tvWomanShengxiao;
    @BindView(R.id.tv_man_star)
    TextView tvManStar;
    @BindView(R.id.tv_woman_star)
    TextView tvWomanStar;
    @BindView(R.id.tv_NaturalFate)
    TextView tvNaturalFate;
    @BindView(R.id.tv_Pleaded)
    TextView tvPleaded;
    @BindView(R.id.tv_Forever)
    TextView tvForever;
    /**
     * Animal keys for the first and second person: the zodiac result with its first character
     * removed; they are set in loadData before either request starts.
     */
    private String boy = "", gril = "";
    @BindView(R.id.tv_MatchIdex)
    TextView tvMatchIdex;
    @BindView(R.id.tv_Result1)
    TextView tvResult1;
    @BindView(R.id.tv_Result2)
    TextView tvResult2;
    @BindView(R.id.tv_Precautions)
    TextView tvPrecautions;
    @BindView(R.id.tv_Target)
    TextView tvTarget;
    @BindView(R.id.tv_NaturalFate2)
    TextView tvNaturalFate2;
    @BindView(R.id.tv_Pleaded2)
    TextView tvPleaded2;
    @BindView(R.id.tv_Forever2)
    TextView tvForever2;
    @BindView(R.id.tv_MatchIdex2)
    TextView tvMatchIdex2;
    @BindView(R.id.tv_Result12)
    TextView tvResult12;
    @BindView(R.id.tv_Result22)
    TextView tvResult22;
    @BindView(R.id.tv_Precautions2)
    TextView tvPrecautions2;
    @BindView(R.id.tv_Target2)
    TextView tvTarget2;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Parsed animal and star responses are kept in fields, so each response lasts until the next
     * one of its kind replaces it.
     */
    RespAnimalList respAnimalList;
    ArrayList<RespAnimalList.AnimalList> data;
    ArrayList<RespStarList.StarList> data2;
    RespStarList respStarList;
    String mName1 = "", mName2 = "";
    /**
     * Kept as strings and only parsed to int inside loadData.
     */
    String year1,month1,day1,hour1,minute1;
    String year2,month2,day2,hour2,minute2;
    /**
     * Star-sign keys: the first two characters of each constellation result, matched against the
     * star list's targets.
     */
    private String sboy = "", sgril = "";

    Unbinder unbinder;

    /**
     * Takes no arguments; every input comes from the hosting activity's intent instead.
     */
    public static HehunStar newInstance() {
        return new HehunStar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onCreateView, so the base class sees this layout when
        // it builds the root view.
        layout = R.layout.fragment_hehunstar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The activity must be started with extras holding all twelve keys; a missing key gives
        // null, and a missing extras bundle fails here.
        Bundle b = this.getActivity().getIntent().getExtras(); //得到传过来的bundle
        year1 = b.getString("year1"); //读出bundle中的数据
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

        // Bound views stay null until this line runs, so loadData only works after onCreateView
        // has returned.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * Not called inside this class. It writes to bound views, so it must run after onCreateView
     * and before onDestroyView.
     */
    public void loadData() {

        // Any failure is swallowed here, including a non-numeric or null date string or a result
        // shorter than two characters. That leaves the labels unset and both requests unsent.
        try {
            String s=TimeUtil.getShengxiao(Integer.parseInt(year1));
            String s2=TimeUtil.getShengxiao(Integer.parseInt(year2));

            String t=TimeUtil.getConstellation(Integer.parseInt(month1),Integer.parseInt(day1));
            String t2=TimeUtil.getConstellation(Integer.parseInt(month2),Integer.parseInt(day2));
            tvManShengxiao.setText(mName1+"：生肖 "+s);
            tvWomanShengxiao.setText(mName2+"：生肖 "+s2);
            tvManStar.setText(mName1+"：星座 "+t);
            tvWomanStar.setText(mName2+"：星座 "+t2);


            // substring(1) drops the first character, so a two-character result "ab" gives the key
            // "b". substring(0, 2) throws when the result has fewer than two characters.
            boy = s.substring(1);
            gril = s2.substring(1);
            sboy = t.substring(0, 2);
            sgril = t2.substring(0, 2);

            // Both requests start back to back and each shows the progress indicator; each
            // callback hides it when it returns.
            getData();
            getStarData();
        }catch (Exception e){

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    private void getData() {
        showProgress("");
        RequestCenter.newInstance().Pair_animalList(getActivity(), new
                DisposeDataListener() {
                    @Override
                    public void onSuccess(Object reqObj) {
                        // The activity check comes before hideProgress, so an early return here
                        // leaves the progress state untouched.
                        if (HehunStar.this.getActivity() == null || HehunStar.this.getActivity().isFinishing()) {
                            return;
                        }
                        hideProgress();
                        // The view check comes after hideProgress, so the indicator is cleared
                        // even when there are no labels left to fill.
                        if (HehunStar.this.getView() == null) {
                            return;
                        }
                        respAnimalList = (RespAnimalList) reqObj;
                        data = respAnimalList.getData();
                        // Only the first entry matching both keys is shown; if none match, the
                        // labels keep whatever text they had.
                        for (RespAnimalList.AnimalList animalList : data) {
                            if (animalList.getTarget1().contains(boy) && animalList.getTarget2().contains(gril)) {
                                tvTarget.setText("测算结果："+animalList.getTarget1() + "VS" + animalList.getTarget2());
                                tvNaturalFate.setText(animalList.getNaturalFate());
                                tvPleaded.setText(animalList.getPleaded());
                                tvForever.setText(animalList.getForever());
                                tvMatchIdex.setText(animalList.getMatchIdex());
                                tvResult1.setText(animalList.getResult1());
                                tvResult2.setText(animalList.getResult2());
                                tvPrecautions.setText(animalList.getPrecautions());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reqObj) {
                        // On failure only the progress indicator is cleared; the labels are not
                        // changed.
                        hideProgress();
                    }
                }, RespAnimalList.class);
    }

    private void getStarData() {
        showProgress("");
        RequestCenter.newInstance().Pair_starList(getActivity(), new
                DisposeDataListener() {
                    @Override
                    public void onSuccess(Object reqObj) {
                        // Same activity guard as the animal request, for callbacks that arrive
                        // after the screen has closed.
                        if (HehunStar.this.getActivity() == null || HehunStar.this.getActivity().isFinishing()) {
                            return;
                        }
                        hideProgress();
                        respStarList = (RespStarList) reqObj;
                        data2 = respStarList.getData();
                        for (RespStarList.StarList animalList : data2) {
                            // The two-character prefix matches any target that contains it, so a
                            // target such as "xyz" matches the key "xy".
                            if (animalList.getTarget1().contains(sboy) && animalList.getTarget2().contains(sgril)) {
                                tvTarget2.setText("测算结果："+animalList.getTarget1() + "VS" + animalList.getTarget2());
                                tvNaturalFate2.setText(animalList.getNaturalFate());
                                tvPleaded2.setText(animalList.getPleaded());
                                tvForever2.setText(animalList.getForever());
                                tvMatchIdex2.setText(animalList.getMatchIdex());
                                // The star entry's result and love advice fill the second group's
                                // two result labels.
                                tvResult12.setText(animalList.getResult());
                                tvResult22.setText(animalList.getLoveAdvice());
                                tvPrecautions2.setText(animalList.getPrecautions());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reqObj) {
                        // A failed star request clears the progress state and leaves the second
                        // label group as it was.
                        hideProgress();
                    }
                }, RespStarList.class);
    }

}
