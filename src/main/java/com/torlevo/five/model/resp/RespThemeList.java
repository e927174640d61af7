package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主题列表（占位：论坛一项完成）
 */
public class RespThemeList extends BaseRespBean {
    private ArrayList<Theme> dataList;

    public ArrayList<Theme> getDataList() {
        return dataList;
    }

    public static class Theme implements Serializable {
        private String tcode;

        public String getTcode() {
            return tcode;
        }
    }
}
