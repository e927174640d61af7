/*
 * Builds OkHttp Request objects against the address that CommonOkhttpClient.serverUrl resolves
 * from a relative url. GET requests carry RequestParams.urlParams as query parameters. The
 * JSONObject overload first encrypts the JSON text with DesUtil and sends it as a single json
 * query parameter. Multipart POST requests send each urlParams entry as a form field and each
 * fileParams entry as a binary file part.
 */
package com.torlevo.five.httpcore.okhttp.request;

import android.app.Activity;

import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.util.DesUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 生成 okhttp 的请求
 */
public class CommonRequest {
    /**
     * Content type of every file part, so the server receives files as raw bytes whatever their
     * extension.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    public static Request createGetRequest(String url, RequestParams params) {
        // HttpUrl.get throws IllegalArgumentException if the resolved address is not a valid http
        // or https URL.
        HttpUrl.Builder builder = HttpUrl.get(CommonOkhttpClient.serverUrl(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                // addQueryParameter percent-encodes both key and value, and urlParams is a
                // LinkedHashMap, so parameters appear in the order they were put.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    /** 带加密 json 参数的 GET 请求，jo 为 null 时是普通 GET */
    public static Request createGetRequest(Activity context, String url, JSONObject jo) {
        RequestParams params = new RequestParams();
        if (jo != null) {
            try {
                params.put("json", DesUtil.getEncrypt(jo.toString(), "CHANGEME"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return createGetRequest(url, params);
    }

    /** 上传文件的表单请求 */
    public static Request createMultiPostRequest(String url, RequestParams params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
            File file = entry.getValue();
            // The part's filename is the file's own name, and OkHttp reads the file from disk only
            // when the request body is written.
            body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
        }
        return new Request.Builder().url(CommonOkhttpClient.serverUrl(url)).post(body.build()).build();
    }
}
