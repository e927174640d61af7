/*
 * Builds a Ziwei chart from the birth data in the intent extras and writes it into twelve palace
 * cells plus a centre summary. ZiweiChart does all the calculation. This class only formats the
 * chart's arrays and fields, indexing each by branch 0..11.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.ziwei.ZiweiChart;

/**
 * 紫薇排盘：命宫、身宫、十二宫干支、五行局、十四主星与大限。
 * 由命理中心（CoreActivity）以出生时间 syear smonth sday shour sminute、mName、mSex 打开。
 */
public class ZiweiActivity extends BaseActivity {
    /** 十二宫格，按地支 子..亥 */
    private static final int[] GONG_IDS = {R.id.tv_gong0, R.id.tv_gong1, R.id.tv_gong2, R.id.tv_gong3, R.id.tv_gong4,
            R.id.tv_gong5, R.id.tv_gong6, R.id.tv_gong7, R.id.tv_gong8, R.id.tv_gong9, R.id.tv_gong10, R.id.tv_gong11};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziwei);
        setToolbar("紫薇排盘");
        // Every extra read here must be present, and the date parts must be numeric, or parsing
        // throws and the screen fails to open. Only "男" counts as male; any other value counts as
        // female.
        Bundle b = getIntent().getExtras();
        String year = b.getString("syear");
        String month = b.getString("smonth");
        String day = b.getString("sday");
        String hour = b.getString("shour");
        String mSex = b.getString("mSex");
        ZiweiChart chart = new ZiweiChart(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day),
                Integer.parseInt(hour), "男".equals(mSex));

        for (int i = 0; i < 12; i++) {
            // The body palace suffix goes only on the cell whose index equals chart.shenGong.
            String name = chart.gongName[i] + (i == chart.shenGong ? "·身宫" : "");
            String stars = chart.stars[i].length() == 0 ? "（无主星）" : chart.stars[i];
            ((TextView) findViewById(GONG_IDS[i])).setText(chart.gongGan[i] + ZiweiChart.ZHI[i] + " " + name + "\n"
                    + stars + "\n" + chart.daxian[i] + "-" + (chart.daxian[i] + 9));
        }
        // 中宫：命主资料
        String center = b.getString("mName") + "  " + mSex + "\n"
                + "公历" + year + "年" + month + "月" + day + "日" + hour + "时\n"
                + "农历" + chart.lunarYear + "年" + ZCore.lunarMonthName(chart.lunarMonth, chart.leapMonth) + "月"
                + ZCore.lunarDayName(chart.lunarDay) + "日" + ZiweiChart.ZHI[chart.hour] + "时\n"
                + chart.yearGan + chart.yearZhi + "年  " + chart.yinyangSex + "\n"
                + "命宫：" + chart.gongGan[chart.mingGong] + ZiweiChart.ZHI[chart.mingGong]
                + "  身宫：" + chart.gongGan[chart.shenGong] + ZiweiChart.ZHI[chart.shenGong] + "\n"
                + "五行局：" + chart.wuxingju + "\n"
                + "紫微：" + ZiweiChart.ZHI[chart.ziwei] + "宫  天府：" + ZiweiChart.ZHI[chart.tianfu] + "宫";
        ((TextView) findViewById(R.id.tv_center)).setText(center);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
