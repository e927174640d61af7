/*
 * Mutable value holder with two strings that start empty. The setters store values unchanged, so
 * getSxgx returns empty text until set.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 生肖关系：sx 生肖，sxgx 论断
 */
public class sxgx {
    private String sx = "";
    private String sxgx = "";

    public void setSx(String sx) {
        this.sx = sx;
    }

    public String getSxgx() {
        return sxgx;
    }

    public void setSxgx(String sxgx) {
        this.sxgx = sxgx;
    }
}
