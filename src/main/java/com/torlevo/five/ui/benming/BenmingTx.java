/*
 * Plain holder for a response made of a code, a message and a list of BenmingTxMsg. code and msg
 * default to empty strings, and data stays null until it is set.
 */
package com.torlevo.five.ui.benming;

import java.util.ArrayList;

public class BenmingTx {
    private String code = "";
    private String msg = "";
    private ArrayList<BenmingTxMsg> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<BenmingTxMsg> getData() {
        return data;
    }

    public void setData(ArrayList<BenmingTxMsg> data) {
        this.data = data;
    }
}
