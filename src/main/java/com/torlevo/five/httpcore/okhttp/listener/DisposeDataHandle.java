/*
 * Pairs a result listener with the class a JSON reply is parsed into; CommonJsonCallback receives
 * both together.
 */
package com.torlevo.five.httpcore.okhttp.listener;

/**
 * 回调和要解析成的实体类
 */
public class DisposeDataHandle {
    public DisposeDataListener mListener;
    public Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        mListener = listener;
        mClass = clazz;
    }
}
