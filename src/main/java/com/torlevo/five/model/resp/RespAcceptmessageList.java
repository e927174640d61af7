/*
 * Private-message reply: the BaseRespBean fields plus a dataList of messages. Each message holds
 * the sender's id, nickname and avatar path, the text and a time. operateTime is kept as the
 * server's string and is not parsed here.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 收到的私信（MyAcceptMessage）
 */
public class RespAcceptmessageList extends BaseRespBean {
    private List<MyAcceptMessage> dataList;

    public List<MyAcceptMessage> getDataList() {
        return dataList;
    }

    /** 一条私信 */
    public static class MyAcceptMessage implements Serializable {
        /** 发信人 */
        private int fuid;
        private String nickName;
        private String headPath;
        private String content;
        private String operateTime;

        public int getFuid() {
            return fuid;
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
    }
}
