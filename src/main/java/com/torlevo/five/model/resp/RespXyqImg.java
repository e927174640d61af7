/*
 * Wraps an upload result as a list of XyqImg entries, each holding a single picUrl string and
 * nothing else.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 图片上传的结果：图片地址
 */
public class RespXyqImg extends BaseRespBean {
    private List<XyqImg> dataList;

    public List<XyqImg> getDataList() {
        return dataList;
    }

    public static class XyqImg implements Serializable {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
