/*
 * Wraps the episodes of one album as a list of VideoList items, each holding a title, a picture
 * URL and the url to open. None of the fields is assigned here, so any that were never set stay
 * null.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某专辑的各集视频（getVideoList）
 */
public class RespVideoList extends BaseRespBean {
    private ArrayList<VideoList> dataList;

    public ArrayList<VideoList> getDataList() {
        return dataList;
    }

    /** 一集，在 WebActivity2 里打开 url */
    public static class VideoList implements Serializable {
        private String title;
        private String picUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
