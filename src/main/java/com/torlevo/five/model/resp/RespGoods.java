/*
 * Points-shop reply: each Goods entry has an int id, display text, a logo address, a string price
 * and int stock counters. The price value alone does not say whether it is points or yuan; payType
 * decides that.
 */
package com.torlevo.five.model.resp;

import java.util.ArrayList;

/**
 * 积分兑换的商品列表
 */
public class RespGoods extends BaseRespBean {
    private ArrayList<Goods> dataList;

    public ArrayList<Goods> getDataList() {
        return dataList;
    }

    public static class Goods {
        private int id;
        private String title;
        private String remark;
        private String logo;
        /** 兑换价格 */
        private String change_price;
        /** 库存 */
        private int inventory;
        /** 已兑换数量 */
        private int exchanging;
        /** 0 积分，其它为元 */
        private int payType;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getLogo() {
            return logo;
        }

        public String getChange_price() {
            return change_price;
        }

        public int getInventory() {
            return inventory;
        }

        public int getExchanging() {
            return exchanging;
        }

        public int getPayType() {
            return payType;
        }
    }
}
