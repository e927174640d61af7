/*
 * Works out, for the current lunar year, which palace of the natal chart each lunar month falls
 * in, and shows one text block per month. onCreate builds the chart from the intent, loads the
 * key=text table from assets into mTexts, and asks the chart for the month palaces. It sets the
 * adapter only after that, because getView reads mMonths, mChart and mTexts.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.core.ziwei.ZiweiChart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 流月运势：在紫薇命盘上排出今年（农历年）正月至腊月的流月命宫，按所落本命宫与主星论当月运势。
 * 由命理中心（CoreActivity）以出生时间 syear smonth sday shour、mSex 打开。文字见 assets/db/ziwei_liuyue.txt。
 */
public class ZiweiActivity2 extends BaseActivity {
    private ZiweiChart mChart;
    private int[] mMonths;
    /**
     * Keys are palace names and star names as the chart spells them; values are the texts appended
     * for them.
     */
    private Map<String, String> mTexts = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziwei2);
        setToolbar("流月运势");
        Bundle b = getIntent().getExtras();
        mChart = new ZiweiChart(Integer.parseInt(b.getString("syear")), Integer.parseInt(b.getString("smonth")),
                Integer.parseInt(b.getString("sday")), Integer.parseInt(b.getString("shour")), "男".equals(b.getString("mSex")));
        loadTexts();

        // 今年的农历年
        Calendar c = Calendar.getInstance();
        // The solar date is converted first so that days before the lunar new year count toward
        // the previous lunar year. Calendar.MONTH is zero-based, hence the +1.
        int year = luozhuangLunar.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))[0];
        mMonths = mChart.liuyue(year);
        ((TextView) findViewById(R.id.tv_title)).setText(year + "年（" + ZiweiChart.GAN[(year - 4) % 10] + ZiweiChart.ZHI[(year - 4) % 12]
                + "）流月运势\n本命命宫在" + ZiweiChart.ZHI[mChart.mingGong] + "，" + mChart.wuxingju);
        ((ListView) findViewById(R.id.lv_data)).setAdapter(new DataAdapter());
    }

    /** 读取 名=文字 的数据 */
    private void loadTexts() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("db/ziwei_liuyue.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                // Lines starting with # are skipped, as are lines with no '=' or with '=' in first
                // place. The split is at the first '=', so the text may contain more, and a
                // repeated key keeps its last value.
                if (!line.startsWith("#") && eq > 0) {
                    mTexts.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 第 m 个月（0 起）的运势文字 */
    private String content(int m) {
        int zhi = mMonths[m];
        String stars = mChart.stars[zhi];
        StringBuilder sb = new StringBuilder();
        if (stars.length() == 0) {
            // 本宫无主星，借对宫主星
            stars = mChart.stars[(zhi + 6) % 12];
            sb.append("本宫无主星，借对宫").append(stars).append("论。\n");
        } else {
            sb.append("主星：").append(stars).append("\n");
        }
        sb.append(mTexts.get(mChart.gongName[zhi]));
        // Star names are separated by single spaces, and each one adds its own paragraph.
        for (String star : stars.split(" ")) {
            sb.append("\n").append(mTexts.get(star));
        }
        return sb.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMonths.length;
        }

        @Override
        public Object getItem(int position) {
            return mMonths[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ZiweiActivity2.this).inflate(R.layout.list_liuyue_item, parent, false);
            }
            int zhi = mMonths[position];
            ((TextView) convertView.findViewById(R.id.mTitle)).setText(ZCore.lunarMonthName(position + 1, false) + "月  流月命宫："
                    + mChart.gongGan[zhi] + ZiweiChart.ZHI[zhi] + "（本命" + mChart.gongName[zhi] + "）");
            ((TextView) convertView.findViewById(R.id.mContent)).setText(content(position));
            return convertView;
        }
    }
}
