/*
 * Collects form fields and upload files, in insertion order, for CommonRequest to turn into query
 * parameters or multipart parts.
 */
package com.torlevo.five.httpcore.okhttp.request;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：普通字段和上传的文件
 */
public class RequestParams {
    public Map<String, String> urlParams = new LinkedHashMap<>();
    public Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null key or value is dropped without error, and a repeated key replaces the earlier
        // value.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (key != null) {
            // With a null key the file is skipped entirely; with a key, a null or missing file
            // throws before anything is stored.
            if (file == null || !file.exists()) {
                throw new FileNotFoundException(String.valueOf(file));
            }
            fileParams.put(key, file);
        }
    }
}
