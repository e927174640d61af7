// Placeholder for the BeeCloud billing stand-in (issue N's); it never answers, so nothing is ever paid.
package cn.beecloud;

import android.app.Activity;

import cn.beecloud.async.BCCallback;

public class BCPay {
    public static class PayParams {
        public cn.beecloud.entity.BCReqParams.BCChannelTypes channelType;
        public Integer billTotalFee;
        public String billNum;
        public String billTitle;
    }

    public static void initWechatPay(Activity activity, String appId) {
    }

    public static BCPay getInstance(Activity activity) {
        return new BCPay();
    }

    public void reqPaymentAsync(PayParams params, BCCallback callback) {
    }
}
