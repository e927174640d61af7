/*
 * Expert list reply: each Author carries an int aid, a display name, an avatar path and a remark.
 * Author is Serializable, so one entry can be passed to another screen through a Bundle or Intent
 * extra.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专家列表（getAuthorList）
 */
public class RespAuthorList extends BaseRespBean {
    private ArrayList<Author> dataList;

    public ArrayList<Author> getDataList() {
        return dataList;
    }

    /** 一位专家 */
    public static class Author implements Serializable {
        private int aid;
        private String name;
        private String headPath;
        /** 简介 */
        private String remark;

        public int getAid() {
            return aid;
        }

        public String getName() {
            return name;
        }

        public String getHeadPath() {
            return headPath;
        }

        public String getRemark() {
            return remark;
        }
    }
}
