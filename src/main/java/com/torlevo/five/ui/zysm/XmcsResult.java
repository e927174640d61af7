/*
 * Shows a name-analysis result page: it reads a name and a few other values from the hosting
 * activity's intent, computes five numbers and their lookups off the main thread, then fills the
 * layout's text views and share buttons. The name is split into characters, and each character's
 * stroke count and element text come from ZysmDb. ZysmGeUtil2 turns the stroke counts and danfu
 * into the values tian, di, ren, zong and wai, which are then looked up in ZysmDb. MyTask keeps
 * its results in fragment fields, and onPostExecute reads them back on the UI thread. The share
 * buttons pass ll_content to ShareTask.
 */
package com.torlevo.five.ui.zysm;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.zysm.ZysmDb;
import com.torlevo.five.sqllite.zysm.ZysmGeUtil2;
import com.torlevo.five.sqllite.zysm.bayi;
import com.torlevo.five.sqllite.zysm.sancai;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.HanziUtil;
import com.torlevo.five.util.ShareTask;

/**
 * Fragment whose layout id is set in onCreate. The view references are bound in initView, and
 * onPostExecute writes into those views, so it relies on initView having bound them before the
 * task finishes.
 */
public class XmcsResult extends BaseFragment implements View.OnClickListener {

    /**
     * Root view returned by BaseFragment.onCreateView, kept so the fragment can hand the same view
     * back to the framework.
     */
    View mRootView;
    /**
     * Container given to every ShareTask as the content to share, so what gets shared is whatever
     * this layout holds when a share button is tapped.
     */
    private LinearLayout ll_content;//文字区域

    /**
     * Rebuilt on each task completion: emptied, then refilled with the header layout and one
     * generated block of per-character columns.
     */
    private LinearLayout f_xmcs_lyt_names;//名字显示
    private LinearLayout f_xmcs_lyt_names_c;//名字及每个字的各项内容的表头
    private TextView f_xmcs_txt_tg;//天格
    private TextView f_xmcs_txt_dg;//地格
    private TextView f_xmcs_txt_rg;//人格
    private TextView f_xmcs_txt_wg;//外格
    private TextView f_xmcs_txt_zg;//总格
    private TextView f_xmcs_txt_tgjx;//天格解析
    private TextView f_xmcs_txt_tgjx_msg;//天格解析要意
    private TextView f_xmcs_txt_tgjx_detail;//天格解析详情
    private TextView f_xmcs_txt_rgjx;//人格解析
    private TextView f_xmcs_txt_rgjx_msg;//人格解析要意
    private TextView f_xmcs_txt_rgjx_detail;//人格解析详情
    private TextView f_xmcs_txt_dgjx;//地格解析
    private TextView f_xmcs_txt_dgjx_msg;//地格解析要意
    private TextView f_xmcs_txt_dgjx_detail;//地格解析详情
    private TextView f_xmcs_txt_zgjx;//总格解析
    private TextView f_xmcs_txt_zgjx_msg;//总格解析要意
    private TextView f_xmcs_txt_zgjx_detail;//总格解析详情
    private TextView f_xmcs_txt_wgjx;//外格解析
    private TextView f_xmcs_txt_wgjx_msg;//外格解析要意
    private TextView f_xmcs_txt_wgjx_detail;//外格解析详情
    private TextView f_xmcs_txt_scpz;//三才配置
    private TextView f_xmcs_txt_scpz_msg;//三才配置要意
    private TextView f_xmcs_txt_scpz_detail;//三才配置详情
    private TextView f_xmcs_txt_jcyx;//基础运限
    private TextView f_xmcs_txt_cgyx;//成功运限
    private TextView f_xmcs_txt_rjyx;//人际运限
    private TextView f_xmcs_txt_xgyx;//性格运限
    private TextView f_xmcs_txt_rgas;//人格暗示
    private TextView f_xmcs_txt_dgas;//地格暗示
    private TextView f_xmcs_txt_zgas;//总格暗示
    private TextView f_xmcs_txt_wgas;//外格暗示
    private TextView f_xmcs_txt_rgas_msg;//人格暗示
    private TextView f_xmcs_txt_dgas_msg;//地格暗示
    private TextView f_xmcs_txt_zgas_msg;//总格暗示
    private TextView f_xmcs_txt_wgas_msg;//外格暗示

    /**
     * Share buttons. Each one is wired to onClick in initView and starts its own ShareTask.
     */
    private RelativeLayout rl_pyq;// 朋友圈
    private RelativeLayout rl_weixin;// 微信好友
    private RelativeLayout rl_qq;// qq好友
    private RelativeLayout rl_qzone;// QQ空间
    private RelativeLayout rl_more;// 更多

    /**
     * Plain factory with no arguments; every input comes from the activity intent, not from
     * fragment arguments.
     */
    public static XmcsResult newInstance() {
        XmcsResult xmcsAnswer = new XmcsResult();
        return xmcsAnswer;
    }


    /**
     * Read with Bundle.getInt, so it is 0 when the intent carries no "danfu" extra. It is passed
     * unchanged to all five ZysmGeUtil2 calculations.
     */
    private int danfu = 0;
    private int huoNum = 0;
    private int jinNum = 0;
    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout resource id here; the inflation that uses it happens in
        // BaseFragment.
        layout = R.layout.f_xmcs;
    }

    /**
     * Filled from intent extras in onCreateView. getString gives null for a missing key, so mName
     * is null if "mName" is absent.
     */
    String year;
    String month;
    String day;
    String hour;
    String minute;
    String mName = "";
    String mSex = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class produces the root view; the extras are read after it so the returned view
        // is the one from super.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        // The extras come from the hosting activity's intent, not from this fragment's arguments.
        // getExtras returns null when the intent has no extras at all.
        Bundle extras = getActivity().getIntent().getExtras();
        year = extras.getString("syear");
        day = extras.getString("sday");
        month = extras.getString("smonth");
        hour = extras.getString("shour");
        minute = extras.getString("sminute");
        mName = extras.getString("mName");
        mSex = extras.getString("mSex");
        danfu = extras.getInt("danfu");


        return mRootView;
    }

    /**
     * Written by MyTask.doInBackground and read in onPostExecute. AsyncTask publishes the
     * background writes to the UI thread before onPostExecute runs.
     */
    int tian;
    int di;
    int ren;
    int zong;
    int wai;
    /**
     * Record fetched with the three element texts combined into one key string.
     */
    sancai sancai;
    bayi tianbayi;
    bayi dibayi;
    bayi renbayi;
    bayi zongbayi;
    bayi waibayi;
    /**
     * Element text for each value, chosen from its last decimal digit.
     */
    String tianwx;
    String diwx;
    String renwx;
    String zongwx;
    String waiwx;
    SQLiteDatabase db;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the lookup only after the view exists, so the views onPostExecute fills are
        // already in place. The "" argument is not read by doInBackground.
        MyTask myTask = new MyTask();
        myTask.execute("");

    }

    /**
     * Splits the work: database reads and arithmetic in doInBackground on a worker thread, view
     * changes in onPostExecute on the UI thread.
     */
    class MyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {


            // Each char becomes one entry, so a two-character name gives arrays of length 2, and
            // an empty name gives empty arrays and no per-character columns.
            names = mName.toCharArray();

            // Sized to match names, so bihuas[i] and wuxings[i] always describe names[i], which
            // onPostExecute relies on when building its columns.
            bihuas = new int[names.length];
            wuxings = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                // names[i] + "" turns the char into a one-character String key. Each lookup takes
                // the record's number (stroke count) or its text via getNum or getWh.
                bihuas[i] = ZysmDb.getInstance(getActivity()).getBihua(names[i] + "").getNum();
                wuxings[i] = ZysmDb.getInstance(getActivity()).getHzwh(names[i] + "").getWh();
            }


            // All five values are derived from the same stroke-count array and danfu, and the
            // database lookups below depend on them.
            tian = ZysmGeUtil2.getTian(bihuas, danfu);
            di = ZysmGeUtil2.getDi(bihuas, danfu);
            ren = ZysmGeUtil2.getRen(bihuas, danfu);
            zong = ZysmGeUtil2.getZong(bihuas, danfu);
            wai = ZysmGeUtil2.getWai(bihuas, danfu);

            // One record per value. Their getYy, getJx, getContent and getAs texts fill the
            // analysis sections.
            tianbayi = ZysmDb.getInstance(getActivity()).getBayi(tian);
            dibayi = ZysmDb.getInstance(getActivity()).getBayi(di);
            renbayi = ZysmDb.getInstance(getActivity()).getBayi(ren);
            zongbayi = ZysmDb.getInstance(getActivity()).getBayi(zong);
            waibayi = ZysmDb.getInstance(getActivity()).getBayi(wai);

            // Only the last digit is used. For example, tian = 23 gives getWuxing(3), and tian =
            // 10 gives getWuxing(0).
            tianwx = ZysmGeUtil2.getWuxing(tian % 10);
            diwx = ZysmGeUtil2.getWuxing(di % 10);
            renwx = ZysmGeUtil2.getWuxing(ren % 10);
            zongwx = ZysmGeUtil2.getWuxing(zong % 10);
            waiwx = ZysmGeUtil2.getWuxing(wai % 10);

            // The key order is tian, then ren, then di, and each part is trimmed so stray spaces
            // do not change the key. Swapping the order would look up a different record.
            String str = tianwx.trim() + renwx.trim() + diwx.trim();
            sancai = ZysmDb.getInstance(getActivity()).getSancai(str);


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // Clears what an earlier pass added. The header f_xmcs_lyt_names_c is re-added
                // below, and addView needs it to have no parent at that point, which
                // removeAllViews gives when the header sits inside this container.
                f_xmcs_lyt_names.removeAllViews();
                // Horizontal holder for five side-by-side vertical stacks, each with weight 1, so
                // they share the width equally.
                LinearLayout fLytName = new LinearLayout(getActivity());
                fLytName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                fLytName.setOrientation(LinearLayout.HORIZONTAL);
                fLytName.setGravity(Gravity.CENTER_HORIZONTAL);

                // Despite the Row name, each of these is a vertical stack that holds one kind of
                // value for every character. Stack 1 holds the characters, 2 the HanziUtil.toLong
                // value, 3 the spelling, 4 the stroke count and 5 the element text.
                LinearLayout fLytNameRow1 = new LinearLayout(getActivity());
                fLytNameRow1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                fLytNameRow1.setOrientation(LinearLayout.VERTICAL);
                fLytNameRow1.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout fLytNameRow2 = new LinearLayout(getActivity());
                fLytNameRow2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                fLytNameRow2.setOrientation(LinearLayout.VERTICAL);
                fLytNameRow2.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout fLytNameRow3 = new LinearLayout(getActivity());
                fLytNameRow3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                fLytNameRow3.setOrientation(LinearLayout.VERTICAL);
                fLytNameRow3.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout fLytNameRow4 = new LinearLayout(getActivity());
                fLytNameRow4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                fLytNameRow4.setOrientation(LinearLayout.VERTICAL);
                fLytNameRow4.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout fLytNameRow5 = new LinearLayout(getActivity());
                fLytNameRow5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                fLytNameRow5.setOrientation(LinearLayout.VERTICAL);
                fLytNameRow5.setGravity(Gravity.CENTER_HORIZONTAL);


                // Adds one TextView per character to each of the five stacks. Index i lines up
                // across the stacks, so each character's values appear at the same height.
                for (int i = 0; i < names.length; i++) {
                    TextView t1 = new TextView(getActivity());
                    t1.setText(names[i] + "");
                    t1.setTextSize(16);
                    t1.setTextColor(0xFF72706B);
                    t1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    t1.setGravity(Gravity.CENTER_HORIZONTAL);
                    fLytNameRow1.addView(t1);


                    TextView t2 = new TextView(getActivity());
                    // HanziUtil.toLong returns a value that is turned into text by concatenating
                    // it with "".
                    t2.setText(HanziUtil.toLong(names[i] + "") + "");
                    t2.setTextSize(16);
                    t2.setTextColor(0xFF72706B);
                    t2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    t2.setGravity(Gravity.CENTER_HORIZONTAL);
                    fLytNameRow2.addView(t2);


                    TextView t3 = new TextView(getActivity());
                    t3.setText(HanziUtil.converterToSpell(names[i] + "") + "");
                    t3.setTextSize(16);
                    t3.setTextColor(0xFF72706B);
                    t3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    t3.setGravity(Gravity.CENTER_HORIZONTAL);
                    fLytNameRow3.addView(t3);


                    TextView t4 = new TextView(getActivity());
                    // The stroke count comes from the background lookup, not from HanziUtil.
                    t4.setText(bihuas[i] + "");
                    t4.setTextSize(16);
                    t4.setTextColor(0xFF72706B);
                    t4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    t4.setGravity(Gravity.CENTER_HORIZONTAL);
                    fLytNameRow4.addView(t4);


                    TextView t5 = new TextView(getActivity());
                    t5.setText(wuxings[i] + "");
                    t5.setTextSize(16);
                    t5.setTextColor(0xFF72706B);
                    t5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    t5.setGravity(Gravity.CENTER_HORIZONTAL);
                    fLytNameRow5.addView(t5);

                }
                // The stacks are added in this order, so left to right the columns match the order
                // in the header layout.
                fLytName.addView(fLytNameRow1);
                fLytName.addView(fLytNameRow2);
                fLytName.addView(fLytNameRow3);
                fLytName.addView(fLytNameRow4);
                fLytName.addView(fLytNameRow5);


                // The header goes in first so it sits above the generated columns.
                f_xmcs_lyt_names.addView(f_xmcs_lyt_names_c);
                f_xmcs_lyt_names.addView(fLytName);

                // Each label shows the value together with its element text in parentheses, e.g.
                // "天格:23(...)" where the part in parentheses comes from getWuxing(3).
                f_xmcs_txt_tg.setText("天格:" + tian + "(" + tianwx + ")");
                f_xmcs_txt_dg.setText("地格:" + di + "(" + diwx + ")");
                f_xmcs_txt_rg.setText("人格:" + ren + "(" + renwx + ")");
                f_xmcs_txt_zg.setText("总格:" + zong + "(" + zongwx + ")");
                f_xmcs_txt_wg.setText("外格:" + wai + "(" + waiwx + ")");

                // For each of the five values the section is written the same way: a heading with
                // the number, getYy with getJx in parentheses, then getContent rendered through
                // Html.fromHtml so markup in the stored text is shown as formatting.
                f_xmcs_txt_tgjx.setText("天格为" + tian + "的解析");
                f_xmcs_txt_tgjx_msg.setText(tianbayi.getYy() + "(" + tianbayi.getJx() + ")");
                f_xmcs_txt_tgjx_detail.setText(Html.fromHtml(tianbayi.getContent()));


                f_xmcs_txt_rgjx.setText("人格为" + ren + "的解析");
                f_xmcs_txt_rgjx_msg.setText(renbayi.getYy() + "(" + renbayi.getJx() + ")");
                f_xmcs_txt_rgjx_detail.setText(Html.fromHtml(renbayi.getContent()));

                f_xmcs_txt_dgjx.setText("地格为" + di + "的解析");
                f_xmcs_txt_dgjx_msg.setText(dibayi.getYy() + "(" + dibayi.getJx() + ")");
                f_xmcs_txt_dgjx_detail.setText(Html.fromHtml(dibayi.getContent()));


                f_xmcs_txt_zgjx.setText("总格为" + zong + "的解析");
                f_xmcs_txt_zgjx_msg.setText(zongbayi.getYy() + "(" + zongbayi.getJx() + ")");
                f_xmcs_txt_zgjx_detail.setText(Html.fromHtml(zongbayi.getContent()));


                f_xmcs_txt_wgjx.setText("外格为" + wai + "的解析");
                f_xmcs_txt_wgjx_msg.setText(waibayi.getYy() + "(" + waibayi.getJx() + ")");
                f_xmcs_txt_wgjx_detail.setText(Html.fromHtml(waibayi.getContent()));


                // The sancai section uses the record's title in a fixed sentence, then the same
                // Yy(Jx) and HTML content pattern as the five value sections.
                f_xmcs_txt_scpz.setText("您的姓名的三才配置为：" + sancai.getTitle() + "。它具有如下数理诱惑力，据此会对人产生一定的影响。");
                f_xmcs_txt_scpz_msg.setText(sancai.getYy() + "(" + sancai.getJx() + ")");
                f_xmcs_txt_scpz_detail.setText(Html.fromHtml(sancai.getContent()));


                // Four more HTML texts from the same sancai record, each shown in its own view.
                f_xmcs_txt_jcyx.setText(Html.fromHtml(sancai.getJcy()));
                f_xmcs_txt_cgyx.setText(Html.fromHtml(sancai.getCgy()));
                f_xmcs_txt_rjyx.setText(Html.fromHtml(sancai.getRjgx()));
                f_xmcs_txt_xgyx.setText(Html.fromHtml(sancai.getXg()));


                // Only four values get this hint section; tian does not. Each body is the bayi
                // record's getAs text rendered as HTML.
                f_xmcs_txt_rgas.setText("人格" + ren + "有以下数理暗示");
                f_xmcs_txt_dgas.setText("地格" + di + "有以下数理暗示");
                f_xmcs_txt_zgas.setText("总格" + zong + "有以下数理暗示");
                f_xmcs_txt_wgas.setText("外格" + wai + "有以下数理暗示");
                f_xmcs_txt_rgas_msg.setText(Html.fromHtml(renbayi.getAs()));
                f_xmcs_txt_dgas_msg.setText(Html.fromHtml(dibayi.getAs()));
                f_xmcs_txt_zgas_msg.setText(Html.fromHtml(zongbayi.getAs()));
                f_xmcs_txt_wgas_msg.setText(Html.fromHtml(waibayi.getAs()));


            } catch (Exception e) {

            }
        }
    }

    /**
     * Per-character results, filled in doInBackground and indexed in parallel with names.
     */
    int[] bihuas;
    String[] wuxings;

    /**
     * Binds every view reference that onPostExecute and onClick use. The five share layouts use
     * this fragment as their click listener.
     */
    @Override
    protected void initView(View view) {
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        f_xmcs_lyt_names = (LinearLayout) view.findViewById(R.id.f_xmcs_lyt_names);
        f_xmcs_lyt_names_c = (LinearLayout) view.findViewById(R.id.f_xmcs_lyt_names_c);
        f_xmcs_txt_tg = (TextView) view.findViewById(R.id.f_xmcs_txt_tg);
        f_xmcs_txt_dg = (TextView) view.findViewById(R.id.f_xmcs_txt_dg);
        f_xmcs_txt_rg = (TextView) view.findViewById(R.id.f_xmcs_txt_rg);
        f_xmcs_txt_wg = (TextView) view.findViewById(R.id.f_xmcs_txt_wg);
        f_xmcs_txt_zg = (TextView) view.findViewById(R.id.f_xmcs_txt_zg);
        f_xmcs_txt_tgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_tgjx);
        f_xmcs_txt_tgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_tgjx_msg);
        f_xmcs_txt_tgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_tgjx_detail);
        f_xmcs_txt_rgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_rgjx);
        f_xmcs_txt_rgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_rgjx_msg);
        f_xmcs_txt_rgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_rgjx_detail);
        f_xmcs_txt_dgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_dgjx);
        f_xmcs_txt_dgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_dgjx_msg);
        f_xmcs_txt_dgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_dgjx_detail);
        f_xmcs_txt_zgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_zgjx);
        f_xmcs_txt_zgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_zgjx_msg);
        f_xmcs_txt_zgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_zgjx_detail);
        f_xmcs_txt_wgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_wgjx);
        f_xmcs_txt_wgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_wgjx_msg);
        f_xmcs_txt_wgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_wgjx_detail);
        f_xmcs_txt_scpz = (TextView) view.findViewById(R.id.f_xmcs_txt_scpz);
        f_xmcs_txt_scpz_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_scpz_msg);
        f_xmcs_txt_scpz_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_scpz_detail);
        f_xmcs_txt_jcyx = (TextView) view.findViewById(R.id.f_xmcs_txt_jcyx);
        f_xmcs_txt_cgyx = (TextView) view.findViewById(R.id.f_xmcs_txt_cgyx);
        f_xmcs_txt_rjyx = (TextView) view.findViewById(R.id.f_xmcs_txt_rjyx);
        f_xmcs_txt_xgyx = (TextView) view.findViewById(R.id.f_xmcs_txt_xgyx);
        f_xmcs_txt_rgas = (TextView) view.findViewById(R.id.f_xmcs_txt_rgas);
        f_xmcs_txt_dgas = (TextView) view.findViewById(R.id.f_xmcs_txt_dgas);
        f_xmcs_txt_zgas = (TextView) view.findViewById(R.id.f_xmcs_txt_zgas);
        f_xmcs_txt_wgas = (TextView) view.findViewById(R.id.f_xmcs_txt_wgas);
        f_xmcs_txt_rgas_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_rgas_msg);
        f_xmcs_txt_dgas_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_dgas_msg);
        f_xmcs_txt_zgas_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_zgas_msg);
        f_xmcs_txt_wgas_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_wgas_msg);
        rl_pyq = view.findViewById(R.id.rl_pyq);
        rl_weixin = view.findViewById(R.id.rl_weixin);
        rl_qq = view.findViewById(R.id.rl_qq);
        rl_qzone = view.findViewById(R.id.rl_qzone);
        rl_more = view.findViewById(R.id.rl_more);
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

    /**
     * Characters of mName, set in doInBackground and read again in onPostExecute to build the
     * columns.
     */
    char[] names;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The four named targets pass their ShareTask constant as the last argument.
            case R.id.rl_pyq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content,
                        ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_weixin:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content,
                        ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content,
                        ShareTask.str_qq).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content,
                        ShareTask.str_qzone).execute("");
                break;
            // This button uses the constructor without a target constant.
            case R.id.rl_more:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;
            default:
                break;
        }
    }
}
