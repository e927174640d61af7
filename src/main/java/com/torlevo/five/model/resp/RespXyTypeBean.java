/*
 * Lists wish-lamp types as id and smallpic pairs. The getters return the raw values, so an absent
 * smallpic is null and an absent id is 0.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 许愿灯类型（getXyTypeList）
 */
public class RespXyTypeBean extends BaseRespBean {
    private ArrayList<RespXyType> dataList;

    public ArrayList<RespXyType> getDataList() {
        return dataList;
    }

    public static class RespXyType implements Serializable {
        private int id;
        private String smallpic;

        public int getId() {
            return id;
        }

        public String getSmallpic() {
            return smallpic;
        }
    }
}
