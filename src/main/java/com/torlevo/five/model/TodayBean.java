/*
 * Reply for the on-this-day list. It keeps error_code as a string, and its result list is null
 * when that field is absent. Each Today carries a date, a title and an e_id key.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 历史上的今天：某月某日的事件列表（e_id 用来取详情）
 */
public class TodayBean implements Serializable {
    private String error_code;
    private ArrayList<Today> result;

    public String getError_code() {
        return error_code;
    }

    public ArrayList<Today> getResult() {
        return result;
    }

    public static class Today implements Serializable {
        private String date;
        private String title;
        private String e_id;

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getE_id() {
            return e_id;
        }
    }
}
