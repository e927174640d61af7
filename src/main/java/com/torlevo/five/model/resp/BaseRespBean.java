/*
 * Envelope fields that every other class in this package extends; the booleans read false when
 * their keys are absent, so a missing result looks like a failure.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;

/**
 * 服务器返回的公共字段
 */
public class BaseRespBean implements Serializable {
    private boolean result;
    private String msg;
    private boolean ponit_add;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isPonit_add() {
        return ponit_add;
    }
}
