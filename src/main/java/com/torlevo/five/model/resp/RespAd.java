/*
 * Ad list reply: each AdMsg pairs a picture address with a target url, plus title and remark text.
 * AdMsg is Serializable, so a single entry can travel in an Intent.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告列表
 */
public class RespAd extends BaseRespBean {
    private ArrayList<AdMsg> dataList;

    public ArrayList<AdMsg> getDataList() {
        return dataList;
    }

    public static class AdMsg implements Serializable {
        private String title;
        private String picUrl;
        private String url;
        private String remark;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getRemark() {
            return remark;
        }
    }
}
