package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页内容（占位：首页一项完成）
 */
public class RespMain extends BaseRespBean {
    private ArrayList<Main> dataList;

    public ArrayList<Main> getDataList() {
        return dataList;
    }

    public static class Main {
        private String name;
        private ArrayList<MainNews> list;

        public String getName() {
            return name;
        }

        public ArrayList<MainNews> getList() {
            return list;
        }
    }

    public static class MainNews implements Serializable {
        private int isbig;
        private int openCount;
        private int aid;
        private String title;
        private String icon;
        private String introduction;
        private String name;
        private String mpCn;
        private String headPath;
        private String remark;

        public int getIsbig() {
            return isbig;
        }

        public int getOpenCount() {
            return openCount;
        }

        public int getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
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
    }
}
