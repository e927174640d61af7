/*
 * Loads one user's profile from the remote GetUserInfo service and shows it in the text views
 * bound by initView. Each onResume reads the current login id, shows a progress indicator and
 * calls GetUserInfo. GetUserInfo builds the JSON request, sends it through AppClient and fills the
 * views from the first element of the parsed RespLogin data list. Both callbacks hide the progress
 * indicator, and errors are shown as toasts. The uid comes from newInstance and is restored from
 * the arguments in onCreate.
 */
package com.torlevo.five.ui.wish.userdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailFragment extends BaseFragment implements View.OnClickListener {

    private int uid;
    private int loginId;
    private TextView points;
    private TextView star;
    private TextView tv_level;
    private TextView nickName;
    private TextView mobile;
    private TextView qq;
    private TextView signature;
    private View currentView;

    /**
     * Stores uid in the field and in the arguments; onCreate reads the argument back so a
     * recreated fragment still knows which user to show.
     */
    public static UserDetailFragment newInstance(int uid) {
        UserDetailFragment mFragment = new UserDetailFragment();
        mFragment.uid = uid;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * Last parsed response, overwritten by each successful callback.
     */
    private RespLogin mRespLogin;

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the request reflects a login or logout that happened while this
        // screen was hidden.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        showProgress("");
        // Not logged in: query as an anonymous viewer
        if (loginId != 0) {
            GetUserInfo(uid, loginId);
        } else {
            GetUserInfo(uid, -1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            uid = getArguments().getInt("uid");
        layout = R.layout.userdetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    /**
     * Builds {serviceid: GetUserInfo, dataList: [{id, loginId}]}; for uid 42 viewed anonymously
     * the list holds {id: 42, loginId: -1}.
     */
    private void GetUserInfo(int uid, int loginId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            jsonObject.put("serviceid", "GetUserInfo");
            jsonObject2.put("id", uid);
            jsonObject2.put("loginId", loginId);
            array.put(0, jsonObject2);
            jsonObject.put("dataList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppClient.getInstance().get(getActivity(), "http://203.0.113.10/YQKJ/reportsCatacory/GetUserInfo.action?", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgress();
                // The response may arrive after the user has left, so views are only touched while
                // the activity exists and is not finishing; otherwise the result is dropped after
                // the progress indicator is hidden.
                if (getActivity() != null && !getActivity().isFinishing() && responseInfo != null) {
                    try {
                        LogUtil.e("result", responseInfo.result);
                        mRespLogin = HttpJsonAdapter.getInstance().get(responseInfo.result, RespLogin.class);
                        // A null parse result and a false result flag are reported separately: the
                        // first with a fixed parse-error message, the second with the server's own
                        // msg.
                        if (mRespLogin == null) {
                            toast("数据解析错误");
                        } else if (mRespLogin.isResult()) {
                            // Only the first element of dataList is used, as the request asks for
                            // a single user.
                            RespLogin.LoginBean userBean = (RespLogin.LoginBean) mRespLogin.getDataList().get(0);
                            if (userBean != null) {
                                try {
                                    // A null nickname leaves the text the layout already holds,
                                    // while the other fields fall back to fixed text.
                                    if (userBean.getNickName() != null) {
                                        nickName.setText(userBean.getNickName());
                                    }
                                    if (userBean.getStar() != null) {
                                        star.setText(userBean.getStar());
                                    } else {
                                        star.setText("天蝎座");
                                    }
                                    // For example 13812345678 becomes 138****5678; a value without
                                    // eleven digits in a row passes through unchanged.
                                    if (userBean.getPhone() != null && !userBean.getPhone().equals("")) {
                                        // Hide the middle four digits of the phone number
                                        mobile.setText(userBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                                    } else {
                                        mobile.setText("暂无");
                                    }
                                    if (userBean.getQQ() != null && !userBean.getQQ().equals("")) {
                                        qq.setText(userBean.getQQ());
                                    } else {
                                        qq.setText("暂无");
                                    }
                                    if (userBean.getSignature() != null && !userBean.getSignature().equals("")) {
                                        signature.setText(userBean.getSignature());
                                    } else {
                                        signature.setText("缘主没留下任何签名");
                                    }

                                    // Points and gold coins are shown as one total, e.g. 120
                                    // points and 30 coins display 150, and the same sum is passed
                                    // to FunctionUtil.getLVNoBg to fill the level view.
                                    points.setText("" + (userBean.getPoints() + userBean.getGoldCoin()));
                                    FunctionUtil.getLVNoBg(userBean.getPoints() + userBean.getGoldCoin(), tv_level);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            toast(mRespLogin.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // msg comes from the HTTP library; the progress indicator is hidden here as well
                // as in onSuccess, so every finished request clears it.
                toast(msg);
                hideProgress();
            }
        }, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No view is registered with this listener in this file, and the change case does
            // nothing.
            case R.id.change:
                break;
        }

    }

    @Override
    protected void initView(View view) {
        points = (TextView) view.findViewById(R.id.points);
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        nickName = (TextView) view.findViewById(R.id.nickName);
        // Binds every view that the GetUserInfo callback writes; the star sign uses the star2 id.
        star = (TextView) view.findViewById(R.id.star2);
        mobile = (TextView) view.findViewById(R.id.mobile);
        qq = (TextView) view.findViewById(R.id.qq);
        signature = (TextView) view.findViewById(R.id.signature);
    }
}
