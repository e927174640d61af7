/*
 * Models a threaded comment list. Each WishCommentBean is one floor with an author, content, time
 * and a list of ReplayData replies, and each reply names a sender (fuid, fnickname) and a target
 * (tuid, tnickname). nowTime is returned beside the list as a separate string. Most comment fields
 * are read-only, but xspoint, replyData and every ReplayData field have setters. A loaded comment
 * can therefore be changed in place, for example by putting a newly posted reply into it, without
 * reparsing.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表（许愿评论 AnswerXyqList_qq、帖子回复 GetReplyNoteList_qq），每条评论带回复
 */
public class RespWishComment extends BaseRespBean {
    private String nowTime;
    private List<WishCommentBean> dataList;

    public String getNowTime() {
        return nowTime;
    }

    public List<WishCommentBean> getDataList() {
        return dataList;
    }

    /** 一条评论（一层楼） */
    public static class WishCommentBean implements Serializable {
        private int id;
        private int uid;
        private String nickName;
        private String headPath;
        private String content;
        private String operateTime;
        private String lc;
        private int auth;
        private int xspoint;
        /**
         * May be null when a comment arrived without replies. getReplyData returns this same list
         * object, so adding to it changes the bean, while setReplyData swaps in a whole new list.
         */
        private ArrayList<ReplayData> replyData;

        public int getId() {
            return id;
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

        public String getOperateTime() {
            return operateTime;
        }

        public String getLc() {
            return lc;
        }

        public int getAuth() {
            return auth;
        }

        public int getXspoint() {
            return xspoint;
        }

        /**
         * Only the stored number changes; nothing else in the comment is recalculated from it.
         */
        public void setXspoint(int xspoint) {
            this.xspoint = xspoint;
        }

        public ArrayList<ReplayData> getReplyData() {
            return replyData;
        }

        public void setReplyData(ArrayList<ReplayData> replyData) {
            this.replyData = replyData;
        }
    }

    /** 楼中的回复：fuid/fnickname 回复 tuid/tnickname */
    public class ReplayData implements Serializable {
        private int fuid;
        private String fnickname;
        private int tuid;
        private String tnickname;
        private String content;
        private String operateTime;

        public int getFuid() {
            return fuid;
        }

        public void setFuid(int fuid) {
            this.fuid = fuid;
        }

        public String getFnickname() {
            return fnickname;
        }

        public void setFnickname(String fnickname) {
            this.fnickname = fnickname;
        }

        public int getTuid() {
            return tuid;
        }

        public void setTuid(int tuid) {
            this.tuid = tuid;
        }

        public String getTnickname() {
            return tnickname;
        }

        public void setTnickname(String tnickname) {
            this.tnickname = tnickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }
    }
}
