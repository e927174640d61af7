/*
 * Wraps one list of video albums. Each Video carries a vid, a title and a cover picture URL,
 * exposed only by getters, so a field that was never set reads as 0 or null.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某分类的视频专辑（getVideo）
 */
public class RespVideo extends BaseRespBean {
    private ArrayList<Video> dataList;

    public ArrayList<Video> getDataList() {
        return dataList;
    }

    /** 一个专辑 */
    public static class Video implements Serializable {
        private int vid;
        private String title;
        private String picUrl;

        public int getVid() {
            return vid;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
