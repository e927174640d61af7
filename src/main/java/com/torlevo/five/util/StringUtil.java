/*
 * Derives a thumbnail URL by inserting "/thumb" before the last path segment, for example
 * "a/b.jpg" → "a/thumb/b.jpg". A null or empty input, or one without a slash, is returned
 * unchanged.
 */
package com.torlevo.five.util;

import android.text.TextUtils;

public class StringUtil {
    /**
     * 返回拼接后的缩略图url
     */
    public static String getThumbUrl(String url) {
        StringBuffer sb = new StringBuffer();
        if ( !TextUtils.isEmpty(url) && url.contains("/") ) {
            String str1 = url.substring(0, url.lastIndexOf("/"));
            String str2 = url.substring(url.lastIndexOf("/"), url.length());
            sb.append(str1);
            sb.append("/thumb");
            sb.append(str2);
            return sb.toString();
        }
        return url;
    }
}
