/*
 * Receiver for the outcome of one request: a parsed result object on success, or a reason object
 * on failure.
 */
package com.torlevo.five.httpcore.okhttp.listener;

/**
 * 网络请求结果回调（在主线程）
 */
public interface DisposeDataListener {
    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
