/*
 * Mutable pair of a label and an int resource id; until setResouceId is called the id is 0, which
 * is never a valid Android resource.
 */
package com.torlevo.five.model;

/**
 * 分享面板的一项：名称和图标
 */
public class ShareItem {
    private String name;
    private int resouceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResouceId() {
        return resouceId;
    }

    public void setResouceId(int resouceId) {
        this.resouceId = resouceId;
    }
}
