/*
 * Login and profile reply: the BaseRespBean envelope plus a dataList of LoginBean entries, each
 * describing one user. LoginBean mixes string profile fields with int counters and flags. It
 * exposes getters only, so values come from deserialization and cannot be edited through this
 * type.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 登录和用户信息
 */
public class RespLogin extends BaseRespBean {
    private List<LoginBean> dataList;

    public List<LoginBean> getDataList() {
        return dataList;
    }

    /**
     * Serializable, so the logged-in user can be passed between screens or stored as bytes.
     */
    public static class LoginBean implements Serializable {
        private int id;
        private String loginName;
        private String nickName;
        private String headPath;
        private String star;
        private String email;
        private String sex;
        private String phone;
        private String signature;
        /**
         * Must stay upper-case to match the JSON key for reflective parsing; its getter is getQQ.
         */
        private String QQ;
        /**
         * Kept as the server's string; nothing here parses it into a date.
         */
        private String birthday;
        /**
         * The int counters and flags from here down read 0 when absent, so a real 0 cannot be told
         * apart from a missing key.
         */
        private int points;
        private int goldCoin;
        private int auth;
        private int isPay;
        private int issign;
        private int gcount;
        private int bcount;
        private int isAttention;

        public int getId() {
            return id;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPath() {
            return headPath;
        }

        public String getStar() {
            return star;
        }

        public String getEmail() {
            return email;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public String getSignature() {
            return signature;
        }

        public String getQQ() {
            return QQ;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getPoints() {
            return points;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public int getAuth() {
            return auth;
        }

        public int getIsPay() {
            return isPay;
        }

        public int getIssign() {
            return issign;
        }

        public int getGcount() {
            return gcount;
        }

        public int getBcount() {
            return bcount;
        }

        public int getIsAttention() {
            return isAttention;
        }
    }
}
