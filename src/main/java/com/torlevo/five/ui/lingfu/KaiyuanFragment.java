/*
 * Lists talismans of one category in a grid and opens MagicDetail for the tapped item. The list
 * starts empty. onActivityCreated requests the category held in type for the logged-in user. A
 * successful reply replaces the backing list and refreshes the adapter. Subclasses such as
 * HuShenFragment change only type, which must be set before onActivityCreated runs.
 */
package com.torlevo.five.ui.lingfu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespLifuList;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.BitmapHelp;

import java.util.ArrayList;

/**
 * 开运灵符列表；点击打开灵符详情
 */
public class KaiyuanFragment extends BaseFragment {
    /** 灵符类别：51 开运灵符，52 护身符（53 为本命佛） */
    protected int type = 51;
    private GridView mGridView;
    /**
     * Replaced, not appended to, when the server replies; the adapter and the click handler read
     * this field on each call, so they see the current list.
     */
    private ArrayList<RespLifuList.Lifu> mDatas = new ArrayList<RespLifuList.Lifu>();
    private BaseAdapter mAdapter;

    public static BaseFragment newInstance() {
        return new KaiyuanFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the inherited layout field during onCreate, which runs before the fragment's view
        // is created.
        layout = R.layout.benmingfragment;
    }

    @Override
    protected void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.mGridView);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public Object getItem(int position) {
                return mDatas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflating against the parent without attaching keeps the grid's layout
                    // params; a recycled cell only has its title and picture replaced.
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.benming_grid_item, parent, false);
                }
                RespLifuList.Lifu lifu = mDatas.get(position);
                ((TextView) convertView.findViewById(R.id.mTitle)).setText(lifu.getTitle());
                BitmapHelp.loadingPic(KaiyuanFragment.this, lifu.getPicUrl(), (ImageView) convertView.findViewById(R.id.img_bmf));
                return convertView;
            }
        };
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MagicDetail.class);
                // The whole Lifu object travels to the detail screen as the extra named
                // ArticleListsMsgBean.
                intent.putExtra("ArticleListsMsgBean", mDatas.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        showProgress("");
        RequestCenter.newInstance().TYPE_GetMagicList(getActivity(), type, loginId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // If the host activity is gone or finishing, the reply is dropped and the grid is
                // left untouched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                RespLifuList resp = (RespLifuList) responseObj;
                // A reply without the result flag or without a list leaves the previous items in
                // place.
                if (resp != null && resp.isResult() && resp.getDataList() != null) {
                    mDatas = resp.getDataList();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure the list stays as it was and the user gets a network-error toast.
                hideProgress();
                toast("网络异常，请检查网络状态");
            }
        }, RespLifuList.class);
    }
}
