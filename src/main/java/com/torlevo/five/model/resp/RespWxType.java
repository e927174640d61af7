/*
 * Holds a list of WxType topics whose four string fields have empty-string initialisers, so an
 * instance built through its constructor reads "" rather than null for any field left unset. Only
 * content carries HTML.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 五行专题（WnlXsType：某一类的专题列表；WnlWx：某一五行在该类下各专题的内容）
 */
public class RespWxType extends BaseRespBean {
    private ArrayList<WxType> dataList;

    public ArrayList<WxType> getDataList() {
        return dataList;
    }

    /** 一个专题：标题、图标地址、所属的类（"0" 五行命格，"2" 喜用神）与内容（HTML，WnlWx 才有） */
    public class WxType implements Serializable {
        private String title = "";
        private String url = "";
        private String type = "";
        private String content = "";

        public String getTitle() {
            return title;
        }

        /**
         * title is the only field with a setter, so the shown title can be changed after loading
         * while url, type and content stay as received.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
