package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 五行分类（占位：测算中心一项完成）
 */
public class RespWxType extends BaseRespBean {
    private ArrayList<WxType> dataList;

    public ArrayList<WxType> getDataList() {
        return dataList;
    }

    public class WxType implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }
    }
}
