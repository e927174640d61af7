/*
 * Lists experts fetched from a remote service and opens an expert's news page when a row is
 * tapped. onViewCreated starts the request. A successful parsed response replaces mAuthors and
 * tells the adapter to redraw; the adapter and the click handler both read rows from that same
 * list. A tap passes the expert's id, name, remark and head picture path to NormalFragmentActivity
 * with the flag "专家资讯".
 */
package com.torlevo.five.ui.wish.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespAuthorList;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.BitmapHelp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家列表：点一位专家打开他的资讯（"专家资讯"）
 */
public class AuthorListFregment extends BaseFragment {

    /**
     * Starts empty so the adapter shows no rows until the response arrives; the success callback
     * replaces the whole list rather than adding to it.
     */
    private ArrayList<RespAuthorList.Author> mAuthors = new ArrayList<RespAuthorList.Author>();
    private AuthorAdapter mAdapter;

    public static AuthorListFregment newInstance() {
        return new AuthorListFregment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a ListView with the id listView, which initView looks up.
        layout = R.layout.simplelistfragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is requested again each time the fragment's view is created.
        getAuthorList();
    }

    @Override
    protected void initView(View mRootView) {
        ListView listView = (ListView) mRootView.findViewById(R.id.listView);
        mAdapter = new AuthorAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions equal list indexes because no header rows are added to this
                // ListView.
                RespAuthorList.Author author = mAuthors.get(position);
                Intent intent = new Intent();
                intent.putExtra("flag", "专家资讯");
                intent.putExtra("remark", author.getRemark());
                intent.putExtra("authorId", author.getAid());
                intent.putExtra("name", author.getName());
                intent.putExtra("headPath", author.getHeadPath());
                intent.setClass(getActivity(), NormalFragmentActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getAuthorList() {
        JSONObject json = new JSONObject();
        try {
            json.put("serviceid", "getAuthorList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/News/getAuthorList.action?", json,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Drops the response if the fragment is detached or its activity is
                        // finishing, so no views of a closed screen are updated.
                        if (getActivity() == null || getActivity().isFinishing() || responseInfo == null) {
                            return;
                        }
                        try {
                            RespAuthorList resp = HttpJsonAdapter.getInstance().get(responseInfo.result, RespAuthorList.class);
                            if (resp != null && resp.isResult()) {
                                // The adapter reads the mAuthors field on every call, so swapping
                                // the reference here is enough for notifyDataSetChanged to show
                                // the new rows.
                                mAuthors = resp.getDataList();
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A response that fails to parse is only logged; the previous list
                            // stays.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Shows a network-lost message; the list is left unchanged.
                        toast("施主，您的网没了");
                    }
                }, null);
    }

    class AuthorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAuthors.size();
        }

        @Override
        public Object getItem(int position) {
            return mAuthors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when the ListView has none to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_user, null);
            }
            RespAuthorList.Author author = mAuthors.get(position);
            ((TextView) convertView.findViewById(R.id.tv_author)).setText(author.getName());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(author.getRemark());
            ImageView head = (ImageView) convertView.findViewById(R.id.img_head);
            // Both branches set the head image, so a recycled row never keeps the previous
            // expert's picture; a null or empty path gets the default head.
            if (author.getHeadPath() != null && !author.getHeadPath().equals("")) {
                BitmapHelp.loadingPic(AuthorListFregment.this, author.getHeadPath(), head);
            } else {
                head.setImageResource(R.drawable.default_head_head);
            }
            return convertView;
        }
    }
}
