package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' RequestParams (xUtils is not served here): query parameters and a body.
 */
public class RequestParams {
    public final List<String[]> queryParams = new ArrayList<>();
    public HttpEntity bodyEntity;

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }
}
