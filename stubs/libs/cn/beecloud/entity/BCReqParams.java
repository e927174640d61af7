package cn.beecloud.entity;

/**
 * Stand-in for the BeeCloud SDK (see cn.beecloud.BCPay): the payment channels.
 */
public class BCReqParams {
    public enum BCChannelTypes {
        WX_APP, ALI_APP
    }
}
