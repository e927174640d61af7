/*
 * Mutable value holder with an int id that is 0 until set and three strings that start empty.
 * Setters store values as given, so a getter returns null only after its setter was given null.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 穷通宝鉴：tg 日干，dz 月支，content 论断
 */
public class qtbj {
    private int id;
    private String tg = "";
    private String dz = "";
    private String content = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTg() {
        return tg;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
