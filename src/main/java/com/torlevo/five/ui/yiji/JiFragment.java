/*
 * Shows five grids of text labels, each filled from its own string-array resource, where tapping a
 * label opens NormalFragmentActivity with that label as an extra. onCreate sets the inherited
 * layout id, initView finds the grids and gives each an empty DataAdapter, and a runnable posted
 * 200 ms later fills all five adapters at once. Until then every grid reports zero items.
 */
package com.torlevo.five.ui.yiji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.widget.MyGridView;

public class JiFragment extends BaseFragment {

    View mRootView;
    private MyGridView gv_hunyi, gv_shenghuo, gv_gongshang, gv_jianzhu, gv_jishi;
    private String yijis[];
    private DataAdapter mDataAdapter1, mDataAdapter2, mDataAdapter3, mDataAdapter4, mDataAdapter5;


    public static JiFragment newInstance() {
        JiFragment fragment = new JiFragment();
        return fragment;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root view produced by the base class is kept in mRootView and returned unchanged.
        this.mRootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        return this.mRootView;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Set in onCreate, which runs before onCreateView in the fragment lifecycle.
        layout = R.layout.yifragment;
    }

    @Override
    protected void initView(View view) {
        gv_hunyi = (MyGridView) view.findViewById(R.id.gv_hunyi);
        gv_shenghuo = (MyGridView) view.findViewById(R.id.gv_shenghuo);
        gv_gongshang = (MyGridView) view.findViewById(R.id.gv_gongshang);
        gv_jianzhu = (MyGridView) view.findViewById(R.id.gv_jianzhu);
        gv_jishi = (MyGridView) view.findViewById(R.id.gv_jishi);

        // Each grid gets its own adapter, so its count is 0 until setYijis is called on it.
        mDataAdapter1 = new DataAdapter(getActivity());
        gv_hunyi.setAdapter(mDataAdapter1);
        mDataAdapter2 = new DataAdapter(getActivity());
        gv_shenghuo.setAdapter(mDataAdapter2);
        mDataAdapter3 = new DataAdapter(getActivity());
        gv_gongshang.setAdapter(mDataAdapter3);
        mDataAdapter4 = new DataAdapter(getActivity());
        gv_jianzhu.setAdapter(mDataAdapter4);
        mDataAdapter5 = new DataAdapter(getActivity());
        gv_jishi.setAdapter(mDataAdapter5);
        // The Handler posts to the thread that runs initView; the fill happens 200 ms later, by
        // which time the fragment may already be detached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returning here when detached avoids calling getResources on a null activity.
                if (getActivity() == null) return;
                mDataAdapter1.setYijis(getActivity().getResources().getStringArray(R.array.yiji_hunyi));
                mDataAdapter2.setYijis(getActivity().getResources().getStringArray(R.array.yiji_shenghuo));
                mDataAdapter3.setYijis(getActivity().getResources().getStringArray(R.array.yiji_gongshang));
                mDataAdapter4.setYijis(getActivity().getResources().getStringArray(R.array.yiji_jianzhu));
                mDataAdapter5.setYijis(getActivity().getResources().getStringArray(R.array.yiji_jishi));
            }
        }, 200);
    }

    /**
     * Adapter over a plain string array; the shown code never uses getItem or getItemId, and
     * getView reads the array directly.
     */
    class DataAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        String[] yijis;
        Activity activity;

        public String[] getYijis() {
            return yijis;
        }

        /**
         * notifyDataSetChanged makes the grid call getCount and getView again with the new array.
         */
        public void setYijis(String yijis[]) {
            this.yijis = yijis;
            notifyDataSetChanged();
        }

        public DataAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // A null array counts as empty, so the grid draws nothing before the delayed fill.
            return yijis != null ? yijis.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new view is inflated and its holder stored as the tag; a recycled view reuses the
            // holder from its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.yiji_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Captured by the click listener, which is replaced on every bind so a recycled view
            // opens its current label.
            final String yiji = yijis[i];
            viewHolder.name.setText(yiji);
            // Color and background are set on every bind, so recycled views never keep other
            // styling.
            viewHolder.name.setTextColor(0xff737f86);
            viewHolder.name.setBackgroundResource(R.drawable.btn_ji);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras carry a fixed "flag" and "type" plus the tapped label as "name".
                    Intent intent = new Intent();
                    intent.putExtra("flag", "选择时间");
                    intent.putExtra("name", yiji);
                    intent.putExtra("type", "忌");
                    intent.setClass(activity, NormalFragmentActivity.class);
                    activity.startActivity(intent);
                }
            });
            return view;
        }
    }


    /**
     * Caches the label TextView so a rebind skips findViewById.
     */
    static class ViewHolder {
        TextView name;
    }
}
