/*
 * Carries a list of forum themes. Each Theme is a read-only record: nothing in this class assigns
 * its fields, so each holds whatever the parsed response supplied, or 0 or null if nothing set it.
 * Any check on isneedpoint is a zero versus non-zero test on an int.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 论坛主题列表（GetThemeList）
 */
public class RespThemeList extends BaseRespBean {
    private ArrayList<Theme> dataList;

    public ArrayList<Theme> getDataList() {
        return dataList;
    }

    /** 一个主题：tcode 如 theme_bz、theme_sx；isneedpoint 不为 0 时发帖可悬赏积分 */
    public static class Theme implements Serializable {
        private int id;
        private String title;
        private String tcode;
        private int isneedpoint;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTcode() {
            return tcode;
        }

        public int getIsneedpoint() {
            return isneedpoint;
        }
    }
}
