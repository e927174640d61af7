/*
 * Shows one named item and lets the user search a date range for days that match it. onCreate
 * restores the name and type, initViews binds the pickers and the list, and onActivityCreated
 * fetches the item's annotation through WnlXs. Each picker tap sets flag, and the shared
 * onDateTimeSet callback writes a solar yyyy-MM-dd string into the field that flag names,
 * converting lunar picks first. Submit needs both strings and then calls WnlJx with kind 0 for
 * type 宜 and 1 otherwise. The returned days fill WnlAdapter, whose rows open WnlActivity for the
 * tapped day.
 */
package com.torlevo.five.ui.yiji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespWnl;
import com.torlevo.five.model.resp.RespWnljs;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WnlActivity;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.DialogJieriDateTimePicker;

import java.util.ArrayList;
import java.util.Calendar;

public class JiriDetailFragment extends BaseFragment implements View.OnClickListener, DialogJieriDateTimePicker.OnDateTimeSetListener {
    private ListView lv_sc;
    private WnlAdapter wnlAdapter;
    private TextView tv_startTime, tv_endTime, tv_name;
    private Button submit;
    private LinearLayout starttimell, endtimell;
    /**
     * flag decides which date string the next onDateTimeSet call fills; it starts as "start" and
     * keeps its last value. str_startTime and str_endTime stay null until a date is picked, which
     * the submit check relies on.
     */
    private String flag = "start", name = "", type = "", str_endTime, str_startTime;
    /**
     * Holds the last annotation response from WnlXs, while respWnl holds the last search result
     * from WnlJx.
     */
    RespWnljs mRespWnljs;
    RespWnl respWnl;

    /**
     * Sets the fields directly and also stores the values in the arguments bundle, so onCreate can
     * restore them when the system recreates the fragment without going through this factory.
     */
    public static JiriDetailFragment newInstance(String name, String type) {
        JiriDetailFragment fragment = new JiriDetailFragment();
        fragment.name = name;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Passing the current field as the default keeps "" when a key is absent or holds
            // null, so name and type are never null after this point.
            name = getArguments().getString("name", name);
            type = getArguments().getString("type", type);
        }
        // Picks the layout resource through the inherited layout field.
        layout = R.layout.yidetailfragment;
    }


    /**
     * Binds the views and routes both picker rows and the submit button to onClick. It also
     * attaches an adapter with no data, so the list shows no rows until a search returns.
     */
    private void initViews(View view) {
        submit = (Button) view.findViewById(R.id.submit);
        starttimell = (LinearLayout) view.findViewById(R.id.starttimell);
        endtimell = (LinearLayout) view.findViewById(R.id.endtimell);
        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        lv_sc = (ListView) view.findViewById(R.id.lv_sc);
        tv_name = (TextView) view.findViewById(R.id.tv_name);

        starttimell.setOnClickListener(this);
        endtimell.setOnClickListener(this);
        submit.setOnClickListener(this);
        wnlAdapter = new WnlAdapter(getActivity());
        lv_sc.setAdapter(wnlAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the bare name first; WnlXs may later replace it with the name plus its annotation.
        // This relies on tv_name already being bound by initViews.
        tv_name.setText(name);
        WnlXs(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.endtimell:
                flag = "end";
                // Opens the picker at the current date and hour with minutes 0. Calendar months
                // are zero-based, so the +1 hands the picker a month from 1 to 12, which matches
                // how onDateTimeSet formats month.
                final Calendar c = Calendar.getInstance();
                new DialogJieriDateTimePicker(
                        getActivity(),
                        c.get(Calendar.YEAR),//年
                        c.get(Calendar.MONTH) + 1,//月
                        c.get(Calendar.DATE),//日
                        c.get(Calendar.HOUR_OF_DAY),//时
                        0,//分
                        JiriDetailFragment.this)
                        .show();
                break;
            case R.id.starttimell:
                flag = "start";
                final Calendar c2 = Calendar.getInstance();
                new DialogJieriDateTimePicker(
                        getActivity(),
                        c2.get(Calendar.YEAR),//年
                        c2.get(Calendar.MONTH) + 1,//月
                        c2.get(Calendar.DATE),//日
                        c2.get(Calendar.HOUR_OF_DAY),//时
                        0,//分
                        JiriDetailFragment.this)
                        .show();
                break;
            case R.id.submit:
                // The start time is checked first, so when both are missing only the start-time
                // prompt appears.
                if (TextUtils.isEmpty(str_startTime)) {
                    toast("请输入开始时间");
                } else if (TextUtils.isEmpty(str_endTime)) {
                    toast("请输入结束时间");
                } else {
                    // Only an exact match on 宜 gives kind 0; any other type, including "", gives
                    // kind 1.
                    if (type.equals("宜")) {
                        WnlJx(0, name, str_startTime, str_endTime);
                    } else {
                        WnlJx(1, name, str_startTime, str_endTime);
                    }
                }
                break;
        }
    }

    @Override
    public void onDateTimeSet(int Kind, int year, int month, int day, int hour, boolean isLeapMonth) {
        if (flag.equals("start")) {
            if (Kind == 0) {
                tv_startTime.setText("公历" + year + "年" + month + "月" + day + "日" + hour + "时");
                String yearstr = year + "";
                String mouthstr = "";
                // Pads to two digits, so month 3 becomes "03" and month 12 stays "12". The day is
                // padded the same way.
                if (month > 9) {
                    mouthstr = month + "";
                } else {
                    mouthstr = "0" + month;
                }
                String daystr = "";
                if (day > 9) {
                    daystr = day + "";
                } else {
                    daystr = "0" + day;
                }
                str_startTime = yearstr + "-" + mouthstr + "-" + daystr;
            } else {
                // The leap flag changes only the label text; it is also passed on to the lunar
                // conversion below.
                if (isLeapMonth) {
                    tv_startTime.setText("农历" + year + "年" + month + "闰月" + day + "日" + hour + "时");
                } else {
                    tv_startTime.setText("农历" + year + "年" + month + "月" + day + "日" + hour + "时");
                }
                try{
                    // The converted Calendar uses zero-based months, so MONTH 0 becomes 1 and then
                    // "01" after padding.
                    Calendar mCal = luozhuangLunar.lunarToSolar(year, month, day, isLeapMonth);
                    String yearstr = mCal.get(Calendar.YEAR) + "";
                    String mouthstr = "";
                    if ((mCal.get(Calendar.MONTH) + 1) > 9) {
                        mouthstr = (mCal.get(Calendar.MONTH) + 1) + "";
                    } else {
                        mouthstr = "0" + (mCal.get(Calendar.MONTH) + 1);
                    }
                    String daystr = "";
                    if (mCal.get(Calendar.DATE) > 9) {
                        daystr = mCal.get(Calendar.DATE) + "";
                    } else {
                        daystr = "0" + mCal.get(Calendar.DATE);
                    }
                    str_startTime = yearstr + "-" + mouthstr + "-" + daystr;
                }catch (Exception e){
                }

            }
        } else if (flag.equals("end")) {

            // Mirrors the start branch but writes tv_endTime and str_endTime.
            if (Kind == 0) {
                tv_endTime.setText("公历" + year + "年" + month + "月" + day + "日" + hour + "时");
                String yearstr = year + "";
                String mouthstr = "";
                if (month > 9) {
                    mouthstr = month + "";
                } else {
                    mouthstr = "0" + month;
                }
                String daystr = "";
                if (day > 9) {
                    daystr = day + "";
                } else {
                    daystr = "0" + day;
                }
                str_endTime = yearstr + "-" + mouthstr + "-" + daystr;
            } else {
                if (isLeapMonth) {
                    tv_endTime.setText("农历" + year + "年" + month + "闰月" + day + "日" + hour + "时");
                } else {
                    tv_endTime.setText("农历" + year + "年" + month + "月" + day + "日" + hour + "时");
                }
                try{
                    Calendar mCal = luozhuangLunar.lunarToSolar(year, month, day, isLeapMonth);
                    String yearstr = mCal.get(Calendar.YEAR) + "";
                    String mouthstr = "";
                    if ((mCal.get(Calendar.MONTH) + 1) > 9) {
                        mouthstr = (mCal.get(Calendar.MONTH) + 1) + "";
                    } else {
                        mouthstr = "0" + (mCal.get(Calendar.MONTH) + 1);
                    }
                    String daystr = "";
                    if (mCal.get(Calendar.DATE) > 9) {
                        daystr = mCal.get(Calendar.DATE) + "";
                    } else {
                        daystr = "0" + mCal.get(Calendar.DATE);
                    }
                    str_endTime = yearstr + "-" + mouthstr + "-" + daystr;
                }catch (Exception e){
                }
            }
        }
    }


    @Override
    protected void initView(View view) {
        // BaseFragment's view hook delegates to initViews.
        initViews(view);
    }


    /**
     * Shows a progress indicator and asks the server for the item's annotation. The result is only
     * used to extend the title text.
     */
    private void WnlXs(String name) {
        showProgress("");
        RequestCenter.newInstance().WnlXs(getActivity(), name, new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {
                // If the activity is gone, the callback returns before touching any view, which
                // also skips hideProgress.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                mRespWnljs = (RespWnljs) response;
                if (mRespWnljs.getDataList() != null && mRespWnljs.getDataList().size() > 0) {
                    // Only the first element's annotation is used, joined with a full-width colon.
                    // A null or empty list keeps the bare name.
                    tv_name.setText(JiriDetailFragment.this.name+"："+mRespWnljs.getDataList().get(0).getAnnotation());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespWnljs.class);
    }

    /**
     * kind is 0 or 1 as chosen in onClick, and st and et are the padded yyyy-MM-dd strings.
     * Success replaces the adapter's data.
     */
    private void WnlJx(int kind, final String name, String st, String et) {
        showProgress("");
        RequestCenter.newInstance().WnlJx(getActivity(), kind, name, st, et, new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                respWnl = (RespWnl) response;
                ArrayList<RespWnl.WnlBean> list = respWnl.getDataList();
                // An empty or missing result passes null, so getCount returns 0 and the list
                // clears instead of keeping rows from an earlier search.
                if (list != null && list.size() > 0) {
                    wnlAdapter.setData(list);
                } else {
                    wnlAdapter.setData(null);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
            }
        }, RespWnl.class);
    }


    /**
     * Lists the returned days, one row per WnlBean. Row clicks open WnlActivity with that day's
     * formatted date.
     */
    class WnlAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Activity mContext;
        ArrayList<RespWnl.WnlBean> data;

        public ArrayList<RespWnl.WnlBean> getData() {
            return data;
        }

        public void setData(ArrayList<RespWnl.WnlBean> data) {
            // Replaces the list reference and then notifies, so the ListView re-reads getCount and
            // rebinds the visible rows.
            this.data = data;
            notifyDataSetChanged();
        }

        class ItemViewHolder {
            public TextView tv_riqi, tv_week, tv_nongli, tv_ganzhi, tv_ji, tv_xiong;
            public LinearLayout rl_content;
        }

        public WnlAdapter(Activity activity) {
            this.mContext = activity;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which is how setData(null) empties the view.
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; getView reads beans straight from data.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder = null;
            // Inflates and caches the child views only for a new row. Recycled rows reuse the
            // holder stored in the tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_yi, null);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.tv_riqi = (TextView) view.findViewById(R.id.tv_riqi);
                itemViewHolder.tv_week = (TextView) view.findViewById(R.id.tv_week);
                itemViewHolder.tv_nongli = (TextView) view.findViewById(R.id.tv_nongli);
                itemViewHolder.tv_ganzhi = (TextView) view.findViewById(R.id.tv_ganzhi);
                itemViewHolder.tv_ji = (TextView) view.findViewById(R.id.tv_ji);
                itemViewHolder.tv_xiong = (TextView) view.findViewById(R.id.tv_xiong);
                itemViewHolder.rl_content = (LinearLayout) view.findViewById(R.id.rl_content);
                view.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            RespWnl.WnlBean entity = data.get(i);
            // Declared final so the click listener below can capture it; this formatted string is
            // what WnlActivity receives as the "time" extra.
            final String riqistr = TimeUtil.formatTimeWn2(entity.getRiqi()) + "";
            itemViewHolder.tv_riqi.setText(riqistr);
            final String weekstr = entity.getWeek() + "";
            itemViewHolder.tv_week.setText(weekstr);
            itemViewHolder.tv_nongli.setText(entity.getNongli() + "");
            itemViewHolder.tv_ganzhi.setText(entity.getGanzhi() + "");
            itemViewHolder.tv_ji.setText(entity.getYi() + "");
            itemViewHolder.tv_xiong.setText(entity.getJi() + "");
            // Sets the colour in both branches because a recycled row would otherwise keep the
            // weekend colour from the position it last showed.
            if (weekstr.equals("星期天") || weekstr.equals("星期六")) {
                itemViewHolder.tv_week.setTextColor(mContext.getResources().getColor(R.color.txtscolor));
                itemViewHolder.tv_riqi.setTextColor(mContext.getResources().getColor(R.color.txtscolor));
            } else {
                itemViewHolder.tv_week.setTextColor(mContext.getResources().getColor(R.color.txtcolor));
                itemViewHolder.tv_riqi.setTextColor(mContext.getResources().getColor(R.color.txtcolor));
            }
            // A new listener is set on every bind, replacing the one left from the row's previous
            // position, so each click opens the date currently shown.
            itemViewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("time", riqistr);
                    intent.setClass(mContext, WnlActivity.class);
                    mContext.startActivity(intent);
                }
            });
            return view;
        }
    }
}
