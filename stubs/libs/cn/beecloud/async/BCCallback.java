package cn.beecloud.async;

/**
 * Stand-in for the BeeCloud SDK (see cn.beecloud.BCPay): the answer of an asynchronous request.
 */
public interface BCCallback {
    void done(BCResult result);
}
