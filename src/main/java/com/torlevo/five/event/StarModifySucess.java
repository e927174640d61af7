/*
 * Event carrying the newly chosen star sign name.
 */
package com.torlevo.five.event;

/**
 * 星座已更换，msg 为新的星座名称（如 "天蝎座"）
 */
public class StarModifySucess {
    private String msg;

    public StarModifySucess(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
