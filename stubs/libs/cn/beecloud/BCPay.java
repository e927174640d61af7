package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

/**
 * Stand-in for the BeeCloud payment SDK (not served here). There is no payment service or
 * Alipay/WeChat app to reach, so every payment answers FAIL (unpaid) on a worker thread, as the
 * SDK answers when it cannot reach its service. Only a test's own call to
 * {@link #answerNextPaymentForTest} can make one payment answer otherwise.
 */
public class BCPay {

    private static BCPay instance;
    private static String nextResultForTest;
    private static String wechatAppId;

    private BCPay() {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    /** Registers the WeChat app id; returns an error text, or null. */
    public static String initWechatPay(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            return "WeChat app id is empty";
        }
        wechatAppId = appId;
        return null;
    }

    /** For tests only: the result ("SUCCESS", "CANCEL"...) of the next payment, once. */
    public static synchronized void answerNextPaymentForTest(String result) {
        nextResultForTest = result;
    }

    private static synchronized String takeTestResult() {
        String result = nextResultForTest;
        nextResultForTest = null;
        return result;
    }

    public void reqPaymentAsync(final PayParams params, final BCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(pay(params));
            }
        }).start();
    }

    private BCPayResult pay(PayParams params) {
        if (params.channelType == null || params.billTotalFee == null || params.billTotalFee <= 0
                || params.billNum == null || params.billTitle == null) {
            return new BCPayResult(BCPayResult.RESULT_FAIL, BCPayResult.APP_INTERNAL_PARAMS_ERR_CODE,
                    BCPayResult.FAIL_INVALID_PARAMS, "支付参数不完整", null);
        }
        if (params.channelType == BCReqParams.BCChannelTypes.WX_APP && wechatAppId == null) {
            return new BCPayResult(BCPayResult.RESULT_FAIL, BCPayResult.APP_INTERNAL_PARAMS_ERR_CODE,
                    BCPayResult.FAIL_INVALID_PARAMS, "微信支付未初始化", null);
        }
        String result = takeTestResult();
        if (result != null) {
            return new BCPayResult(result, 0, "", "", params.billNum);
        }
        return new BCPayResult(BCPayResult.RESULT_FAIL, BCPayResult.APP_INTERNAL_NETWORK_ERR_CODE,
                BCPayResult.FAIL_NETWORK_ISSUE, "无法连接支付服务", null);
    }

    /** One payment: channel, amount in fen, bill number and title. */
    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public Integer billTotalFee;
        public String billNum;
        public String billTitle;
    }
}
