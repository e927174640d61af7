/*
 * Turns JSON text into an object of a given class through one shared Gson, and reports any failure
 * as a BizException.
 */
package com.torlevo.five.httpcore.jsonparse;

import com.google.gson.Gson;

/**
 * 把服务器返回的 json 文本转成实体类
 */
public class HttpJsonAdapter {
    private static HttpJsonAdapter instance;
    private final Gson gson = new Gson();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized HttpJsonAdapter getInstance() {
        if (instance == null) {
            instance = new HttpJsonAdapter();
        }
        return instance;
    }

    public <T> T get(String json, Class<T> clazz) throws BizException {
        try {
            T t = gson.fromJson(json, clazz);
            // Gson returns null for empty input, so that case also becomes a parse error.
            if (t == null) {
                throw new BizException("数据解析错误");
            }
            return t;
        } catch (RuntimeException e) {
            throw new BizException("数据解析错误");
        }
    }
}
