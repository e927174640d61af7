package cn.beecloud.async;

/**
 * Stand-in for the BeeCloud SDK (see cn.beecloud.BCPay): any answer of the SDK.
 */
public interface BCResult {
}
