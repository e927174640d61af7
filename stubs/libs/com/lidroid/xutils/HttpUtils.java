package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;

import org.apache.http.util.EntityUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for xUtils' HttpUtils (xUtils is not served here). It does real HTTP by handing the
 * request on to the app's shared okhttp client (with the app's server-address setting applied)
 * and calls the callback on the main thread.
 */
public class HttpUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The body is empty in this stub, so no cache expiry is set. In xUtils this sets how long
     * cached GET responses stay valid.
     */
    public void configDefaultHttpCacheExpiry(long expiry) {
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack callBack) {
        send(method, url, null, callBack);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack callBack) {
        callBack.onStart();
        Request request;
        try {
            request = buildRequest(method, url, params);
        } catch (IOException | RuntimeException e) {
            callBack.onFailure(new HttpException(e), e.toString());
            return;
        }
        CommonOkhttpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e), e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callBack.onSuccess(new ResponseInfo<Object>(body, code));
                        } else {
                            callBack.onFailure(new HttpException(code, body), "HTTP " + code);
                        }
                    }
                });
            }
        });
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            return new ResponseStream(CommonOkhttpClient.getClient().newCall(buildRequest(method, url, params)).execute());
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    public static HttpUrl buildUrl(String url, RequestParams params) {
        HttpUrl.Builder builder = HttpUrl.get(CommonOkhttpClient.serverUrl(url)).newBuilder();
        if (params != null) {
            for (String[] pair : params.queryParams) {
                builder.addQueryParameter(pair[0], pair[1]);
            }
        }
        return builder.build();
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        Request.Builder builder = new Request.Builder().url(buildUrl(url, params));
        if (method == HttpRequest.HttpMethod.POST) {
            byte[] body = new byte[0];
            if (params != null && params.bodyEntity != null) {
                body = EntityUtils.toByteArray(params.bodyEntity);
            }
            // Here every POST body goes out as text/plain in UTF-8, whatever content type the body
            // entity carries. xUtils sends the entity with its own content type.
            builder.post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body));
        }
        return builder.build();
    }
}
