/*
 * Pricing reply for the divination service: each Business entry holds a discount code, content, a
 * description and its own list of PayType options. discount and type are string codes, while
 * state, price and discount_pirce are ints that need no parsing. Neither Business nor PayType is
 * Serializable, unlike the outer bean.
 */
package com.torlevo.five.model.resp;

import java.util.ArrayList;

/**
 * 周易服务的价格与支付方式
 */
public class RespBusiness extends BaseRespBean {
    private ArrayList<Business> dataList;

    public ArrayList<Business> getDataList() {
        return dataList;
    }

    public static class Business {
        /** "0" 原价，"2014052600006128" 优惠价，"2" 免费 */
        private String discount;
        private String content;
        private String discount_desc;
        /**
         * The name must stay _list to match its JSON key; the list is null when the key is absent.
         */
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

    /**
     * Declared at top level of RespBusiness rather than inside Business, so it is referenced as
     * RespBusiness.PayType.
     */
    public static class PayType {
        /** "2014052600006128" 支付宝，"2" 微信，"3" 积分 */
        private String type;
        private String name;
        private String paydesc;
        /** 1 可用 */
        private int state;
        /** 分或积分 */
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
