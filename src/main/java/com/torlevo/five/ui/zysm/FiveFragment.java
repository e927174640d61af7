/*
 * Computes a birth chart's element balance and shows a matching reading from a bundled asset.
 * onViewCreated reads the birth date and time from the host activity's intent extras and asks
 * DataResult for the chart text. It splits that text into four stems and four branches, stored in
 * static fields. The static helpers getData and getInt turn those into five element scores and a
 * strong-or-weak verdict. A chosen element label, str_x, results from this. DataGetTask then loads
 * and parses the asset, and onPostExecute picks one text by the fragment's type string and by an
 * element label.
 */
package com.torlevo.five.ui.zysm;

import android.os.AsyncTask;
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
import com.torlevo.five.core.wuxing.WuxingScore;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.FiveBean;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.EncodeFile;
import com.torlevo.five.util.ShareTask;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.apache.http.util.EncodingUtils;

/**
 * @desciption: 五行
 */

public class FiveFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Five summed scores, filled from getData at index pairs (0,1), (2,3), (4,5), (6,7) and (8,9)
     * in that order. They stay null until onViewCreated fills them, so getInt must not run before
     * that. Being static, every FiveFragment instance shares and overwrites them.
     */
    private static BigDecimal elementScore1;
    private static BigDecimal elementScore2;
    private static BigDecimal elementScore3;
    private static BigDecimal elementScore4;
    private static BigDecimal elementScore5;
    /**
     * The four stems and four branches of the current chart, shared statically because the static
     * getData and getInt read them. The initial characters are used only if onViewCreated fails
     * before reassigning them. A partial failure leaves a mix of new and old values.
     */
    private static String yearStem = "庚";
    private static String monthStem = "己";
    private static String dayStem = "丙";
    private static String hourStem = "癸";
    private static String riGan = "丙";
    private static String yearBranch = "午";
    private static String monthBranch = "卯";
    private static String dayBranch = "戌";
    private static String hourBranch = "巳";
    private View currentView;
    private FiveBean mFiveBean;
    private LinearLayout ll_content;
    private TextView tv_content;
    private TextView tv_title;
    private RelativeLayout rl_pyq;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_qzone;
    private RelativeLayout rl_more;
    /**
     * Raw birth date and time strings copied from the activity's intent extras and passed
     * unchanged to DataResult.birth_era.
     */
    String day;
    String hour;
    /**
     * Per-element character tallies, raised once for each matching character in the concatenated
     * element text.
     */
    private int huoNum = 0;
    private int jinNum = 0;
    private int muNum = 0;
    /**
     * First characters of the day and year groups of the chart and element texts. They build the
     * titles in onPostExecute. The initial values remain if the split does not yield exactly four
     * groups.
     */
    private String nian_bazi = "丁";
    private String nian_wuxing = "火";
    private String ri_bazi = "丁";
    private String ri_wuxing = "火";
    private int shuiNum = 0;
    String minute;
    String month;
    /**
     * str_x ends up as the single element label chosen in onViewCreated, and str_x2 as the
     * explanatory sentence. Both are shown only when type selects the fourth reading.
     */
    String str_x = "";
    String str_x2 = "";
    private int tuNum = 0;
    /**
     * Selects which reading onPostExecute shows. It must equal one of the four strings compared
     * there, or nothing is displayed.
     */
    private String type = "性格分析";
    String year;
    /**
     * Puts type both into the field and into the arguments Bundle. A fragment recreated by the
     * system through its no-argument constructor gets its type back from the arguments in
     * onCreate.
     */
    public static FiveFragment newInstance(String type) {
        FiveFragment f = new FiveFragment();
        f.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over the field, so a recreated fragment gets its type back. Without
        // arguments the default reading is kept.
        if (getArguments() != null)
            type = getArguments().getString("type");
        // Assigns the inherited layout field before onCreateView defers to the base class.
        layout = R.layout.fragment_five;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return this.currentView;
    }

    // Compares the summed scores of the day stem's own side against the rest
    private static int getInt(String x) {
        // Each pair of stems checks the same groups: the sum of two scores against the sum of the
        // other three. The result is Float.compareTo, so it is positive, zero or negative. For
        // example, with score1=3, score5=2 and scores 2, 3 and 4 each 1, a first stem gives 5
        // against 3, which is positive. The floatValue conversions drop the BigDecimal precision
        // before comparing.
        if (x.equals("甲")) {
            return new Float(elementScore1.add(elementScore5).floatValue()).compareTo(new Float(elementScore2.add(elementScore3).add(elementScore4).floatValue()));
        }
        if (x.equals("乙")) {
            return new Float(elementScore1.add(elementScore5).floatValue()).compareTo(new Float(elementScore2.add(elementScore3).add(elementScore4).floatValue()));
        }
        if (x.equals("丙")) {
            return new Float(elementScore1.add(elementScore2).floatValue()).compareTo(new Float(elementScore3.add(elementScore4).add(elementScore5).floatValue()));
        }
        if (x.equals("丁")) {
            return new Float(elementScore1.add(elementScore2).floatValue()).compareTo(new Float(elementScore3.add(elementScore4).add(elementScore5).floatValue()));
        }
        if (x.equals("戊")) {
            return new Float(elementScore2.add(elementScore3).floatValue()).compareTo(new Float(elementScore1.add(elementScore4).add(elementScore5).floatValue()));
        }
        if (x.equals("己")) {
            return new Float(elementScore2.add(elementScore3).floatValue()).compareTo(new Float(elementScore1.add(elementScore4).add(elementScore5).floatValue()));
        }
        if (x.equals("庚")) {
            return new Float(elementScore3.add(elementScore4).floatValue()).compareTo(new Float(elementScore1.add(elementScore2).add(elementScore5).floatValue()));
        }
        if (x.equals("辛")) {
            return new Float(elementScore3.add(elementScore4).floatValue()).compareTo(new Float(elementScore1.add(elementScore2).add(elementScore5).floatValue()));
        }
        if (x.equals("壬")) {
            return new Float(elementScore4.add(elementScore5).floatValue()).compareTo(new Float(elementScore1.add(elementScore2).add(elementScore3).floatValue()));
        }
        if (x.equals("癸")) {
            return new Float(elementScore4.add(elementScore5).floatValue()).compareTo(new Float(elementScore1.add(elementScore2).add(elementScore3).floatValue()));
        }
        // A day stem matching none of the ten characters counts as positive, so onViewCreated
        // treats it as the strong case.
        return 1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the activity was started with extras. A missing Bundle would throw here, before
        // any parsing.
        Bundle bundle = getActivity().getIntent().getExtras();
        year = bundle.getString("syear");
        day = bundle.getString("sday");
        month = bundle.getString("smonth");
        hour = bundle.getString("shour");
        minute = bundle.getString("sminute");
        // birth_era is called first because DataResult.wuxing and DataResult.bazi are read from it
        // right after.
        DataResult.birth_era(year, month, day, hour, minute);
        String wuxing = DataResult.wuxing;
        String bazi = DataResult.bazi;
        // Both texts are expected as four groups separated by two spaces.
        String[] strings = wuxing.split("  ");
        String[] strings2 = bazi.split("  ");

        // The day and year characters are taken only when there are exactly four groups. Otherwise
        // the field defaults remain.
        if (strings != null && strings.length == 4) {
            ri_wuxing = strings[2].substring(0, 1);
            nian_wuxing = strings[0].substring(0, 1);
        }
        if (strings2 != null && strings2.length == 4) {
            ri_bazi = strings2[2].substring(0, 1);
            nian_bazi = strings2[0].substring(0, 1);
        }
        // The concatenation needs at least four groups in each array. This sits outside the try,
        // so fewer groups throw here and DataGetTask is never started.
        wuxing = strings[0] + strings[1] + strings[2] + strings[3];
        bazi = strings2[0] + strings2[1] + strings2[2] + strings2[3];

        char[] c = wuxing.toCharArray();
        char[] b = bazi.toCharArray();
        // Any failure from here on, such as a chart text shorter than eight characters, is caught
        // so the reading still loads.
        try {
            // The concatenated chart alternates stem and branch: characters 0 to 7 are year,
            // month, day and hour, each as stem then branch.
            yearStem = b[0] + "";
            yearBranch = b[1] + "";
            monthStem = b[2] + "";
            monthBranch = b[3] + "";
            dayStem = b[4] + "";
            dayBranch = b[5] + "";
            hourStem = b[6] + "";
            hourBranch = b[7] + "";
            // riGan is the day stem and drives both getInt and the branch choice below.
            riGan = dayStem;
            int i = 0;
            // Characters that are not one of the five element characters are skipped without
            // counting.
            while (i < c.length) {
                if ((c[i] + "").equals("火")) {
                    huoNum++;
                } else if ((c[i] + "").equals("金")) {
                    jinNum++;
                } else if ((c[i] + "").equals("木")) {
                    muNum++;
                } else if ((c[i] + "").equals("水")) {
                    shuiNum++;
                } else if ((c[i] + "").equals("土")) {
                    tuNum++;
                }
                i++;
            }
            // Each call sums two adjacent indices of every score array. The five results go to
            // bHuoScore, bJinScore, bTuScore, bMuScore and bShuiScore in that order.
            float getData1 = getData(0, 1);
            float getData2 = getData(2, 3);
            float getData3 = getData(4, 5);
            float getData4 = getData(6, 7);
            float getData5 = getData(8, 9);
            Float bHuoScore = new Float(getData1);
            Float bJinScore = new Float(getData2);
            Float bTuScore = new Float(getData3);
            Float bMuScore = new Float(getData4);
            Float bShuiScore = new Float(getData5);
            // Going through Float.toString gives the BigDecimal the float's short decimal form
            // instead of its full binary expansion. getInt's sums then add exactly.
            elementScore1 = new BigDecimal(Float.toString(getData1));
            elementScore2 = new BigDecimal(Float.toString(getData2));
            elementScore3 = new BigDecimal(Float.toString(getData3));
            elementScore4 = new BigDecimal(Float.toString(getData4));
            elementScore5 = new BigDecimal(Float.toString(getData5));
            // The label defaults to the wood character with an empty sentence. These values are
            // kept if riGan matches none of the ten stems below.
            int riGanStat = getInt(riGan);
            str_x = "木";
            str_x2 = "";
            // Each stem pair sets a sentence and a starting label, then narrows the label by
            // comparisons. In the strong case a two-step chain reassigns a score variable so the
            // second test compares against the smaller one. Example for the first pair: with bTu=2
            // and bJin=5, str_x becomes the earth character and bJin becomes 2. Then bMu=1, being
            // below 2, makes str_x the metal character. The weak case makes a single comparison.
            if (riGan.equals("甲") || riGan.equals("乙")) {
                if (riGanStat > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已火、金、土为平衡用神。";
                    str_x = "火";
                    if (bTuScore.compareTo(bJinScore) < 0) {
                        str_x = "土";
                        bJinScore = bTuScore;
                    }
                    if (bMuScore.compareTo(bJinScore) < 0) {
                        str_x = "金";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，日主弱，应已木、水为平衡用神。";
                    str_x = "木";
                    if (bShuiScore.compareTo(bHuoScore) < 0) {
                        str_x = "水";
                    }
                }
            } else if (riGan.equals("丙") || riGan.equals("丁")) {
                // Same chain shape as above, with bTuScore carrying the smaller value into the
                // second comparison.
                if (riGanStat > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已水、金、土为平衡用神。";
                    str_x = "土";
                    if (bMuScore.compareTo(bTuScore) < 0) {
                        str_x = "金";
                        bTuScore = bMuScore;
                    }
                    if (bShuiScore.compareTo(bTuScore) < 0) {
                        str_x = "水";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，日主弱，应已木、火为平衡用神。";
                    str_x = "木";
                    if (bJinScore.compareTo(bHuoScore) < 0) {
                        str_x = "火";
                    }
                }
            } else if (riGan.equals("戊") || riGan.equals("己")) {
                // Here bHuoScore is overwritten to carry the smaller value. This also holds in the
                // next two pairs, so these locals no longer hold their own scores afterwards.
                if (riGanStat > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已水、金、木为平衡用神。";
                    str_x = "木";
                    if (bMuScore.compareTo(bHuoScore) < 0) {
                        str_x = "金";
                        bHuoScore = bMuScore;
                    }
                    if (bShuiScore.compareTo(bHuoScore) < 0) {
                        str_x = "水";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，日主弱，应已土、火为平衡用神。";
                    str_x = "火";
                    if (bTuScore.compareTo(bJinScore) < 0) {
                        str_x = "土";
                    }
                }
            } else if (riGan.equals("庚") || riGan.equals("辛")) {
                if (riGanStat > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已水、火、木为平衡用神。";
                    str_x = "木";
                    if (bJinScore.compareTo(bHuoScore) < 0) {
                        str_x = "火";
                        bHuoScore = bJinScore;
                    }
                    if (bShuiScore.compareTo(bHuoScore) < 0) {
                        str_x = "水";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，主弱，应已土、金为平衡用神。";
                    str_x = "土";
                    if (bMuScore.compareTo(bTuScore) < 0) {
                        str_x = "金";
                    }
                }
            } else if (riGan.equals("壬") || riGan.equals("癸")) {
                if (riGanStat > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已土、火、木为平衡用神。";
                    str_x = "木";
                    if (bJinScore.compareTo(bHuoScore) < 0) {
                        str_x = "火";
                        bHuoScore = bJinScore;
                    }
                    if (bTuScore.compareTo(bHuoScore) < 0) {
                        str_x = "土";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，日主弱，应已水、金为平衡用神。";
                    str_x = "金";
                    if (bShuiScore.compareTo(bMuScore) < 0) {
                        str_x = "水";
                    }
                }
            }
            // Both the normal path and the catch start the same load, so a reading is fetched even
            // when the chart scoring failed. It then uses whatever label and field values were
            // reached.
            new DataGetTask().execute(new String[]{""});
        } catch (Exception e) {
            new DataGetTask().execute(new String[]{""});
        }
    }

    // Sums the scores at the two given indices over all four stems and branches, rated against the month branch
    private static float getData(int str_x, int str_x2) {
        // Every stem and branch is rated relative to the month branch. The eight arrays are
        // fetched again on each call, so the five calls in onViewCreated make forty lookups. Both
        // indices must be in range for every returned array.
        float[] ganScoresByGan = WuxingScore.getGanScores(monthBranch, yearStem);
        float[] ganScoresByGan2 = WuxingScore.getGanScores(monthBranch, monthStem);
        float[] ganScoresByGan3 = WuxingScore.getGanScores(monthBranch, dayStem);
        float[] ganScoresByGan4 = WuxingScore.getGanScores(monthBranch, hourStem);
        float[] zhiScoresByZhi = WuxingScore.getZhiScores(monthBranch, yearBranch);
        float[] zhiScoresByZhi2 = WuxingScore.getZhiScores(monthBranch, monthBranch);
        float[] zhiScoresByZhi3 = WuxingScore.getZhiScores(monthBranch, dayBranch);
        float[] zhiScoresByZhi4 = WuxingScore.getZhiScores(monthBranch, hourBranch);
        // The sixteen values are two indices from each of the eight arrays. They are converted
        // through Float.toString so their decimal sum is exact before the final floatValue.
        BigDecimal ganStr_x = new BigDecimal(Float.toString(ganScoresByGan[str_x]));
        BigDecimal ganStr_x_2 = new BigDecimal(Float.toString(ganScoresByGan[str_x2]));
        BigDecimal ganStr_x2 = new BigDecimal(Float.toString(ganScoresByGan2[str_x]));
        BigDecimal ganStr_x2_2 = new BigDecimal(Float.toString(ganScoresByGan2[str_x2]));
        BigDecimal ganStr_x3 = new BigDecimal(Float.toString(ganScoresByGan3[str_x]));
        BigDecimal ganStr_x3_2 = new BigDecimal(Float.toString(ganScoresByGan3[str_x2]));
        BigDecimal ganStr_x4 = new BigDecimal(Float.toString(ganScoresByGan4[str_x]));
        BigDecimal ganStr_x4_2 = new BigDecimal(Float.toString(ganScoresByGan4[str_x2]));
        BigDecimal zhiStr_x = new BigDecimal(Float.toString(zhiScoresByZhi[str_x]));
        BigDecimal zhiStr_x2 = new BigDecimal(Float.toString(zhiScoresByZhi[str_x2]));
        BigDecimal zhiStr_x_2 = new BigDecimal(Float.toString(zhiScoresByZhi2[str_x]));
        BigDecimal zhiStr_x2_2 = new BigDecimal(Float.toString(zhiScoresByZhi2[str_x2]));
        BigDecimal zhiStr_x_3 = new BigDecimal(Float.toString(zhiScoresByZhi3[str_x]));
        BigDecimal zhiStr_x2_3 = new BigDecimal(Float.toString(zhiScoresByZhi3[str_x2]));
        BigDecimal zhiStr_x_4 = new BigDecimal(Float.toString(zhiScoresByZhi4[str_x]));
        return ganStr_x.add(ganStr_x_2).add(ganStr_x2).add(ganStr_x2_2).add(ganStr_x3).add(ganStr_x3_2).add(ganStr_x4).add(ganStr_x4_2).add(zhiStr_x).add(zhiStr_x2).add(zhiStr_x_2).add(zhiStr_x2_2).add(zhiStr_x_3).add(zhiStr_x2_3).add(zhiStr_x_4).add(new BigDecimal(Float.toString(zhiScoresByZhi4[str_x2]))).floatValue();
    }

    @Override
    protected void initView(View view) {
        // Binds the text views and the five share rows, and routes every row's click to onClick
        // below.
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rl_pyq = (RelativeLayout) view.findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every share starts a ShareTask with the application's shared text and the ll_content
        // view. Only the channel constant differs among the first four rows.
        switch (view.getId()) {
            case R.id.rl_pyq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute(new String[]{""});
                break;
            case R.id.rl_weixin:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute(new String[]{""});
                break;
            case R.id.rl_qq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute(new String[]{""});
                break;
            case R.id.rl_qzone:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute(new String[]{""});
                break;
            case R.id.rl_more:
                // The last row uses the constructor without a channel argument.
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content).execute(new String[]{""});
                break;
        }
    }

    /**
     * Reads and decodes the reading data off the main thread, then fills the title and content
     * views on the main thread. Being an inner class, it uses the fragment's fields and
     * getActivity, so the fragment must still be attached when doInBackground runs.
     */
    class DataGetTask extends AsyncTask<String, String, String> {
        DataGetTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String content;
            try {
                // The asset is opened from the activity's assets, so getActivity must not be null
                // at this point.
                InputStream inputStream = getActivity().getAssets().open("db/fiveluck.txt1");
                try {
                    // If decoding throws, the variable still holds the raw asset stream, which is
                    // read as is.
                    inputStream = EncodeFile.decodexml(inputStream);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // A null stream from the decoder yields an empty string rather than null.
                if (inputStream == null) {
                    content = result;
                } else {
                    DataInputStream dataInputStream = new DataInputStream(inputStream);
                    // The buffer is sized by available() and filled with a single read call. The
                    // text is whatever that read returns, decoded as UTF-8.
                    byte[] buffer = new byte[dataInputStream.available()];
                    dataInputStream.read(buffer);
                    content = EncodingUtils.getString(buffer, "UTF-8");
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // Any IOException results in an empty string, which the JSON parse in
                // onPostExecute receives.
                e.printStackTrace();
                content = result;
            }
            return content;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    // Parses the whole asset into FiveBean. A BizException from this is caught at
                    // the end and leaves both views unchanged.
                    mFiveBean = HttpJsonAdapter.getInstance().get(s, FiveBean.class);
                    // 65535 is a sentinel that matches no case, so an unrecognised type reaches
                    // the default branch and shows nothing.
                    char c = 65535;
                    int hashCode = type.hashCode();
                    // Switch-on-string in expanded form. Each hash test is followed by an equals
                    // check, so only the four exact type strings map to 0 to 3.
                    if (hashCode != 650901582) {
                        if (hashCode != 711879915) {
                            if (hashCode != 759626239) {
                                if (hashCode == 1129863982 && type.equals("转运分析")) {
                                    c = 3;
                                }
                            } else if (type.equals("性格分析")) {
                                c = 0;
                            }
                        } else if (type.equals("婚姻分析")) {
                            c = 2;
                        }
                    } else if (type.equals("养生分析")) {
                        c = 1;
                    }
                    switch (c) {
                        case 0:
                            // The day-based reading titles with ri_bazi and ri_wuxing, then picks
                            // the character text by the day element.
                            tv_title.setText("您的五行日干为：" + ri_bazi + "" + ri_wuxing + "\n");
                            String str_x = ri_wuxing;

                            // Maps an element character to a data index: metal 0, wood 1, water 2,
                            // fire 3, earth 4. Each hash case is confirmed by equals, and an
                            // unknown label keeps the sentinel and shows nothing.
                            char c2 = 65535;
                            switch (str_x.hashCode()) {
                                case 22303:
                                    if (str_x.equals("土")) {
                                        c2 =4;
                                        break;
                                    }
                                    break;
                                case 26408:
                                    if (str_x.equals("木")) {
                                        c2 = 1;
                                        break;
                                    }
                                    break;
                                case 27700:
                                    if (str_x.equals("水")) {
                                        c2 =2;
                                        break;
                                    }
                                    break;
                                case 28779:
                                    if (str_x.equals("火")) {
                                        c2 = 3;
                                        break;
                                    }
                                    break;
                                case 37329:
                                    if (str_x.equals("金")) {
                                        c2 = 0;
                                        break;
                                    }
                                    break;
                            }
                            // Requires at least five entries in the parsed data list. A shorter
                            // list throws IndexOutOfBoundsException, which the BizException catch
                            // does not handle.
                            switch (c2) {
                                case 0:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(0).getCharacter()));
                                    return;
                                case 1:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(1).getCharacter()));
                                    return;
                                case 2:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(2).getCharacter()));
                                    return;
                                case 3:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(3).getCharacter()));
                                    return;
                                case 4:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(4).getCharacter()));
                                    return;
                                default:
                                    return;
                            }
                        // Same mapping as above, but it shows the health text for the day element.
                        case 1:
                            tv_title.setText("您的五行日干为：" + ri_bazi + "" + ri_wuxing + "\n");
                            String str_x2 = ri_wuxing;
                            char c3 = 65535;
                            switch (str_x2.hashCode()) {
                                case 22303:
                                    if (str_x2.equals("土")) {
                                        c3 = 4;
                                        break;
                                    }
                                    break;
                                case 26408:
                                    if (str_x2.equals("木")) {
                                        c3 =1;
                                        break;
                                    }
                                    break;
                                case 27700:
                                    if (str_x2.equals("水")) {
                                        c3 = 2;
                                        break;
                                    }
                                    break;
                                case 28779:
                                    if (str_x2.equals("火")) {
                                        c3 = 3;
                                        break;
                                    }
                                    break;
                                case 37329:
                                    if (str_x2.equals("金")) {
                                        c3 = 0;
                                        break;
                                    }
                                    break;
                            }
                            switch (c3) {
                                case 0:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(0).getHealth()));
                                    return;
                                case 1:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(1).getHealth()));
                                    return;
                                case 2:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(2).getHealth()));
                                    return;
                                case 3:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(3).getHealth()));
                                    return;
                                case 4:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(4).getHealth()));
                                    return;
                                default:
                                    return;
                            }

                        // This reading uses the year group's values instead of the day's, both for
                        // the title and for the element lookup.
                        case 2:
                            tv_title.setText("您的五行年干为：" + nian_bazi + "" + nian_wuxing + "\n");
                            String str_x3 = nian_wuxing;
                            char c4 = 65535;
                            switch (str_x3.hashCode()) {
                                case 22303:
                                    if (str_x3.equals("土")) {
                                        c4 = 4;
                                        break;
                                    }
                                    break;
                                case 26408:
                                    if (str_x3.equals("木")) {
                                        c4 = 1;
                                        break;
                                    }
                                    break;
                                case 27700:
                                    if (str_x3.equals("水")) {
                                        c4 = 2;
                                        break;
                                    }
                                    break;
                                case 28779:
                                    if (str_x3.equals("火")) {
                                        c4 = 3;
                                        break;
                                    }
                                    break;
                                case 37329:
                                    if (str_x3.equals("金")) {
                                        c4 = 0;
                                        break;
                                    }
                                    break;
                            }
                            switch (c4) {
                                case 0:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(0).getMarriage()));
                                    return;
                                case 1:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(1).getMarriage()));
                                    return;
                                case 2:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(2).getMarriage()));
                                    return;
                                case 3:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(3).getMarriage()));
                                    return;
                                case 4:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(4).getMarriage()));
                                    return;
                                default:
                                    return;
                            }
                        case 3:
                            // FiveFragment.this is needed because the local variables named str_x
                            // above shadow the outer fields. The title joins the explanatory
                            // sentence with the element chosen in onViewCreated.
                            tv_title.setText(FiveFragment.this.str_x2 + "\n" + "综合分析您的喜用神为：" + FiveFragment.this.str_x);
                            String str_x4 = FiveFragment.this.str_x;
                            char c5 = 65535;
                            switch (str_x4.hashCode()) {
                                case 22303:
                                    if (str_x4.equals("土")) {
                                        c5 = 4;
                                        break;
                                    }
                                    break;
                                case 26408:
                                    if (str_x4.equals("木")) {
                                        c5 = 1;
                                        break;
                                    }
                                    break;
                                case 27700:
                                    if (str_x4.equals("水")) {
                                        c5 = 2;
                                        break;
                                    }
                                    break;
                                case 28779:
                                    if (str_x4.equals("火")) {
                                        c5 = 3;
                                        break;
                                    }
                                    break;
                                case 37329:
                                    if (str_x4.equals("金")) {
                                        c5 = 0;
                                        break;
                                    }
                                    break;
                            }
                            // The index comes from the chosen label, not from the chart's own
                            // element, and the money text is displayed.
                            switch (c5) {
                                case 0:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(0).getMoney()));
                                    return;
                                case 1:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(1).getMoney()));
                                    return;
                                case 2:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(2).getMoney()));
                                    return;
                                case 3:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(3).getMoney()));
                                    return;
                                case 4:
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(4).getMoney()));
                                    return;
                                default:
                                    return;
                            }
                        // Reached when type matched none of the four strings. The title and
                        // content stay as they were inflated.
                        default:
                            return;
                    }
                } catch (BizException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
