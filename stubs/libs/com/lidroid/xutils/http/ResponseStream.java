package com.lidroid.xutils.http;

import okhttp3.Response;

/**
 * Stand-in for xUtils' ResponseStream (xUtils is not served here): a synchronous answer.
 */
public class ResponseStream {
    private final Response response;

    public ResponseStream(Response response) {
        this.response = response;
    }

}
