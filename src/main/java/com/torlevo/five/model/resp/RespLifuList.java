/*
 * Talisman and patron-Buddha list reply: each Lifu has an int id, a title, a picture address, a
 * remark and a purchase flag. Lifu is Serializable, so an entry can be handed to another screen.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 灵符、本命佛列表
 */
public class RespLifuList extends BaseRespBean {
    private ArrayList<Lifu> dataList;

    public ArrayList<Lifu> getDataList() {
        return dataList;
    }

    public static class Lifu implements Serializable {
        private int id;
        private String title;
        private String picUrl;
        /** "0" 未购买，"1" 已购买 */
        private String isBuy;
        private String remark;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public String getRemark() {
            return remark;
        }
    }
}
