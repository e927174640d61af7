/*
 * Shares one OkHttpClient with 30-second connect, read and write timeouts, and sends requests
 * asynchronously. It can also point a URL at another server named by a system property.
 */
package com.torlevo.five.httpcore.okhttp.client;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 共用的 okhttp 客户端
 */
public class CommonOkhttpClient {
    /** 服务器地址设置：系统属性 five.server（如 http://127.0.0.1:8080），设置后所有请求改发到这个地址，路径和参数不变 */
    public static final String SERVER_PROPERTY = "five.server";

    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getClient() {
        return mOkHttpClient;
    }

    /** 按 five.server 设置换掉地址里的协议和主机 */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url);
        // Returns the URL unchanged when the property is unset or empty, or when the URL is not an
        // http or https address.
        if (server == null || server.isEmpty() || parsed == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException when the property is not a valid http or
        // https URL. Only its scheme, host and port are used.
        HttpUrl base = HttpUrl.get(server);
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public static Call sendRequest(Request request, Callback callback) {
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher and reports to the callback on a background
        // thread. The returned Call lets the caller cancel it.
        call.enqueue(callback);
        return call;
    }
}
