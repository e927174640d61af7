/*
 * Event holding the new avatar path, stored under msg.
 */
package com.torlevo.five.event;

/**
 * 头像修改成功，msg 为新头像地址
 */
public class HeadModifySucess {
    private String msg;

    public HeadModifySucess(String headPath) {
        this.msg = headPath;
    }

    public String getMsg() {
        return msg;
    }
}
