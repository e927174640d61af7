/*
 * Reply for one on-this-day event: error_code and a result list whose entries carry a title, body
 * text and a list of Pic objects.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 历史上的今天：事件详情
 */
public class TodayDetailBean implements Serializable {
    private String error_code;
    private ArrayList<Result> result;

    public String getError_code() {
        return error_code;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String title;
        private String content;
        private ArrayList<Pic> picUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<Pic> getPicUrl() {
            return picUrl;
        }

        /**
         * Pictures are wrapped objects rather than plain strings, so each image address is read
         * through getUrl.
         */
        public static class Pic implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
