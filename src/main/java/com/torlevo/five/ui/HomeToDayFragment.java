/*
 * Shows a card of historical events for today's month and day, and keeps it hidden unless events
 * arrive. onCreateView hides the root and starts an xUtils GET. The success callback parses the
 * JSON into TodayBean and swaps in the result list. It makes the root visible only when the error
 * code is "0" and at least one event is present. Failure, an empty result or a parse error leaves
 * the card hidden. mList is shared by the adapter and the item click handler, which opens
 * DialogTodayDetail with the tapped event's e_id.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.TodayBean;
import com.torlevo.five.widget.DialogTodayDetail;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 首页：历史上的今天，点一条打开它的详情（DialogTodayDetail）；没有事件时不显示
 */
public class HomeToDayFragment extends BaseFragment {
    private View mRootView;
    private MyListView lv_today;
    /**
     * Starts empty, so the adapter reports zero rows until the request succeeds.
     */
    private ArrayList<TodayBean.Today> mList = new ArrayList<TodayBean.Today>();
    private TodayAdapter mAdapter;

    public static HomeToDayFragment newInstance() {
        return new HomeToDayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_hometoday;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // Hidden first, so an empty section never flashes on screen. Only a usable response makes
        // it visible.
        mRootView.setVisibility(View.GONE);
        // Requested from onCreateView, so each time the view is recreated the events are fetched
        // again.
        getData();
        return mRootView;
    }

    @Override
    protected void initView(View view) {
        lv_today = (MyListView) view.findViewById(R.id.lv_today);
        mAdapter = new TodayAdapter();
        lv_today.setAdapter(mAdapter);
        lv_today.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new DialogTodayDetail(getActivity(), mList.get(position).getE_id()).show();
            }
        });
    }

    /** 今天（月/日）的事件 */
    private void getData() {
        Calendar calendar = Calendar.getInstance();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("key", "YOUR_JUHE_API_KEY");
        // Calendar.MONTH is zero-based, hence the +1. On the fifth of March this sends "3/5", with
        // no leading zeros.
        params.addQueryStringParameter("date", (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
        AppClient.getInstance().get(getActivity(), "http://v.juhe.cn/todayOnhistory/queryEvent.php",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Skips all view work when the fragment has no activity or it is finishing
                        // by the time the response arrives.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        try {
                            TodayBean todayBean = HttpJsonAdapter.getInstance().get(responseInfo.result, TodayBean.class);
                            if ("0".equals(todayBean.getError_code()) && todayBean.getResult() != null
                                    && todayBean.getResult().size() > 0) {
                                // Replaces the list reference instead of filling the old one. This
                                // works because the adapter reads the mList field on every call.
                                mList = todayBean.getResult();
                                mAdapter.notifyDataSetChanged();
                                mRootView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                }, params);
    }

    class TodayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_today, parent, false);
            }
            // Each row shows the event's date and title strings as returned, with no reformatting.
            TodayBean.Today today = mList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(today.getDate());
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(today.getTitle());
            return convertView;
        }
    }
}
