package com.torlevo.five.model.resp;

import java.util.ArrayList;

/**
 * 收费项目和支付方式（占位：积分一项完成）
 */
public class RespBusiness extends BaseRespBean {
    private ArrayList<Business> dataList;

    public ArrayList<Business> getDataList() {
        return dataList;
    }

    public static class Business {
        private String discount;
        private String content;
        private String discount_desc;
        private ArrayList<PayType> _list;

        public String getDiscount() {
            return discount;
        }

        public String getContent() {
            return content;
        }

        public String getDiscount_desc() {
            return discount_desc;
        }

        public ArrayList<PayType> get_list() {
            return _list;
        }
    }

    public static class PayType {
        private String type;
        private String name;
        private String paydesc;
        private int state;
        private int price;
        private int discount_pirce;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPaydesc() {
            return paydesc;
        }

        public int getState() {
            return state;
        }

        public int getPrice() {
            return price;
        }

        public int getDiscount_pirce() {
            return discount_pirce;
        }
    }
}
