/*
 * News list reply grouped by day: dataList holds News groups, each a day string and its NewsItem
 * list. Both levels are Serializable, so a group or a single item can be passed in an Intent. The
 * day stays a string, so sorting or reformatting it needs parsing with the pattern noted on the
 * field.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资讯列表（getNewsList）：按天分组，每天若干条资讯
 */
public class RespNewsList extends BaseRespBean {
    private ArrayList<News> dataList;

    public ArrayList<News> getDataList() {
        return dataList;
    }

    /** 一天的资讯 */
    public static class News implements Serializable {
        /** "yyyy-MM-dd" */
        private String day;
        private ArrayList<NewsItem> newsList;

        public String getDay() {
            return day;
        }

        public ArrayList<NewsItem> getNewsList() {
            return newsList;
        }

        /** 一条资讯，在 WebActivity2 里打开 url */
        public static class NewsItem implements Serializable {
            /** 1 为当天的头条（大图） */
            private int isbig;
            private String icon;
            private String title;
            /**
             * Int counter, 0 when absent.
             */
            private int openCount;
            private String url;

            public int getIsbig() {
                return isbig;
            }

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public int getOpenCount() {
                return openCount;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
