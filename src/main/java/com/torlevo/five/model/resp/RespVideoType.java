/*
 * Lists video categories as id and title pairs, exposed read-only. dataList stays null if nothing
 * set it, so check it before iterating.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频分类（getVideoType）
 */
public class RespVideoType extends BaseRespBean {
    private ArrayList<VideoType> dataList;

    public ArrayList<VideoType> getDataList() {
        return dataList;
    }

    /** 一个分类 */
    public static class VideoType implements Serializable {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
