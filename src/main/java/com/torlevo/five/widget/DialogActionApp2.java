/*
 * Shows a dialog that sells a one-time unlock: it loads its text and payment buttons from a server
 * business request and then runs the payment the user picks. The constructor runs init, which
 * sizes the window, sets up WeChat payment, draws the default single-button offer and then calls
 * Business(1), whose response may replace those buttons with server-defined pay types or skip
 * payment entirely. Alipay and WeChat payments go through BCPay asynchronously and end in
 * bcCallback, while points payments go through AppClient and end in addPointsSuccessCallBack. Both
 * success paths dismiss the dialog, set activation to "0", post UserInfoSucess and, when a login
 * id is non-zero, call modifyUser with ispay 1. A loading fragment is shown before each BCPay
 * request and hidden when bcCallback runs.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespBusiness;
import com.torlevo.five.model.resp.RespBusiness.Business;
import com.torlevo.five.model.resp.RespBusiness.PayType;
import com.torlevo.five.util.BillUtils;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class DialogActionApp2 extends Dialog implements AppClient.AddPointsSuccess {

    /**
     * Kept as a FragmentActivity because showProgress needs its support fragment manager and
     * bcCallback needs runOnUiThread.
     */
    private FragmentActivity mActivity;

    private LinearLayout bottom_bar;

    private TextView tv_content;
    private TextView tv_discount_desc;

    /**
     * Shared by aliPay and weixinPay; all toasts and dismiss calls are posted to the activity's UI
     * thread through runOnUiThread.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            // The cast assumes BCPay always hands this callback a BCPayResult.
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            /* 此处关闭loading界面 */
            hideProgress();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String result = bcPayResult.getResult();
                    // The success steps match addPointsSuccessCallBack, so a change to one path
                    // usually belongs in the other too.
                    if (result.equals("SUCCESS")) {
                        toast("支付成功");
                        // The id is read before dismiss; a value of 0 means no logged-in user, and
                        // then the server update is skipped.
                        int userid = ZFiveApplication.getInstance().getLoginId(mActivity);
                        dismiss();
                        ZFiveApplication.getInstance().setActivation(mActivity, "0");
                        EventBus.getDefault().post(new UserInfoSucess(null));
                        if (userid != 0) {
                            modifyUser(userid, 1);
                        }

                    } else if (result.equals("CANCEL")) {
                        toast("取消支付");

                    } else if (result.equals("FAIL")) {
                        String text = "支付失败, 原因: " + bcPayResult.getErrCode()
                                + " # " + bcPayResult.getErrMsg()
                                + " # " + bcPayResult.getDetailInfo();

                        // Replaces the generic error text only when the error message is
                        // PAY_FACTOR_NOT_SET and the detail starts with the Alipay-parameter
                        // prefix.
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                                && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                            text = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                        }
                        toast(text);

                    } else if (result.equals("UNKNOWN")) {
                        toast("订单状态未知");

                    } else {
                        toast("invalid return");
                    }


                    bcPayResult.getId();
                }
            });

        }
    };
    /**
     * Holds at most one tracked loading fragment; each showProgress replaces it.
     */
    private DialogLoading mLoadingDialog;

    /**
     * Returns without showing anything if the activity is gone or finishing, and dismisses any
     * earlier loader first so repeated payment taps do not stack loaders; commitAllowingStateLoss
     * lets the add go through even after the activity has saved its state.
     */
    public void showProgress(String msg) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        //显示新的dialog
        mLoadingDialog = new DialogLoading();
        Bundle args = new Bundle();
        args.putString("message", msg);
        mLoadingDialog.setArguments(args);
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.add(mLoadingDialog, "dialog_fragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Only dismisses and keeps the reference, so the next showProgress dismisses the same fragment
     * again before creating a new one.
     */
    public void hideProgress() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Because init runs here, the Business request is sent as soon as the dialog is constructed,
     * not when it is shown.
     */
    public DialogActionApp2(FragmentActivity activity) {
        super(activity, R.style.actionapp);
        mActivity = activity;
        init(activity);
    }


    private void init(Activity activity) {

        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_actionapp2);

        bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_discount_desc = (TextView) findViewById(R.id.tv_discount_desc);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        // Width is set only in portrait, for example 1080 px wide gives 1080 * 8 / 9 = 960 px; in
        // landscape the window keeps the width from its style.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = (int) (d.widthPixels * 8 / 9); // 宽度为屏幕宽度8/9
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据内容的多少决定
        }
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.actionapp); // 添加动画
        this.setCanceledOnTouchOutside(false);
        // WeChat payment is set up here so it is ready before any weixinPay call.
        BCPay.initWechatPay(activity, "WECHAT_APP_ID");
        // The default offer is drawn first, so a usable button exists even if the Business request
        // fails or never answers.
        normalPayType();

        Business(1);
    }

    /**
     * The fee is passed through unchanged, and the default button charges 3500 for the "35元" it
     * shows, so amounts are in hundredths of the displayed yuan. A null title gets a fixed text; a
     * title longer than 16 characters is cut to its first 14 plus "...", so a 20-character name
     * becomes 17 characters, while a 16-character one stays as it is.
     */
    private void aliPay(Activity activity, String desc, int price) {
        showProgress("支付中请稍后");

        BCPay.PayParams payParams = new BCPay.PayParams();
        payParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
        /* 支付金额 */
        payParams.billTotalFee = price;
        // Each request gets a freshly generated bill number.
        payParams.billNum = BillUtils.genBillNum();
        /* 订单标题，过长时截断 */
        if (desc == null) {
            desc = "购买八字精批、婚姻感情等项目";
        } else if (desc.length() > 16) {
            desc = desc.substring(0, 14)
                    + "...";
        }
        payParams.billTitle = desc;
        /* 支付 */
        BCPay.getInstance(activity).reqPaymentAsync(payParams, bcCallback);
    }

    /**
     * Same steps and title rules as aliPay; only the channel type differs.
     */
    private void weixinPay(Activity activity, String desc, int price) {


        showProgress("支付中请稍后");

        BCPay.PayParams payParams = new BCPay.PayParams();
        payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
        /* 支付金额 */
        payParams.billTotalFee = price;
        payParams.billNum = BillUtils.genBillNum();
        /* 订单标题，过长时截断 */
        if (desc == null) {
            desc = "购买八字精批、婚姻感情等项目";


        } else if (desc.length() > 16) {
            desc = desc.substring(0, 14)
                    + "...";
        }
        payParams.billTitle = desc;
        /* 支付 */
        BCPay.getInstance(activity).reqPaymentAsync(payParams, bcCallback);


    }

    /**
     * Set only by jifenPay; addPointsSuccessCallBack acts only while it is true, so a points
     * success completes the purchase only after a points payment was started here.
     */
    private boolean isJifenPay = false;

    /**
     * Does nothing and shows no message when no user is logged in. The order id is the user id, an
     * underscore and the current epoch milliseconds, for example user 42 gives "42_" followed by
     * that millisecond count.
     */
    private void jifenPay(int price) {
        isJifenPay = true;
        int userid = ZFiveApplication.getInstance().getLoginId(mActivity);
        if (userid != 0)
            AppClient.getInstance().AddPoints(this, mActivity, userid, userid + "_" + new Date().getTime(), price,
                    "购买周易服务");
    }

    /**
     * Concatenating with "" means a null message is shown as the text "null".
     */
    public void toast(String s) {
        ToastUtil toast = ToastUtil.getInstance(mActivity);
        toast.showToast("" + s);
    }

    @Override
    public void addPointsSuccessCallBack() {
        if (isJifenPay) {
            dismiss();
            ZFiveApplication.getInstance().setActivation(mActivity, "0");
            EventBus.getDefault().post(new UserInfoSucess(null));

            int userid = ZFiveApplication.getInstance().getLoginId(mActivity);

            if (userid != 0) {
                modifyUser(userid, 1);
            }
        }
    }

    /**
     * Keeps the last business response after onSuccess casts it.
     */
    RespBusiness respBusiness;

    /**
     * The user value is sent as a string, and init passes 1. The discount flag of the first
     * Business entry chooses the layout: "0" uses server pay types at full price, the long literal
     * flag shows the discount text and uses discount prices, and "2" hides the payment bar and
     * activates without payment. Any other flag, an empty list, a false result, a thrown exception
     * or onFailure all fall back to normalPayType.
     */
    public void Business(int user) {
        RequestCenter.newInstance().Business(mActivity, user + "",
                new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        // Ignores a response that arrives after the activity has closed, so no
                        // views of a dead window are touched.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        try {
                            respBusiness = (RespBusiness) responseObj;
                            if (respBusiness.isResult()) {
                                ArrayList<Business> list_business = respBusiness.getDataList();
                                if (list_business != null && list_business.size() > 0) {
                                    // Only the first entry is used; any further entries are
                                    // ignored.
                                    Business business = list_business.get(0);
                                    String flag = business.getDiscount();
                                    ArrayList<PayType> list_paytype = business.get_list();
                                    tv_content.setText(Html.fromHtml("" + business.getContent()));
                                    // A null discount throws here, and the catch below falls back
                                    // to the default offer.
                                    if (flag.equals("0")) {
                                        tv_discount_desc.setVisibility(View.GONE);
                                        bottom_bar.setVisibility(View.VISIBLE);
                                        // When the server sends no pay types, normalPayType also
                                        // overwrites the content text that was just set from the
                                        // server.
                                        if (list_paytype != null && list_paytype.size() > 0) {
                                            initPayType("0", list_paytype);
                                        } else {
                                            normalPayType();
                                        }

                                    } else if (flag.equals("2014052600006128")) {

                                        tv_discount_desc.setVisibility(View.VISIBLE);
                                        tv_discount_desc.setText(Html.fromHtml("" + business.getDiscount_desc()));

                                        bottom_bar.setVisibility(View.VISIBLE);
                                        if (list_paytype != null && list_paytype.size() > 0) {
                                            initPayType("2014052600006128", list_paytype);
                                        } else {
                                            normalPayType();
                                        }

                                    } else if (flag.equals("2")) {

                                        // Flag "2" grants activation with no payment, running the
                                        // same activation and server update steps as a successful
                                        // payment.
                                        tv_discount_desc.setVisibility(View.GONE);
                                        bottom_bar.setVisibility(View.GONE);
                                        int userid = ZFiveApplication.getInstance().getLoginId(mActivity);
                                        ZFiveApplication.getInstance().setActivation(mActivity, "0");
                                        EventBus.getDefault().post(new UserInfoSucess(null));
                                        if (userid != 0) {
                                            modifyUser(userid, 1);
                                        }
                                    } else {
                                        normalPayType();
                                    }
                                } else {
                                    normalPayType();
                                }
                            } else {
                                normalPayType();
                            }
                        } catch (Exception e) {
                            normalPayType();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        normalPayType();
                    }
                }, RespBusiness.class);
    }

    /**
     * Rebuilds the bar with one full-width button for each entry whose type is the long literal
     * (Alipay), "2" (WeChat) or "3" (points); entries of any other type get no button. When flag
     * is "0" a click charges getPrice; for any other flag it charges getDiscount_pirce.
     */
    private void initPayType(final String flag, ArrayList<PayType> list_paytype) {
        bottom_bar.removeAllViews();
        for (Iterator i = list_paytype.iterator(); i.hasNext(); ) {
            // Declared final so each button's click listener captures its own entry.
            final PayType payType = (PayType) i.next();
            if (payType.getType().equals("2014052600006128")) { /* ali_app */


                TextView tv_ali = new TextView(mActivity);
                tv_ali.setGravity(Gravity.CENTER);
                // This name is replaced by getPaydesc a few lines below, so the button shows the
                // pay description.
                tv_ali.setText(payType.getName());
                tv_ali.setBackgroundResource(R.drawable.btn_ok_pay);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        FunctionUtil.dip2px(mActivity, 40));
                // Margins are raw pixels, while the 40 height is converted from dp.
                layoutParams.setMargins(10, 6, 10, 6);
                layoutParams.gravity = Gravity.CENTER;

                tv_ali.setLayoutParams(layoutParams);

                tv_ali.setTextColor(Color.WHITE);
                tv_ali.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_ali.setText(payType.getPaydesc());
                tv_ali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only state 1 starts a payment; any other state shows a "try again later"
                        // toast.
                        if (payType.getState() == 1) {
                            if (flag.equals("0")) {
                                aliPay(mActivity, payType.getName(),
                                        payType.getPrice());
                            } else {
                                aliPay(mActivity, payType.getName(),
                                        payType.getDiscount_pirce());
                            }
                        } else {
                            toast("暂时没法使用，请稍后再试");
                        }
                    }
                });
                bottom_bar.addView(tv_ali);

            } else if (payType.getType().equals("2")) { /*微信*/

                TextView tv_wixin = new TextView(mActivity);
                tv_wixin.setGravity(Gravity.CENTER);
                tv_wixin.setText(payType.getName());
                tv_wixin.setBackgroundResource(R.drawable.btn_ok_pay);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        FunctionUtil.dip2px(mActivity, 40));
                layoutParams.setMargins(10, 6, 10, 6);
                layoutParams.gravity = Gravity.CENTER;

                tv_wixin.setLayoutParams(layoutParams);

                tv_wixin.setTextColor(Color.WHITE);
                tv_wixin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                tv_wixin.setText(payType.getPaydesc());
                tv_wixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (payType.getState() == 1) {
                            if (flag.equals("0")) {
                                weixinPay(mActivity, payType.getName(),
                                        payType.getPrice());
                            } else {
                                weixinPay(mActivity, payType.getName(),
                                        payType.getDiscount_pirce());
                            }
                        } else {
                            toast("暂时没法使用，请稍后再试");
                        }
                    }
                });
                bottom_bar.addView(tv_wixin);

            } else if (payType.getType().equals("3")) { /* 积分兑换*/
                TextView tv_yunmi = new TextView(mActivity);
                tv_yunmi.setGravity(Gravity.CENTER);
                tv_yunmi.setBackgroundResource(R.drawable.btn_ok_pay);
                tv_yunmi.setText(payType.getName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        FunctionUtil.dip2px(mActivity, 40));
                layoutParams.setMargins(10, 6, 10, 6);
                layoutParams.gravity = Gravity.CENTER;

                tv_yunmi.setLayoutParams(layoutParams);
                tv_yunmi.setTextColor(Color.WHITE);
                tv_yunmi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_yunmi.setText(payType.getPaydesc());
                tv_yunmi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (payType.getState() == 1) {
                            if (flag.equals("0")) {
                                jifenPay(payType.getPrice());
                            } else {
                                jifenPay(payType.getDiscount_pirce());
                            }
                        } else {
                            toast("暂时没法使用，请稍后再试");
                        }
                    }
                });
                bottom_bar.addView(tv_yunmi);
            }

        }
    }

    /**
     * The amount the default button charges, read when the button is clicked; normalPayType resets
     * it to 3500, matching the ￥35 it displays.
     */
    int discount_price = 3500;
    int price = 8500;

    /**
     * Puts back the fixed offer: it makes the bar visible, writes the fixed content and price
     * text, and replaces every button with a single Alipay button. It clears the bar first, so
     * repeated calls from init and the fallbacks still leave one button.
     */
    private void normalPayType() {//默认状态
        bottom_bar.setVisibility(View.VISIBLE);
        tv_content.setText(Html
                .fromHtml(
                        "        周易文化众大师为您分析人生命理，推算命格好坏，为您指点迷津，趋吉避凶！准确率高达99%！从以下几个方面进行详细分析："));
        tv_discount_desc.setVisibility(View.VISIBLE);
        tv_discount_desc.setText(Html
                .fromHtml("原价<font color=\"#FF0000\" size=\"5\"><del>￥85</del></font>,"
                        + "现购买全部内容仅<font color=\"#FF0000\" size=\"4\">￥35</font><br>"
                        + "活动优惠，激活后所有功能永久免费，可供多人测算使用！"));
        price = 8500;
        discount_price = 3500;
        bottom_bar.removeAllViews();

        TextView tv_ali = new TextView(mActivity);
        tv_ali.setGravity(Gravity.CENTER);
        tv_ali.setBackgroundResource(R.drawable.btn_ok_pay);
        tv_ali.setText("共支付35元");

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                FunctionUtil.dip2px(mActivity, 40));
        layoutParams.setMargins(10, 5, 10, 5);
        layoutParams.gravity = Gravity.CENTER;

        tv_ali.setLayoutParams(layoutParams);
        tv_ali.setTextColor(Color.WHITE);

        tv_ali.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fixed long title is over 16 characters, so aliPay cuts it to 14 characters
                // plus "...".
                aliPay(mActivity,
                        "周易论命、八字精批、婚姻感情、事业发展、合婚分析、流年大运等",
                        discount_price);
            }
        });
        bottom_bar.addView(tv_ali);

    }


    /**
     * Every call in this class passes ispay 1 after a payment or a free activation; the response
     * is only guarded and otherwise ignored.
     */
    private void modifyUser(final int id, int ispay) {
        RequestCenter.newInstance().modifyUser_isPay(mActivity, id, ispay,
                new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object arg0) {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Object arg0) {

                    }
                }, BaseRespBean.class);
    }

}
