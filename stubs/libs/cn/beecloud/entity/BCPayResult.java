// Placeholder for the BeeCloud billing stand-in (issue N's).
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {
    public String getResult() {
        return "FAIL";
    }

    public Integer getErrCode() {
        return -1;
    }

    public String getErrMsg() {
        return "";
    }

    public String getDetailInfo() {
        return "";
    }

    public String getId() {
        return null;
    }
}
