/*
 * Adapts an OkHttp Callback to a DisposeDataListener. On OkHttp's thread it reads the response
 * body, parses it with Gson into the class taken from the DisposeDataHandle, or keeps the raw
 * string when that class is null. It then posts a success or failure call to the main thread.
 */
package com.torlevo.five.httpcore.okhttp.response;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataHandle;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 把返回的 json 解析成实体类，在主线程回调
 */
public class CommonJsonCallback implements Callback {
    /**
     * Bound to the main looper, so listener calls run on the UI thread whatever thread OkHttp
     * calls back on.
     */
    private final Handler mDeliveryHandler = new Handler(Looper.getMainLooper());
    private final DisposeDataListener mListener;
    private final Class<?> mClass;

    public CommonJsonCallback(DisposeDataHandle handle) {
        mListener = handle.mListener;
        mClass = handle.mClass;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        deliver(false, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read in full before the status check, so it is consumed and closed in both
        // branches; a missing body becomes an empty string.
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            deliver(false, new IOException("HTTP " + response.code()));
            return;
        }
        try {
            // Gson returns null for an empty body, which lands in the parse-error branch;
            // malformed JSON throws JsonSyntaxException, a RuntimeException caught below.
            Object result = mClass == null ? body : new Gson().fromJson(body, mClass);
            if (result == null) {
                deliver(false, new IOException("数据解析错误"));
            } else {
                deliver(true, result);
            }
        } catch (RuntimeException e) {
            deliver(false, e);
        }
    }

    private void deliver(final boolean success, final Object obj) {
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time; with no listener the result is
                // dropped.
                if (mListener == null) {
                    return;
                }
                if (success) {
                    mListener.onSuccess(obj);
                } else {
                    mListener.onFailure(obj);
                }
            }
        });
    }
}
