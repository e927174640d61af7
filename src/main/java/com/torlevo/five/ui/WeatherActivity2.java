/*
 * Fills the weather detail screen from a weather object passed in the intent, with no request of
 * its own. onCreate binds the views and shows the first hourly temperature and sky condition as
 * the current reading. It then hands the daily block to setDaily, which adds one inflated row per
 * day, and to getZhishu, which builds the list of living indexes. A missing object or result
 * leaves every view blank apart from the toolbar city name.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.adapter.ZhiShuAdapter;
import com.torlevo.five.util.WeatherIconUtil;
import com.torlevo.five.widget.MyListView;
import com.torlevo.five.widget.weather.model.CaiyunBean;
import com.torlevo.five.widget.weather.w.Zhishu;

import java.util.ArrayList;

/**
 * 天气详情：首页传来的彩云天气（extra "caiyunBean"）的实况、逐日预报和生活指数
 */
public class WeatherActivity2 extends BaseActivity {
    private TextView tv_temperature, tv_sky, tv_keypoint;
    private ImageView img_icon;
    private LinearLayout ll_daily;
    private MyListView lv_zhishu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather2);
        setToolbar(ZFiveApplication.getInstance().getCityName(this));
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        tv_sky = (TextView) findViewById(R.id.tv_sky);
        tv_keypoint = (TextView) findViewById(R.id.tv_keypoint);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        ll_daily = (LinearLayout) findViewById(R.id.ll_daily);
        lv_zhishu = (MyListView) findViewById(R.id.lv_zhishu);

        CaiyunBean caiyunBean = (CaiyunBean) getIntent().getSerializableExtra("caiyunBean");
        if (caiyunBean == null || caiyunBean.getResult() == null) {
            return;
        }
        CaiyunBean.CaiyunResult result = caiyunBean.getResult();
        tv_keypoint.setText(result.getForecast_keypoint());
        CaiyunBean.CaiyunResult.Hourly hourly = result.getHourly();
        if (hourly != null) {
            // Index 0 of the hourly series is taken as the present value; an empty or absent
            // series leaves that field unset rather than failing.
            if (hourly.getTemperature() != null && hourly.getTemperature().size() > 0) {
                tv_temperature.setText(hourly.getTemperature().get(0).getValue() + "°");
            }
            if (hourly.getSkycon() != null && hourly.getSkycon().size() > 0) {
                String skycon = hourly.getSkycon().get(0).getValue();
                tv_sky.setText(WeatherIconUtil.getWeatherStr(skycon));
                // The same sky code drives both the text and the icon, both through
                // WeatherIconUtil.
                img_icon.setBackgroundResource(WeatherIconUtil.getWeatherIconID2(skycon));
            }
        }
        CaiyunBean.CaiyunResult.Daily daily = result.getDaily();
        if (daily != null) {
            setDaily(daily);
            lv_zhishu.setAdapter(new ZhiShuAdapter(getZhishu(daily), this));
        }
    }

    /** 逐日预报：日期 天气 最低~最高气温 */
    private void setDaily(CaiyunBean.CaiyunResult.Daily daily) {
        ArrayList<CaiyunBean.CaiyunResult.Daily.DayTemperature> temperature = daily.getTemperature();
        ArrayList<CaiyunBean.CaiyunResult.Daily.DaySkycon> skycon = daily.getSkycon();
        if (temperature == null || skycon == null) {
            return;
        }
        // Temperature and sky lists are paired by index and the loop stops at the shorter one, so
        // 5 temperatures and 3 sky entries give 3 rows.
        for (int i = 0; i < temperature.size() && i < skycon.size(); i++) {
            View item = View.inflate(this, R.layout.list_item_weather_day, null);
            ((TextView) item.findViewById(R.id.tv_date)).setText(temperature.get(i).getDate());
            ((TextView) item.findViewById(R.id.tv_sky)).setText(WeatherIconUtil.getWeatherStr(skycon.get(i).getValue()));
            ((ImageView) item.findViewById(R.id.img_icon)).setImageResource(WeatherIconUtil.getWeatherIconID2(skycon.get(i).getValue()));
            ((TextView) item.findViewById(R.id.tv_temperature)).setText(
                    Math.round(temperature.get(i).getMin()) + "~" + Math.round(temperature.get(i).getMax()) + "°");
            // Rows are appended in list order, so the first day ends up at the top.
            ll_daily.addView(item);
        }
    }

    /** 今天的生活指数 */
    private ArrayList<Zhishu> getZhishu(CaiyunBean.CaiyunResult.Daily daily) {
        // The five indexes are added in this fixed order. Any whose series is null or empty is
        // skipped, so the list can hold fewer than five entries.
        ArrayList<Zhishu> list = new ArrayList<Zhishu>();
        addZhishu(list, "紫外线指数", daily.getUltraviolet());
        addZhishu(list, "洗车指数", daily.getCarWashing());
        addZhishu(list, "穿衣指数", daily.getDressing());
        addZhishu(list, "舒适度指数", daily.getComfort());
        addZhishu(list, "感冒指数", daily.getColdRisk());
        return list;
    }

    private void addZhishu(ArrayList<Zhishu> list, String name, ArrayList<CaiyunBean.CaiyunResult.Daily.Index> index) {
        if (index != null && index.size() > 0) {
            // Only the first element of each series is used, and its description becomes the
            // entry's text.
            list.add(new Zhishu(name, index.get(0).getDesc()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
