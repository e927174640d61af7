package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' ResponseInfo (xUtils is not served here): the answer body.
 */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
