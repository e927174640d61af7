package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/**
 * Stand-in for the BeeCloud SDK (see cn.beecloud.BCPay): the answer of a payment.
 */
public class BCPayResult implements BCResult {
    public static final String RESULT_FAIL = "FAIL";
    public static final String FAIL_INVALID_PARAMS = "FAIL_INVALID_PARAMS";
    public static final String FAIL_NETWORK_ISSUE = "FAIL_NETWORK_ISSUE";
    public static final int APP_INTERNAL_PARAMS_ERR_CODE = -10;
    public static final int APP_INTERNAL_NETWORK_ERR_CODE = -11;

    private final String result;
    private final Integer errCode;
    private final String errMsg;
    private final String detailInfo;
    private final String id;

    public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo, String id) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getId() {
        return id;
    }
}
