/*
 * Shows two people's birth chart details side by side, taking each person's birth year, month,
 * day, hour and minute and a name as string extras from the hosting activity's intent.
 * onCreateView copies those extras into fields, then onViewCreated calls loadData. loadData passes
 * each person's values to Luozhuangdizhang.sound, WuxingUtil.getXiyongwuxing and
 * DataResult.birth_era, counts the five element characters in the result and writes everything
 * into TextViews. Fields and views ending in 2 or _g belong to the second person and the rest to
 * the first. loadData needs the date strings and the TextView fields to be set before it runs.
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
import com.torlevo.five.core.wuxing.WuxingUtil;
import com.torlevo.five.sqllite.zysm.ZysmTimeUtil;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;

public class HehunMingBase extends BaseFragment implements View.OnClickListener{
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
     * Second person's views, one for one with the group above; loadData fills them from the arrays
     * whose names end in 2.
     */
    private TextView f_scbz_txt_gong1_g;
    private TextView f_scbz_txt_gong2_g;
    private TextView f_scbz_txt_gong3_g;
    private TextView f_scbz_txt_gong4_g;
    private TextView f_scbz_txt_nong1_g;
    private TextView f_scbz_txt_nong2_g;
    private TextView f_scbz_txt_nong3_g;
    private TextView f_scbz_txt_nong4_g;
    private TextView f_scbz_txt_bazi1_g;
    private TextView f_scbz_txt_bazi2_g;
    private TextView f_scbz_txt_bazi3_g;
    private TextView f_scbz_txt_bazi4_g;
    private TextView f_scbz_txt_wux1_g;
    private TextView f_scbz_txt_wux2_g;
    private TextView f_scbz_txt_wux3_g;
    private TextView f_scbz_txt_wux4_g;
    private TextView f_scbz_txt_nayin1_g;
    private TextView f_scbz_txt_nayin2_g;
    private TextView f_scbz_txt_nayin3_g;
    private TextView f_scbz_txt_nayin4_g;
    private TextView f_scbz_txt_bzwxgs_g;

    /**
     * Element counters for each person, stored as fields; loadData sets them back to zero before
     * counting.
     */
    private int huoNum=0;//火个数男
    private int huoNum2=0;//火个数女
    private int jinNum=0;//金个数男
    private int jinNum2=0;//金个数女
    Luozhuangdizhang mLuozhuangdizhang;
    View mRootView;

    /**
     * Raw intent strings that stay strings until loadData runs Integer.parseInt on them, so a
     * missing or non-numeric value only fails there.
     */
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
    /**
     * The empty default is replaced in onCreateView by getString's result, which is null for a
     * missing key; string concatenation then prints it as null.
     */
    String mName1="";
    String mName2="";
    private int muNum=0;//木个数男
    private int muNum2=0;//木个数女
    private int shuiNum=0;//水个数男
    private int shuiNum2=0;//水个数女
    private int tuNum=0;//土个数男
    private int tuNum2=0;//土个数女
    private TextView tv_man;
    private TextView tv_woman;
    /**
     * Takes no arguments because the data is read from the activity's intent, not from the
     * fragment's argument Bundle.
     */
    public static HehunMingBase newInstance() {

        return new HehunMingBase();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw; this method is outside loadData's catch.
        Bundle bundle = getActivity().getIntent().getExtras();
        year1 = bundle.getString("year1");
        month1 = bundle.getString("month1");
        day1 = bundle.getString("day1");
        hour1 = bundle.getString("hour1");
        minute1 = bundle.getString("minute1");
        year2 = bundle.getString("year2");
        month2 = bundle.getString("month2");
        day2 = bundle.getString("day2");
        hour2 = bundle.getString("hour2");
        minute2 = bundle.getString("minute2");
        mName1 = bundle.getString("mName1");
        mName2 = bundle.getString("mName2");
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout field inherited from BaseFragment; in the fragment lifecycle onCreate
        // runs before onCreateView, so the value is set when super.onCreateView is called.
        layout=R.layout.fragment_hehunbase;
    }

    /**
     * Results of Luozhuangdizhang.sound for each person, read at indexes 0 to 3 into four views;
     * they are fields, so a failed call keeps the earlier value, which is null on a first run.
     */
    private String[] nayins;
    private String[] nayins2;
    //数据的处理
    public void loadData(){
        // Any exception from here on, such as a parse failure, a split array that is too short or
        // an unset view, ends the method silently: views already written keep their new text and
        // the rest stay unchanged.
        try{
        mLuozhuangdizhang = new Luozhuangdizhang();
        // Has its own catch so that a failure in sound does not stop the rest of the display; if
        // the first call throws, the second is never made.
        try {
            nayins = mLuozhuangdizhang.sound(Integer.parseInt(year1), Integer.parseInt(month1), Integer.parseInt(day1), Integer.parseInt(hour1), Integer.parseInt(minute1));
            nayins2 = mLuozhuangdizhang.sound(Integer.parseInt(year2), Integer.parseInt(month2), Integer.parseInt(day2), Integer.parseInt(hour2), Integer.parseInt(minute2));
        }catch (Exception e){
            e.printStackTrace();
        }
        // getXiyongwuxing receives the raw strings; the name and label are only display text.
        tv_man.setText("  "+mName1+"的命格分析；喜用五行"+ WuxingUtil.getXiyongwuxing(year1, month1, day1, hour1, minute1));
        tv_woman.setText("  "+mName2+"的命格分析；喜用五行"+ WuxingUtil.getXiyongwuxing(year2, month2, day2, hour2, minute2));
                //获取八字信息
        DataResult.birth_era(year1,month1,day1,hour1,minute1);
        // Results of birth_era are read back from DataResult's static fields, so each field is
        // split into locals right after its call and before the second person's call reuses those
        // fields. Each string is split on two spaces and indexes 0 to 3 are read below, so each
        // one must yield at least four parts.
        String gongli[] = DataResult.gongli.split("  ");
        String nongli[] = DataResult.nongli.split("  ");
        String bazi[] = DataResult.bazi.split("  ");
        String wuxing[] = DataResult.wuxing.split("  ");
        String shuxiang = DataResult.shengxiao;

        DataResult.birth_era(year2,month2,day2,hour2,minute2);
        String gongli2[] = DataResult.gongli.split("  ");
        String nongli2[] = DataResult.nongli.split("  ");
        String bazi2[] = DataResult.bazi.split("  ");
        String wuxing2[] = DataResult.wuxing.split("  ");
        String shuxiang2 = DataResult.shengxiao;

        //获取男生的季节
        String jijie= ZysmTimeUtil.getJijie(Integer.parseInt(month1));
        //日主天干
        char rizhutiangan[] =wuxing[2].toCharArray();
        // Joins the four wuxing strings and walks them one char at a time; a char equal to one of
        // the five element characters adds one to its counter and any other char is skipped. For
        // example, the chars 火, 金, 火 give huoNum 2, jinNum 1 and 0 for the other three.
        char przwx[] =(wuxing[0]+wuxing[1]+wuxing[2]+wuxing[3]).toCharArray();
        // Without this reset a second loadData call would add to the previous totals; both
        // people's counters are cleared here.
        huoNum=0;jinNum=0;muNum=0;shuiNum=0;tuNum=0;
        huoNum2=0;jinNum2=0;muNum2=0;shuiNum2=0;tuNum2=0;
            //计算个数
        for(int i=0;i<przwx.length;i++){
            if((przwx[i]+"").equals("火")){
                huoNum++;
            }else if((przwx[i]+"").equals("金")){
                jinNum++;
            }else if((przwx[i]+"").equals("木")){
                muNum++;
            }else if((przwx[i]+"").equals("水")){
                shuiNum++;
            }else if((przwx[i]+"").equals("土")){
                tuNum++;
            }
        }
        // Builds the summary line from the five counts, the shengxiao value, the first char of
        // wuxing[2] and the season from getJijie; rizhutiangan[0] needs wuxing[2] to be non-empty.
        String pbzwxgs="    八字五行个数："+huoNum+"个火,"+jinNum+"个金,"+muNum+"个木,"+shuiNum+"个水,"+tuNum+"个土,本命属"+shuxiang+",日主天干"+rizhutiangan[0]+",生于"+jijie+"季。";

            //获取女生的季节
        String jijie2= ZysmTimeUtil.getJijie(Integer.parseInt(month2));
            //日主天干
        char rizhutiangan2[] =wuxing2[2].toCharArray();
        // Same count as for the first person, into the counters ending in 2 that were reset
        // earlier.
        char przwx2[] =(wuxing2[0]+wuxing2[1]+wuxing2[2]+wuxing2[3]).toCharArray();
        for(int i=0;i<przwx2.length;i++){
            if((przwx2[i]+"").equals("火")){
                huoNum2++;
            }else if((przwx2[i]+"").equals("金")){
                jinNum2++;
            }else if((przwx2[i]+"").equals("木")){
                muNum2++;
            }else if((przwx2[i]+"").equals("水")){
                shuiNum2++;
            }else if((przwx2[i]+"").equals("土")){
                tuNum2++;
            }
        }

        String pbzwxgs2="    八字五行个数："+huoNum2+"个火,"+jinNum2+"个金,"+muNum2+"个木,"+shuiNum2+"个水,"+tuNum2+"个土,本命属"+shuxiang2+",日主天干"+rizhutiangan2[0]+",生于"+jijie2+"季。";
        //显示数据
        f_scbz_txt_gong1.setText(gongli[0]);
        // Element 0 to 3 of each split array goes to views 1 to 4 of the same row.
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
        f_scbz_txt_bzwxgs.setText(pbzwxgs);
        // Only null is checked; a non-null array with fewer than four entries throws into the
        // outer catch.
        if(nayins!=null) {
            f_scbz_txt_nayin1.setText(nayins[0]);
            f_scbz_txt_nayin2.setText(nayins[1]);
            f_scbz_txt_nayin3.setText(nayins[2]);
            f_scbz_txt_nayin4.setText(nayins[3]);
        }
        //显示数据
        f_scbz_txt_gong1_g.setText(gongli2[0]);
        // The second person's rows repeat the same order, reading the arrays ending in 2 and
        // writing the _g views.
        f_scbz_txt_gong2_g.setText(gongli2[1]);
        f_scbz_txt_gong3_g.setText(gongli2[2]);
        f_scbz_txt_gong4_g.setText(gongli2[3]);
        f_scbz_txt_nong1_g.setText(nongli2[0]);
        f_scbz_txt_nong2_g.setText(nongli2[1]);
        f_scbz_txt_nong3_g.setText(nongli2[2]);
        f_scbz_txt_nong4_g.setText(nongli2[3]);
        f_scbz_txt_bazi1_g.setText(bazi2[0]);
        f_scbz_txt_bazi2_g.setText(bazi2[1]);
        f_scbz_txt_bazi3_g.setText(bazi2[2]);
        f_scbz_txt_bazi4_g.setText(bazi2[3]);
        f_scbz_txt_wux1_g.setText(wuxing2[0]);
        f_scbz_txt_wux2_g.setText(wuxing2[1]);
        f_scbz_txt_wux3_g.setText(wuxing2[2]);
        f_scbz_txt_wux4_g.setText(wuxing2[3]);
        f_scbz_txt_bzwxgs_g.setText(pbzwxgs2);
        if(nayins2!=null){
            f_scbz_txt_nayin1_g.setText(nayins2[0]);
            f_scbz_txt_nayin2_g.setText(nayins2[1]);
            f_scbz_txt_nayin3_g.setText(nayins2[2]);
            f_scbz_txt_nayin4_g.setText(nayins2[3]);
        } }catch (Exception e){}
    }


    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the TextView fields can be written; it relies on
        // onCreateView having already set the date strings.
        loadData();
    }
    @Override
    public void onClick(View view) {
        // Every id reaches default, so a click that reaches this method does nothing.
        int id = view.getId();
        switch (id) {

            default: {
                break;
            }
        }
    }
    @Override
    protected void initView(View rootView) {
        // Sets every view field that loadData writes; if an id is not found, the field stays null
        // and loadData's first setText on it throws into its outer catch, so the views after it
        // stay unset.
        ll_content=(LinearLayout)rootView.findViewById(R.id.ll_content);
        f_scbz_txt_gong1=(TextView)rootView.findViewById(R.id.f_scbz_txt_gong1);
        f_scbz_txt_gong2=(TextView)rootView.findViewById(R.id.f_scbz_txt_gong2);
        f_scbz_txt_gong3=(TextView)rootView.findViewById(R.id.f_scbz_txt_gong3);
        f_scbz_txt_gong4=(TextView)rootView.findViewById(R.id.f_scbz_txt_gong4);
        f_scbz_txt_nong1=(TextView)rootView.findViewById(R.id.f_scbz_txt_nong1);
        f_scbz_txt_nong2=(TextView)rootView.findViewById(R.id.f_scbz_txt_nong2);
        f_scbz_txt_nong3=(TextView)rootView.findViewById(R.id.f_scbz_txt_nong3);
        f_scbz_txt_nong4=(TextView)rootView.findViewById(R.id.f_scbz_txt_nong4);
        f_scbz_txt_bazi1=(TextView)rootView.findViewById(R.id.f_scbz_txt_bazi1);
        f_scbz_txt_bazi2=(TextView)rootView.findViewById(R.id.f_scbz_txt_bazi2);
        f_scbz_txt_bazi3=(TextView)rootView.findViewById(R.id.f_scbz_txt_bazi3);
        f_scbz_txt_bazi4=(TextView)rootView.findViewById(R.id.f_scbz_txt_bazi4);
        f_scbz_txt_wux1=(TextView)rootView.findViewById(R.id.f_scbz_txt_wux1);
        f_scbz_txt_wux2=(TextView)rootView.findViewById(R.id.f_scbz_txt_wux2);
        f_scbz_txt_wux3=(TextView)rootView.findViewById(R.id.f_scbz_txt_wux3);
        f_scbz_txt_wux4=(TextView)rootView.findViewById(R.id.f_scbz_txt_wux4);
        f_scbz_txt_nayin1=(TextView)rootView.findViewById(R.id.f_scbz_txt_nayin1);
        f_scbz_txt_nayin2=(TextView)rootView.findViewById(R.id.f_scbz_txt_nayin2);
        f_scbz_txt_nayin3=(TextView)rootView.findViewById(R.id.f_scbz_txt_nayin3);
        f_scbz_txt_nayin4=(TextView)rootView.findViewById(R.id.f_scbz_txt_nayin4);
        f_scbz_txt_bzwxgs=(TextView)rootView.findViewById(R.id.f_scbz_txt_bzwxgs);

        f_scbz_txt_gong1_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_gong1_g);
        f_scbz_txt_gong2_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_gong2_g);
        f_scbz_txt_gong3_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_gong3_g);
        f_scbz_txt_gong4_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_gong4_g);
        f_scbz_txt_nong1_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_nong1_g);
        f_scbz_txt_nong2_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_nong2_g);
        f_scbz_txt_nong3_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_nong3_g);
        f_scbz_txt_nong4_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_nong4_g);
        f_scbz_txt_bazi1_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_bazi1_g);
        f_scbz_txt_bazi2_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_bazi2_g);
        f_scbz_txt_bazi3_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_bazi3_g);
        f_scbz_txt_bazi4_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_bazi4_g);
        f_scbz_txt_wux1_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_wux1_g);
        f_scbz_txt_wux2_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_wux2_g);
        f_scbz_txt_wux3_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_wux3_g);
        f_scbz_txt_wux4_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_wux4_g);
        f_scbz_txt_nayin1_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_nayin1_g);
        f_scbz_txt_nayin2_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_nayin2_g);
        f_scbz_txt_nayin3_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_nayin3_g);
        f_scbz_txt_nayin4_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_nayin4_g);
        f_scbz_txt_bzwxgs_g=(TextView)rootView.findViewById(R.id.f_scbz_txt_bzwxgs_g);
        tv_man=(TextView)rootView.findViewById(R.id.tv_man);
        tv_woman=(TextView)rootView.findViewById(R.id.tv_woman);

    }
}
