// Placeholder for the BeeCloud billing stand-in (issue N's).
package cn.beecloud.entity;

public class BCReqParams {
    public enum BCChannelTypes {
        ALI_APP, WX_APP
    }
}
