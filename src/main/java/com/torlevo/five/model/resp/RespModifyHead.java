/*
 * Avatar upload reply; the new address is the headPath of a dataList entry, and dataList is null
 * if the key is absent.
 */
package com.torlevo.five.model.resp;

import java.util.List;

/**
 * 上传头像的结果：新头像地址
 */
public class RespModifyHead extends BaseRespBean {
    private List<HeadBean> dataList;

    public List<HeadBean> getDataList() {
        return dataList;
    }

    public static class HeadBean {
        private String headPath;

        public String getHeadPath() {
            return headPath;
        }
    }
}
