/*
 * Holds a response whose dataList is a list of web-page items, each with an id, title, remark and
 * url. The class only reads these values out through getters and never assigns them itself, so a
 * field the response left out stays 0 or null.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 心理测试列表（GetTestList），也是收藏的文章、测试列表（MyCollectionNew）：每项是一个网页
 */
public class RespTestList extends BaseRespBean {
    private ArrayList<Test> dataList;

    public ArrayList<Test> getDataList() {
        return dataList;
    }

    public static class Test implements Serializable {
        private int id;
        private String title;
        private String remark;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }
    }
}
