/*
 * Models vote data as a list of Vote objects. Each Vote has its author (uid, nickName, headPath),
 * title and content, a picture, point and coin amounts, a participant count and an optional list
 * of options, each with its own count. u_vopid and v_vopid are strings while option ids are ints.
 * Matching a recorded pick to an option therefore needs a conversion between the two, and the
 * empty string means no pick.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 投票列表（GetVoteList / GetMyVoteList），以及投票详情（GetVoteInfo：dataList 第一项带选项）
 */
public class RespVoteList extends BaseRespBean {
    private List<Vote> dataList;

    public List<Vote> getDataList() {
        return dataList;
    }

    /** 一个投票 */
    public static class Vote implements Serializable {
        private String vcode;
        private int uid;
        private String title;
        private String content;
        /** 结束时间 "yyyy-M-d H:mm" */
        private String closeTime;
        private String picUrl;
        private String nickName;
        private String headPath;
        private int points;
        private int goldCoin;
        /** 参与人数 */
        private int votenum;
        /** 当前用户投的选项 id，没投过为 "" */
        private String u_vopid;
        /** 被查看的用户投的选项 id，没投过为 "" */
        private String v_vopid;
        /**
         * Left null wherever the response carries no options, so code reading it from a plain list
         * item must expect null.
         */
        private List<options> options;

        public String getVcode() {
            return vcode;
        }

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPath() {
            return headPath;
        }

        public int getPoints() {
            return points;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public int getVotenum() {
            return votenum;
        }

        public String getU_vopid() {
            return u_vopid;
        }

        public String getV_vopid() {
            return v_vopid;
        }

        public List<options> getOptions() {
            return options;
        }

        /** 投票选项 */
        public static class options implements Serializable {
            private int id;
            private String content;
            /**
             * A per-option count. Nothing here keeps the sum of these equal to the parent's
             * votenum, so the two totals are shown as received.
             */
            private int votenum;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getVotenum() {
                return votenum;
            }
        }
    }
}
