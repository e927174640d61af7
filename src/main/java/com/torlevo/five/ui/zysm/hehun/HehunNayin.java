/*
 * Compares two people by the first element that Luozhuangdizhang.sound returns for each birth date
 * and time, and shows a relationship analysis text for each side from encoded asset files.
 * onCreateView copies the birth fields and names from the intent extras, and initView binds the
 * views. loadData computes both results and takes the third character of each first element as a
 * key. It then loads the man's and the woman's FiveBean assets through getFiveData and renders the
 * marriage entry that matches each key as HTML. loadData must run after onCreateView and initView.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.FiveBean;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.EncodeFile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

public class HehunNayin extends BaseFragment implements View.OnClickListener {

    View mRootView ;
    Luozhuangdizhang mLuozhuangdizhang;
    private LinearLayout ll_content;
    private TextView tv_result;
    private TextView tv_man;
    private TextView tv_woman;
    private TextView tv_man2;
    private TextView tv_woman2;
    private TextView tv_result2;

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
    private String[] nayins2;
    private int huoNum = 0;
    private int jinNum = 0;
    String mName1 = "";
    String mName2 = "";
    private int muNum = 0;
    private String nian2_wuxing = ""; // 本年的五行，木火土金水
    private String nian_wuxing = ""; // 本年的五行，木火土金水
    private int shuiNum = 0;
    private int tuNum = 0;
    private FiveBean mFiveBean;
    private FiveBean mFiveBean2;


    public static HehunNayin newInstance() {
        HehunNayin fragment = new HehunNayin();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before onCreateView, which the lifecycle calls after onCreate, so super.onCreateView
        // sees this layout.
        layout = R.layout.fragment_hehunnayin;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // getExtras() is null when no extras were attached, and that throws here. Each absent key
        // leaves its field null, which later makes parseInt fail in loadData.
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

        return mRootView;
    }

    public void loadData() {
        try {
            mLuozhuangdizhang = new Luozhuangdizhang();
            try {
                // Both calls share one try, so if the first fails (for example, parseInt throws on
                // a null field), the second is skipped too and both arrays stay null.
                nayins = mLuozhuangdizhang.sound(Integer.parseInt(year1), Integer.parseInt(month1), Integer.parseInt(day1),
                        Integer.parseInt(hour1), Integer.parseInt(minute1));
                nayins2 = mLuozhuangdizhang.sound(Integer.parseInt(year2), Integer.parseInt(month2), Integer.parseInt(day2),
                        Integer.parseInt(hour2), Integer.parseInt(minute2));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This guard exists because the catch above can leave the array null, in which case
            // the key stays empty. substring(2, 3) takes the third character, so a first element
            // shorter than three characters throws and ends loadData through the outer catch
            // before any analysis text is set.
            if (nayins != null) {
                String nayin = nayins[0];

                tv_man.setText(mName1 + "：" + nayin);
                nian_wuxing = nayin.substring(2, 3); //本年的五行
            }
            if (nayins2 != null) {
                String nayin = nayins2[0];

                tv_woman.setText(mName2 + "：" + nayins2[0]);
                nian2_wuxing = nayin.substring(2, 3); //本年的五行
            }


            // The man's and the woman's analyses come from separate asset files read through the
            // same decoding path. Either call can throw the declared BizException, which the outer
            // catch swallows.
            mFiveBean = getFiveData("db/fiveluckman.txt1");
            mFiveBean2 = getFiveData("db/fiveluckwoman.txt1");


            tv_man2.setText(mName1 + "的感情分析：");
            tv_woman2.setText(mName2 + "的感情分析：");
            // data entries are ordered 金, 木, 水, 火, 土
            switch (nian_wuxing) {
                // The key selects an index into the man's data: a key of 水 reads entry 2, for
                // example. An empty key, left when sound failed, falls to default and leaves
                // tv_result unchanged.
                case "土":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(4).getMarriage()));
                    break;
                case "水":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(2).getMarriage()));
                    break;
                case "金":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(0).getMarriage()));
                    break;

                case "火":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(3).getMarriage()));
                    break;
                case "木":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(1).getMarriage()));
                    break;
                default:
            }

            // Same mapping for the second person, using mFiveBean2 and tv_result2, so each result
            // view depends only on its own person's key.
            switch (nian2_wuxing) {
                case "金":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(0).getMarriage()));
                    break;
                case "木":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(1).getMarriage()));
                    break;
                case "水":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(2).getMarriage()));
                    break;
                case "火":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(3).getMarriage()));
                    break;
                case "土":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(4).getMarriage()));
                    break;
                default:
            }

        } catch (Exception e) {
        }
    }

    private FiveBean getFiveData(String url) throws BizException {
        // Stays the empty string if opening or reading the asset fails, and that empty text is
        // still passed to the JSON adapter at the end.
        InputStream is = null;
        String result = "";
        AssetManager assetManager = getActivity().getAssets();
        try {
            is = assetManager.open(url);
            // If decoding throws, is still points at the raw asset stream, which is then read
            // without decoding.
            try {
                is = EncodeFile.decodexml(is);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (is != null) {
                DataInputStream in = new DataInputStream(is);
                // The buffer is sized from available() and filled by a single read, so result
                // holds the bytes that one call returned, decoded as UTF-8.
                int len = in.available();
                byte[] buffer = new byte[len];
                in.read(buffer);
                result = EncodingUtils.getString(buffer, HTTP.UTF_8);
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Parses result into a FiveBean. loadData indexes its data list up to entry 4, so the list
        // needs five entries.
        return HttpJsonAdapter.getInstance().get(result, FiveBean.class);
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
        // Binds the views that loadData writes to. Until this runs they are null, and loadData's
        // first setText throws and is caught silently.
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_result = (TextView) view.findViewById(R.id.tv_result);
        tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_woman = (TextView) view.findViewById(R.id.tv_woman);
        tv_man2 = (TextView) view.findViewById(R.id.tv_man2);
        tv_woman2 = (TextView) view.findViewById(R.id.tv_woman2);
        tv_result2 = (TextView) view.findViewById(R.id.tv_result2);
    }

}
