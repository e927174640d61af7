/*
 * Post list reply: beside the BaseRespBean fields it carries a string nowTime and a dataList of
 * Note entries. Note is read-only except upNum, givepoint and myUp. Those three can be changed in
 * place on an already parsed post, while every other field comes only from the reply.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帖子列表（GetNoteList、MyAddNotes、MyReplyNotes、MyCollectionNotes）
 */
public class RespNoteList extends BaseRespBean {
    /**
     * Taken as the server sent it; no parsing happens here.
     */
    private String nowTime;
    private ArrayList<Note> dataList;

    public String getNowTime() {
        return nowTime;
    }

    public ArrayList<Note> getDataList() {
        return dataList;
    }

    /** 一个帖子：xspoint 为悬赏积分，givepoint 为已分出的积分；没有图片时 picUrls 为 null */
    public static class Note implements Serializable {
        private int id;
        private int tid;
        private int uid;
        private String nickName;
        private String headPath;
        private String content;
        private String area;
        private String operateTime;
        private int points;
        private int goldCoin;
        private int upNum;
        private int replyNum;
        private int xspoint;
        private int givepoint;
        private int privacy;
        /**
         * Boolean, false when absent. If a like is mirrored locally, myUp and upNum must be
         * changed together so the flag and the count agree.
         */
        private boolean myUp;
        /**
         * Element type is String, so each entry is a bare address, unlike TodayDetailBean's
         * wrapped Pic objects.
         */
        private ArrayList<String> picUrls;

        public int getId() {
            return id;
        }

        public int getTid() {
            return tid;
        }

        public int getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPath() {
            return headPath;
        }

        public String getContent() {
            return content;
        }

        public String getArea() {
            return area;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public int getPoints() {
            return points;
        }

        public int getGoldCoin() {
            return goldCoin;
        }

        public int getUpNum() {
            return upNum;
        }

        /**
         * Replaces the count rather than adding to it; to add one like, pass getUpNum() + 1, so 7
         * becomes 8.
         */
        public void setUpNum(int upNum) {
            this.upNum = upNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getXspoint() {
            return xspoint;
        }

        public int getGivepoint() {
            return givepoint;
        }

        /**
         * Replaces the stored total rather than adding: calling it with 20 and then with 10 leaves
         * 10, not 30.
         */
        public void setGivepoint(int givepoint) {
            this.givepoint = givepoint;
        }

        public int getPrivacy() {
            return privacy;
        }

        public boolean isMyUp() {
            return myUp;
        }

        public void setMyUp(boolean myUp) {
            this.myUp = myUp;
        }

        public ArrayList<String> getPicUrls() {
            return picUrls;
        }
    }
}
