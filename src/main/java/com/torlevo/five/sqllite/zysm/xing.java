/*
 * Mutable value holder with an int id that is 0 until set and two strings that start empty, stored
 * by the setters as given.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * 姓氏：xing 姓，intro 来源
 */
public class xing {
    private int id;
    private String xing = "";
    private String intro = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setXing(String xing) {
        this.xing = xing;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
