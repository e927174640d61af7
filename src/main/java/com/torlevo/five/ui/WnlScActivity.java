/*
 * Lists the day's hour periods from a RespWnl passed in the intent, with each row showing its name
 * and its good-or-bad text. Only the first entry of the data list supplies the rows. The adapter
 * reads the shared sclist field directly and colors the row whose name contains the current period
 * string.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespWnl;
import com.torlevo.five.util.TimeUtil;

import java.util.ArrayList;

/**
 * 老黄历：当天十二时辰的吉凶，当前时辰标红
 */
public class WnlScActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_back;
    private ListView lv_sc;
    private ArrayList<RespWnl.SCBean> sclist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wnlscactivity);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        lv_sc = (ListView) findViewById(R.id.lv_sc);
        btn_back.setOnClickListener(this);

        RespWnl respWnl = (RespWnl) getIntent().getSerializableExtra("respWnl");
        // Any missing piece leaves sclist null, which getCount turns into an empty list.
        if (respWnl != null && respWnl.getDataList() != null && respWnl.getDataList().size() > 0) {
            sclist = respWnl.getDataList().get(0).getSclist();
        }
        lv_sc.setAdapter(new ScAdapter());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    class ScAdapter extends BaseAdapter {
        /**
         * Read once when the adapter is created, so the highlighted row stays fixed while this
         * adapter is in use.
         */
        private String nowTime = TimeUtil.getScTime();

        @Override
        public int getCount() {
            return sclist != null ? sclist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return sclist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and their text views are cached in a ViewHolder tag;
            // recycled rows reuse the holder instead of searching again.
            if (convertView == null) {
                convertView = LayoutInflater.from(WnlScActivity.this).inflate(R.layout.list_item_sc, parent, false);
                holder = new ViewHolder();
                holder.tv_ganzhi = (TextView) convertView.findViewById(R.id.tv_ganzhi);
                holder.tv_jixiong = (TextView) convertView.findViewById(R.id.tv_jixiong);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RespWnl.SCBean scBean = sclist.get(position);
            holder.tv_ganzhi.setText(scBean.getGanZhi());
            holder.tv_jixiong.setText(scBean.getJiXiong());
            // Color is set on every bind, in both cases, because a recycled row would otherwise
            // keep the highlight of the row it last showed.
            int color = getResources().getColor(scBean.getGanZhi().contains(nowTime) ? R.color.txtscolor : R.color.txtcolor);
            holder.tv_ganzhi.setTextColor(color);
            holder.tv_jixiong.setTextColor(color);
            return convertView;
        }
    }

    static class ViewHolder {
        TextView tv_ganzhi, tv_jixiong;
    }
}
