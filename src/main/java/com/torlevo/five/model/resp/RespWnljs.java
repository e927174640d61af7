/*
 * Holds a list of name and annotation string pairs. No map is built, so finding the text for a
 * term means scanning dataList for a matching name.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 黄历用语的解释
 */
public class RespWnljs extends BaseRespBean {
    private ArrayList<Wnljs> dataList;

    public ArrayList<Wnljs> getDataList() {
        return dataList;
    }

    public static class Wnljs implements Serializable {
        private String name;
        private String annotation;

        public String getName() {
            return name;
        }

        public String getAnnotation() {
            return annotation;
        }
    }
}
