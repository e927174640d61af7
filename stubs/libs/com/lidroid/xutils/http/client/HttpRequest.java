package com.lidroid.xutils.http.client;

import com.lidroid.xutils.http.RequestParams;

import java.net.URI;

import okhttp3.HttpUrl;

/**
 * Stand-in for xUtils' HttpRequest (xUtils is not served here): the method and the full address.
 */
public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }

    private final HttpMethod method;
    private final String url;
    private RequestParams params;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setRequestParams(RequestParams params) {
        this.params = params;
    }

    public URI getURI() {
        return com.lidroid.xutils.HttpUtils.buildUrl(url, params).uri();
    }
}
