/*
 * Sign-in reply for one month; each SignDay holds an int day that reads 0 if the key is absent.
 */
package com.torlevo.five.model.resp;

import java.util.ArrayList;

/**
 * 某月的签到记录
 */
public class RespSignList extends BaseRespBean {
    private ArrayList<SignDay> dataList;

    public ArrayList<SignDay> getDataList() {
        return dataList;
    }

    public static class SignDay {
        /** 签到的日子（几号） */
        private int day;

        public int getDay() {
            return day;
        }
    }
}
