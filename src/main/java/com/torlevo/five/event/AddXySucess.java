/*
 * Event carrying one message string, exposed through a getter only.
 */
package com.torlevo.five.event;

/**
 * 许愿发布成功，许愿列表收到后刷新第一页
 */
public class AddXySucess {
    private String msg;

    public AddXySucess(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
