/*
 * Value for one face-reading feature. The constructor sets all four strings and only getters are
 * exposed. Because it is Serializable, it can be put into Intent extras or Bundles.
 */
package com.torlevo.five.model;

import java.io.Serializable;

/**
 * 面相分析的一个特征（脸型、眉型、眼型、鼻型、嘴型之一），来自 assets/db/data_mianxiang.xml
 */
public class Item implements Serializable {
    private String type;
    private String name;
    private String img;
    private String explain;

    public Item(String type, String name, String img, String explain) {
        this.type = type;
        this.name = name;
        this.img = img;
        this.explain = explain;
    }

    /** face、eyebrow、eye、nose、mouth */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** 图片名，对应 drawable mx_<img> */
    public String getImg() {
        return img;
    }

    public String getExplain() {
        return explain;
    }
}
