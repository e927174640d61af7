/*
 * Shows the people a user follows, or the user's fans, with no paging. newInstance puts uid and
 * the fans flag into the arguments, and onCreate reads them and picks the layout. initView sets up
 * a pull-down-only list, and both onViewCreated and every pull-down call GetAttentionList. Each
 * reply replaces the whole list, toggles the empty-state view and sets its text; tapping a row
 * opens that user's detail page.
 */
package com.torlevo.five.ui.wish.userdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的关注（type 1）或粉丝（type 2）列表，点一位打开他的主页
 */
public class AttentionListFragment extends BaseFragment {

    private int uid;
    /**
     * false lists the people uid follows (request type 1); true lists uid's fans (type 2).
     */
    private boolean fans;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Empty-state panel, shown when a reply has no users.
     */
    private LinearLayout netError;
    private TextView tv_loading;
    /**
     * Replaced by each successful reply rather than filled in; the adapter reads this field on
     * every call, so the new list shows after notifyDataSetChanged.
     */
    private List<RespLogin.LoginBean> mUsers = new ArrayList<RespLogin.LoginBean>();
    private UserAdapter mAdapter;

    public static AttentionListFragment newInstance(int uid, boolean fans) {
        AttentionListFragment fragment = new AttentionListFragment();
        fragment.uid = uid;
        fragment.fans = fans;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("fans", fans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
            fans = getArguments().getBoolean("fans");
        }
        // Set before BaseFragment.onCreateView inflates it.
        layout = R.layout.userdetailfragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has already run inside onCreateView, so the list and adapter are ready for the
        // reply.
        GetAttentionList();
    }

    @Override
    protected void initView(View mRootView) {
        netError = (LinearLayout) mRootView.findViewById(R.id.netError);
        tv_loading = (TextView) mRootView.findViewById(R.id.tv_loading);
        mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.pull_refresh_list);
        // Only pull-down is enabled, matching the single full-list request; the pull-up handler is
        // left empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView listView = mPullRefreshListView.getRefreshableView();
        mAdapter = new UserAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped row's bean comes from getItemAtPosition, and only its id is passed on
                // as extra uid.
                intent.putExtra("uid", ((RespLogin.LoginBean) parent.getItemAtPosition(position)).getId());
                intent.setClass(getActivity(), UserDetailActivity.class);
                startActivity(intent);
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                GetAttentionList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    private void GetAttentionList() {
        // Request shape: serviceid at the top level and one object in dataList holding uid and
        // type, where type 2 asks for fans and type 1 for followed users.
        JSONObject jb = new JSONObject();
        JSONObject jo = new JSONObject();
        JSONArray jarr = new JSONArray();
        try {
            jb.put("serviceid", "GetAttentionList");
            jo.put("uid", uid);
            jo.put("type", fans ? 2 : 1);
            jarr.put(0, jo);
            jb.put("dataList", jarr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/reportsCatacory/GetAttentionList.action?", jb,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        // Replies that arrive after the fragment has left its activity, or that
                        // carry no result, are dropped before any view is touched.
                        if (getActivity() == null || getActivity().isFinishing() || result == null) {
                            return;
                        }
                        mPullRefreshListView.onRefreshComplete();
                        try {
                            // Exceptions while parsing or updating are printed and not shown to
                            // the user.
                            RespLogin resp = HttpJsonAdapter.getInstance().get(result.result, RespLogin.class);
                            if (resp == null || !resp.isResult()) {
                                toast(resp == null ? "数据解析错误" : resp.getMsg());
                                return;
                            }
                            mUsers = resp.getDataList();
                            mAdapter.notifyDataSetChanged();
                            // Example: an empty list shows netError with "还没有粉丝" for fans or
                            // "还没有关注任何人" otherwise; a list with any users hides it.
                            netError.setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
                            tv_loading.setText(fans ? "还没有粉丝" : "还没有关注任何人");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        mPullRefreshListView.onRefreshComplete();
                        toast("施主，您的网没了");
                    }
                }, null);
    }

    class UserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused through convertView, so every field is set again
            // on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_user, null);
            }
            RespLogin.LoginBean user = mUsers.get(position);
            ((TextView) convertView.findViewById(R.id.tv_author)).setText(user.getNickName());
            // The level comes from the sum of points and gold coins and is written into tv_level
            // by FunctionUtil.getLV.
            FunctionUtil.getLV(user.getPoints() + user.getGoldCoin(), (TextView) convertView.findViewById(R.id.tv_level));
            String signature = user.getSignature();
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(
                    signature != null && !signature.equals("") ? signature : "缘主没留下任何签名");
            ImageView head = (ImageView) convertView.findViewById(R.id.img_head);
            // A missing or empty head path shows the default head drawable, just as an empty
            // signature shows the fixed placeholder text above.
            if (user.getHeadPath() != null && !user.getHeadPath().equals("")) {
                BitmapHelp.loadingPic(AttentionListFragment.this, user.getHeadPath(), head);
            } else {
                head.setImageResource(R.drawable.default_head_head);
            }
            return convertView;
        }
    }
}
