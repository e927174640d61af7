/*
 * Home-page reply: dataList holds sections, each a Main with a name and a list of MainNews items.
 * MainNews carries article fields (title, icon, introduction, openCount, url). It also carries
 * name, headPath, remark and aid, the same names as RespAuthorList.Author's fields, so one item
 * also holds its author's details.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页栏目（MianView）：每个栏目一个名称和它的资讯列表
 */
public class RespMain extends BaseRespBean {
    private ArrayList<Main> dataList;

    public ArrayList<Main> getDataList() {
        return dataList;
    }

    public static class Main implements Serializable {
        private String name;
        /**
         * Null when the section's JSON has no list key, so check it before iterating.
         */
        private ArrayList<MainNews> list;

        public String getName() {
            return name;
        }

        public ArrayList<MainNews> getList() {
            return list;
        }
    }

    /** 一条资讯，isbig 为 1 时显示大图；url 为文章地址 */
    public static class MainNews implements Serializable {
        /**
         * An int flag compared with 1; it reads 0 when the key is absent.
         */
        private int isbig;
        private String title;
        /**
         * View counter as an int, 0 when absent.
         */
        private int openCount;
        private String icon;
        private String introduction;
        private String name;
        private String mpCn;
        private String headPath;
        private String remark;
        private int aid;
        private String url;

        public int getIsbig() {
            return isbig;
        }

        public String getTitle() {
            return title;
        }

        public int getOpenCount() {
            return openCount;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }

        public String getMpCn() {
            return mpCn;
        }

        public String getHeadPath() {
            return headPath;
        }

        public String getRemark() {
            return remark;
        }

        public int getAid() {
            return aid;
        }

        public String getUrl() {
            return url;
        }
    }
}
