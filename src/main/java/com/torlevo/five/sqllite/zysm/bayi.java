/*
 * Mutable value holder: num is 0 until set and every text field starts as an empty string, so a
 * getter returns null only after its setter was given null. Setters store values as given, with no
 * trimming or range check.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 81数理：num 数，yy 含义，jx 吉凶，as 暗示，content 详解
 */
public class bayi {
    private int num;
    private String yy = "";
    private String jx = "";
    private String as = "";
    private String content = "";

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public String getJx() {
        return jx;
    }

    public void setJx(String jx) {
        this.jx = jx;
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
