/*
 * Wraps one shared xUtils HttpUtils client for the app's GET and POST requests, and builds point,
 * sign-in and result calls on top of it. The request helpers take an optional JSON object, encrypt
 * it with DesUtil.getEncrypt, and place it in a json query parameter or a POST body before handing
 * the reply to a RequestCallBack. The business methods build a serviceid plus a one-element
 * dataList, show a DialogLoading through showProgress, parse the reply with HttpJsonAdapter or
 * RequestCenter, hide the dialog and report through small callback interfaces. Point totals and
 * the last returned user info are kept in public fields of the singleton, so every caller shares
 * them. init must run before any request, because client starts out null.
 */
package com.torlevo.five.httpcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespGetPoints;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.ui.NoteTabActivity;
import com.torlevo.five.util.DesUtil;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ToastUtil;
import com.torlevo.five.widget.DialogLoading;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App网络操作
 */
public class AppClient {
    /**
     * Every request method in this class uses this client, so a cache setting made by one call
     * stays in effect for later calls.
     */
    private HttpUtils client;

    /**
     * Must be called once before any get, post, post2 or getSync call, otherwise client is still
     * null when send is reached. A second call replaces the client along with any cache expiry set
     * earlier.
     */
    public void init() {
        client = new HttpUtils();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AppClient instance;
    /**
     * Only the most recently shown dialog is held here, so hideProgress can only dismiss that one.
     */
    public DialogLoading mLoadingDialog;//加载对话框

    /**
     * Filled only by a successful GetPint reply, and readable by any caller of the singleton
     * afterwards.
     */
    public int iAllPoints;
    public int iPoints;
    public int iGoldCoin;
    public int iLockPoint;

    /**
     * Set by GetSmingResult when the reply arrives while the activity is still alive, and null
     * until then.
     */
    public ReturnUserInfo mReturnUserInfo;

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static AppClient getInstance() {
        if (instance == null) {
            synchronized (AppClient.class) {
                if (instance == null) {
                    instance = new AppClient();
                }
            }
        }
        return instance;
    }

    private AppClient() {
    }

    /**
     * Plain GET with no query parameters and no JSON payload; the context argument is not used.
     */
    public void get(Context context, String url, RequestCallBack dataListener) {
        client.send(HttpRequest.HttpMethod.GET, url, dataListener);
    }

    /**
     * 加载框提示
     *
     * @param activity
     * @param message
     */
    public void showProgress(FragmentActivity activity, String message) {
        // A finishing activity gets no dialog, because a fragment transaction on it would have no
        // visible result.
        if (activity != null && !activity.isFinishing()) {
            // Any earlier dialog is dismissed before the field is overwritten, so it is not left
            // on screen with no reference to close it.
            if (null != mLoadingDialog) mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = new DialogLoading();
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            mLoadingDialog.setArguments(bundle);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(mLoadingDialog, "dialog_fragment");
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏加载框
     *
     * @param act
     */
    public void hideProgress(Activity act) {
        // The dismissed dialog stays in the field, so a second call tries to dismiss the same
        // fragment again.
        if (null != mLoadingDialog && act != null && !act.isFinishing()) mLoadingDialog.dismissAllowingStateLoss();
    }

    /**
     * 简述：用于封装公共参数的GET方法，带回调RequestCallBack和自己设置参数RequestParams
     */
    public void get(Context mContex, String url, org.json.JSONObject jsonRequest, RequestCallBack dataListener, RequestParams params) {
        // A missing params object is replaced so that the query parameter below and the send
        // always have a target.
        if (params == null) {
            params = new RequestParams();
        }

        if (jsonRequest != null) {
            try {
                // This writes into the caller's own JSONObject, so the version key stays on it if
                // the object is reused.
                jsonRequest.put("version", FunctionUtil.getVerCode(mContex));
                LogUtil.e("json", "" + jsonRequest.toString());
                params.addQueryStringParameter("json", DesUtil.getEncrypt(jsonRequest.toString(), "CHANGEME"));
            } catch (Exception e) {
                // The failure is reported to the listener, but execution continues and the request
                // below is still sent.
                dataListener.onFailure(new HttpException(), "请求参数有误");
            }
        }
        // The value is in milliseconds, so repeated identical GETs within 2 seconds may be
        // answered from the cache. Because client is shared, the setting also carries over to
        // later calls.
        client.configDefaultHttpCacheExpiry(2 * 1000);
        HttpRequest.HttpMethod getType = HttpRequest.HttpMethod.GET;
        client.send(getType, url, params, dataListener);
        // This second HttpRequest is never sent; it only joins url and params so the full query
        // URI can be logged.
        HttpRequest req = new HttpRequest(getType, url);
        req.setRequestParams(params);
        LogUtil.e("mHttpRequest.getURI().toString()", req.getURI().toString());
    }

    /**
     * 简述：用于封装公共参数的同步GET方法，可自己设置参数RequestParams
     */
    public ResponseStream getSync(Context mContex, String url, org.json.JSONObject jsonRequest, RequestParams params) {
        // Stays null if sendSync throws, so callers must check the return value before reading it.
        ResponseStream responseStream = null;
        if (params == null) {
            params = new RequestParams();
        }

        if (jsonRequest != null) {
            try {
                // Unlike the asynchronous get, no version key is added to the JSON here.
                params.addQueryStringParameter("json", DesUtil.getEncrypt(jsonRequest.toString(), "CHANGEME"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        client.configDefaultHttpCacheExpiry(2 * 1000);
        HttpRequest.HttpMethod getType = HttpRequest.HttpMethod.GET;
        try {
            // Blocks the calling thread until the response arrives, so it must not run on the UI
            // thread.
            responseStream = client.sendSync(getType, url, params);
        } catch (HttpException e1) {
            e1.printStackTrace();
        }
        return responseStream;
    }

    /**
     * 简述：用于封装公共参数的GET方法，带回调RequestCallBack和自己设置参数RequestParams
     */
    public void get(Context mContex, String url, RequestCallBack dataListener, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        // A 1-second cache window here, against 2 seconds in the JSON-carrying variants.
        client.configDefaultHttpCacheExpiry(1 * 1000);
        HttpRequest.HttpMethod getType = HttpRequest.HttpMethod.GET;
        client.send(getType, url, params, dataListener);
    }

    /**
     * 简述：用于封装公共参数的POST方法，带回调RequestCallBack和自己设置参数RequestParams
     */
    public void post(Context mContex, String url, org.json.JSONObject jsonRequest, RequestCallBack dataListener, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        // jsonRequest is not read in this method; only the caller's params make up the request.
        client.send(HttpRequest.HttpMethod.POST, url, params, dataListener);
    }

    /**
     * 简述：用于封装公共参数的POST方法，带回调RequestCallBack和自己设置参数RequestParams
     */
    public void post2(Context mContex, String url, org.json.JSONObject jsonRequest, RequestCallBack dataListener, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }

        if (jsonRequest != null) {
            try {
                // The encrypted JSON string becomes the raw UTF-8 request body, not a form field.
                StringEntity stringEntity = new StringEntity(DesUtil.getEncrypt(jsonRequest.toString(), "CHANGEME"), "UTF-8");
                params.setBodyEntity(stringEntity);

            } catch (Exception e) {
                // As in get, the failure is reported and the POST is still sent below.
                dataListener.onFailure(new HttpException(), "请求参数有误");
            }
        }
        client.send(HttpRequest.HttpMethod.POST, url, params, dataListener);
    }

    /**
     * 简述：添加内部积分
     */
    public void AddPoints(final AddPointsSuccess addPointsSucess, final Activity activity, final int uid,
                          final String code, final int pointsNum, final String remark) {
        // Request shape: {"serviceid":"AddPoints","dataList":[{uid,code,imei,remark,pointsNum}]}.
        // The single entry goes at index 0.
        org.json.JSONObject requestJsonObjcet = new org.json.JSONObject();
        org.json.JSONObject o = new org.json.JSONObject();
        JSONArray array = new JSONArray();
        try {
            // json格式
            requestJsonObjcet.put("serviceid", "AddPoints");
            o.put("uid", uid);
            o.put("code", code);
            o.put("imei", FunctionUtil.getPhoneIMEI(activity));
            o.put("remark", remark);
            o.put("pointsNum", pointsNum);
            array.put(0, o);
            requestJsonObjcet.put("dataList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the JSON-carrying get, so the payload is versioned and encrypted into the json
        // query parameter. No loading dialog is shown for this call.
        getInstance().get(activity, "http://203.0.113.10/YQKJ/reportsCatacory/AddPoints.action?", requestJsonObjcet, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Replies that arrive after the activity has finished are dropped, so no toast or
                // callback reaches a closed screen.
                if (activity != null && !activity.isFinishing() && responseInfo != null) {
                    try {
                        if (responseInfo.result != null) {
                            BaseRespBean respBean = HttpJsonAdapter.getInstance().get(responseInfo.result, BaseRespBean.class);
                            // When result is false, the server message is shown and the callback
                            // is not called. Parse errors are only printed.
                            if (!respBean.isResult()) {
                                ToastUtil.getInstance(activity).showToast(respBean.getMsg());
                            } else {
                                if (addPointsSucess != null) {
                                    addPointsSucess.addPointsSuccessCallBack();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        }, null);
    }

    /**
     * Called once the server confirms the points were added.
     */
    public interface AddPointsSuccess {
        public void addPointsSuccessCallBack();
    }


    /**
     * 简述：积分转充值
     */
    public void PonitConvert(
            final FragmentActivity fragmentActivity,
            final PonitConvertSucess convertSuccesss,
            int uid, float productNo, int numTotal, int pro_Name, String type1
    ) {
        // The dialog is shown before the request starts, and each listener branch below hides it.
        showProgress(fragmentActivity, "");
        RequestCenter.newInstance().TYPE_MyAcceptMessage(
                fragmentActivity, convertSuccesss, uid, productNo, numTotal, pro_Name, type1,
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // For a finishing activity, onSuccess does nothing, including hiding the
                        // dialog; hideProgress would not act in that state anyway.
                        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                            hideProgress(fragmentActivity);
                            BaseRespBean baseResp = (BaseRespBean) responseObj;
                            try {
                                if (baseResp.isResult()) {
                                    if (convertSuccesss != null) {
                                        convertSuccesss.PonitConvertSucessCallBack();
                                    }
                                }
                                // The server message is shown whether the conversion succeeded or
                                // not.
                                ToastUtil.getInstance(fragmentActivity).showToast(baseResp.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        // hideProgress checks the activity state itself, so this call needs no
                        // guard.
                        hideProgress(fragmentActivity);
                        ToastUtil.getInstance(fragmentActivity).showToast(obj.toString());
                    }
                }, BaseRespBean.class);
    }

    /**
     * Called only when the conversion reply has result set to true.
     */
    public interface PonitConvertSucess {
        public void PonitConvertSucessCallBack();
    }


    /**
     * 简述：获取当前用户的积分、金币和锁定积分
     */
    public void GetPint(final FragmentActivity fragmentActivity, final GetPointSucess getPointSucess,
                        final int uid, TextView tvAllPints, TextView tvPoint, TextView tvGold, final TextView tvLockPoint) {
        // 创建请求对象
        org.json.JSONObject requestJsonObjcet = new org.json.JSONObject();
        // Same envelope as AddPoints, with only uid inside the single dataList entry.
        org.json.JSONObject o = new org.json.JSONObject();
        JSONArray array = new JSONArray();
        try {
            requestJsonObjcet.put("serviceid", "GetPint");
            o.put("uid", uid);
            array.put(0, o);
            requestJsonObjcet.put("dataList", array);
        } catch (JSONException e) {
        }

        // The three text views are captured by the anonymous callback and filled in when the reply
        // arrives.
        getInstance().get(fragmentActivity, "http://203.0.113.10/YQKJ/reportsCatacory/GetPint.action?", requestJsonObjcet, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears when the request starts rather than when GetPint is called,
                // and both onSuccess and onFailure hide it.
                showProgress(fragmentActivity, "");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is hidden before the reply is checked, so a parse error or an empty
                // reply still closes it.
                hideProgress(fragmentActivity);
                if (fragmentActivity != null && !fragmentActivity.isFinishing() && responseInfo != null) {
                    try {
                        LogUtil.e("result", responseInfo.result);
                        if (responseInfo.result != null) {
                            RespGetPoints mRespGetPoints = HttpJsonAdapter.getInstance().get(responseInfo.result, RespGetPoints.class);
                            // Only the first dataList entry is read. An empty or missing list
                            // leaves the fields unchanged and skips the callback.
                            if (mRespGetPoints.getDataList() != null) {
                                if (mRespGetPoints.getDataList().size() > 0) {
                                    RespGetPoints.GetPoints mGetPoints = mRespGetPoints.getDataList().get(0);
                                    // The total counts gold coins plus points and leaves locked
                                    // points out; for example 30 coins and 70 points give 100.
                                    iAllPoints = mGetPoints.getGoldCoin() + mGetPoints.getPoints();
                                    iPoints = mGetPoints.getPoints();
                                    iGoldCoin = mGetPoints.getGoldCoin();
                                    iLockPoint = mGetPoints.getLockPoint();
                                    if (tvAllPints != null) {
                                        tvAllPints.setText(iAllPoints + "");
                                    }
                                    if (tvPoint != null) {
                                        tvPoint.setText(iPoints + "");
                                    }
                                    if (tvGold != null) {
                                        tvGold.setText(iGoldCoin + "");
                                    }
                                    if (tvLockPoint != null) {
                                        tvLockPoint.setText(iLockPoint + "");
                                        // Underlining marks the locked-point value as a tappable
                                        // link.
                                        tvLockPoint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        tvLockPoint.getPaint().setAntiAlias(true);
                                        // Each successful call replaces the view's listener. The
                                        // tap opens NoteTabActivity for this uid with currentPos
                                        // 1.
                                        tvLockPoint.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent jstent = new Intent();
                                                jstent.setClass(fragmentActivity, NoteTabActivity.class);
                                                jstent.putExtra("uid", uid);
                                                jstent.putExtra("currentPos", 1);
                                                fragmentActivity.startActivity(jstent);
                                            }
                                        });
                                    }
                                    // The coin and point values are also handed to the application
                                    // object, beyond the singleton's fields.
                                    ZFiveApplication.getInstance().setGoldCoin(fragmentActivity, iGoldCoin);
                                    ZFiveApplication.getInstance().setPoint(fragmentActivity, iPoints);
                                    if (getPointSucess != null) {
                                        getPointSucess.getPointSucessCallBack();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The error text is shown before the dialog is hidden.
                ToastUtil.getInstance(fragmentActivity).showToast(msg);
                hideProgress(fragmentActivity);
            }
        }, null);
    }


    /**
     * Called after the point fields and views have been updated from the first dataList entry.
     */
    public interface GetPointSucess {
        public void getPointSucessCallBack();
    }


    /**
     * 简述：签到 回调
     */
    public void sign(final FragmentActivity fragmentActivity, final SignSuccess signSuccess, final int uid) {
        // Request shape: {"serviceid":"Sign","dataList":[{uid,imei}]}.
        org.json.JSONObject requestJsonObjcet = new org.json.JSONObject();
        org.json.JSONObject o = new org.json.JSONObject();
        JSONArray array = new JSONArray();
        try {
            // json格式
            requestJsonObjcet.put("serviceid", "Sign");
            o.put("uid", uid);
            o.put("imei", FunctionUtil.getPhoneIMEI(fragmentActivity));
            array.put(0, o);
            requestJsonObjcet.put("dataList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().get(fragmentActivity, "http://203.0.113.10/YQKJ/reportsCatacory/Sign.action?", requestJsonObjcet, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress(fragmentActivity, "");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgress(fragmentActivity);
                if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                    try {
                        BaseRespBean mBaseRespBean = HttpJsonAdapter.getInstance().get(responseInfo.result, BaseRespBean.class);
                        // The UserInfoSucess event is posted before the result is checked, so
                        // listeners hear it whether the sign-in was new or already done.
                        EventBus.getDefault().post(new UserInfoSucess(null));
                        // A true result means a new sign-in. A false result is treated as already
                        // signed in today, and the callback gets false.
                        if (mBaseRespBean.isResult()) {//签到成功
                            signSuccess.signSuccessCallBack(true);
                            ToastUtil.getInstance(fragmentActivity).showToast("签到成功，明天再来");
                        } else {//已签到
                            signSuccess.signSuccessCallBack(false);
                            ToastUtil.getInstance(fragmentActivity).showToast("已签到，明天再来");
                        }

                    } catch (BizException e) {
                        // A BizException from parsing is handled like an earlier sign-in: its
                        // message is shown, then the already-signed toast, and the callback gets
                        // false.
                        e.printStackTrace();
                        ToastUtil.getInstance(fragmentActivity).showToast(e.getMessage());

                        signSuccess.signSuccessCallBack(false);
                        ToastUtil.getInstance(fragmentActivity).showToast("已签到，明天再来");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure also reports false, so callers cannot tell it apart from an
                // already-signed day by the flag alone.
                hideProgress(fragmentActivity);
                ToastUtil.getInstance(fragmentActivity).showToast(msg);
                signSuccess.signSuccessCallBack(false);
                ToastUtil.getInstance(fragmentActivity).showToast("签到失败，请稍后重试");
            }
        }, null);
    }

    /**
     * The flag is true only for a new sign-in.
     */
    public interface SignSuccess {
        public void signSuccessCallBack(boolean intGold);
    }


    /**
     * 简述：提交结果，成功后保存返回的用户信息
     */
    public void GetSmingResult(
            final FragmentActivity fragmentActivity,
            int uid, int SmeID, int Result, int Item, String Explain, int SmeResultID
    ) {
        // The reply is parsed by RequestCenter into ReturnUserInfo, the class passed as the last
        // argument.
        showProgress(fragmentActivity, "");
        RequestCenter.newInstance().GetSmingResult(
                fragmentActivity, uid, SmeID, Result, Item, Explain, SmeResultID,
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                            hideProgress(fragmentActivity);
                            // The cast relies on RequestCenter returning the ReturnUserInfo type
                            // passed in. The result is kept on the singleton for later readers.
                            mReturnUserInfo = (ReturnUserInfo) responseObj;
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        // A failure leaves mReturnUserInfo as it was and shows no message.
                        hideProgress(fragmentActivity);
                    }
                }, ReturnUserInfo.class);
    }

}
