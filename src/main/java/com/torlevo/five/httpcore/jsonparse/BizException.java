/*
 * Checked exception with a message, thrown when response data cannot become the requested object.
 */
package com.torlevo.five.httpcore.jsonparse;

/**
 * 业务异常：返回的数据无法解析成所需的对象
 */
public class BizException extends Exception {
    public BizException(String message) {
        super(message);
    }
}
