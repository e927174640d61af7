/*
 * Models almanac records: dataList holds WnlBean entries, each a flat set of strings such as riqi,
 * week, nongli, ganzhi and wuxing plus many more named fields, and sclist, a list of SCBean
 * entries pairing ganZhi with jiXiong. Because even a single day arrives inside dataList, reading
 * it means taking element 0, and List.get throws on an empty list. All values are plain strings
 * exactly as received; nothing here parses the dates or splits the longer texts into parts.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 万年历（老黄历）一天的数据，也用于择吉日的结果列表
 */
public class RespWnl extends BaseRespBean {
    /**
     * Null if the response omitted it and possibly empty, so check both before calling get(0).
     */
    private ArrayList<WnlBean> dataList;

    public ArrayList<WnlBean> getDataList() {
        return dataList;
    }

    public static class WnlBean implements Serializable {
        private String riqi;
        private String week;
        private String nongli;
        /**
         * nongli and nongli_new are two separate strings. Nothing here derives one from the other,
         * so each must come from the response.
         */
        private String nongli_new;
        private String ganzhi;
        private String wuxing;
        private String yi;
        private String ji;
        private String pzbj;
        private String caiShen;
        private String xiShen;
        private String fuShen;
        private String shengMen;
        private String dangRiShenXiao;
        private String beiChongShengXiao;
        private String xiongShaFangWei;
        private String jiaZiShengXiao;
        private String taiShen;
        private String jiShen;
        private String xiongSha39;
        private String jianXingZhiRi;
        private String xingSuZhiRi;
        /**
         * Entries keep the order they were received in. The list is neither sorted nor checked
         * here, so its length is whatever the response gave, and it is null if absent.
         */
        private ArrayList<SCBean> sclist;

        public String getRiqi() {
            return riqi;
        }

        public String getWeek() {
            return week;
        }

        public String getNongli() {
            return nongli;
        }

        public String getNongli_new() {
            return nongli_new;
        }

        public String getGanzhi() {
            return ganzhi;
        }

        public String getWuxing() {
            return wuxing;
        }

        public String getYi() {
            return yi;
        }

        public String getJi() {
            return ji;
        }

        public String getPzbj() {
            return pzbj;
        }

        public String getCaiShen() {
            return caiShen;
        }

        public String getXiShen() {
            return xiShen;
        }

        public String getFuShen() {
            return fuShen;
        }

        public String getShengMen() {
            return shengMen;
        }

        public String getDangRiShenXiao() {
            return dangRiShenXiao;
        }

        public String getBeiChongShengXiao() {
            return beiChongShengXiao;
        }

        public String getXiongShaFangWei() {
            return xiongShaFangWei;
        }

        public String getJiaZiShengXiao() {
            return jiaZiShengXiao;
        }

        public String getTaiShen() {
            return taiShen;
        }

        public String getJiShen() {
            return jiShen;
        }

        public String getXiongSha39() {
            return xiongSha39;
        }

        public String getJianXingZhiRi() {
            return jianXingZhiRi;
        }

        public String getXingSuZhiRi() {
            return xingSuZhiRi;
        }

        public ArrayList<SCBean> getSclist() {
            return sclist;
        }
    }

    /**
     * 时辰吉凶
     */
    public static class SCBean implements Serializable {
        private String ganZhi;
        private String jiXiong;

        public String getGanZhi() {
            return ganZhi;
        }

        public String getJiXiong() {
            return jiXiong;
        }
    }
}
